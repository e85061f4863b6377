/*
 * Hosts a four-page ViewPager with matching tabs: two BiBiDetailFragment pages, a
 * CommissionFragment and a HistoryTransactionFragment. It registers on an activity-scoped event
 * bus when its view is bound and unregisters when the view is destroyed. While registered, it
 * stores the currency identifiers from ETradeCurrency events, switches the visible page, and keeps
 * the coin list from list events. The pages are built on lazy init from whatever those fields hold
 * at that time.
 */
package com.seltador.bear.ec.main.assets.bibi;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.bibi.entity.CoinEntity;
import com.seltador.bear.ec.main.assets.event.ETradeCurrency;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.main.base.FPagerAdapter;
import com.seltador.bear.ec.utils.view.FixBugViewpager;
import com.seltador.bears.util.MyTabLayout;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BiBiFragment extends BaseDelegate {
    MyTabLayout tabLayout;
    FixBugViewpager customVp;
    private ArrayList<Fragment> tabFragments;
    private FPagerAdapter adapter;
    private String[] arrTitles;
    private String tokenId;
    private String tokenUnit;
    private String currencyId;
    private String currencyUnit;

    /**
     * Created once and only refilled by onEvent, so it stays the same list object that initView
     * hands to the history page.
     */
    private List<CoinEntity.ResultBean.B2bCoinListBean> lists = new ArrayList<>();

    @Override
    public Object setLayout() {
        return R.layout.tablayout;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        EventBusActivityScope.getDefault(getActivity()).register(this);
        setSwipeBackEnable(false);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initView();
    }

    /**
     * Runs on the main thread because it moves the pager. getType() is used directly as a page
     * index, so it must be 0 to 3 to match the four pages built in initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeCurrency(ETradeCurrency currency) {
        tokenId = currency.getTokenId();
        currencyId = currency.getCurrencyId();
        tokenUnit = currency.getTokenUnit();
        currencyUnit = currency.getCurrencyUnit();
        customVp.setCurrentItem(currency.getType());
    }

    /**
     * Clears and then adds all, which replaces the contents but keeps the same list object. An
     * empty list leaves it empty.
     */
    @Subscribe
    public void onEvent(List<CoinEntity.ResultBean.B2bCoinListBean> list) {
        lists.clear();
        lists.addAll(list);
    }

    private void initView() {
        tabLayout.removeTab();
        // Titles and pages are paired by index: 0 and 1 are the two detail pages, 2 is the
        // commission page and 3 is the history page.
        arrTitles = new String[]{getActivity().getResources().getString(R.string.asset_c2c_buy),
                getActivity().getResources().getString(R.string.asset_c2c_sale),
                getActivity().getResources().getString(R.string.asset_c2c_other),
                getActivity().getResources().getString(R.string.asset_c2c_success),};
        for (int i = 0; i < arrTitles.length; i++) {
            tabLayout.addTab(arrTitles[i]);
        }
        tabLayout.setRemindState(-1, "");
        // With four pages, a limit of 4 keeps every page alive while swiping between them.
        customVp.setOffscreenPageLimit(4);
        tabFragments = new ArrayList<>();
        // The four currency fields are passed here as they stand at this moment. An ETradeCurrency
        // event that arrives later updates the fields and the selected page, but not these
        // arguments.
        tabFragments.add(BiBiDetailFragment.newInstance(0, tokenId, currencyId, tokenUnit, currencyUnit));
        tabFragments.add(BiBiDetailFragment.newInstance(1, tokenId, currencyId, tokenUnit, currencyUnit));
        tabFragments.add(CommissionFragment.newInstance(currencyId, currencyUnit));
        tabFragments.add(HistoryTransactionFragment.newInstance(1, currencyId, currencyUnit, lists));
        adapter = new FPagerAdapter(getChildFragmentManager(), tabFragments, arrTitles);
        customVp.setAdapter(adapter);
        // Pager swipes move the tab indicator through this listener, and the tab listener below
        // moves the pager on tab taps.
        customVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
        tabLayout.setupWithViewPager(customVp);

        // tab 的条目选中事件，主要确保tabLayout和ViewPager的滑动同步
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                customVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onBindView, so the bus stops delivering events once this
        // fragment's views are gone.
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
