/*
 * Shows the current user's orders in a swipe-to-refresh list, fetched page by page with a signed
 * POST request. Pull-to-refresh, becoming visible, order events from OrderObserver and netError
 * all reset NextPage to 1 and call getData. The adapter's load-more callback raises NextPage after
 * a one-second delay while pages remain. getData and its callback share NextPage, EndCount and
 * isRequesting, and NextPage is read again when the response arrives to choose between replacing,
 * appending or dropping the page. The fragment registers with OrderObserver in onBindView and
 * unregisters in onDestroy.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.c2c.adapter.OrderAdapter;
import com.seltador.bear.ec.main.assets.c2c.entity.OrderListEntity;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.utils.decoration.NormalLLRVDecoration;
import com.seltador.bear.ec.utils.observer.OrderObserver;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.OrderRemindBean;
import com.seltador.bears.util.ClickCheckUtil;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.MyUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderFragment extends BaseDelegate implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, OrderObserver.OnOrderListener {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout swipeLayout;

    /**
     * NextPage is the 1-based page getData asks for, Size is sent as per_page, and EndCount is the
     * server's last page number, which loadMore compares against NextPage.
     */
    private int NextPage,Size,EndCount;
    /**
     * Set in onStart and cleared in onFinish, so getData drops any call made while a request is in
     * flight. A reload from page 1 dropped so during a later page's request is made when it ends.
     */
    private boolean isRequesting;
    /**
     * Holds only the most recent page's items; the adapter keeps the rows gathered so far.
     */
    private List<OrderListEntity.ResultBean.DataBean> list= new ArrayList<>();
    private OrderAdapter orderAdapter;

    public OrderFragment() {
        NextPage=1;
        Size=10;
        isRequesting = false;
    }


    @Override
    public Object setLayout() {
        return R.layout.fragment_order;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // userInfo must be set before getData, which reads its uid and token to build the
        // signature.
        userInfo = getUserInfo();
        setSwipeBackEnable(false);
        initAdapter();

        OrderObserver.getInstance().addOrderObserver(this);
    }

    @Override
    public int getMainView() {
        return R.id.sw_refresh;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void initAdapter() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color));
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置分隔线
        NormalLLRVDecoration decoration = new NormalLLRVDecoration(getContext(), MyUtils.dip2px(getContext(),1),R.color.app_background);
        rv_list.addItemDecoration(decoration);
        orderAdapter = new OrderAdapter(true);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that come too soon after the previous one are ignored.
                if(ClickCheckUtil.isFastClick()){
                    return;
                }

                // 状态 1 和 12 不能进入详情，只提示
                if("1".equals(orderAdapter.getData().get(position).getStatus())
                        ||
                        "12".equals(orderAdapter.getData().get(position).getStatus())){

                    ShowToast.showShortToast(getString(R.string.matching));
                    return;
                }

                // The detail screen gets mode 2 and the row's business number and is started from
                // the delegate three levels up.
                getParentDelegate().getParentDelegate().getParentDelegate().start(OrderDetailFragment.newInstance(2,orderAdapter.getData().get(position).getBusiness_no()));
            }
        });
        orderAdapter.setOnLoadMoreListener(this, rv_list);
        orderAdapter.openLoadAnimation();
        rv_list.setAdapter(orderAdapter);
        orderAdapter.disableLoadMoreIfNotFullPage();
    }

    private void getData() {
        if (isRequesting)
        {
            return;
        }

        showRefresh();
        // Seconds since the epoch; the sign is the MD5 of uid, access token and this value joined
        // in that order.
        long time=System.currentTimeMillis()/1000;
        // Captures the requested page so the callbacks can tell whether NextPage was reset to 1
        // while this request was running.
        final int page = NextPage;
        OkGo.<String>post(CommonAPI.URL_GetCurrentOrder)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .params("per_page", Size) //每页显示的条数
                .params("page", NextPage) //显示第几页
                .execute(new StringDataCallBack<OrderListEntity>(getActivity(),this,OrderListEntity.class) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        isRequesting = true;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        isRequesting = false;
                        // Example: page 3 is in flight and a pull-to-refresh sets NextPage to 1,
                        // but that getData returns early because isRequesting is set. When page 3
                        // finishes, page is 3 and NextPage is 1, so the reload is sent here.
                        if (page > 1 && NextPage == 1) {
                            getData();
                        }
                    }

                    @Override
                    public void onSuccess(String msg, String code, OrderListEntity result)
                    {
                        super.onSuccess(msg, code,result);
                        hindRefresh();

                        // A later page that comes after a reload from page 1 was asked is dropped.
                        if (result!=null && !(page > 1 && NextPage == 1)) {
                            list = result.getResult().getData();
                            // last_page is parsed as an int; a non-numeric value throws
                            // NumberFormatException.
                            EndCount= Integer.parseInt(result.getResult().getLast_page());
                            // An empty first page replaces the adapter data with the empty list
                            // and shows the empty view; an empty later page ends loading.
                            if (list.size() == 0) {
                                if (NextPage == 1) {
                                    orderAdapter.setNewData(list);
                                    getViewHeleper().showEmptyView();
                                } else {
                                    orderAdapter.loadMoreEnd();
                                }

                            } else if (list.size() != 0) {
                                if (NextPage == 1) {
                                    orderAdapter.setNewData(list);        //第一页
                                    // A first page shorter than Size means no further pages, e.g.
                                    // 7 rows with Size 10 ends load-more at once.
                                    if (list.size() < Size) {
                                        orderAdapter.loadMoreEnd(false);
                                    }
                                } else {
                                    orderAdapter.addData(list);
                                }
                                // loadMoreComplete is skipped only for a short first page, so it
                                // does not undo the loadMoreEnd called just above.
                                if (NextPage != 1 || list.size() >= Size) {
                                    orderAdapter.loadMoreComplete();
                                }
                            }
                        }
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    @Override
    public void netError() {
        super.netError();
        // Reloads the stored user and, if one exists, refreshes it and retries the request at the
        // current NextPage.
        userInfo = SPUtil.getUser();
        if(userInfo == null) return;
        updateUserInfo();
        getData();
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
        // Pulling to refresh clears the user's unread order count and posts the zero on EventBus
        // tagged "user".
        Constants.mUnreadOrderUserCount = 0;
        EventBus.getDefault().post(new OrderRemindBean(Constants.mUnreadOrderUserCount, "user"));

        NextPage = 1;
        getData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        userInfo = SPUtil.getUser();
        if(userInfo == null) return;
        Constants.mUnreadOrderUserCount = 0;
        // The combined unread count is recomputed as user plus merchant, with the user part now
        // zero.
        Constants.mUnreadOrderAllCount = Constants.mUnreadOrderUserCount + Constants.mUnreadOrderMerchantCount;
        EventBus.getDefault().post(new OrderRemindBean(Constants.mUnreadOrderUserCount, "user"));

        NextPage = 1;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    private void loadMore() {
        // Stops the pull-to-refresh spinner so it does not show along with the adapter's load-more
        // footer.
        hindRefresh();
        rv_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with EndCount 3 and NextPage 2, NextPage becomes 3 and that page is
                // fetched; on the next call NextPage equals EndCount, so loading ends.
                if(EndCount>NextPage) {
                    NextPage++;
                    getData();
                }else{
                    orderAdapter.loadMoreEnd();
                }
            }
        }, 1000);
    }

    @Override
    public void onOrderListener(String function, int sum, String volume) {
        // Every order event triggers a reload from page 1, whatever the function, sum and volume.
        NextPage = 1;
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the shared OrderObserver so order events stop reloading a destroyed
        // fragment.
        OrderObserver.getInstance().removeOrderObserver(this);
    }
}
