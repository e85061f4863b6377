/*
 * Shows the merchant's current orders as a paged list with pull-to-refresh and load-more. Each
 * fetch goes through getData, which posts the page number, page size and a signed timestamp, then
 * either replaces the list (page 1) or appends to it. NextPage and EndCount hold the paging state
 * that onRefresh, onSupportVisible, onOrderListener and loadMore change before calling getData.
 * The fragment registers with the OrderObserver singleton when its view is bound and unregisters
 * in onDestroy, so any order event reloads page 1.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.c2c.adapter.OrderAdapter;
import com.seltador.bear.ec.main.assets.c2c.entity.OrderListEntity;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.utils.decoration.NormalLLRVDecoration;
import com.seltador.bear.ec.utils.observer.OrderObserver;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.dialog.DialogMerchantOrder;
import com.seltador.bears.entity.OrderRemindBean;
import com.seltador.bears.util.ClickCheckUtil;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.MyUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.lzy.okgo.OkGo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MerchantOrderFragment extends BaseDelegate implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener
        , OrderObserver.OnOrderListener{

    /**
     * Package-private so the generated binding in this package can assign them; both are null
     * until binding runs, and initAdapter dereferences them.
     */
    RecyclerView rv_list;
    SwipeRefreshLayout swipeLayout;
    /**
     * One-based page number sent as "page"; EndCount holds the server's last_page, and load-more
     * continues only while EndCount is greater than NextPage.
     */
    private int NextPage = 1;
    private int EndCount;
    private OrderAdapter orderAdapter;
    /**
     * Page size sent as "per_page"; a first page shorter than this ends load-more at once.
     */
    private int Size = 10;

    public static MerchantOrderFragment newInstance() {
        MerchantOrderFragment fragment = new MerchantOrderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_merchant_order;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        // userInfo must be set here because getData reads its uid and token.
        userInfo = getUserInfo();
        setSwipeBackEnable(false);
        initAdapter();
        // Paired with removeOrderObserver in onDestroy, so the singleton does not keep this
        // fragment after it is destroyed.
        OrderObserver.getInstance().addOrderObserver(this);
    }

    @Override
    public int getMainView() {
        return R.id.sw_refresh;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Waits 250 ms, then fetches only if checkUserLogin2Login returns true.
        Bears.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkUserLogin2Login()) {
                    getData();
                }
            }
        },250);
    }

    private void initAdapter() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color));

        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        NormalLLRVDecoration decoration = new NormalLLRVDecoration(getContext(), MyUtils.dip2px(getContext(), 1), R.color.app_background);
        rv_list.addItemDecoration(decoration);
        orderAdapter = new OrderAdapter(true);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickCheckUtil.isFastClick()) {
                    return;
                }
                // An order whose status is "12" opens DialogMerchantOrder for its business_no;
                // confirm and cancel both call onOrderListener, which reloads page 1. Any other
                // order opens OrderDetailFragment, started from the delegate three parent levels
                // up.
                if ("12".equals(((OrderListEntity.ResultBean.DataBean) orderAdapter.getData().get(position)).getStatus())) {
                    DialogMerchantOrder dialogMerchantOrder = new DialogMerchantOrder(getActivity(), ((OrderListEntity.ResultBean.DataBean) orderAdapter.getData().get(position)).getBusiness_no(), new DialogMerchantOrder.OnConfirmListener() {
                        @Override
                        public void onConfirm(String password) {
                            onOrderListener("",0,"");
                        }
                    }, new DialogMerchantOrder.OnCancelListener() {
                        @Override
                        public void onCancel(String password) {
                            onOrderListener("",0,"");
                        }
                    });
                    dialogMerchantOrder.show();
                } else {
                    getParentDelegate().getParentDelegate().getParentDelegate().start(OrderDetailFragment.newInstance(1, ((OrderListEntity.ResultBean.DataBean) orderAdapter.getData().get(position)).getBusiness_no()));
                }
            }
        });
        orderAdapter.setOnLoadMoreListener(this, rv_list);
        orderAdapter.openLoadAnimation();
        rv_list.setAdapter(orderAdapter);
        // Runs after setAdapter, while the list is still empty.
        orderAdapter.disableLoadMoreIfNotFullPage();
    }

    private void getData() {
        showRefresh();
        // The timestamp is in seconds; the same t is both hashed and sent, so the sign is the MD5
        // of uid, access token and t joined as strings.
        long t = System.currentTimeMillis() / 1000;
        String token = MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t);
        OkGo.<OrderListEntity>post(CommonAPI.URL_GetMerchantCurrentOrder)
                .params("sign", token)
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("page", NextPage)
                .params("per_page", Size)
                .execute(new StringDataCallBack<OrderListEntity>(getActivity(), this, OrderListEntity.class) {
                    @Override
                    public void onSuccess(String message, String result, OrderListEntity data) {
                        // The indicator is hidden on every success; when data is null the adapter
                        // is left unchanged.
                        super.onSuccess(message, result, data);
                        hindRefresh();
                        if (data != null) {
                            List<OrderListEntity.ResultBean.DataBean> dataBeans = data.getResult().getData();
                            // Integer.parseInt throws NumberFormatException if last_page is not a
                            // plain integer.
                            EndCount = Integer.parseInt(data.getResult().getLast_page());
                            if (dataBeans.size() != 0) {
                                if (NextPage == 1) {
                                    orderAdapter.setNewData(dataBeans);
                                    // For example, 7 rows on page 1 (fewer than 10) end load-more
                                    // at once, while a full page of 10 leaves it open for the next
                                    // page.
                                    if (dataBeans.size() < Size) {
                                        orderAdapter.loadMoreEnd(false);
                                    } else {
                                        orderAdapter.loadMoreComplete();
                                    }
                                }else {
                                    orderAdapter.addData(dataBeans);
                                    orderAdapter.loadMoreComplete();
                                }
                            } else if (NextPage == 1) {
                                // An empty first page clears the list and shows the empty view;
                                // an empty later page ends load-more.
                                orderAdapter.setNewData(dataBeans);
                                getViewHeleper().showEmptyView();
                            } else {
                                orderAdapter.loadMoreEnd();
                            }
                        }
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    @Override
    public void netError() {
        super.netError();
        // Reloads the stored user and returns if none exists; otherwise it refreshes the user data
        // and retries the same page.
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            return;
        }
        updateUserInfo();
        getData();
    }

    /**
     * 显示刷新
     */
    private void showRefresh() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(true);
        }
    }

    /**
     * 隐藏刷新
     */
    private void hindRefresh() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh zeroes the merchant unread count, posts the new count on EventBus tagged
        // "mearchant", and reloads from page 1.
        Constants.mUnreadOrderMerchantCount = 0;
        EventBus.getDefault().post(new OrderRemindBean(Constants.mUnreadOrderMerchantCount, "mearchant"));
        NextPage = 1;
        getData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            return;
        }
        Constants.mUnreadOrderMerchantCount = 0;
        // With the merchant count just zeroed, the total becomes the user count alone, e.g. 3 user
        // + 0 merchant = 3.
        Constants.mUnreadOrderAllCount = Constants.mUnreadOrderUserCount + Constants.mUnreadOrderMerchantCount;
        EventBus.getDefault().post(new OrderRemindBean(Constants.mUnreadOrderMerchantCount, "mearchant"));
        NextPage = 1;
        // Each time the fragment becomes visible with a stored user, the list reloads from page 1
        // and the previous page position is lost.
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    private void loadMore() {
        hindRefresh();
        // Decides after 1000 ms. For example, with last_page 3 and NextPage 2, NextPage becomes 3
        // and that page is fetched; on the next request 3 is not less than 3, so load-more ends.
        rv_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (EndCount > NextPage) {
                    NextPage++;
                    getData();
                } else {
                    orderAdapter.loadMoreEnd();
                }
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OrderObserver.getInstance().removeOrderObserver(this);
    }

    @Override
    public void onOrderListener(String phone, int wxLimit, String alipayLimit) {
        // Order events ignore their arguments and only reload page 1.
        NextPage = 1;
        getData();
    }

}
