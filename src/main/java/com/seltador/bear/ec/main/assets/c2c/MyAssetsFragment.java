/*
 * Shows the merchant's C2C asset screen. It loads the dashboard (own profits, agent profits and
 * balance mode), the matching switch state and the pay channels, and fills the views from them.
 * getPay is the hub: in mode "1" it shows one total, and otherwise it parses the per-account
 * balance text into typeList and then calls getPayAccount to mark which entries can be edited. A
 * mode change posts through setMoney and reloads through getPay, while the matching toggle goes
 * out via ExampleObserver and comes back as MatchBean events on EventBus. The EventBus and
 * OrderObserver registrations made in onBindView are undone in onDestroyView.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.activitys.NextLevelReportActivity;
import com.seltador.bear.ec.dialog.DialogEditMoney;
import com.seltador.bear.ec.dialog.DialogEditMoney2;
import com.seltador.bear.ec.main.assets.c2c.adapter.PayAssetsTypeAdapter;
import com.seltador.bear.ec.main.assets.c2c.entity.AssetsTypeEntity;
import com.seltador.bear.ec.main.assets.c2c.entity.DashboardBean;
import com.seltador.bear.ec.main.assets.setting.fragment.LookDetaisActivity;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.utils.observer.OrderObserver;
import com.seltador.bears.app.AccountTypeManager;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.MatchBean;
import com.seltador.bears.entity.PayInfoEntity;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.observer.ExampleObserver;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.MyUtils;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 描述：我的资产界面
 */

