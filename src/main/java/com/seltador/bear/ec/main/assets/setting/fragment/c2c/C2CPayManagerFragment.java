/*
 * Shows the user's payment accounts in a pull-to-refresh list, lets them filter the list by pay
 * type, and opens an editor for an existing account or for a new one. Pay types come from the
 * AccountTypeManager map under "set"; when none are cached, a type-list request stores them there
 * and then loads the accounts. Account loads refill the shared lists field, sort it, put a blank
 * entry at index 0 and hand the result to itemAdapter. Loads run when the fragment becomes
 * visible, on pull-to-refresh, on a filter choice and on any posted PayInfoEntity event. Each tap
 * is routed to an editor chosen by the pay type's editor kind, and both popups dim the window
 * while they are open.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.c2c;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.setting.adapter.PayItemAdapter;
import com.seltador.bear.ec.main.assets.setting.adapter.PayTypeAdapter;
import com.seltador.bear.ec.main.assets.setting.fragment.LookDetaisActivity;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.app.AccountTypeManager;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.PayInfoEntity;
import com.seltador.bears.entity.PayTypeV2Entity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.dimen.DimenUtil;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.string.MD5;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class C2CPayManagerFragment extends BaseDelegate implements SwipeRefreshLayout.OnRefreshListener {
    public static final String FROM_ARGUMENT_NAME = "from";
    /**
     * Values for mFromType, which is passed on to the bank and other-account editors.
     */
    public static int FROM_BUY = 10000;
    public static int FROM_SELL = 10001;
    AppCompatImageView iv_help;
    AppCompatTextView tv_title;
    AppCompatTextView tv_finish;
    RecyclerView list;
    SwipeRefreshLayout swipeLayout;
    /**
     * Not reassigned anywhere in this class, so every editor opened from here receives FROM_BUY.
     */
    private int mFromType = FROM_BUY;
    /**
     * Pay account type code used to filter fetched accounts. An empty value keeps accounts of
     * every type.
     */
    private String payType = "";
    /**
     * One list instance shared with itemAdapter. Each fetch clears and refills it in place rather
     * than replacing it, and after a fetch index 0 holds a blank entry.
     */
    private List<PayInfoEntity.ResultBean.SubAccountListBean> lists = new ArrayList<>();
    /**
     * Pay type definitions. Each carries a code that is matched against an account's
     * pay_account_type, a check flag set by the filter popup, and a prop whose editor kind picks
     * the editor screen.
     */
    private List<PayTypeV2Entity.ResultBean.PayTypeListBean> listTypes = new ArrayList<>();
    private PayItemAdapter itemAdapter;
    private PayTypeAdapter typeAdapter;
    /**
     * Holds whichever popup was opened last, add or filter. The item click handlers dismiss that
     * popup through this field.
     */
    private PopupWindow menuView;

    /**
     * Stores payV under "type". onBindView reads it back as the initial filter.
     */
    public static C2CPayManagerFragment newC2CPayManagerFragment(String payV) {
        C2CPayManagerFragment fragment = new C2CPayManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", payV);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Reuses the cached type list so onBindView can skip the network fetch.
        if (AccountTypeManager.getMapType().get("set") != null) {
            listTypes = (List) AccountTypeManager.getMapType().get("set");
        }
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_c2c;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        // Paired with the unregister in onDestroy. Without it, refresh(PayInfoEntity) never
        // receives events.
        EventBus.getDefault().register(this);
        // A null or empty "type" argument becomes "", which shows all pay types; so does a
        // fragment made with new C2CPayManagerFragment(), which has no arguments.
        payType = getArguments() == null ? null : getArguments().getString("type");
        if (TextUtils.isEmpty(payType)) {
            payType = "";
        }
        // Must run before any fetch, because every fetch's onSuccess calls itemAdapter.setNewData.
        initAdapter();
        // The type fetch runs only when nothing was cached. Its success callback also loads the
        // accounts; otherwise onSupportVisible loads them.
        if (listTypes == null || listTypes.size() == 0) {
            getV2List();
        }
        initView();
    }


    private void initAdapter() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color));

        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        itemAdapter = new PayItemAdapter();
        itemAdapter.setContext(getActivity());
        list.setAdapter(itemAdapter);
        // The adapter receives the same list object that the fetch callbacks later clear and
        // refill.
        itemAdapter.setNewData(lists);

        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a second tap that arrives too quickly so that two screens are not
                // opened.
                if (CommonUtils.isFastDoubleClick()) return;
                // A row whose status is null takes the add path. After a fetch the blank entry at
                // index 0 is such a row, while fetched accounts are compared by a numeric status
                // during sorting.
                if (lists.get(position).getStatus()==null){
                    if (checkUserLogin2Login()){
                        // Re-reads the cache when the local type list is empty, so a list stored
                        // after onLazyInitView is picked up.
                        if ((listTypes == null || listTypes.size() == 0) && AccountTypeManager.getMapType().get("set") != null) {
                            listTypes = (List) AccountTypeManager.getMapType().get("set");
                        }
                        // Clears the check flags the filter popup sets, since the add popup reuses
                        // the same type objects.
                        for (int i = 0; i < listTypes.size(); i++) {
                            listTypes.get(i).setCheck(false);
                        }
                        View menuVieww = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pay_add, null, false);
                        // Height is 200 per type, capped at three quarters of the screen. For
                        // example, on a 1920-pixel screen 3 types give 600, which is under the
                        // 1440 cap, so the height is 600 + 150 = 750; 8 types give 1600, so the
                        // height is 1440.
                        int h = listTypes.size() * 200 > DimenUtil.getScreenHeight() / 4 * 3 ? DimenUtil.getScreenHeight() / 4 * 3 : listTypes.size() * 200 + 150;
                        // Width -1 is MATCH_PARENT. The popup is focusable, so it takes touches
                        // and key events while shown.
                        menuView = new PopupWindow(menuVieww, -1, h, true);
                        menuView.setOutsideTouchable(true);
                        menuView.setTouchable(true);

                        RecyclerView rv_pay_add = menuVieww.findViewById(R.id.pay_add_rv);
                        rv_pay_add.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));
                        rv_pay_add.setLayoutManager(new LinearLayoutManager(getActivity()));

                        typeAdapter = new PayTypeAdapter();
                        typeAdapter.setContext(getActivity());
                        rv_pay_add.setAdapter(typeAdapter);
                        typeAdapter.setNewData(listTypes);

                        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                if (CommonUtils.isFastDoubleClick()) return;
                                menuView.dismiss();
                                // Restores full window alpha right away instead of waiting for the
                                // dismiss listener, which does the same.
                                darkenBackground(1f);
                                // Opens a new, empty editor for the chosen type, passing its code
                                // and nick. Kinds that match no case do nothing.
                                switch (listTypes.get(position).getProp().getEditor()) {
                                    case "qrcode":
                                        start(PaymentQRCodeFragment.newInstance(listTypes.get(position).getCode(), 0, listTypes.get(position).getNick()));
                                        break;
                                    case "bank":
                                        start(PaymentBankFragment.newInstance(listTypes.get(position).getCode(), 0,mFromType, listTypes.get(position).getNick()));
                                        break;
                                    case "account_no":
                                    case "account_name":
                                        start(PaymentOtherFragment.newInstance(listTypes.get(position).getCode(), 0,mFromType, listTypes.get(position).getNick()));
                                        break;
                                    case "h5":
                                        // The h5 kind opens the type's editor_url in
                                        // LookDetaisActivity instead of a fragment.
                                        LookDetaisActivity.start(getContext(),listTypes.get(position).getProp().getEditor_url());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });

                        menuView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                darkenBackground(1f);
                            }
                        });
                        // Dims the rest of the window to half alpha while the popup is shown. Both
                        // the item click and the dismiss listener undo it.
                        darkenBackground(0.5f);
                        menuView.setBackgroundDrawable(new BitmapDrawable());
                        // Gravity 17 equals Gravity.CENTER, so the popup is centered over
                        // swipeLayout.
                        menuView.showAtLocation(swipeLayout, 17, 0, 0);
                    }
                }
                else {
                    // Existing account: finds the pay type whose code equals the account's
                    // pay_account_type and opens the editor for that account. Without a match, or
                    // with no types loaded, the tap does nothing.
                    if (listTypes != null && listTypes.size() > 0) {
                        for (PayTypeV2Entity.ResultBean.PayTypeListBean li : listTypes) {
                            if (lists.get(position).getPay_account_type().equals(li.getCode())) {
                                switch (li.getProp().getEditor()) {
                                    case "qrcode":
                                        start(PaymentQRCodeFragment.newInstance(lists.get(position), li.getNick()));
                                        break;
                                    case "bank":
                                        start(PaymentBankFragment.newInstance(lists.get(position),  mFromType,li.getNick()));
                                        break;
                                    case "account_no":
                                    case "account_name":
                                        start(PaymentOtherFragment.newInstance(lists.get(position), mFromType,li.getNick()));
                                        break;
                                    // Existing h5 accounts, like unknown kinds, open nothing.
                                    case "h5":
                                    default:
                                        break;
                                }
                                // only the first matching pay type is used
                                return;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets up the title bar. tv_finish becomes the filter button that select() serves, and the
     * help icon is hidden.
     */
    private void initView() {
        tv_title.setText(R.string.payment_management);
        tv_finish.setText(R.string.filter);
        tv_finish.setVisibility(View.VISIBLE);
        iv_help.setVisibility(View.GONE);
        updateUserInfo();
    }

    /**
     * Reloads accounts each time the fragment becomes visible, so changes made in an editor show
     * on return. The load runs only when checkUserLogin2Login() returns true.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (checkUserLogin2Login()) {
            getPay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Guards against a double tap, then leaves this fragment.
     */
    void ll_back() {
        if (CommonUtils.isFastDoubleClick()){
            return;
        }
        pop();
    }

    /**
     * Filter popup listing the pay types. Choosing one reloads the accounts limited to that type,
     * and choosing the checked type again clears the filter.
     */
    void select() {
        if (CommonUtils.isFastDoubleClick()) return;
        if (checkUserLogin2Login()) {
            View menuVieww = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pay_menu, null, false);
            // Same height rule as the add popup without the extra 150. For example, 3 types on a
            // 1920-pixel screen give 600.
            int h = listTypes.size() * 200 > DimenUtil.getScreenHeight() / 4 * 3 ? DimenUtil.getScreenHeight() / 4 * 3 : listTypes.size() * 200;
            menuView = new PopupWindow(menuVieww, ViewGroup.LayoutParams.WRAP_CONTENT, h, true);
            menuView.setOutsideTouchable(true);
            menuView.setTouchable(true);

            RecyclerView rv_menu = menuVieww.findViewById(R.id.pay_menu_rv);
            rv_menu.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv_menu.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));

            typeAdapter = new PayTypeAdapter();
            typeAdapter.setContext(getActivity());
            rv_menu.setAdapter(typeAdapter);
            typeAdapter.setNewData(listTypes);

            typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    menuView.dismiss();
                    darkenBackground(1f);
                    // Toggle: if type B is tapped while type A is checked, payType becomes B's
                    // code. If A itself is tapped again, payType becomes "" and every type is
                    // shown.
                    payType = listTypes.get(position).isCheck() ? "" : listTypes.get(position).getCode();
                    // getPay reads payType when its response arrives, so the value set just above
                    // is the one applied.
                    getPay();
                    // Unchecks every other type and then flips the tapped one, so at most one type
                    // stays checked.
                    for (int i = 0; i < listTypes.size(); i++) {
                        if (i != position) {
                            listTypes.get(i).setCheck(false);
                        }
                    }
                    listTypes.get(position).setCheck(!listTypes.get(position).isCheck());
                }
            });
            menuView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    darkenBackground(1f);
                }
            });
            darkenBackground(0.5f);
            menuView.setBackgroundDrawable(new BitmapDrawable());
            // Anchored below the filter button, shifted 80 pixels left and 15 pixels up.
            menuView.showAsDropDown(tv_finish, -80, -15);
        }
    }

    /**
     * Sets the activity window's alpha and switches FLAG_DIM_BEHIND on for values below 1 and off
     * for exactly 1. It returns early once the fragment is detached and getActivity() is null.
     */
    private void darkenBackground(Float bgcolor) {
        if (getActivity()==null){
            return;
        }
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;
        // The boxed Float is unboxed here, so the comparison is by value.
        if (bgcolor == 1f) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Fetches the pay type list. The sign is the MD5 of uid, acctoken and the request time, and
     * the same time is sent as "t".
     */
    private void getV2List() {
        if (checkUserLogin2Login()) {
            // Seconds since the epoch, matching the "t" parameter that goes into the sign.
            long time = System.currentTimeMillis() / 1000;
            OkGo.<String>post(CommonAPI.URL_WALLET_GET_PAY_TYPE_LIST_V2)
                    .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                    .params("uid", userInfo.getUid())
                    .params("t", time)
                    .params("type", "set")
                    .params("desc", 2)
                    .execute(new StringDataCallBack<PayTypeV2Entity>(getActivity(), this, PayTypeV2Entity.class) {
                        @Override
                        public void onSuccess(String result, String message, PayTypeV2Entity data) {
                            super.onSuccess(result, message, data);
                            if (data.getResult() != null) {
                                // Replaces the local types, loads the accounts so that backgrounds
                                // can be filled from these types, and then caches the list for
                                // later fragments.
                                listTypes = data.getResult().getPay_type_list();
                                getAccount();
                                AccountTypeManager.getMapType().put("set", data.getResult().getPay_type_list());
                            }
                        }
                    }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
        }
    }

    /**
     * Loads accounts like getPay, but without showing the refresh spinner, without error handlers
     * and without calling loadMoreComplete.
     */
    private void getAccount() {
        long time = System.currentTimeMillis() / 1000;

        OkGo.<String>post(CommonAPI.URL_GetPayAccount)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .execute(new StringDataCallBack<PayInfoEntity>(getActivity(), this, PayInfoEntity.class) {
                    @Override
                    public void onSuccess(String result, String message, PayInfoEntity data) {
                        super.onSuccess(result, message, data);
                        hindRefresh();
                        if (data != null) {
                            lists.clear();
                            List<PayInfoEntity.ResultBean> beans = data.getResult();
                            if (beans != null && beans.size() > 0) {
                                for (int i = 0; i < beans.size(); i++) {
                                    // Keeps all sub-accounts of a result group when no filter is
                                    // set, or only those of the group whose type matches payType.
                                    if (TextUtils.isEmpty(payType) || payType.equals(beans.get(i).getPay_account_type())) {
                                        lists.addAll(beans.get(i).getSub_account_list());
                                    }
                                }
                                // Sorts by numeric status, highest first, then by modify_time,
                                // newest first. For example, (status 1, time 100), (status 0, time
                                // 300) and (status 1, time 200) become (1, 200), (1, 100), (0,
                                // 300).
                                Collections.sort(lists, (o1, o2) -> {
                                    int c = Integer.compare(Integer.valueOf(o2.getStatus()), Integer.valueOf(o1.getStatus()));
                                    if (c != 0) {
                                        return c;
                                    }
                                    return Integer.compare(Integer.valueOf(o2.getModify_time()), Integer.valueOf(o1.getModify_time()));
                                });
                            }
                        }
                        // Runs even when data is null, so the list always starts with a blank
                        // entry that the click handler treats as the add row.
                        lists.add(0, new PayInfoEntity.ResultBean.SubAccountListBean());
                        for (int i = 0; i < lists.size(); i++) {
                            if (i != 0) {
                                // Skips index 0 and any account that already has a background.
                                // There is no break, so if several types share a code, the last
                                // one's bg_url wins.
                                if (TextUtils.isEmpty(lists.get(i).getAccount_bg()) && listTypes.size() != 0) {
                                    for (PayTypeV2Entity.ResultBean.PayTypeListBean li : listTypes) {
                                        if (lists.get(i).getPay_account_type().equals(li.getCode())) {
                                            lists.get(i).setAccount_bg(li.getBg_url());
                                        }
                                    }
                                }
                            }
                        }
                        itemAdapter.setNewData(lists);
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    /**
     * Main account load. It shows the spinner first and hides it on success, error and network
     * error alike.
     */
    private void getPay() {
        showRefresh();
        long time = System.currentTimeMillis() / 1000;

        OkGo.<String>post(CommonAPI.URL_GetPayAccount)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .execute(new StringDataCallBack<PayInfoEntity>(getActivity(), this, PayInfoEntity.class) {
                    @Override
                    public void onSuccess(String result, String message, PayInfoEntity data) {
                        super.onSuccess(result, message, data);
                        hindRefresh();
                        if (data != null) {
                            lists.clear();
                            List<PayInfoEntity.ResultBean> beans = data.getResult();
                            if (beans != null && beans.size() > 0) {
                                for (int i = 0; i < beans.size(); i++) {
                                    if (TextUtils.isEmpty(payType) || payType.equals(beans.get(i).getPay_account_type())) {
                                        lists.addAll(beans.get(i).getSub_account_list());
                                    }
                                }
                                Collections.sort(lists, (o1, o2) -> {
                                    int c = Integer.compare(Integer.valueOf(o2.getStatus()), Integer.valueOf(o1.getStatus()));
                                    if (c != 0) {
                                        return c;
                                    }
                                    return Integer.compare(Integer.valueOf(o2.getModify_time()), Integer.valueOf(o1.getModify_time()));
                                });
                            }
                        }
                        // Inserted at the front before the background pass, which skips index 0.
                        lists.add(0, new PayInfoEntity.ResultBean.SubAccountListBean());

                        for (int i = 0; i < lists.size(); i++) {
                            if (i != 0) {
                                if (TextUtils.isEmpty(lists.get(i).getAccount_bg()) && listTypes.size() != 0) {
                                    for (PayTypeV2Entity.ResultBean.PayTypeListBean li : listTypes) {
                                        if (lists.get(i).getPay_account_type().equals(li.getCode())) {
                                            lists.get(i).setAccount_bg(li.getBg_url());
                                        }
                                    }
                                }
                            }
                        }

                        itemAdapter.setNewData(lists);
                        // Ends any load-more state that onRefresh re-enabled.
                        itemAdapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hindRefresh();
                    }

                    @Override
                    public void onNetError(Response<String> response) {
                        super.onNetError(response);
                        hindRefresh();
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    private void showRefresh() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(true);
        }
    }

    private void hindRefresh() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Pull-to-refresh reloads the accounts with the current payType filter and re-enables
     * load-more.
     */
    @Override
    public void onRefresh() {
        getPay();
        itemAdapter.setEnableLoadMore(true);
    }

    /**
     * Any PayInfoEntity posted on the default EventBus triggers a reload. The event's content is
     * ignored.
     */
    @Subscribe
    public void refresh(PayInfoEntity entity){
        getPay();
    }
}
