/*
 * Hosts the merchant-side C2C screen as three pages (assets, current orders and order history) in
 * a ViewPager under a custom tab bar. onBindView registers on the default and activity-scoped
 * event buses, onLazyInitView builds the tabs and pages, and onDestroyView unregisters from both
 * buses. Of the pages created here, only the assets page is given this fragment as its account
 * listener; its taps open the editor chosen from AccountTypeManager's "match" entry. Success
 * callbacks and startOrderThree both move to the current-orders page.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.seltador.bear.ec.R;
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
 * C2C商家页面
 */
public class C2CMerchantFragment extends BaseDelegate implements BuyFragment.OnSuccessListener,
        SellFragment.OnSuccessListener, MyAssetsFragment.OnAccountListener {

    @BindView(R.id.tabLayout1)
    MyTabLayout tabLayout1;
    @BindView(R.id.view_pager)
    FixBugViewpager customVp;

    /**
     * Titles in page order; they must match tabFragments in length and order because the adapter
     * pairs them by index.
     */
    private String[] merchantTitles;
    private ArrayList<Fragment> tabFragments;
    private FPagerAdapter adapter;
    /**
     * Filled from AccountTypeManager's "match" entry, unlike the "viewList" entry the user-side
     * screen reads.
     */
    private List<PayTypeV2Entity.ResultBean.PayTypeListBean> listTypes = new ArrayList<>();

    @Override
    public Object setLayout() {
        return R.layout.tablayout1;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {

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

        tabLayout1.removeTab();

        merchantTitles = new String[]{getActivity().getResources().getString(R.string.text_my_assert),
                getActivity().getResources().getString(R.string.asset_c2c_now),
                getActivity().getResources().getString(R.string.asset_c2c_history)};

        for (int i = 0; i < merchantTitles.length; i++) {
            tabLayout1.addTab(merchantTitles[i]);
        }

        // A limit of 3 covers all other pages of the three, so none is destroyed while switching
        // tabs.
        customVp.setOffscreenPageLimit(3);

        tabFragments = new ArrayList<>();

        MyAssetsFragment myAssetFragment = new MyAssetsFragment();
        myAssetFragment.setOnAccountListener(this);
        tabFragments.add(myAssetFragment);

        tabFragments.add(MerchantOrderFragment.newInstance());
        tabFragments.add(new MerchantHistoryOrderFragment());

        adapter = new FPagerAdapter(getChildFragmentManager(), tabFragments, merchantTitles);

        // The badge is reset with -1 and set with 1 only when Constants holds a positive unread
        // merchant-order count; refreshOrderRemindNumber repeats this check when counts change.
        tabLayout1.setRemindState(-1, "");
        if (Constants.mUnreadOrderMerchantCount > 0) {
            tabLayout1.setRemindState(1, "");
        } else {
            tabLayout1.setRemindState(-1, "");
        }

        customVp.setAdapter(adapter);
        customVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout1.getTabLayout()));
        tabLayout1.setupWithViewPager(customVp);
    }

    /*
     * 跳转到第二个页面
     */
    public void startOrderThree() {
        // Index 1 is the current-orders page in this three-page layout.
        customVp.setCurrentItem(1);
    }

    @Subscribe
    public synchronized void refreshOrderRemindNumber(OrderRemindBean msg) {
        // Only messages whose type is exactly "mearchant" update the badge; the count comes from
        // Constants, not from the message.
        if ("mearchant".equals(msg.getType())) {
            if (Constants.mUnreadOrderMerchantCount > 0) {
                tabLayout1.setRemindState(1, "");
            } else {
                tabLayout1.setRemindState(-1, "");
            }
        }
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    /**
     * The type argument is ignored; any success report shows the current-orders page at index 1.
     */
    @Override
    public void onSuccessListener(String type) {

        customVp.setCurrentItem(1);
    }

    /**
     * Resolves an account code to an editor using the cached "match" list; the first item with an
     * equal code supplies the scheme, nickname and editor URL. For example, scheme "account_no" or
     * "account_name" starts PaymentOtherFragment with FROM_BUY, and an unmatched code leaves
     * scheme as "", which falls through to the payment manager.
     */
    @Override
    public void onAccountListener(String code) {

        if (listTypes == null || listTypes.size() == 0) {
            if (AccountTypeManager.getMapType().get("match") != null) {
                listTypes = (List<PayTypeV2Entity.ResultBean.PayTypeListBean>) AccountTypeManager.getMapType().get("match");
            }
        }

        String scheme = "";
        String name = "";
        String url = "";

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
                // Screens are started on the delegate two levels up, not on this fragment.
                getParentDelegate().getParentDelegate().start(PaymentQRCodeFragment.newInstance(code, 0, name));
                break;
            case "bank":
                getParentDelegate().getParentDelegate().start(PaymentBankFragment.newInstance(code, 0, C2CPayManagerFragment.FROM_BUY, name));
                break;
            case "account_no":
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