public class MyAssetsFragment extends BaseDelegate implements OrderObserver.OnOrderListener,
        DialogEditMoney.OnEditListener, DialogEditMoney2.OnEditListener {

    /**
     * A string resource id, not an amount; updateTotle passes it as the first argument of
     * DialogEditMoney2.setContent.
     */
    public static final int TOTAL = R.string.asset_c2c_merchant_count;
    @BindView(R.id.iv_piPeiBtn) TextView mIvPiPeiBtn;
    @BindView(R.id.tv_copy) TextView mTvCopy;
    @BindView(R.id.tv_description) TextView mTvDescription;
    @BindView(R.id.tv_amount) TextView mTvAmount;
    @BindView(R.id.relayout) RelativeLayout mRelayout;
    @BindView(R.id.tvTodayIncome) TextView mTvTodayIncome;
    @BindView(R.id.tvYesTodayIncome) TextView mTvYesTodayIncome;
    @BindView(R.id.tvMonthCome) TextView mTVMonthCome;
    @BindView(R.id.nextLayoutIcon) ImageView mNextLayoutIcon;
    @BindView(R.id.nextLayoutToday) LinearLayout mNextLayoutToday;
    @BindView(R.id.tvNextTodayIncome) TextView mTvNextTodayIncome;
    @BindView(R.id.nextLayoutYesToday) LinearLayout mNextLayoutYesToday;
    @BindView(R.id.tvNextYesTodayIncome) TextView mTvNextYesTodayIncome;
    @BindView(R.id.nextLayoutNextAll) LinearLayout mNextLayoutNextAll;
    @BindView(R.id.tvNextAllIncome) TextView mTvNextAllIncome;
    @BindView(R.id.nextLayoutNextReport) LinearLayout mNextLayoutNextReport;
    @BindView(R.id.tvNextAllReport) TextView mTvNextAllReport;
    @BindView(R.id.layout_toatle) LinearLayout mLayoutTotle;
    @BindView(R.id.toatl_amount) TextView mTvTotle;
    @BindView(R.id.totle_update_amount) TextView mTvTotleSelect;
    @BindView(R.id.amount_update_amount) TextView mTvAccountSelect;
    @BindView(R.id.rv_account) RecyclerView mRVAccount;
    @BindView(R.id.nextLayout) LinearLayout mNextLayout;
    /**
     * Flipped on each tap of nextLayout: true makes the four agent rows and mRelayout visible,
     * false hides them.
     */
    private boolean isShowAgent = false;//是否显示下级代理信息

    private DialogEditMoney mDialogEditMoney;
    private DialogEditMoney2 mDialogEditMoney2;
    private PayAssetsTypeAdapter typeAdapter;
    /**
     * Set only when getPayAccount succeeds with a non-null entity, and getPayAccount runs only in
     * mode "2" with a non-empty balance text, so in mode "1" onSupportVisible never reloads the
     * dashboard.
     */
    private boolean isFirst = false;

    private String mAliMoney = "0.0";
    private String mWechatMoney = "0.0";
    private String mBankMoney = "0.0";
    /**
     * Total balance shown in mTvTotle and passed to the total edit dialog as its current value;
     * refreshed by dashboard replies in mode "1" and by the two-argument onEditListener.
     */
    private String mTotleMoney = "0.0";
    private final String CONFIG_TYPE_TOTLE = "1";
    private final String CONFIG_TYPE_OTHER = "2";
    /**
     * Overwritten by the server value on every dashboard success, so a value set locally in
     * changeType lasts only until the next getPay reply.
     */
    private String mCurrentType = CONFIG_TYPE_TOTLE;//当前类型：1 总额 2 各账户余额
    private OnAccountListener mOnAccountListener;
    /**
     * One entry per account parsed from the balance text in mode "2"; the adapter, the row click
     * handler and onEditListener all index it by adapter position, so its order must match the
     * adapter's data.
     */
    private List<AssetsTypeEntity> typeList = new ArrayList<>();
    private PopupWindow menuView;
    /**
     * Position of the last tapped account row; the one-argument onEditListener writes the edited
     * amount back to this entry.
     */
    private int currentIndex;

    @Override
    public Object setLayout() {
        return R.layout.my_asset_fragment;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // initRv creates typeAdapter, which the getPayAccount reply later fills through
        // setNewData.
        initRv();
        userInfo = getUserInfo();
        setSwipeBackEnable(false);
        mNextLayoutIcon.setSelected(true);
        mNextLayoutIcon.setColorFilter(ContextCompat.getColor(getContext(),R.color.text_color_383838));
        mDialogEditMoney = new DialogEditMoney(getContext(), this);
        mDialogEditMoney2 = new DialogEditMoney2(getContext(), this);
        // Both registrations here are removed in onDestroyView.
        OrderObserver.getInstance().addOrderObserver(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Starts the three loads when the fragment is first shown lazily: the account type list
        // for "match", the dashboard and the matching switch state.
        AccountTypeManager.getV2List(getContext(),"match");
        getPay();
        getMerchantSwitch();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads the dashboard on each return to visibility, but only after a first getPayAccount
        // success has set isFirst.
        if (isFirst) {
            getPay();
        }
    }

    private boolean isShowToast = false;

    @OnClick(R.id.iv_piPeiBtn)
    public void pipeiBtn() {
        if (CommonUtils.isFastDoubleClick()) return;
        // Reads a stored flag keyed by USER_ID plus "isOpenMerchant", which falls back to 1000
        // when absent; the value 1000 requests state 1 and any other stored value requests state
        // 0.
        int isOpenMerchant = (int) SPUtil.get(Constants.USER_ID + "isOpenMerchant", 1000);
        // Lets the next state update, whether a MatchBean event or a switch reply, show one toast;
        // the update that shows it clears the flag again.
        isShowToast = true;
        if (isOpenMerchant == 1000) {
            //开启
            setMerchantSwitch(1);
        } else {
            //关闭
            setMerchantSwitch(0);
        }
    }

    @OnClick(R.id.nextLayout)
    public void nextE() {
        // The icon's selected state is the inverse of isShowAgent, and it starts selected in
        // onBindView.
        isShowAgent = !isShowAgent;
        if (isShowAgent) {
            mNextLayoutIcon.setSelected(false);
            mNextLayoutIcon.setColorFilter(ContextCompat.getColor(getContext(),R.color.text_color_383838));
            mNextLayoutToday.setVisibility(View.VISIBLE);
            mNextLayoutYesToday.setVisibility(View.VISIBLE);
            mNextLayoutNextAll.setVisibility(View.VISIBLE);
            mNextLayoutNextReport.setVisibility(View.VISIBLE);
            mRelayout.setVisibility(View.VISIBLE);
        } else {
            mNextLayoutIcon.setSelected(true);
            mNextLayoutIcon.setColorFilter(ContextCompat.getColor(getContext(),R.color.text_color_383838));
            mNextLayoutToday.setVisibility(View.GONE);
            mNextLayoutYesToday.setVisibility(View.GONE);
            mNextLayoutNextAll.setVisibility(View.GONE);
            mNextLayoutNextReport.setVisibility(View.GONE);
            mRelayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_help)
    public void helpe() {
        if (CommonUtils.isFastDoubleClick()) return;
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.c2c_help_view, null, false);
        // A new focusable popup is built on each tap and kept in menuView; the last argument true
        // lets it take focus.
        menuView = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuView.setOutsideTouchable(true);
        menuView.setTouchable(true);
        // The dismiss listener restores full alpha, so the window is undimmed however the popup
        // closes.
        menuView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
        darkenBackground(0.5f);
        // A background drawable is set so that touches outside close the popup on platform
        // versions that require one for setOutsideTouchable to work.
        menuView.setBackgroundDrawable(new BitmapDrawable());
        // Anchored below mTvAmount and shifted 30 pixels to the right.
        menuView.showAsDropDown(mTvAmount, 30, 0);
    }

    @OnClick({R.id.totle_update_amount, R.id.amount_update_amount})
    void changeType(View view) {
        // The tapped selector's mode is set locally and then sent to the server; tapping the mode
        // already shown does nothing. The progress dialog closes on either request's error or on
        // dashboard success, and only dashboard success re-enables the amount view.
        String mode = view.getId() == R.id.my_asset_fragment_account_select ? CONFIG_TYPE_OTHER : CONFIG_TYPE_TOTLE;
        if (mode.equals(mCurrentType)) return;
        mCurrentType = mode;
        setMoney(mCurrentType);
        mTvAmount.setEnabled(false);
        mDialogProgress.show();
    }

    @OnClick(R.id.nextLayoutNextAll)
    public void doReport() {
        if (CommonUtils.isFastDoubleClick()) return;
        NextLevelReportActivity.start(getActivity());
    }

    /**
     * 设置当前默认的资金管理模式  1是总额模式  2是单独账户模式
     */
    private void setMoney(String mode) {
        // The time is in seconds, and the sign is the MD5 of the concatenated uid, access token
        // and time: uid "7", token "ab" and t 100 sign the text "7ab100".
        long time = System.currentTimeMillis() / 1000;
        SignInEntity.ResultBean user = SPUtil.getUser();
        // Returns without sending a request when no user is stored.
        if (null == user) return;
        OkGo.<String>post(CommonAPI.URL_Set_Money_Balance)
                .params("sign", MD5.getStringMD5(user.getUid() + user.getAcctoken() + time))
                .params("uid", user.getUid())
                .params("t", time)
                .params("mode", mode)
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String msg, String t, String code) {
                        // On success the dashboard is reloaded; its reply dismisses the progress
                        // dialog and applies the mode the server then reports.
                        getPay();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialogProgress.dismiss();
                    }
                });
    }

    @OnClick(R.id.layout_toatle)
    public void updateTotle() {
        if (CommonUtils.isFastDoubleClick()) return;
        // The dialog is shown first and then filled with the title resource, the current total and
        // mode "1".
        mDialogEditMoney2.show();
        mDialogEditMoney2.setContent(TOTAL, mTotleMoney, "1");
    }

    @OnClick(R.id.tv_description)
    public void descript() {
        if (CommonUtils.isFastDoubleClick()) return;
        LookDetaisActivity.start(getContext(), Constants.referral_merchant_desc);
    }

    @OnClick(R.id.tv_copy)
    public void copy() {
        if (CommonUtils.isFastDoubleClick()) return;
        MyUtils.copyText(getContext(), Constants.referral_merchant, getString(R.string.copy_suc));
    }

    /**
     * @param state 1 开启匹配  0 关闭匹配
     */
    public void setMerchantSwitch(int state) {
        // Sends nothing itself; the request goes through ExampleObserver, and the new state
        // arrives back as a MatchBean in state().
        ExampleObserver.getInstance().notifyMatchStateIsChange(state);
    }

    /**
     * EventBus handler: state "1" shows the pipei2 background and the stop label, state "0" shows
     * pipei1 and the start label, and any other state changes nothing; the null checks skip
     * updates while the button is not bound.
     */
    @Subscribe
    public void state(MatchBean msg) {
        if (msg != null) {
            if ("1".equals(msg.getState())) {
                if (mIvPiPeiBtn != null) {
                    mIvPiPeiBtn.setBackgroundResource(R.mipmap.pipei2);
                    mIvPiPeiBtn.setText(R.string.text_my_assert_stop);
                    if (isShowToast) {
                        ShowToast.showShortToast(R.string.asset_c2c_merchant_open);
                        isShowToast = false;
                    }
                }
            } else if ("0".equals(msg.getState())) {
                if (mIvPiPeiBtn != null) {
                    mIvPiPeiBtn.setBackgroundResource(R.mipmap.pipei1);
                    mIvPiPeiBtn.setText(R.string.text_my_assert_start);
                    if (isShowToast) {
                        ShowToast.showShortToast(R.string.asset_c2c_merchant_close);
                        isShowToast = false;
                    }
                }
            }
        }
    }

    /**
     * 获取匹配状态
     */
    private void getMerchantSwitch() {
        // Without userInfo no request is made and the button keeps the look set by the layout.
        if (userInfo == null) {
            return;
        }
        long time = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_GET_MERCHANTSWICH)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .execute(new StringDataCallBack<String>(getActivity(), this, String.class) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(String msg, String t, String code) {
                        // Reads the "switch" field of the reply data and maps "1" and "0" to the
                        // button exactly as state() does.
                        String aSwitch = DataHandler.getData2Obj(t).getString("switch");
                        if ("1".equals(aSwitch)) {
                            if (mIvPiPeiBtn != null) {
                                mIvPiPeiBtn.setBackgroundResource(R.mipmap.pipei2);
                                mIvPiPeiBtn.setText(R.string.text_my_assert_stop);
                                if (isShowToast) {
                                    ShowToast.showShortToast(R.string.asset_c2c_merchant_open);
                                    isShowToast = false;
                                }
                            }
                        } else if ("0".equals(aSwitch)) {
                            if (mIvPiPeiBtn != null) {
                                mIvPiPeiBtn.setBackgroundResource(R.mipmap.pipei1);
                                mIvPiPeiBtn.setText(R.string.text_my_assert_start);
                                if (isShowToast) {
                                    ShowToast.showShortToast(R.string.asset_c2c_merchant_close);
                                    isShowToast = false;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 获取支付渠道
     */
    private void getPayAccount() {
        long time = System.currentTimeMillis() / 1000;
        // Called only from the getPay reply, right after typeList has been rebuilt, so the enable
        // flags set here apply to the fresh entries.
        OkGo.<String>post(CommonAPI.URL_GetPayAccount)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .execute(new StringDataCallBack<PayInfoEntity>(getActivity(), this, PayInfoEntity.class) {
                    @Override
                    public void onSuccess(String msg, String t, final PayInfoEntity entity) {
                        super.onSuccess(msg, t, entity);
                        if (null != entity) {
                            for (PayInfoEntity.ResultBean resultBean : entity.getResult()) {
                                // Trimmed so that it can match the entry types, which getPay also
                                // trims.
                                String account_type = resultBean.getPay_account_type().trim();
                                // 存在状态不为 "0" 的子账户时可直接编辑
                                boolean isHasPayAcoout = false;
                                // For sub-account statuses "0" and "1" the flag becomes true; if
                                // all are "0" or the list is empty it stays false.
                                for (PayInfoEntity.ResultBean.SubAccountListBean subAccountListBean : resultBean.getSub_account_list()) {
                                    if(!subAccountListBean.getStatus().equals("0")){
                                        isHasPayAcoout = true;
                                        break;
                                    }
                                }
                                // Only the first entry with the same type is updated; a pay
                                // channel with no balance entry leaves typeList unchanged.
                                if (typeList.size() > 0) {
                                    for (AssetsTypeEntity assetsTypeEntity2 : typeList) {
                                        if (account_type.equals(assetsTypeEntity2.getType())) {
                                            assetsTypeEntity2.setEnable(isHasPayAcoout);
                                            break;
                                        }
                                    }
                                }
                                // The adapter is given the list again after each result, so the
                                // rows show every enable flag set so far.
                                typeAdapter.setNewData(typeList);

                            }
                            isFirst = true;
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onNetError(Response<String> response) {
                        super.onNetError(response);
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    private void getPay() {
        long time = System.currentTimeMillis() / 1000;
        SignInEntity.ResultBean user = SPUtil.getUser();
        if (null == user) return;
        OkGo.<String>post(CommonAPI.URL_Dashboard)
                .params("uid", user.getUid())
                .params("t", time)
                .params("sign", MD5.getStringMD5(user.getUid() + user.getAcctoken() + time))
                .execute(new StringDataCallBack<DashboardBean>(getActivity(), this, DashboardBean.class) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialogProgress.dismiss();
                    }

                    @Override
                    public void onSuccess(String msg, String t, DashboardBean dashboardBean) {
                        super.onSuccess(msg, t, dashboardBean);
                        mDialogProgress.dismiss();
                        // The mTvTodayIncome check stops view updates when the reply arrives after
                        // the views are unbound.
                        if (null != dashboardBean && mTvTodayIncome != null) {
                            mTvAmount.setEnabled(true);
                            DashboardBean.ResultBean.MyProfitBean my_profit = dashboardBean.getResult().getMy_profit();
                            DashboardBean.ResultBean.AgentProfitBean agent_profit = dashboardBean.getResult().getAgent_profit();
                            String money_balance = dashboardBean.getResult().getMoney_balance().toString();
                            if (my_profit != null) {
                                mTvTodayIncome.setText(my_profit.getToday());
                                mTvYesTodayIncome.setText(my_profit.getYesterday());
                                mTVMonthCome.setText(my_profit.getMonth());
                            }
                            if (agent_profit != null) {
                                mTvNextTodayIncome.setText(agent_profit.getToday());
                                mTvNextYesTodayIncome.setText(agent_profit.getYesterday());
                                mTvNextAllIncome.setText(agent_profit.getTotal());
                            }
                            // Any mode other than "1" takes the per-account branch below.
                            mCurrentType = dashboardBean.getResult().getMoney_balance_mode();
                            if (CONFIG_TYPE_TOTLE.equals(mCurrentType)) {
                                mTvTotleSelect.setSelected(true);
                                mTvAccountSelect.setSelected(false);
                                mTvAmount.setVisibility(View.VISIBLE);
                                mLayoutTotle.setVisibility(View.VISIBLE);
                                mRVAccount.setVisibility(View.GONE);
                                // In mode "1" only the total is shown; typeList and the account
                                // rows are left as they were and only hidden.
                                mTotleMoney = dashboardBean.getResult().getMoney_balance_total();
                                mTvTotle.setText("" + mTotleMoney);
                            } else {
                                mTvTotleSelect.setSelected(false);
                                mTvAccountSelect.setSelected(true);
                                mLayoutTotle.setVisibility(View.GONE);
                                mRVAccount.setVisibility(View.VISIBLE);
                                // An empty balance text hides mTvAmount and skips the rebuild
                                // below, so rows from an earlier reply stay in typeList.
                                if (!TextUtils.isEmpty(money_balance)) {
                                    mTvAmount.setVisibility(View.VISIBLE);
                                }else{
                                    mTvAmount.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(money_balance)) {
                                    typeList.clear();
                                    //模式2：解析各账户余额
                                    money_balance = money_balance.replace("{", "").replace("}", "");
                                    // For "{alipay=10, auto=1, bank=5}" the braces are stripped
                                    // and the split gives "alipay=10", " auto=1" and " bank=5";
                                    // keys are trimmed below, while values are stored as written.
                                    List<String> asList = Arrays.asList(money_balance.split(","));
                                    // The "auto" entry is only noted inside the loop and removed
                                    // after it, so index stays aligned with the last added entry
                                    // while filling. With the example above, index is 1 and the list
                                    // ends as alipay, bank. If "auto" appears more than once, only
                                    // the last one is removed.
                                    int index = -1;
                                    for (int i = 0; i < asList.size(); i++) {
                                        String[] split = asList.get(i).split("=");
                                        // Pieces without "=" are skipped: "{}" becomes "", which
                                        // splits into one piece of length 1 and adds no entry.
                                        if (split.length < 2) continue;
                                        typeList.add(new AssetsTypeEntity());
                                        int last = typeList.size() - 1;
                                        if (split[0].trim().equals("auto")) index = last;
                                        typeList.get(last).setType(split[0].trim());
                                        typeList.get(last).setEdit(split[1]);
                                    }
                                    if(index!=-1)typeList.remove(index);
                                    // The enable flags are fetched only after the list is
                                    // complete, because that reply matches its pay types against
                                    // these entries.
                                    getPayAccount();
                                }
                            }


                        }
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    /**
     * The adapter is created once and reused, but its context and click listener are set again on
     * every call.
     */
    private void initRv() {
        mRVAccount.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (typeAdapter == null) {
            typeAdapter = new PayAssetsTypeAdapter();
        }
        typeAdapter.setContext(getActivity());
        mRVAccount.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (CommonUtils.isFastDoubleClick()) return;
                currentIndex = position;
                // Enabled rows open the edit dialog with the type, the current amount and mode
                // "2"; disabled rows pass their type to mOnAccountListener if one is set.
                if(typeList.get(position).isEnable()){
                    mDialogEditMoney.show();
                    mDialogEditMoney.setContent(typeList.get(position).getType(), typeList.get(position).getEdit(), "2");
                }else{
                    if (mOnAccountListener != null){
                        mOnAccountListener.onAccountListener(typeList.get(position).getType());
                    }
                }
            }
        });
    }


    @Override
    public void onOrderListener(String type, int code, String msg) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations from onBindView, so events after the view is gone do not reach
        // this fragment.
        EventBus.getDefault().unregister(this);
        OrderObserver.getInstance().removeOrderObserver(this);
    }

    @Override
    public void onEditListener(String edit) {
        // The size check keeps the write in range when a dashboard reload has shortened typeList
        // while the dialog was open.
        if (typeList.size() > currentIndex){
            typeList.get(currentIndex).setEdit(edit);
            typeAdapter.setNewData(typeList);
        }
    }

    @Override
    public int getMainView() {
        // Returns 0 as the main view id.
        return 0;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void darkenBackground(Float bgAlpha) {
        // Alpha 0.5 dims the whole window behind the popup by setting FLAG_DIM_BEHIND, and alpha 1
        // clears that flag; the boxed Float is unboxed for the comparison with 1.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The changed attributes take effect only once they are written back to the window.
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * The listener receives the account type of a tapped row whose pay channel has no sub-account
     * with a status other than "0".
     */
    public void setOnAccountListener(OnAccountListener onAccountListener){
        this.mOnAccountListener = onAccountListener;
    }

    public interface OnAccountListener{
        void onAccountListener(String type);
    }

    @Override
    public void onEditListener(String type, String amount) {
        if (mTvTotle != null){
            mTvTotle.setText(amount);
            mTotleMoney = amount;
        }
    }
}
