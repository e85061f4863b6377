/*
 * Hosts the user-side C2C trading screen as four pages (buy, sell, current orders and order
 * history) in a ViewPager under a custom tab bar. onBindView only registers this fragment on the
 * default and activity-scoped event buses and turns off swipe-back; the tabs and pages are built
 * later in onLazyInitView. Bus events update the unread-order badge or switch the visible page.
 * The buy and sell pages call back here to jump to the current-orders page after success, or to
 * open the editor that matches a payment account code. onDestroyView removes both bus
 * registrations made in onBindView.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.event.ETc2c;
import com.seltador.bear.ec.main.assets.setting.fragment.LookDetaisActivity;
import com.seltador.bear.ec.main.assets.setting.fragment.c2c.C2CPayManagerFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.c2c.PaymentBankFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.c2c.PaymentOtherFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.c2c.PaymentQRCodeFragment;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.main.base.FPagerAdapter;
import com.seltador.bear.ec.utils.view.FixBugViewpager;
import com.seltador.bears.app.AccountTypeManager;
import com.seltador.bears.entity.OrderRemindBean;
import com.seltador.bears.entity.PayTypeV2Entity;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.MyTabLayout;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * C2C交易
 */
public class C2CFragment extends BaseDelegate implements BuyFragment.OnSuccessListener, SellFragment.OnSuccessListener,
        BuyFragment.OnAccountListener, SellFragment.OnAccountListener {

    @BindView(R.id.tabLayout)
    MyTabLayout tabLayout;
    @BindView(R.id.view_pager)
    FixBugViewpager customVp;

    /**
     * Tab titles in page order; the adapter pairs them with tabFragments by index, so both must
     * keep the same length and order.
     */
    private String[] arrTitles;
    private ArrayList<Fragment> tabFragments;
    private FPagerAdapter adapter;
    /**
     * Cache of payment-account types, filled from AccountTypeManager's "viewList" entry the first
     * time onAccountListener runs with it empty.
     */
    private List<PayTypeV2Entity.ResultBean.PayTypeListBean> listTypes = new ArrayList<>();

    @Override
    public Object setLayout() {
        return R.layout.tablayout;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {

        // Registered on two buses; onDestroyView unregisters from both, so these calls must stay
        // paired with that method.
        EventBusActivityScope.getDefault(getActivity()).register(this);
        // 注册订阅者
        EventBus.getDefault().register(this);

        setSwipeBackEnable(false);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        initView();
    }

    private void initView() {

        tabLayout.removeTab();

        arrTitles = new String[]{getActivity().getResources().getString(R.string.asset_c2c_buy),
                getActivity().getResources().getString(R.string.asset_c2c_sale),
                getActivity().getResources().getString(R.string.asset_c2c_now),
                getActivity().getResources().getString(R.string.asset_c2c_history)};

        for (int i = 0; i < arrTitles.length; i++) {
            tabLayout.addTab(arrTitles[i]);
        }

        // A limit of 4 covers every other page of the four, so the ViewPager keeps all child
        // fragments alive while switching tabs.
        customVp.setOffscreenPageLimit(4);

        tabFragments = new ArrayList<>();
        BuyFragment buyFragment = new BuyFragment();
        buyFragment.setOnSuccessListener(this);
        buyFragment.setOnAccountListener(this);
        tabFragments.add(buyFragment);

        SellFragment sellFragment = new SellFragment();
        sellFragment.setOnSuccessListener(this);
        sellFragment.setOnAccountListener(this);
        tabFragments.add(sellFragment);

        OrderFragment orderFragment = new OrderFragment();
        tabFragments.add(orderFragment);

        HistoryOrderFragment historyOrderFragment = new HistoryOrderFragment();
        historyOrderFragment.setType("C2C");
        tabFragments.add(historyOrderFragment);

        adapter = new FPagerAdapter(getChildFragmentManager(), tabFragments, arrTitles);

        // The badge is first reset with -1, then set with 2 only when Constants holds a positive
        // unread user-order count; refreshOrderRemindNumber repeats the same check later.
        tabLayout.setRemindState(-1, "");
        if (Constants.mUnreadOrderUserCount > 0) {
            tabLayout.setRemindState(2, "");
        } else {
            tabLayout.setRemindState(-1, "");
        }

        customVp.setAdapter(adapter);
        // Forwarding page changes to the inner TabLayout keeps the selected tab in step when the
        // user swipes between pages.
        customVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
        tabLayout.setupWithViewPager(customVp);

        customVp.setCurrentItem(0);
    }

    /**
     * Shows index 2, the current-orders page; the null check skips the call while the pager is not
     * bound.
     */
    public void startOrderThree() {
        if (customVp != null) {
            customVp.setCurrentItem(2);
        }
    }

    /**
     * Acts only on messages of type "user"; the count is read from Constants, not from the
     * message.
     */
    @Subscribe
    public synchronized void refreshOrderRemindNumber(OrderRemindBean msg) {
        if ("user".equals(msg.getType())) {
            if (Constants.mUnreadOrderUserCount > 0) {
                tabLayout.setRemindState(2, "");
            } else {
                tabLayout.setRemindState(-1, "");
            }
        }
    }

    /**
     * The event's type is used directly as the page index: 0 buy, 1 sell, 2 current orders, 3
     * history.
     */
    @Subscribe
    public void onETc2cTab(ETc2c eTc2c) {

        customVp.setCurrentItem(eTc2c.getType());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        EventBusActivityScope.getDefault(getActivity()).unregister(this);
    }

    @Override
    public int getMainView() {
        return 0;
    }

    /**
     * The type argument is ignored; every success report from the buy or sell page shows the
     * current-orders page.
     */
    @Override
    public void onSuccessListener(String type) {
        customVp.setCurrentItem(2);
    }

    /**
     * Opens the editor that matches a payment account code. The cache is filled from
     * AccountTypeManager only when empty, then searched for the first item with an equal code,
     * whose editor scheme picks the target. For example, an item with editor "bank" starts
     * PaymentBankFragment two delegate levels up with its nickname, and "h5" opens its editor URL
     * in LookDetaisActivity.
     */
    @Override
    public void onAccountListener(String code) {

        if (listTypes == null || listTypes.size() == 0) {
            if (AccountTypeManager.getMapType().get("viewList") != null) {
                listTypes = (List<PayTypeV2Entity.ResultBean.PayTypeListBean>) AccountTypeManager.getMapType().get("viewList");
            }
        }

        String scheme = "";
        String name = "";
        String url = "";

        // If no item matches, or the list is still empty, scheme stays "" and the default branch
        // opens the general payment manager.
        for (PayTypeV2Entity.ResultBean.PayTypeListBean item : listTypes) {

            if (code.equals(item.getCode())) {
                scheme = item.getProp().getEditor();
                name = item.getNick();
                url = item.getProp().getEditor_url();
                break;
            }
        }

        switch (scheme) {
            case "qrcode":
                getParentDelegate().getParentDelegate().start(PaymentQRCodeFragment.newInstance(code, 0, name));
                break;
            case "bank":
                getParentDelegate().getParentDelegate().start(PaymentBankFragment.newInstance(code, 0, C2CPayManagerFragment.FROM_BUY, name));
                break;
            case "account_no":
            // Both account field schemes share one editor screen.
            case "account_name":
                getParentDelegate().getParentDelegate().start(PaymentOtherFragment.newInstance(code, 0, C2CPayManagerFragment.FROM_BUY, name));
                break;
            case "h5":
                LookDetaisActivity.start(getContext(), url);
                break;
            default:
                getParentDelegate().getParentDelegate().start(C2CPayManagerFragment.newC2CPayManagerFragment(""));
                break;
        }
    }
}
