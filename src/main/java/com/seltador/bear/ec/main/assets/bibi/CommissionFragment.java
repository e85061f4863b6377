/*
 * Shows a paged list of open orders for one currency, fetched from an order endpoint, with a
 * delete button on each row. The currency id and unit start as fragment arguments and are replaced
 * by ETradeCurrency events from an activity-scoped bus, which is registered in onBindView and
 * unregistered in onDestroyView. Every fetch goes through getData, which reads NextPage and
 * userInfo and either replaces the adapter's rows (page 1) or appends to them. Refresh, visibility
 * and currency changes reset NextPage to 1 before fetching, while load-more increments it only
 * while EndCount is 0. The view fields are filled by CommissionFragment_ViewBinding.
 */
package com.seltador.bear.ec.main.assets.bibi;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.bibi.adapter.CommissionListAdapter;
import com.seltador.bear.ec.main.assets.bibi.entity.CommissionEntity;
import com.seltador.bear.ec.main.assets.event.ETradeCurrency;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.utils.dialog.DeleteDialog;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommissionFragment extends BaseDelegate implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String INTENT_CURRENCY_ID = "intent_currency_id";
    private static final String INTENT_CURRENCY_UNIT = "intent_currency_unit";

    private CommissionListAdapter listAdapter;
    /**
     * One-based page number sent as "page": set back to 1 whenever a fresh list is wanted and
     * incremented by load-more.
     */
    private int NextPage = 1;
    /**
     * Only compared against the size of the first page to decide whether more pages can exist; it
     * is not sent to the server.
     */
    private int Size = 10;
    /**
     * current_page from the latest response, parsed to an int; load-more requests another page
     * only while this is 0.
     */
    private int EndCount;
    private List<CommissionEntity.ResultBean.DataBean> list = new ArrayList<>();
    /**
     * The id is sent as "coin_id" and the unit is shown in tvTokenTip as "(unit)".
     */
    private String currencyId,currencyUnit;

    /**
     * Assigned by CommissionFragment_ViewBinding and set back to null by its unbind.
     */
    RecyclerView recycler_view;
    SwipeRefreshLayout swipeLayout;
    AppCompatTextView tvTokenTip;

    /**
     * The fragment must be created here, because onCreate reads both arguments and getArguments()
     * would be null without them.
     */
    public static CommissionFragment newInstance(String currencyId,String currencyUnit) {
        CommissionFragment currencyFragment = new CommissionFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_CURRENCY_ID,currencyId);
        bundle.putString(INTENT_CURRENCY_UNIT,currencyUnit);
        currencyFragment.setArguments(bundle);
        return currencyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currencyId = getArguments().getString(INTENT_CURRENCY_ID);
        currencyUnit = getArguments().getString(INTENT_CURRENCY_UNIT);
    }

    /**
     * Runs on the main thread because it writes to a view. The id and label change and, once the
     * user is known, page 1 of the new currency replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeCurrency(ETradeCurrency event) {
        currencyId = event.getCurrencyId();
        currencyUnit = event.getCurrencyUnit();
        tvTokenTip.setText("("+currencyUnit+")");
        NextPage = 1;
        if (userInfo != null) {
            getData(currencyId);
        }
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_commission;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        // Without this registration onTradeCurrency would never be called; it is paired with the
        // unregister in onDestroyView.
        EventBusActivityScope.getDefault(getActivity()).register(this);
        initAdapter();
        setSwipeBackEnable(false);
    }

    @Override
    public int getMainView() {
        return R.id.sw_refresh;
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // getData and delete build their requests from the uid and acctoken in this field, so it
        // is set before the delayed fetch below.
        userInfo = getUserInfo();
        Bears.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first page is fetched only when checkUserLogin2Login returns true, 250 ms
                // after lazy initialisation.
                if (checkUserLogin2Login()) {
                    getData(currencyId);
                    tvTokenTip.setText("("+currencyUnit+")");
                }
            }
        }, 250);
    }

    private void initAdapter() {
        swipeLayout.setOnRefreshListener(this);
        // The same color is given four times so the refresh spinner never changes color.
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color));
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new CommissionListAdapter();
        // Binding to recycler_view makes the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        listAdapter.setOnLoadMoreListener(this, recycler_view);
        listAdapter.openLoadAnimation();
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                // Only the delete button in a row opens the confirmation dialog; other child
                // clicks are ignored.
                if (view.getId() == R.id.tvDelete) {
                    final DeleteDialog dialog = new DeleteDialog(getContext());
                    dialog.setTitleText(getString(R.string.delete_tip));
                    dialog.setContent(getString(R.string.del_order_confirm));
                    dialog.setStatus(getString(R.string.del));
                    dialog.show();
                    dialog.setOnItemClickListener(new DeleteDialog.DialogEditNameListener() {
                        @Override
                        public void onSetDialogNumOneListener(View viewId) {
                            if (viewId.getId() == R.id.btn_cancel) {
                                dialog.dismiss();
                            } else if (viewId.getId() == R.id.btn_editdialog_ensure) {
                                // The adapter holds every loaded page, "list" only the last one
                                delete(((CommissionEntity.ResultBean.DataBean) listAdapter.getItem(position)).getBusiness_no(), position);
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                }
            }
        });

        recycler_view.setAdapter(listAdapter);
        listAdapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * Sends a signed request for page NextPage of coinId and shows the refresh spinner until a
     * response arrives.
     */
    private void getData(final String coinId) {
        showRefresh();
        // Seconds are sent as "t" and also folded into the signature, so both must use the same
        // value: uid "7", acctoken "abc" and t 100 sign the string "7abc100".
        final long time = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_NowOrder)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .params("coin_id", coinId)
                .params("page", NextPage)
                .execute(new StringDataCallBack<CommissionEntity>(getActivity(), this, CommissionEntity.class) {
                    @Override
                    public void onSuccess(String code, String msg, CommissionEntity data) {
                        super.onSuccess(code, msg, data);
                        // The spinner is stopped before the null check, so it also stops when data
                        // is null.
                        hindRefresh();
                        if (data != null) {
                            list = data.getResult().getData();
                            EndCount = Integer.parseInt(data.getResult().getCurrent_page());

                            if (list.size() != 0) {
                                // A first page of 7 items replaces the list and ends load-more,
                                // because 7 < 10; a first page of 10 items leaves load-more open
                                // for another request.
                                if (NextPage == 1) {
                                    listAdapter.setNewData(list);
                                    if (list.size() < Size) {
                                        listAdapter.loadMoreEnd(false);
                                    } else {
                                        listAdapter.loadMoreComplete();
                                    }
                                } else {
                                    // Later pages are appended and always completed; their size is
                                    // not checked.
                                    listAdapter.addData(list);
                                    listAdapter.loadMoreComplete();
                                }
                            } else {
                                // An empty first page shows the empty view; an empty later page
                                // ends load-more.
                                if (NextPage == 1) {
                                    getViewHeleper().showEmptyView();
                                } else {
                                    listAdapter.loadMoreEnd();
                                }
                            }
                        }
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    /**
     * Posts the order's business_no to the delete endpoint, and on success removes the row at the
     * position captured when it was clicked and toasts the server's message.
     */
    private void delete(final String business_no, final int position) {

        final long time = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_DeleteOrder)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .params("order", business_no)
                .execute(new StringDataCallBack<String>(getContext(), null, String.class) {
                    @Override
                    public void onSuccess(String code, String msg, String data) {
                        listAdapter.remove(position);
                        ShowToast.showShortToast(DataHandler.getMsg(msg));
                    }
                });
    }

    @Override
    public void netError() {
        super.netError();
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            return;
        }
        updateUserInfo();
        getData(currencyId);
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

    @Override
    public void onRefresh() {
        // Load-more is switched off during the one-second wait so it cannot start alongside the
        // page-1 fetch; it is switched back on once that fetch has been sent, not when it
        // finishes.
        listAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NextPage = 1;
                getData(currencyId);
                listAdapter.setEnableLoadMore(true);
            }
        }, 1000);
    }

    @Override
    public void onSupportVisible() {
        // Page 1 is requested only when a user is stored.
        super.onSupportVisible();
        // Refetches page 1 every time the fragment becomes visible.
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            return;
        }
        NextPage = 1;
        getData(currencyId);
        tvTokenTip.setText("("+currencyUnit+")");
    }

    @Override
    public void onLoadMoreRequested() {
        // Stops the pull-to-refresh spinner so that only the load-more indicator shows.
        hindRefresh();
        recycler_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the last response had current_page "0" with NextPage 2, page 3 is requested;
                // a current_page of "1" ends load-more instead.
                if (EndCount == 0) {
                    NextPage++;
                    getData(currencyId);
                } else {
                    listAdapter.loadMoreEnd();
                }
            }
        }, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // _mActivity is used because the bus is scoped to the hosting activity, the same one it
        // was registered with in onBindView.
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }
}
