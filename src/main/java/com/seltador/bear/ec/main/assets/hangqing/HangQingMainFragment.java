/*
 * Hosts the market tabs, with one HangQingFragment page for each base-coin group returned by the
 * coin list endpoint, shown in a FixBugViewpager linked to a TabLayout. The list is fetched each
 * time the page becomes visible with a stored user, 250 ms after lazy init if the user is logged
 * in, and on netError. Each successful fetch clears tabIndicators, tabName and tabFragments and
 * rebuilds the pages, the adapter and the tab listener. These three lists stay aligned by index:
 * page i gets index i and the base name of group i, which matches HangQingFragment's lookup into
 * its shared list.
 */
package com.seltador.bear.ec.main.assets.hangqing;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.bibi.entity.CoinEntity;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.main.base.FPagerAdapter;
import com.seltador.bear.ec.utils.view.FixBugViewpager;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.SPUtil;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class HangQingMainFragment extends BaseDelegate {
    TabLayout tabLayout;
    FixBugViewpager view_pager;

    /**
     * Base-coin groups from the last fetch; entry i is the source of tab i.
     */
    private List<CoinEntity.ResultBean.B2bCoinListBean> tabIndicators = new ArrayList<>();
    private List<String> tabName = new ArrayList<>();

    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    private FPagerAdapter fPagerAdapter;
    /**
     * Kept so that the next rebuild can remove the previous listener before adding a new one.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    @Override
    public Object setLayout() {
        return R.layout.fragment_hangqing_main;
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Without a stored user no fetch happens; otherwise every visit refetches and rebuilds the
        // tabs.
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            return;
        }
        getData();
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        setSwipeBackEnable(false);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        Bears.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkUserLogin()) {
                    getData();
                }
            }
        }, 250);
    }

    @Override
    public void netError() {
        super.netError();
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            return;
        }
        updateUserInfo();
        getData();
    }

    private void getData() {
        OkGo.<String>post(CommonAPI.URL_GetCoinList).params("_api_ver", 2)
                .execute(new StringDataCallBack<CoinEntity>(getActivity(), this, CoinEntity.class) {
                             @Override
                             public void onSuccess(String code, String msg, CoinEntity entity) {
                                 super.onSuccess(code, msg, entity);
                                 if (entity != null) {
                                     // All three lists are cleared so a rebuild does not append
                                     // duplicate tabs or pages.
                                     tabIndicators.clear();
                                     tabFragments.clear();
                                     tabName.clear();
                                     for (int j = 0; j < entity.getResult().getB2b_coin_list().size(); j++) {
                                         tabIndicators.add(entity.getResult().getB2b_coin_list().get(j));
                                     }
                                     initView();
                                 }
                             }
                         }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD)

                );
    }

    private void initView() {
        // Group list [A, B] gives pages (0, A) and (1, B) with titles A and B.
        for (int i = 0; i < tabIndicators.size(); i++) {
            tabFragments.add(HangQingFragment.newInstance(i, tabIndicators.get(i).getBase_coin_name()));
            tabName.add(tabIndicators.get(i).getBase_coin_name());
        }

        String[] finalSkinArrString = tabName.toArray(new String[tabName.size()]);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        fPagerAdapter = new FPagerAdapter(getChildFragmentManager(), tabFragments, finalSkinArrString);
        view_pager.setAdapter(fPagerAdapter);
        // Creates the tabs from the adapter's titles and keeps them in step with pager swipes.
        tabLayout.setupWithViewPager(view_pager);
        // Detaches the listener from the previous rebuild, so repeated fetches do not stack
        // listeners.
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the page whose index matches the selected tab.
                view_pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

    }

}
