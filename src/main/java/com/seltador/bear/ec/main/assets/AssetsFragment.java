/*
 * Hosts six pages in a pager under a row of bottom items, and keeps the title bar, the right-side
 * action, the highlighted item and two unread badges in step with the current page. Page switches
 * arrive as item_N calls, either directly or through EMainTab events. Each one sets the title,
 * stores index, restyles the items through setBg and moves the pager. For page 2 it loads a coin
 * list into the shared static mDataList, picks and broadcasts a default trading pair as
 * ETradeCurrency, and offers a popup with one tab per base coin for choosing another pair. A
 * separate user request refreshes mMerchentType, which decides whether item_6 opens the merchant
 * page or starts OpenBusinessFragment.
 */
package com.seltador.bear.ec.main.assets;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.database.C2CTitleBean;
import com.seltador.bear.ec.main.assets.bibi.BiBiFragment;
import com.seltador.bear.ec.main.assets.bibi.adapter.CurrencyAdapter;
import com.seltador.bear.ec.main.assets.bibi.entity.CoinEntity;
import com.seltador.bear.ec.main.assets.c2c.C2CFragment;
import com.seltador.bear.ec.main.assets.c2c.C2CMerchantFragment;
import com.seltador.bear.ec.main.assets.c2c.OrderDetailFragment;
import com.seltador.bear.ec.main.assets.event.EMainTab;
import com.seltador.bear.ec.main.assets.event.ETc2c;
import com.seltador.bear.ec.main.assets.event.ETradeCurrency;
import com.seltador.bear.ec.main.assets.event.MerchantStateBean;
import com.seltador.bear.ec.main.assets.hangqing.HangQingDetailFragment;
import com.seltador.bear.ec.main.assets.hangqing.HangQingMainFragment;
import com.seltador.bear.ec.main.assets.mine.HistoricalOrderFragment;
import com.seltador.bear.ec.main.assets.mine.MineFragment;
import com.seltador.bear.ec.main.assets.setting.SettingFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.business.OpenBusinessFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.security.LoginGesturesFragment;
import com.seltador.bear.ec.main.base.BaseBottomItemDelegates;
import com.seltador.bear.ec.main.base.FPagerAdapter;
import com.seltador.bear.ec.utils.observer.OrderObserver;
import com.seltador.bears.CustomViewPager;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.GoOrderBean;
import com.seltador.bears.entity.OrderRemindBean;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.observer.ExampleObserver;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.avchatkit.common.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssetsFragment extends BaseBottomItemDelegates {
    /**
     * Searched for view_pager in initView; its resources also supply the screen size used for the
     * popup.
     */
    FrameLayout content;
    AppCompatTextView tv_title;
    ConstraintLayout ll_back;
    AppCompatTextView tv_finish;

    /**
     * The six bottom items and their title1..title6 labels; setBg highlights the pair matching
     * index and resets the rest.
     */
    ConstraintLayout item_1;
    AppCompatTextView title1;
    RelativeLayout item_2;
    AppCompatTextView title2;
    /**
     * Badge on the second item, shown by redPositionState whenever the user unread count is not
     * zero.
     */
    AppCompatTextView mTvC2cPosition;
    ConstraintLayout item_3;//交易按钮
    AppCompatTextView title3;
    ConstraintLayout item_4;
    AppCompatTextView title4;
    ConstraintLayout item_5;
    AppCompatTextView title5;
    RelativeLayout item_6;

    AppCompatImageView iv_help;
    /**
     * Merchant badge, shown by redPositionState only for a positive merchant count; item_1,
     * item_3, item_4, item_5 and the merchant branch of item_6 hide it again.
     */
    AppCompatTextView mTvTitlePosition1;
    AppCompatTextView title6;

    /**
     * Pager pages in a fixed order: 0 MineFragment, 1 C2CFragment, 2 BiBiFragment, 3
     * HangQingMainFragment, 4 SettingFragment, 5 C2CMerchantFragment. The index values set by
     * item_1..item_6 rely on this order, and null here means initView has not run.
     */
    private ArrayList<Fragment> tabFragments;
    private FPagerAdapter fPagerAdapter;
    private CustomViewPager view_pager;
    /**
     * Current page, 0 to 5, set by each item_N; tv_finish and c2cTitle branch on it.
     */
    private int index = 0;
    private C2CFragment c2CFragment;
    private C2CMerchantFragment merchantFragment;
    /**
     * Read from the arguments; a value of 1 makes initView call Currentorder.
     */
    private int Jpushtype;
    private int type = 0;

    private Drawable drawableright;
    private PopupWindow popupwindow;

    private TabLayout tl_title;
    private RecyclerView rvList;
    private CurrencyAdapter commonAdapter;
    /**
     * Static, so it is shared by every instance and outlives this fragment's views; getData
     * replaces the whole list and mTabPosition indexes into it.
     */
    public static List<CoinEntity.ResultBean.B2bCoinListBean> mDataList = new ArrayList<>();//币种一二级
    /**
     * Selected base-coin tab in the popup, also static; getData resets it to 0 only when it no
     * longer fits the new list.
     */
    public static int mTabPosition = 0;//tab位置

    /**
     * SparseArray iterates keys in ascending order, so valueAt(0) is always key 0 and the title
     * reads coin/base; for example coin X and base Y give "X/Y".
     */
    public SparseArray<String> coinArray = new SparseArray<>();//0币种名称，1基础货币名称

    /**
     * The chosen pair. It is set by the getData default, by a popup click or by any ETradeCurrency
     * event; tokenId comes from the base coin and currencyId from an entry in its list.
     */
    private String tokenId, currencyId;//交易对id
    private String tokenUnit, currencyUnit;//交易对名称

    /**
     * Empty until initState succeeds; only "2" lets item_6 switch to the merchant page.
     */
    private String mMerchentType = "";

    private boolean isStared = false;
    /**
     * Keeps the latest title from C2CTitleBean while page 1 is current; the title bar itself shows
     * a fixed string.
     */
    private String c2cTitle = "";//订单标题

    /**
     * Packs index and Jpushtype into the arguments Bundle so that onCreate can read them back,
     * including after the fragment manager recreates the fragment.
     */
    public static AssetsFragment newInstance(int index, int Jpushtype) {
        AssetsFragment fragment = new AssetsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("Jpushtype", Jpushtype);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments set by newInstance; getInt yields 0 for a missing key.
        index = getArguments().getInt("index");
        Jpushtype = getArguments().getInt("Jpushtype");
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_assets;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Registers with both the global bus and the activity-scoped bus, so @Subscribe methods
        // receive events from either; onDestroyView undoes both.
        EventBus.getDefault().register(this);
        EventBusActivityScope.getDefault(_mActivity).register(this);
        setSwipeBackEnable(false);
        // Builds the pager now; onLazyInitView calls initView again only if tabFragments is still
        // null.
        initView();
    }

    @Subscribe
    public void gestures(String str) {
        if ("LoginGesturesFragment".equals(str)) {
            ExampleObserver.isStart2LoginGesturesFragment = true;
        }
    }

    @Subscribe
    public void goMerchantOrder(GoOrderBean bean) {
        // Opens the order detail on the parent delegate with mode 1 and the business number
        // carried by the event.
        getParentDelegate().start(OrderDetailFragment.newInstance(1, bean.getBusinessNo()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the two registrations in onBindView so that neither bus keeps a reference to
        // this fragment after its view is gone.
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        // On each return to visibility this calls notifyStart(4) unless the static flag or
        // LoginGesturesFragment.OpenGestures is set.
        super.onSupportVisible();
        if (!ExampleObserver.isStart2LoginGesturesFragment && !LoginGesturesFragment.OpenGestures) {
            ExampleObserver.getInstance().notifyStart(4);
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        userInfo = getUserInfo();
        if (tabFragments == null) {
            initView();
        }
        initState();
        getData();
    }

    /**
     * Right-side action. A fast double click is ignored. On page 0 it opens the order history. On
     * page 2 it opens the detail for the stored pair, otherwise for the first coin of the current
     * tab, otherwise it shows a toast. Other pages do nothing, and they hide this action anyway.
     */
    void tv_finish() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (index == 0) {
            getParentDelegate().start(new HistoricalOrderFragment());
        } else if (index == 2) {
            // Only tokenId and currencyUnit are checked, because onTradeCurrency, getData and the
            // popup click set all four fields together.
            if (!TextUtils.isEmpty(tokenId) && !TextUtils.isEmpty(currencyUnit)) {
                getParentDelegate().start(HangQingDetailFragment.newInstance(tokenId,
                        currencyId,
                        tokenUnit,
                        currencyUnit));
            } else if (mDataList.size() != 0 && mDataList.get(mTabPosition) != null
                    && !mDataList.get(mTabPosition).getList().isEmpty()) {
                // Fallback when no pair is stored yet; for example, with mTabPosition 1 it uses
                // base coin 1 and the first coin in its list.
                getParentDelegate().start(HangQingDetailFragment.newInstance(mDataList.get(mTabPosition).getBase_coin_id(),
                        mDataList.get(mTabPosition).getList().get(0).getCoin_id(),
                        mDataList.get(mTabPosition).getBase_coin_name(),
                        mDataList.get(mTabPosition).getList().get(0).getCoin_name()));
            } else {
                ShowToast.showShortToast(R.string.net_error);
            }
        }
    }

    /**
     * Title tap, which only has an effect on page 2 because only item_3 makes tv_title clickable.
     * A tap while the popup is showing closes it. Otherwise it flips the arrow up, builds the
     * popup and tabs if needed, and shows it below the title.
     */
    void tv_title() {
        if (popupwindow != null && popupwindow.isShowing()) {
            popupwindow.dismiss();
        } else {
            drawableright = getResources().getDrawable(R.mipmap.ic_sanjiao_up);
            tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableright, null);
            tv_title.setCompoundDrawablePadding(8);
            if (mDataList != null) {
                initPopupWindowView();
                indexInitTab(mDataList);//设置tab
                CommonUtils.showAsDropDown(popupwindow, tv_title, 0, 0);
            }
            // Set on every opening, so the newest listener replaces the previous one; it turns the
            // arrow back down however the popup closes.
            popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_sanjiao_down);
                    tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    tv_title.setCompoundDrawablePadding(8);
                }
            });
        }
    }

    /**
     * Creates the pages in the order that the index values depend on. It then selects the page in
     * index and creates the CurrencyAdapter, which initPopupWindowView, getData and the tab
     * listener all share.
     */
    private void initView() {
        tv_title.setText(getResources().getString(R.string.asset_title));
        iv_help.setVisibility(View.GONE);
        ll_back.setVisibility(View.GONE);
        tv_finish.setVisibility(View.VISIBLE);
        tv_finish.setText(getResources().getString(R.string.asset_title_right));
        tabFragments = new ArrayList<>();
        tabFragments.add(new MineFragment());
        c2CFragment = new C2CFragment();
        tabFragments.add(c2CFragment);
        tabFragments.add(new BiBiFragment());
        tabFragments.add(new HangQingMainFragment());
        tabFragments.add(new SettingFragment());

        merchantFragment = new C2CMerchantFragment();
        tabFragments.add(merchantFragment);
        fPagerAdapter = new FPagerAdapter(getChildFragmentManager(), tabFragments);
        view_pager = content.findViewById(R.id.view_pager);
        view_pager.setAdapter(fPagerAdapter);
        // A limit of 6 exceeds the 5 other pages, so every child fragment stays alive while the
        // user switches pages.
        view_pager.setOffscreenPageLimit(6);
        setBg(index);
        view_pager.setCurrentItem(index);
        //币币交易弹窗 适配器
        commonAdapter = new CurrencyAdapter();
        // Only after the pager is set up, so that the delayed pop in Currentorder runs against a
        // built view.
        if (Jpushtype == 1) {
            Currentorder();
        }
    }

    /**
     * 底部小红点
     */
    private void redPositionState() {
        // Reads the shared counters in Constants that refreshOrderRemindNumber updates; the user
        // badge appears for any nonzero count, the merchant badge only for a positive one.
        if (Constants.mUnreadOrderUserCount == 0) {
            mTvC2cPosition.setVisibility(View.GONE);
        } else {
            mTvC2cPosition.setVisibility(View.VISIBLE);
        }

        if (Constants.mUnreadOrderMerchantCount > 0) {
            mTvTitlePosition1.setVisibility(View.VISIBLE);
        } else {
            mTvTitlePosition1.setVisibility(View.GONE);
        }

    }

    /**
     * 自延时跳c2c
     */
    public void Currentorder() {
        // The Handler binds to the calling thread's Looper. After 250 ms it posts ETc2c(2) on the
        // activity bus and then pops this fragment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBusActivityScope.getDefault(_mActivity).post(new ETc2c(2));
                pop();
            }
        }, 250);

    }

    /**
     * Also receives the events that this fragment posts from getData and the popup, which rewrite
     * the same four values; any other sender's pair replaces the stored one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeCurrency(ETradeCurrency currency) {
        tokenId = currency.getTokenId();
        currencyId = currency.getCurrencyId();
        tokenUnit = currency.getTokenUnit();
        currencyUnit = currency.getCurrencyUnit();
    }

    @Subscribe
    public void onEMainTab(EMainTab tab) {
        switch (tab.index) {
            case 5:
                item_6();
                break;
            case 4:
                item_5();
                break;
            case 3:
                item_4();
                break;
            case 2:
                item_3();
                break;
            case 1:
                item_2();
                break;
            case 0:
                item_1();
                break;
        }
    }

    /**
     * 商家订单
     */
    public void startOrderTwo() {
        // startOrderThree runs even if item_6 did not switch pages, for example without a network
        // or for a non-merchant. Unlike starUserOrderTwo there is no null check, so initView must
        // have run.
        item_6();
        merchantFragment.startOrderThree();
    }

    /**
     * 用户订单
     */
    public void starUserOrderTwo() {
        // Switches to page 1 and then forwards to the C2C page, if it exists.
        item_2();
        if (c2CFragment != null) {
            c2CFragment.startOrderThree();
        }
    }

    public void initPopupWindowView() {
        // Built once and reused until the touch handler below drops the reference.
        if (popupwindow != null) {
            return;
        }
        DisplayMetrics displayMetrics = content.getResources().getDisplayMetrics();  //屏幕的宽高
        int w = displayMetrics.widthPixels;
        int h = displayMetrics.heightPixels;

        View customView = getLayoutInflater().inflate(R.layout.popview_item_coin_layout, null, false);//显示的布局
        // Sized to the full screen width and height, so the popup covers the whole display below
        // its anchor.
        popupwindow = new PopupWindow(customView, w, h);
        popupwindow.setOutsideTouchable(true);//设置PopupWindow可触摸的
        popupwindow.setFocusable(true);//设置PopupWindow可获得焦点

        // A touch delivered to the root view closes the popup and nulls the field, so the next
        // title tap builds a fresh popup and a fresh tab row. Returning false leaves the event
        // unconsumed.
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupwindow != null) {
                    if (popupwindow.isShowing()) {
                        popupwindow.dismiss();
                        popupwindow = null;
                    }
                }
                return false;
            }
        });

        tl_title = customView.findViewById(R.id.tl_title);
        rvList = customView.findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        if (mDataList != null) {
            rvList.setAdapter(commonAdapter);
            commonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Looks up the tapped row in the current tab's list; for example, with tab 1
                    // and row 2 the base comes from mDataList[1] and the coin from its list[2].
                    CoinEntity.ResultBean.B2bCoinListBean base_coin_list_bean = mDataList.get(mTabPosition);
                    tokenId = base_coin_list_bean.getBase_coin_id();
                    currencyId = base_coin_list_bean.getList().get(position).getCoin_id();
                    tokenUnit = base_coin_list_bean.getBase_coin_name();
                    currencyUnit = base_coin_list_bean.getList().get(position).getCoin_name();
                    // Key 0 holds the coin and key 1 the base, so the loop below produces
                    // "coin/base".
                    coinArray.put(1, tokenUnit);
                    coinArray.put(0, currencyUnit);
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < coinArray.size(); i++) {
                        builder.append(coinArray.valueAt(i));
                        if (i != coinArray.size() - 1) {
                            builder.append("/");
                        }
                    }
                    tv_title.setText(builder.toString());
                    // Broadcasts the new pair in the same shape that getData uses, so BiBi
                    // listeners and this fragment's onTradeCurrency agree on it.
                    EventBusActivityScope.getDefault(_mActivity).post(new ETradeCurrency(0, tokenId, currencyId, tokenUnit, currencyUnit));

                    if (popupwindow != null && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                    }
                }
            });
        }
    }

    private void getData() {
        // POSTs to the coin-list endpoint with _api_ver 2; the callback runs on success only.
        PostRequest<String> request = OkGo.<String>post(CommonAPI.URL_GetCoinList)
                .params("_api_ver", 2);
        request.execute(new StringDataCallBack<CoinEntity>(getActivity(), this, CoinEntity.class) {
            @Override
            public void onSuccess(String json, String message, CoinEntity coinEntity) {
                super.onSuccess(json, message, coinEntity);
                // Nothing changes if the parse yields null or SPUtil.mBaseBean is still null.
                if (coinEntity == null || SPUtil.mBaseBean == null) {
                    return;
                }
                mDataList = coinEntity.getResult().getB2b_coin_list();
                if (mDataList.isEmpty()) {
                    return;
                }
                // The static mTabPosition is kept from earlier loads unless it no longer fits the
                // new list, and is used to index the new list.
                if (mTabPosition >= mDataList.size()) {
                    mTabPosition = 0;
                }
                // The adapter shows the current tab's list, but the default pair below always
                // comes from base coin 0, whichever tab is selected.
                commonAdapter.setBaseCoinName(mDataList.get(mTabPosition).getBase_coin_name());
                commonAdapter.setNewData(mDataList.get(mTabPosition).getList());

                //此处取首个基础货币数组中第一个数据作为交易对默认值
                CoinEntity.ResultBean.B2bCoinListBean bean = mDataList.get(0);
                // If the first base coin has no coins, the pair and both events are skipped,
                // although the list and the adapter are already updated.
                if (bean.getList().isEmpty()) {
                    return;
                }
                // Each successful load overwrites any pair chosen earlier with the first coin of
                // the first base coin.
                tokenId = bean.getBase_coin_id();
                currencyId = bean.getList().get(0).getCoin_id();
                tokenUnit = bean.getBase_coin_name();
                currencyUnit = bean.getList().get(0).getCoin_name();
                EventBusActivityScope.getDefault(_mActivity).post(new ETradeCurrency(0, tokenId, currencyId, tokenUnit, currencyUnit));
                // Posts the whole list as an event so that other pages on the activity bus get the
                // same data.
                EventBusActivityScope.getDefault(_mActivity).post(mDataList);
            }
        }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    private void indexInitTab(List<CoinEntity.ResultBean.B2bCoinListBean> list) {
        // Tabs are built once per TabLayout; while tabs exist a later call returns at once, so the
        // tabs keep the list that was current when the popup was built.
        if (tl_title.getTabCount() > 0) {
            return;
        }
        tl_title.removeAllTabs();
        for (int i = 0; i < list.size(); i++) {
            TabLayout.Tab tab = tl_title.newTab();
            View view = LayoutInflater.from(_mActivity).inflate(R.layout.index_tab_layout, null);
            TextView textView = view.findViewById(R.id.textView);
            textView.setText(list.get(i).getBase_coin_name());
            View v_line = view.findViewById(R.id.v_line);
            // The tag carries the base coin id, and the custom view holds the label and underline
            // that the listener toggles.
            tab.setCustomView(view).setTag(list.get(i).getBase_coin_id());
            tl_title.addTab(tab);

            // Only the saved tab gets the underline; both branches set the same color and size.
            if (i == mTabPosition) {
                v_line.setVisibility(View.VISIBLE);
                textView.setTextColor(ContextCompat.getColor(_mActivity, R.color.white));
                textView.setTextSize(14);
            } else {
                v_line.setVisibility(View.GONE);
                textView.setTextColor(ContextCompat.getColor(_mActivity, R.color.white));
                textView.setTextSize(14);
            }
        }

        // This moves the indicator to the saved position and selects that tab. The underline for
        // mTabPosition was already set in the loop above.
        tl_title.setScrollPosition(mTabPosition, 0, true);
        // Selecting before the listener is attached means that this initial select does not run
        // onTabSelected or reload the adapter.
        TabLayout.Tab savedTab = tl_title.getTabAt(mTabPosition);
        if (savedTab != null) {
            savedTab.select();
        }
        // Attached only on the first build because of the early return, so each TabLayout gets
        // exactly one listener.
        tl_title.addOnTabSelectedListener(new TabSelectedListener());
    }

    /**
     * Moves the underline between tabs and swaps the adapter to the selected base coin's list; the
     * static mTabPosition keeps the choice for later popups and loads.
     */
    private class TabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Must be stored before the adapter lines, which index mDataList by it.
            mTabPosition = tab.getPosition();
            View view = tab.getCustomView();
            View v_line = view.findViewById(R.id.v_line);
            v_line.setVisibility(View.VISIBLE);
            TextView textView = view.findViewById(R.id.textView);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

            commonAdapter.setBaseCoinName(mDataList.get(mTabPosition).getBase_coin_name());
            commonAdapter.setNewData(mDataList.get(mTabPosition).getList());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Hides the underline of the tab losing selection; the color stays white in both
            // states.
            View view = tab.getCustomView();
            View v_line = view.findViewById(R.id.v_line);
            v_line.setVisibility(View.GONE);
            TextView textView = view.findViewById(R.id.textView);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    //资产
    void item_1() {
        // Returns if the views are not bound yet. Page 0 has a plain, non-clickable title with no
        // arrow and shows the history action.
        if (tv_title == null) {
            return;
        }
        mTvTitlePosition1.setVisibility(View.GONE);
        tv_title.setText(getResources().getString(R.string.asset_title));
        tv_finish.setVisibility(View.VISIBLE);
        tv_finish.setText(getResources().getString(R.string.asset_title_right));
        index = 0;
        tv_title.setClickable(false);
        tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        setBg(index);
        view_pager.setCurrentItem(index);

        //通知关闭
        OrderObserver.getInstance().notifyListener("", -1, null);
    }

    /**
     * 订单数据bean   通知标题变更
     */
    @Subscribe
    public void c2cTitle(C2CTitleBean bean) {
        // Takes effect only while page 1 is current; the title bar shows the fixed C2C string, not
        // the bean's title.
        if (bean == null) {
            return;
        }
        if (index == 1 && tv_title != null) {
            c2cTitle = bean.getTitle();
            tv_title.setText(getResources().getString(R.string.asset_title_c2c));
        }
    }

    //c2c
    void item_2() {
        // Page 1 hides the right-side action, so tv_finish never runs here.
        if (tv_title == null) {
            return;
        }
        tv_title.setText(getResources().getString(R.string.asset_title_c2c));
        tv_finish.setVisibility(View.GONE);
        index = 1;
        tv_title.setClickable(false);
        tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        setBg(index);
        view_pager.setCurrentItem(index);

        // Recomputes the total from the two counters before the badges are refreshed.
        Constants.mUnreadOrderAllCount = Constants.mUnreadOrderUserCount + Constants.mUnreadOrderMerchantCount;
        redPositionState();
    }

    //币币
    void item_3() {
        // Fast double clicks are dropped before anything changes.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (tv_title == null) {
            return;
        }

        // getData is asynchronous, so with an empty list this call still ends with an empty title;
        // the loaded data is used by a later call.
        if (mDataList.size() == 0) {
            getData();
        }
        if (mDataList.size() > 0 && !mDataList.get(0).getList().isEmpty()) {
            // Uses the stored pair if one exists, otherwise the first coin of base coin 0; for
            // example, with coin X under base Y the title becomes "X/Y".
            if (TextUtils.isEmpty(currencyUnit)) {
                coinArray.put(0, mDataList.get(0).getList().get(0).getCoin_name());
                coinArray.put(1, mDataList.get(0).getBase_coin_name());
            } else {
                coinArray.put(0, currencyUnit);
                coinArray.put(1, tokenUnit);
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < coinArray.size(); i++) {
                builder.append(coinArray.valueAt(i));
                if (i != coinArray.size() - 1) {
                    builder.append("/");
                }
            }
            tv_title.setText(builder.toString());
        } else {
            tv_title.setText("");
        }
        mTvTitlePosition1.setVisibility(View.GONE);
        tv_finish.setVisibility(View.VISIBLE);
        tv_finish.setText(getResources().getString(R.string.asset_title_hangqing));
        index = 2;

        // The down arrow and the clickable title make this the only page where a title tap opens
        // the pair popup.
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_sanjiao_down);
        tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        tv_title.setCompoundDrawablePadding(8);

        tv_title.setClickable(true);
        setBg(index);
        view_pager.setCurrentItem(index);
    }

    //行情
    void item_4() {
        // Page 3 shows a fixed title with no arrow and no right-side action.
        if (tv_title == null) {
            return;
        }
        tv_title.setText(getResources().getString(R.string.asset_title_hangqing));
        tv_finish.setVisibility(View.GONE);
        index = 3;
        tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tv_title.setClickable(false);
        setBg(index);
        mTvTitlePosition1.setVisibility(View.GONE);
        view_pager.setCurrentItem(index);
    }

    //设置
    void item_5() {
        // Page 4 shows a fixed title with no arrow and no right-side action.
        if (tv_title == null) {
            return;
        }
        mTvTitlePosition1.setVisibility(View.GONE);
        tv_title.setText(getResources().getString(R.string.asset_title_setting));
        tv_finish.setVisibility(View.GONE);
        index = 4;
        tv_title.setClickable(false);
        tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        setBg(index);
        view_pager.setCurrentItem(index);
    }

    void item_6() {
        // Without a network it only shows a toast and keeps the current page.
        if (!NetworkUtil.isNetAvailable(getActivity())) {
            ShowToast.showShortToast(R.string.net_error);
            return;
        }
        // initState is asynchronous, so on this call mMerchentType is still empty and neither
        // branch below acts; a later call sees the result.
        if (TextUtils.isEmpty(mMerchentType)) {
            initState();
        }
        // Type "2" switches to page 5 and refreshes the badges; the title guard comes after the
        // type check.
        if ("2".equals(mMerchentType)) {
            if (tv_title == null) {
                return;
            }
            tv_title.setText(getResources().getString(R.string.asset_title_merchent));
            mTvTitlePosition1.setVisibility(View.GONE);
            tv_finish.setVisibility(View.GONE);
            index = 5;
            tv_title.setClickable(false);
            tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            setBg(index);
            view_pager.setCurrentItem(index);
            redPositionState();
        } else {
            // Any other non-empty type opens OpenBusinessFragment at the server's description URL
            // with "merchant_join" appended; this requires the server list to be loaded.
            if (Bears.mServerListBean != null && !TextUtils.isEmpty(mMerchentType))
                getParentDelegate().start(OpenBusinessFragment.newInstance(Bears.mServerListBean.getResult().getDescription_url() + "merchant_join"));
        }

    }

    //接口数据处理
    private void initState() {
        // The timestamp is in seconds, and sign is the MD5 of uid, acctoken and timestamp
        // concatenated in that order. userInfo must be set before the call. The request is tagged
        // with this fragment so that OkGo can cancel it by tag.
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + String.valueOf(timestamp));
        PostRequest<String> request = OkGo.<String>post(CommonAPI.URL_User)
                .params("sign", sign)
                .params("uid", userInfo.getUid())
                .tag(this)
                .params("t", String.valueOf(timestamp));
        request.execute(new StringDataCallBack<SignInEntity>(getContext(), this, SignInEntity.class) {
            @Override
            public void onSuccess(String json, String message, SignInEntity dataEntity) {
                if (dataEntity != null) {
                    // On success it saves the user, refreshes userInfo and mMerchentType, and
                    // posts "updateUserInfo" on the activity bus, which gestures also receives.
                    SPUtil.putUser(getContext(), dataEntity.getResult());
                    userInfo = dataEntity.getResult();//用户信息
                    mMerchentType = userInfo.getUser_type();//商家类型
                    EventBusActivityScope.getDefault(getActivity()).post("updateUserInfo");
                }
            }
        });
    }

    void setBg(int index) {
        // Each case gives one item color_4880ef and bg_tab and resets the other five to
        // text_color_666 with no background; an index outside 0 to 5 leaves all styles as they
        // are.
        switch (index) {
            case 0:
                title1.setTextColor(getResources().getColor(R.color.color_4880ef));
                title2.setTextColor(getResources().getColor(R.color.text_color_666));
                title3.setTextColor(getResources().getColor(R.color.text_color_666));
                title4.setTextColor(getResources().getColor(R.color.text_color_666));
                title5.setTextColor(getResources().getColor(R.color.text_color_666));
                title6.setTextColor(getResources().getColor(R.color.text_color_666));

                item_1.setBackgroundResource(R.mipmap.bg_tab);
                item_2.setBackgroundResource(0);
                item_3.setBackgroundResource(0);
                item_4.setBackgroundResource(0);
                item_5.setBackgroundResource(0);
                item_6.setBackgroundResource(0);
                break;
            case 1:
                title1.setTextColor(getResources().getColor(R.color.text_color_666));
                title2.setTextColor(getResources().getColor(R.color.color_4880ef));
                title3.setTextColor(getResources().getColor(R.color.text_color_666));
                title4.setTextColor(getResources().getColor(R.color.text_color_666));
                title5.setTextColor(getResources().getColor(R.color.text_color_666));
                title6.setTextColor(getResources().getColor(R.color.text_color_666));

                item_1.setBackgroundResource(0);
                item_2.setBackgroundResource(R.mipmap.bg_tab);
                item_3.setBackgroundResource(0);
                item_4.setBackgroundResource(0);
                item_5.setBackgroundResource(0);
                item_6.setBackgroundResource(0);
                break;
            case 2:
                title1.setTextColor(getResources().getColor(R.color.text_color_666));
                title2.setTextColor(getResources().getColor(R.color.text_color_666));
                title3.setTextColor(getResources().getColor(R.color.color_4880ef));
                title4.setTextColor(getResources().getColor(R.color.text_color_666));
                title5.setTextColor(getResources().getColor(R.color.text_color_666));
                title6.setTextColor(getResources().getColor(R.color.text_color_666));

                item_1.setBackgroundResource(0);
                item_2.setBackgroundResource(0);
                item_3.setBackgroundResource(R.mipmap.bg_tab);
                item_4.setBackgroundResource(0);
                item_5.setBackgroundResource(0);
                item_6.setBackgroundResource(0);
                break;
            case 3:
                title1.setTextColor(getResources().getColor(R.color.text_color_666));
                title2.setTextColor(getResources().getColor(R.color.text_color_666));
                title3.setTextColor(getResources().getColor(R.color.text_color_666));
                title4.setTextColor(getResources().getColor(R.color.color_4880ef));
                title5.setTextColor(getResources().getColor(R.color.text_color_666));
                title6.setTextColor(getResources().getColor(R.color.text_color_666));

                item_1.setBackgroundResource(0);
                item_2.setBackgroundResource(0);
                item_3.setBackgroundResource(0);
                item_4.setBackgroundResource(R.mipmap.bg_tab);
                item_5.setBackgroundResource(0);
                item_6.setBackgroundResource(0);
                break;
            case 4:
                title1.setTextColor(getResources().getColor(R.color.text_color_666));
                title2.setTextColor(getResources().getColor(R.color.text_color_666));
                title3.setTextColor(getResources().getColor(R.color.text_color_666));
                title4.setTextColor(getResources().getColor(R.color.text_color_666));
                title5.setTextColor(getResources().getColor(R.color.color_4880ef));
                title6.setTextColor(getResources().getColor(R.color.text_color_666));

                item_1.setBackgroundResource(0);
                item_2.setBackgroundResource(0);
                item_3.setBackgroundResource(0);
                item_4.setBackgroundResource(0);
                item_5.setBackgroundResource(R.mipmap.bg_tab);
                item_6.setBackgroundResource(0);
                break;
            case 5:
                title1.setTextColor(getResources().getColor(R.color.text_color_666));
                title2.setTextColor(getResources().getColor(R.color.text_color_666));
                title3.setTextColor(getResources().getColor(R.color.text_color_666));
                title4.setTextColor(getResources().getColor(R.color.text_color_666));
                title5.setTextColor(getResources().getColor(R.color.text_color_666));
                title6.setTextColor(getResources().getColor(R.color.color_4880ef));

                item_1.setBackgroundResource(0);
                item_2.setBackgroundResource(0);
                item_3.setBackgroundResource(0);
                item_4.setBackgroundResource(0);
                item_5.setBackgroundResource(0);
                item_6.setBackgroundResource(R.mipmap.bg_tab);
                break;
        }
    }

    /**
     * 订单数量
     */
    @Subscribe
    public void refreshOrderRemindNumber(OrderRemindBean bean) {
        // Only the exact strings "user" and "mearchant" update a counter and the total; any other
        // type just refreshes the badges from the current counters.
        if ("user".equals(bean.getType())) {
            Constants.mUnreadOrderUserCount = bean.getNumber();
            Constants.mUnreadOrderAllCount = Constants.mUnreadOrderUserCount + Constants.mUnreadOrderMerchantCount;
        } else if ("mearchant".equals(bean.getType())) {
            Constants.mUnreadOrderMerchantCount = bean.getNumber();
            Constants.mUnreadOrderAllCount = Constants.mUnreadOrderUserCount + Constants.mUnreadOrderMerchantCount;
        }
        redPositionState();
    }

    /**
     * 商家申请状态
     */
    @Subscribe
    public void merchatStateChange(MerchantStateBean bean) {
        // Ignored until user info is loaded. A current merchant is sent back to page 0 first, and
        // the refreshed type from initState then applies to the next item_6 call.
        if (userInfo == null) {
            return;
        }
        if ("2".equals(mMerchentType)) {
            item_1();
        }
        initState();
    }


    @Override
    public int getMainView() {
        return 0;
    }
}
