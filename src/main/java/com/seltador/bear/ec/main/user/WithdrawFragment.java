/*
 * Shows a wallet screen for one coin, with its name, its balance and a paged list of current
 * orders, plus buttons that open deposit and withdraw dialogs or push other screens. Each load
 * goes through getData, which sends four POST requests, one of which chains a fifth. Their
 * callbacks write shared fields such as mCoin_id, mCoinBalance, mWalletTypeBean and EndCount,
 * which the click handlers read later. NextPage holds the paging state: it is reset to 1 on each
 * visit and refresh, and loadMore advances it while it stays below EndCount. A stored isShowDialog
 * flag carries an open deposit dialog across hide and show, and the order observer registered in
 * onBindView is removed in onDestroy.
 */
package com.seltador.bear.ec.main.user;

import android.app.ActionBar;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.dialog.DialogWithdraw;
import com.seltador.bear.ec.main.assets.c2c.OrderDetailFragment;
import com.seltador.bear.ec.main.assets.c2c.adapter.OrderAdapter;
import com.seltador.bear.ec.main.assets.c2c.entity.OrderListEntity;
import com.seltador.bear.ec.main.assets.mine.HistoricalOrderFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.c2c.C2CPayManagerFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.security.PhoneValidationActivity;
import com.seltador.bear.ec.main.assets.setting.fragment.security.RealnameFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.security.SecurityFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.security.TransactionPWDActivity;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.utils.decoration.NormalLLRVDecoration;
import com.seltador.bear.ec.utils.observer.OrderObserver;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.dialog.DialogRecharge;
import com.seltador.bears.entity.BaseBean;
import com.seltador.bears.entity.UserInfoEntity;
import com.seltador.bears.entity.WalletBean;
import com.seltador.bears.entity.WalletTypeBean;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.MyUtils;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.hanks.htextview.base.DisplayUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Serves as its own listener for load-more, pull-to-refresh, order events and the callbacks of
 * both dialogs, so each of those routes back into getData or a navigation call in this class.
 */
public class WithdrawFragment extends BaseDelegate
        implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, OrderObserver.OnOrderListener, DialogWithdraw.OnDialogClickListener,
        DialogRecharge.OnClickDismissListener {


    @Override
    public Object setLayout() {
        return R.layout.fragment_withdraw;
    }

    @Override
    public int getMainView() {
        return R.id.sw_refresh;
    }

    @OnClick(R.id.iv_top_back)
    void back() {
        // Each @OnClick handler here starts with isFastDoubleClick, so a second tap soon after the
        // first is dropped instead of pushing a screen or opening a dialog twice.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        pop();
    }

    @OnClick(R.id.tv_see_details)
    void details() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        start(new HistoricalOrderFragment());
    }

    @OnClick(R.id.recharge)
    void recharge() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // With no kept dialog, a new one is built from the current coin id and name. Otherwise the
        // kept one is pointed at the current coin before it is shown.
        if (dialogRecharge == null) {
            new DialogRecharge(_mActivity, "", mCoin_id, mCoinName,
                    this, "", "").show2();
        } else {
            dialogRecharge.setCoinId(mCoin_id, mCoinName);
            dialogRecharge.show2();
        }
        // Records a deposit dialog as open. onSupportVisible reopens one while this stays true,
        // and onClickDismissListener clears it when the dialog is dismissed.
        SPUtil.put("isShowDialog", true);
    }

    @OnClick(R.id.withdraw)
    void withdraw() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        // Passes the coin id, name and balance from the last accepted balance reply. Before such a
        // reply arrives, the name and balance are still null.
        if (dialogWithdraw == null)
            new DialogWithdraw(this, mCoin_id, mCoinName, mCoinBalance, this).show();
        else {
            dialogWithdraw.setCoinId(mCoin_id, mCoinName, mCoinBalance);
            dialogWithdraw.show();
        }
    }

    @OnClick(R.id.tv_pay_manage)
    void manage() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        start(new C2CPayManagerFragment());
    }

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout swipeLayout;
    private OrderAdapter orderAdapter;
    private List<OrderListEntity.ResultBean.DataBean> list = new ArrayList<>();
    private int NextPage = 1;// 下一页
    /**
     * Only compared with the size of the first page to end load-more early. The order request
     * itself sends a literal 10 per page.
     */
    private int Size = 10;// 每页显示多少数据
    private boolean isFirst = true;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;

    /**
     * These three are overwritten by each accepted balance reply in getData. mCoin_id also starts
     * from the arguments or from the cached wallet config.
     */
    private String mCoinName;
    private String mCoin_id;
    private String mCoinBalance;

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Loads data here only when checkUserLogin2Login from BaseDelegate returns true.
        if (checkUserLogin2Login()) {
            getData(mCoin_id);
        }
        isFirst = false;
    }

    /**
     * Keys of the arguments bundle that newInstance writes and onBindView reads.
     */
    private static final String COIN_ID = "coid_id";
    private static final String FROM = "from";
    private static final String BEAN = "bean";
    /**
     * The FROM_* values tell the first accepted balance reply which follow-up to run: open the
     * withdraw dialog, open the deposit dialog, or push payment management.
     */
    public static final String FROM_RECHARGE = "from_recharge";
    public static final String FROM_WITHDRAW = "from_withdraw";
    public static final String FROM_PAY_MANAGE = "from_pay_manage";
    private String mFrom;

    /**
     * Packs the user, the entry point and the coin id into the arguments so they survive fragment
     * recreation.
     */
    public static WithdrawFragment newInstance(UserInfoEntity bean, String from, String coinId) {
        WithdrawFragment withdrawFragment = new WithdrawFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BEAN, bean);
        bundle.putString(FROM, from);
        bundle.putString(COIN_ID, coinId);
        withdrawFragment.setArguments(bundle);
        return withdrawFragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        boolean mIsShowDialog = (boolean) SPUtil.get("isShowDialog", false);
        if (mIsShowDialog) {
            new DialogRecharge(getActivity(), "", mCoin_id, mCoinName,
                    this, "", "").show2();
            SPUtil.put("isShowDialog", false);
        }
        NextPage = 1;
        getData(mCoin_id);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        boolean mIsShowDialog = (boolean) SPUtil.get("isShowDialog", false);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        super.onBindView(savedInstanceState, view);
        if (getArguments() != null) {
            mFrom = getArguments().getString(FROM);
            mCoin_id = getArguments().getString(COIN_ID);
        }

        // Without a coin id in the arguments, this falls back to the wallet config cached in
        // SPUtil.mBaseBean, which the first request in getData refreshes.
        if (TextUtils.isEmpty(mCoin_id)){
            if (SPUtil.mBaseBean != null) mCoin_id = SPUtil.mBaseBean.getResult().getIm_wallet_coin_id();
        }

        userInfo = getUserInfo();
        setSwipeBackEnable(false);
        initAdapter();
        // Registers with the order observer singleton. onDestroy removes the registration so the
        // singleton stops calling into this fragment.
        OrderObserver.getInstance().addOrderObserver(this);
    }

    private void initAdapter() {
        swipeLayout.setOnRefreshListener(this);
        // Passes the same colour four times, so the refresh spinner stays a single colour.
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color));
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a 1dp divider in the app background colour between order rows.
        NormalLLRVDecoration normalLLRVDecoration = new NormalLLRVDecoration(getContext(),
                MyUtils.dip2px(getContext(), 1), R.color.app_background);
        rv_list.addItemDecoration(normalLLRVDecoration);
        orderAdapter = new OrderAdapter(true);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Orders with status "1" or "12" only show a matching toast. Any other status
                // opens OrderDetailFragment with the first argument 2 and the order's business
                // number.
                if ("1".equals(orderAdapter.getData().get(position).getStatus())
                        || "12".equals(orderAdapter.getData().get(position).getStatus())) {
                    ShowToast.showShortToast(getString(R.string.matching));
                } else {
                    start(OrderDetailFragment.newInstance(2, orderAdapter.getData().get(position).getBusiness_no()));
                }
            }
        });
        orderAdapter.setOnLoadMoreListener(this, rv_list);
        orderAdapter.openLoadAnimation();
        rv_list.setAdapter(orderAdapter);
        // Stops the adapter from asking for more pages when the first page does not fill the list.
        orderAdapter.disableLoadMoreIfNotFullPage();
    }

    private void showRefresh() {
        // Null-checked because network callbacks call these helpers and may run while swipeLayout
        // is not bound.
        if (null != swipeLayout) {
            swipeLayout.setRefreshing(true);
        }
    }

    private void hindRefresh() {
        if (null != swipeLayout) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    @Override
    public void onRefresh() {
        // Goes back to page 1 whenever NextPage is past the first page, so a refresh always
        // reloads from the start.
        if (NextPage != 1) {
            NextPage = 1;
        }
        getData(mCoin_id);
    }

    private void loadMore() {
        // Hides the pull spinner, then after one second compares EndCount, the last page from the
        // latest order reply, with NextPage. For example, with EndCount 3 and NextPage 1 it
        // requests page 2, and once NextPage reaches 3 the adapter is told that no more data
        // exists.
        hindRefresh();
        Bears.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (EndCount > NextPage) {
                    NextPage = NextPage + 1;
                    getData(mCoin_id);
                } else {
                    if (orderAdapter != null) {
                        orderAdapter.loadMoreEnd();
                    }
                }
            }
        }, 1000);

    }

    /**
     * Last page number from the latest order reply. It is 0 before any reply, so a load-more
     * request at that point ends the list at once.
     */
    private int EndCount;

    /**
     * Every request here shares one timestamp t in seconds and sends sign = MD5(uid + access token
     * + t).
     */
    private void getData(String coin_id) {
        // Stores the chosen coin before any request goes out, so the balance reply check below
        // compares against the newest choice.
        mCoin_id = coin_id;
        showRefresh();
        long timeMillis = System.currentTimeMillis() / 1000;

        // Refreshes the wallet config cached in SPUtil.mBaseBean, the coin id fallback used by
        // onBindView. Unlike the other requests, this one reads user info through getUserInfo().
        OkGo.<String>post(CommonAPI.URL_Config_ImWallet)
                .params("sign", MD5.getStringMD5(getUserInfo().getUid() + getUserInfo().getAcctoken() + timeMillis))
                .params("uid", getUserInfo().getUid())
                .params("t", timeMillis)
                .params("channel_name", "thbpay_android_impay")
                .params("_api_ver", 2)
                .execute(new StringDataCallBack<BaseBean>(getBaseContext(), this, BaseBean.class) {
                    @Override
                    public void onSuccess(String msg, String code, BaseBean mBaseBean) {
                        super.onSuccess(msg, code, mBaseBean);
                        if (mBaseBean != null) {
                            SPUtil.mBaseBean = mBaseBean;
                        }
                    }
                });


        // Fetches withdraw info without a coin id only to learn the default coin's id and name, so
        // the coin list built next can include the default coin.
        OkGo.<String>post(CommonAPI.URL_WALLET_WITHDRAW_INFO)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timeMillis))
                .params("uid", userInfo.getUid())
                .params("t", timeMillis)
                .execute(new StringDataCallBack<WalletBean>(getContext(), this, WalletBean.class) {

                    @Override
                    public void onSuccess(String code, String msg, WalletBean mBaseBean) {
                        super.onSuccess(code, msg, mBaseBean);
                        int content = Integer.parseInt(mBaseBean.getCode());
                        // Treats codes below 40000 as success. With any other code,
                        // mWalletTypeBean keeps its previous value.
                        if (content < 40000) {
                            mDefaultCoinId = mBaseBean.getResult().getIm_wallet_coin_id();
                            mDefaultCoinName = mBaseBean.getResult().getIm_wallet_coin_name();
                            // Starts the coin list request only after the default coin is known,
                            // so the merge below can compare against it.
                            OkGo.<String>post(CommonAPI.URL_WALLET_GET_WALLET_LIST)
                                    .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timeMillis))
                                    .params("uid", userInfo.getUid())
                                    .params("t", timeMillis)
                                    .execute(new StringDataCallBack<WalletTypeBean>(WithdrawFragment.this.getContext(), WithdrawFragment.this, WalletTypeBean.class) {

                                        @Override
                                        public void onSuccess(String code, String msg, WalletTypeBean mBaseBean) {
                                            super.onSuccess(code, msg, mBaseBean);
                                            // Assigned before the merge, so clickTitle reads the
                                            // merged list. isContainsDefault is reset because the
                                            // field is reused on every reload.
                                            mWalletTypeBean = mBaseBean;
                                            isContainsDefault = false;
                                            for (int i = 0; i < mWalletTypeBean.getResult().getList().size(); i++) {
                                                if (!TextUtils.isEmpty(mDefaultCoinId) && TextUtils.equals(mDefaultCoinId, mWalletTypeBean.getResult().getList().get(i).getCoin_id())) {
                                                    isContainsDefault = true;
                                                }
                                            }
                                            // Example: if the list holds coins A and B and the
                                            // default is C, an entry for C holding only its id and
                                            // name is appended so the title menu offers it. An
                                            // empty default id adds nothing.
                                            if (!isContainsDefault && !TextUtils.isEmpty(mDefaultCoinId)) {
                                                WalletTypeBean.ResultBean.ListBean listBean = new WalletTypeBean.ResultBean.ListBean();
                                                listBean.setCoin_id(mDefaultCoinId);
                                                listBean.setCoin_name(mDefaultCoinName);
                                                mWalletTypeBean.getResult().getList().add(listBean);
                                            }
                                        }
                                    });
                        }
                    }
                });

        // The balance request is for the chosen coin. Its reply also replaces mCoin_id, mCoinName
        // and mCoinBalance, which later reloads and dialogs use. A reply for a coin that is no
        // longer the chosen one is ignored.
        final String requestCoinId = coin_id;
        OkGo.<String>post(CommonAPI.URL_WALLET_WITHDRAW_INFO)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timeMillis))
                .params("uid", userInfo.getUid())
                .params("t", timeMillis)
                .params("coin_id", coin_id)
                .execute(new StringDataCallBack<WalletBean>(getContext(), this, WalletBean.class) {

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(String code, String msg, WalletBean mBaseBean) {
                        super.onSuccess(code, msg, mBaseBean);
                        // requestCoinId is fixed for each call, while mCoin_id follows the newest
                        // getData argument. For example, picking coin B while coin A's reply is
                        // pending sets mCoin_id to B, so A's reply returns here.
                        if (!TextUtils.equals(requestCoinId, mCoin_id)) {
                            return;
                        }
                        // When mTvTitle is null, nothing is updated, including the coin fields.
                        if (mTvTitle != null) {
                            String balance = mBaseBean.getResult().getBalance();
                            mTvTitle.setText(mBaseBean.getResult().getIm_wallet_coin_name());
                            mCoinName = mBaseBean.getResult().getIm_wallet_coin_name();
                            mCoin_id = mBaseBean.getResult().getIm_wallet_coin_id();
                            mCoinBalance = mBaseBean.getResult().getBalance();
                            Drawable mDrawable = WithdrawFragment.this.getResources().getDrawable(R.mipmap.ic_sanjiao_down);
                            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawable, null);
                            // Shows "0" when the server returns an empty balance.
                            mTvAmount.setText(TextUtils.isEmpty(balance) ? "0" : balance);
                            // mFrom is used once. It is cleared after its follow-up, so later
                            // reloads neither reopen the dialog nor push the screen again.
                            if (!TextUtils.isEmpty(mFrom)) {
                                if (FROM_WITHDRAW.equals(mFrom)) {
                                    new DialogWithdraw(WithdrawFragment.this, mCoin_id, mCoinName, mCoinBalance, WithdrawFragment.this).show();
                                } else if (FROM_RECHARGE.equals(mFrom)) {
                                    new DialogRecharge(WithdrawFragment.this.getActivity(), "", mCoin_id, mCoinName,
                                            WithdrawFragment.this, "", "").show2();
                                    // Sets the flag so onSupportVisible reopens the deposit dialog
                                    // if the user leaves and comes back before dismissing it.
                                    SPUtil.put("isShowDialog", true);
                                } else if (FROM_PAY_MANAGE.equals(mFrom)) {
                                    start(new C2CPayManagerFragment());
                                }
                                mFrom = null;
                            }
                        }
                    }
                });


        // Sends NextPage as its value when the request is built, so loadMore must bump NextPage
        // before calling getData.
        OkGo.<String>post(CommonAPI.URL_GetCurrentOrder)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timeMillis))
                .params("uid", userInfo.getUid())
                .params("t", timeMillis)
                .params("per_page ", 10)
                .params("page", NextPage)
                .execute(new StringDataCallBack<OrderListEntity>(getActivity(), this, OrderListEntity.class) {

                    @Override
                    public void onSuccess(String code, String msg, OrderListEntity mBaseBean) {
                        super.onSuccess(code, msg, mBaseBean);
                        hindRefresh();
                        // A missing body or adapter leaves the list untouched, though the spinner
                        // is already hidden.
                        if (mBaseBean == null || orderAdapter == null) {
                            return;
                        }
                        list = mBaseBean.getResult().getData();
                        EndCount = Integer.parseInt(mBaseBean.getResult().getLast_page());
                        if (list.size() != 0) {
                            orderAdapter.loadMoreComplete();
                            // Page 1 replaces the adapter data, and when it holds fewer than Size
                            // items (say 7 of 10) load-more ends at once. Later pages are appended
                            // to the list.
                            if (NextPage == 1) {
                                orderAdapter.setNewData(list);
                                if (list.size() < Size) {
                                    orderAdapter.loadMoreEnd(false);
                                }
                            } else {
                                orderAdapter.addData(list);
                            }
                        } else {
                            // An empty reply replaces the adapter data with the empty list.
                            orderAdapter.setNewData(list);
                        }

                    }

                    @Override
                    public void onNetError(Response<String> response) {
                        // Hides the spinner on network failure so it does not keep spinning.
                        super.onNetError(response);
                        hindRefresh();
                    }
                });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OrderObserver.getInstance().removeOrderObserver(this);
    }

    @Override
    public void onOrderListener(String orderNo, int type, String coin_id) {
        onRefresh();
    }

    private DialogWithdraw dialogWithdraw;
    private DialogRecharge dialogRecharge;

    @Override
    public void onDialogPrgress(int prgress) {

    }

    @Override
    public void onDialogClickListener(String action) {
        if ("PhoneValidationActivity".equals(action)) {
            PhoneValidationActivity.start(getContext());
        } else if ("RealnameFragment".equals(action)) {
            start(new RealnameFragment());
        } else if ("TransactionPWDActivity".equals(action)) {
            TransactionPWDActivity.start(getContext());
        } else if ("SecurityFragment".equals(action)) {
            start(new SecurityFragment());
        } else if ("refresh".equals(action)) {
            getData(mCoin_id);
        }
    }

    @Override
    public void onClickDismissListener() {
        SPUtil.put("isShowDialog", false);
    }

    /**
     * The popup is created on the first title tap and reused after that, with its content swapped
     * on each open.
     */
    private PopupWindow menuView;
    /**
     * Flipped on each title tap to choose the arrow direction.
     */
    private boolean isShowType = false;
    private WalletTypeBean mWalletTypeBean;
    /**
     * Starts empty so the coin list merge adds nothing until a withdraw info reply supplies a
     * default.
     */
    private String mDefaultCoinId = "";
    private String mDefaultCoinName = "";
    private boolean isContainsDefault = false;

    @OnClick({R.id.tv_title, R.id.iv_drow})
    public void clickTitle() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        // Does nothing until a coin list reply has arrived.
        if (mWalletTypeBean == null) {
            return;
        }

        LinearLayout typeLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate
                (R.layout.dialog_fragment_withdraw_type, null, false);
        // Rebuilds the column of coin names on every open. Tapping a name reloads everything for
        // that coin through getData and closes the popup.
        for (int i = 0; i < mWalletTypeBean.getResult().getList().size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate
                    (R.layout.item_wallet_type, typeLayout, false);
            textView.setText(mWalletTypeBean.getResult().getList().get(i).getCoin_name());
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getData(mWalletTypeBean.getResult().getList().get(index).getCoin_id());
                    menuView.dismiss();
                }
            });
            typeLayout.addView(textView);
        }
        if (menuView == null) {
            // Focusable is true so the popup takes touches. Touches outside it are allowed and
            // close it.
            menuView = new PopupWindow(typeLayout, ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.WRAP_CONTENT, true);
            menuView.setOutsideTouchable(true);
            menuView.setTouchable(true);
        } else {
            menuView.setContentView(typeLayout);
        }
        // Restores full window opacity whenever the popup closes, however it was closed.
        menuView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
        // Dims the window to half opacity while the menu is open.
        darkenBackground(0.5f);
        menuView.setBackgroundDrawable(new BitmapDrawable());
        // Anchors the popup under the title, 33dp to the left and 12dp down.
        menuView.showAsDropDown(mTvTitle, -DisplayUtils.dp2px(33), DisplayUtils.dp2px(12));
        // Alternates between the up and down arrow on each open. The balance reply always sets the
        // arrow back to down without changing isShowType.
        if (isShowType) {
            isShowType = false;
            Drawable mDrawable = getResources().getDrawable(R.mipmap.ic_sanjiao_up);
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawable, null);
            mTvTitle.setCompoundDrawablePadding(8);
        } else {
            isShowType = true;
            Drawable mDrawable = getResources().getDrawable(R.mipmap.ic_sanjiao_down);
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawable, null);
            mTvTitle.setCompoundDrawablePadding(8);
        }
    }

    private void darkenBackground(Float bgcolor) {
        // Sets the activity window's alpha. A value of 1 clears FLAG_DIM_BEHIND, and any other
        // value adds it. The Float is unboxed for the comparison with 1f.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;
        if (bgcolor == 1f) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);
    }
}
