/*
 * Shows a paged list of the user's orders with a pull-to-refresh, load-more list and a collapsible
 * filter panel. getData builds a signed POST from the current page number and filter fields (type,
 * start_date, end_date, order_status). It then either replaces or extends the adapter's rows,
 * depending on whether NextPage is 1. Refresh, visibility, filter confirmation and network-error
 * retries reset or reuse NextPage before calling getData, while loadMore advances it until it
 * reaches the server's last page. The type and order-status buttons each keep one-of-N selection
 * flags and only change the filter fields; nothing is fetched until getData runs again.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import cn.qqtheme.framework.picker.DateTimePicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.c2c.adapter.OrderAdapter;
import com.seltador.bear.ec.main.assets.c2c.entity.OrderListEntity;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.utils.decoration.NormalLLRVDecoration;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.MyUtils;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the swipe layout's refresh listener and the adapter's load-more listener, so both
 * gestures come back into this fragment and share the NextPage and EndCount paging state.
 */
public class HistoryOrderFragment extends BaseDelegate implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Holds only the rows of the most recent response page; the adapter keeps the accumulated rows
     * across pages.
     */
    private List<OrderListEntity.ResultBean.DataBean> list;
    private OrderAdapter orderAdapter;

    /**
     * Shared by the begin and end pickers, so whichever picker opens next starts at the date and
     * time picked last in either one.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;

    /**
     * Last page number reported by the server, refreshed on every successful response and compared
     * against NextPage in loadMore.
     */
    private int EndCount;

    @Override
    public Object setLayout() {
        return R.layout.fragment_history_order;
    }

    @Override
    public int getMainView() {
        return 0;
    }

    /**
     * Decides which parent delegate opens an order's detail screen; it is set from outside through
     * setType before items are tapped.
     */
    private String mType;

    public void setType(String type) {
        mType = type;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // The default order_status list is set here, so the first request asks for all of these
        // statuses before any filter button is touched.
        order_status = "0,4,5,6,7,21,32,34,42";
        userInfo = getUserInfo();
        setSwipeBackEnable(false);
        initView();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Re-reads the stored user each time the fragment becomes visible; with no user it returns
        // without fetching, otherwise it reloads from page 1.
        userInfo = SPUtil.getUser();
        if (userInfo == null) return;
        NextPage=1;
        getData();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first lazy load is posted 250 ms later and runs only when checkUserLogin2Login
        // returns true.
        Bears.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkUserLogin2Login()) getData();
            }
        }, 250);
    }

    private void initView() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color));
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        NormalLLRVDecoration decoration = new NormalLLRVDecoration(getContext(), MyUtils.dip2px(getContext(), 1), R.color.app_background);
        rv_list.addItemDecoration(decoration);
        // Pull-to-refresh is enabled only while item 0 is fully visible, so a downward drag in the
        // middle of the list scrolls it instead of starting a refresh.
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                swipeLayout.setEnabled(position == 0);
            }
        });
        orderAdapter = new OrderAdapter();
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps are dropped, and rows whose status string is exactly "4" open
                // nothing.
                if (CommonUtils.isFastDoubleClick()) return;
                if (!"4".equals(orderAdapter.getData().get(position).getStatus())) {
                    if ("C2C".equals(mType)) {
                        try {
                            // In the "C2C" case the detail screen is started three parent
                            // delegates up; an exception anywhere in that chain is caught and
                            // printed, so the tap then does nothing.
                            getParentDelegate().getParentDelegate().getParentDelegate().start(OrderDetailFragment.newInstance(2, orderAdapter.getData().get(position).getBusiness_no()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("Mine".equals(mType)) {
                        // In the "Mine" case the detail screen is started on the direct parent
                        // delegate, with the same first argument and the row's business number.
                        getParentDelegate().start(OrderDetailFragment.newInstance(2, (orderAdapter.getData().get(position).getBusiness_no())));
                    } else {
                        KLog.e("type: " + mType);
                        ShowToast.showShortToast("type error: " + mType);
                    }
                }
            }
        });
        // Registers this fragment as the load-more listener for rv_list; onLoadMoreRequested is
        // called when the user scrolls to the end.
        orderAdapter.setOnLoadMoreListener(this, rv_list);
        orderAdapter.openLoadAnimation();
        rv_list.setAdapter(orderAdapter);
        // Called after setAdapter while the adapter still has no rows, so load-more is not offered
        // until a page fills the screen.
        orderAdapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * One-based page index sent as "page"; every fresh load sets it back to 1 and loadMore
     * increments it.
     */
    private int NextPage = 1;
    /**
     * Page size sent as "per_page"; a first page shorter than this is treated as the whole result.
     */
    private int Size = 10;
    /**
     * Either empty, "buy" or "sale", as set by the type buttons; empty means the parameter is left
     * out of the request.
     */
    private String type;
    private String start_date;
    private String end_date;
    /**
     * Comma-separated status list sent unchanged as "order_status"; the filter buttons switch it
     * between fixed lists.
     */
    private String order_status = "";

    public void getData() {
        // The refresh spinner is shown for every request, including load-more pages, and is hidden
        // only in onSuccess.
        showRefresh();
        // Seconds since the epoch, obtained by integer division: for example 12345 ms becomes 12.
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> params = new HashMap<String, String>();
        // The signature is the MD5 of uid, access token and that seconds value joined as plain
        // strings, so "t" below must carry the same number.
        params.put("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time));
        params.put("uid", userInfo.getUid());
        params.put("t", "" + time);
        params.put("page", "" + NextPage);
        params.put("per_page", "" + Size);
        // The type and the two dates are sent only when non-empty, so the server applies no filter
        // for them when they are unset.
        if (!TextUtils.isEmpty(type))
            params.put("type", type);
        if (!TextUtils.isEmpty(start_date))
            params.put("start_date", start_date);
        if (!TextUtils.isEmpty(end_date))
            params.put("end_date", end_date);
        // order_status is always sent, even when a filter button was deselected, because
        // deselecting puts back the default list.
        params.put("order_status", order_status);

        ((PostRequest) OkGo.post(CommonAPI.URL_GetOrder).params(params))
                .execute(new StringDataCallBack<OrderListEntity>(getActivity(), this, OrderListEntity.class) {
                    @Override
                    public void onSuccess(String code, String message, OrderListEntity entity) {
                        super.onSuccess(code, message, entity);
                        hindRefresh();
                        // A null entity leaves both the list and the paging state unchanged; only
                        // the spinner is hidden.
                        if (entity != null) {
                            list = entity.getResult().getData();
                            // last_page arrives as a string; if it is not an integer string,
                            // Integer.parseInt throws NumberFormatException before the rows are
                            // applied.
                            EndCount=Integer.parseInt(entity.getResult().getLast_page());
                            if (list.size() != 0) {
                                // Worked case with Size 10: a first page of 7 rows replaces the
                                // data and ends load-more with loadMoreEnd(false), while 10 rows
                                // keep load-more open through loadMoreComplete.
                                if (NextPage == 1) {
                                    orderAdapter.setNewData(list);
                                    if (list.size() < Size) {
                                        orderAdapter.loadMoreEnd(false);
                                    } else {
                                        orderAdapter.loadMoreComplete();
                                    }
                                } else {
                                    // Later pages are appended to the existing rows, and load-more
                                    // stays open; loadMore then decides from EndCount whether to
                                    // fetch more.
                                    orderAdapter.addData(list);
                                    orderAdapter.loadMoreComplete();
                                }
                            } else if (NextPage == 1) {
                                // An empty first page replaces the adapter data with the empty list
                                // and shows the empty view when a view helper exists.
                                orderAdapter.setNewData(list);
                                if (getViewHeleper() != null)
                                    getViewHeleper().showEmptyView();
                            } else {
                                // An empty later page closes load-more without changing the rows
                                // already shown.
                                orderAdapter.loadMoreEnd();
                            }
                        }
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    @BindView(R.id.popwindow)
    LinearLayout popwindow;
    @BindView(R.id.icon_arrow)
    AppCompatImageView icon_arrow;

    /**
     * Applies the chosen filters by restarting at page 1 with the current field values, then
     * collapses the panel and flips its arrow icon.
     */
    void btn_sure() {
        NextPage=1;
        getData();
        icon_arrow.setImageResource(R.mipmap.ic_choose_sanjiao_off);
        popwindow.setVisibility(View.GONE);
    }

    /**
     * Collapses the panel without fetching; filter fields already changed by the buttons stay set
     * and are used by the next getData call.
     */
    void btn_cancel() {
        icon_arrow.setImageResource(R.mipmap.ic_choose_sanjiao_off);
        popwindow.setVisibility(View.GONE);
    }

    /**
     * Toggles the filter panel and its arrow icon together so the icon always matches visibility;
     * rapid repeat taps are ignored.
     */
    void popwindow() {
        if (CommonUtils.isFastDoubleClick()) return;
        if (popwindow.getVisibility() == View.VISIBLE) {
            icon_arrow.setImageResource(R.mipmap.ic_choose_sanjiao_off);
            popwindow.setVisibility(View.GONE);
        } else {
            icon_arrow.setImageResource(R.mipmap.ic_choose_sanjiao_on);
            popwindow.setVisibility(View.VISIBLE);
        }
    }

    @BindView(R.id.begin)
    AppCompatTextView begin;

    /**
     * Opens a date-time picker whose year range ends at the last day of the year parsed from
     * CommonUtils.TimeStamp2Date1 of the current time.
     */
    void setBegin() {
        DateTimePicker picker = new DateTimePicker(getActivity(), 3);
        picker.setDateRangeStart(1936, 1, 1);
        picker.setDateRangeEnd(Integer.parseInt(CommonUtils.TimeStamp2Date1(System.currentTimeMillis())), 12, 31);
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        // mYear is 0 only before any pick in either picker, so the fixed default is used once;
        // after that the last pick is preselected.
        if (mYear == 0) {
            picker.setSelectedItem(1989, 6, 15, 12, 0);
        } else {
            picker.setSelectedItem(mYear, mMonth, mDay, mHour, mMinute);
        }
        picker.setTopLineColor(0xFF0099CC);
        picker.setLabelTextColor(0xFF0099CC);
        picker.setDividerColor(0xFF0099CC);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                String time = year + month + day + hour + minute;
                mYear = Integer.parseInt(year);
                mMonth = Integer.parseInt(month);
                mDay = Integer.parseInt(day);
                mHour = Integer.parseInt(hour);
                mMinute = Integer.parseInt(minute);
                // Fields are parsed to ints, so a month "03" and day "05" give 3 and 5 and the
                // text shows them without leading zeros; hour and minute are stored but not shown.
                begin.setText(mYear + "/" + mMonth + "/" + mDay);
                // start_date is taken from the displayed text, so it is sent in the same
                // year/month/day form.
                start_date = begin.getText().toString().trim();
            }
        });
        picker.show();
    }

    @BindView(R.id.end)
    AppCompatTextView end;

    /**
     * Same picker setup as setBegin, but the pick goes to the end label and end_date.
     */
    void setEnd() {
        DateTimePicker picker = new DateTimePicker(getActivity(), 3);
        picker.setDateRangeStart(1936, 1, 1);
        picker.setDateRangeEnd(Integer.parseInt(CommonUtils.TimeStamp2Date1(System.currentTimeMillis())), 12, 31);
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        if (mYear == 0) {
            picker.setSelectedItem(1989, 6, 15, 12, 0);
        } else {
            picker.setSelectedItem(mYear, mMonth, mDay, mHour, mMinute);
        }
        picker.setTopLineColor(0xFF0099CC);
        picker.setLabelTextColor(0xFF0099CC);
        picker.setDividerColor(0xFF0099CC);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                String time = year + month + day + hour + minute;
                mYear = Integer.parseInt(year);
                mMonth = Integer.parseInt(month);
                mDay = Integer.parseInt(day);
                mHour = Integer.parseInt(hour);
                mMinute = Integer.parseInt(minute);
                end.setText(mYear + "/" + mMonth + "/" + mDay);
                // end_date copies the label text, so it has the same unpadded year/month/day form
                // as start_date.
                end_date = end.getText().toString().trim();
            }
        });
        picker.show();
    }

    /**
     * Clears the type filter and restores the default status list; dates, button visuals and the
     * selection flags are left unchanged, and nothing is fetched.
     */
    public void reset() {
        type = "";
        order_status = "0,4,5,6,7,21,32,34,42";
    }

    /**
     * Restores only the default status list; the status buttons call it whenever their selection
     * is cleared.
     */
    public void resetOrderStatus() {
        order_status = "0,4,5,6,7,21,32,34,42";
    }

    @BindView(R.id.type_all)
    AppCompatTextView type_all;
    @BindView(R.id.type_buy)
    AppCompatTextView type_buy;
    @BindView(R.id.type_sale)
    AppCompatTextView type_sale;

    /**
     * At most one of these three flags is true; they record which type button is highlighted, so a
     * second tap on it clears the selection.
     */
    private boolean type_all_isClick = false;
    private boolean type_buy_isClick = false;
    private boolean type_sale_isClick = false;

    /**
     * Both branches send no type, so "all" gives the same request as no selection; only the
     * highlight differs.
     */
    void type_all() {
        if (type_all_isClick) {
            type_all_isClick = false;
            type_buy_isClick = false;
            type_sale_isClick = false;
            type = "";
            type_all.setTextColor(getResources().getColor(R.color.text_color_999));
            type_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_buy.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_sale.setBackgroundResource(R.mipmap.choose_bg_normal);
        } else {
            type_all_isClick = true;
            type_buy_isClick = false;
            type_sale_isClick = false;
            type = "";
            type_all.setTextColor(getResources().getColor(R.color.colorPrimary));
            type_all.setBackgroundResource(R.mipmap.choose_bg_preesed);
            type_buy.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_sale.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_buy.setTextColor(getResources().getColor(R.color.text_color_999));
            type_sale.setTextColor(getResources().getColor(R.color.text_color_999));
        }
    }

    /**
     * Selecting sets type to "buy" and highlights only this button; tapping it again clears all
     * three flags and the type.
     */
    void type_buy() {
        if (type_buy_isClick) {
            type_all_isClick = false;
            type_buy_isClick = false;
            type_sale_isClick = false;
            type = "";
            type_buy.setTextColor(getResources().getColor(R.color.text_color_999));
            type_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_buy.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_sale.setBackgroundResource(R.mipmap.choose_bg_normal);
        } else {
            type_all_isClick = false;
            type_buy_isClick = true;
            type_sale_isClick = false;
            type = "buy";
            type_buy.setTextColor(getResources().getColor(R.color.colorPrimary));
            type_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_buy.setBackgroundResource(R.mipmap.choose_bg_preesed);
            type_sale.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_all.setTextColor(getResources().getColor(R.color.text_color_999));
            type_sale.setTextColor(getResources().getColor(R.color.text_color_999));
        }
    }

    /**
     * Mirrors type_buy with the value "sale": selecting highlights only this button, and a second
     * tap clears the type.
     */
    void type_sale() {
        if (type_sale_isClick) {
            type_all_isClick = false;
            type_buy_isClick = false;
            type_sale_isClick = false;
            type = "";
            type_sale.setTextColor(getResources().getColor(R.color.text_color_999));
            type_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_buy.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_sale.setBackgroundResource(R.mipmap.choose_bg_normal);
        } else {
            type_all_isClick = false;
            type_buy_isClick = false;
            type_sale_isClick = true;
            type = "sale";
            type_sale.setTextColor(getResources().getColor(R.color.colorPrimary));
            type_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_buy.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_sale.setBackgroundResource(R.mipmap.choose_bg_preesed);
            type_all.setTextColor(getResources().getColor(R.color.text_color_999));
            type_buy.setTextColor(getResources().getColor(R.color.text_color_999));
        }
    }

    @BindView(R.id.order_all)
    AppCompatTextView order_all;
    @BindView(R.id.order_success)
    AppCompatTextView order_success;
    @BindView(R.id.order_cancel)
    AppCompatTextView order_cancel;
    @BindView(R.id.time_out)
    AppCompatTextView time_out;
    @BindView(R.id.arbitration)
    AppCompatTextView arbitration;
    /**
     * At most one of these five flags is true; each status button uses them to tell a first tap,
     * which selects it, from a second tap, which clears it.
     */
    private boolean order_all_isClick = false;
    private boolean order_success_isClick = false;
    private boolean order_cancel_isClick = false;
    private boolean time_out_isClick = false;
    private boolean arbitration_isClick = false;

    void order_all() {
        // Called before the branch, so the default status list applies whether "all" is being
        // selected or cleared.
        resetOrderStatus();
        if (order_all_isClick) {
            order_all_isClick = false;
            order_success_isClick = false;
            order_cancel_isClick = false;
            time_out_isClick = false;
            arbitration_isClick = false;
            order_all.setTextColor(getResources().getColor(R.color.text_color_999));
            order_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_success.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_cancel.setBackgroundResource(R.mipmap.choose_bg_normal);
            time_out.setBackgroundResource(R.mipmap.choose_bg_normal);
            arbitration.setBackgroundResource(R.mipmap.choose_bg_normal);
        } else {
            order_all_isClick = true;
            order_success_isClick = false;
            order_cancel_isClick = false;
            time_out_isClick = false;
            arbitration_isClick = false;
            order_all.setTextColor(getResources().getColor(R.color.colorPrimary));
            order_success.setTextColor(getResources().getColor(R.color.text_color_999));
            order_cancel.setTextColor(getResources().getColor(R.color.text_color_999));
            time_out.setTextColor(getResources().getColor(R.color.text_color_999));
            arbitration.setTextColor(getResources().getColor(R.color.text_color_999));
            order_all.setBackgroundResource(R.mipmap.choose_bg_preesed);
            order_success.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_cancel.setBackgroundResource(R.mipmap.choose_bg_normal);
            time_out.setBackgroundResource(R.mipmap.choose_bg_normal);
            arbitration.setBackgroundResource(R.mipmap.choose_bg_normal);
        }
    }

    /**
     * Selecting sets order_status to this button's own list; tapping it again restores the default
     * list through resetOrderStatus and clears every flag.
     */
    void order_success() {
        if (order_success_isClick) {
            resetOrderStatus();
            order_all_isClick = false;
            order_success_isClick = false;
            order_cancel_isClick = false;
            time_out_isClick = false;
            arbitration_isClick = false;
            order_success.setTextColor(getResources().getColor(R.color.text_color_999));
            order_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_success.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_cancel.setBackgroundResource(R.mipmap.choose_bg_normal);
            time_out.setBackgroundResource(R.mipmap.choose_bg_normal);
            arbitration.setBackgroundResource(R.mipmap.choose_bg_normal);
        } else {
            order_all_isClick = false;
            order_success_isClick = true;
            order_cancel_isClick = false;
            time_out_isClick = false;
            arbitration_isClick = false;
            order_status = "6";
            order_success.setTextColor(getResources().getColor(R.color.colorPrimary));
            order_all.setTextColor(getResources().getColor(R.color.text_color_999));
            order_cancel.setTextColor(getResources().getColor(R.color.text_color_999));
            time_out.setTextColor(getResources().getColor(R.color.text_color_999));
            arbitration.setTextColor(getResources().getColor(R.color.text_color_999));
            order_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_success.setBackgroundResource(R.mipmap.choose_bg_preesed);
            order_cancel.setBackgroundResource(R.mipmap.choose_bg_normal);
            time_out.setBackgroundResource(R.mipmap.choose_bg_normal);
            arbitration.setBackgroundResource(R.mipmap.choose_bg_normal);
        }
    }

    /**
     * Same toggle pattern as order_success, with a different status list written when selected.
     */
    void order_cancel() {
        if (order_cancel_isClick) {
            resetOrderStatus();
            order_all_isClick = false;
            order_success_isClick = false;
            order_cancel_isClick = false;
            time_out_isClick = false;
            arbitration_isClick = false;
            order_cancel.setTextColor(getResources().getColor(R.color.text_color_999));
            order_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_success.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_cancel.setBackgroundResource(R.mipmap.choose_bg_normal);
            time_out.setBackgroundResource(R.mipmap.choose_bg_normal);
            arbitration.setBackgroundResource(R.mipmap.choose_bg_normal);
        } else {
            order_all_isClick = false;
            order_success_isClick = false;
            order_cancel_isClick = true;
            time_out_isClick = false;
            arbitration_isClick = false;
            order_status = "0,";
            order_cancel.setTextColor(getResources().getColor(R.color.colorPrimary));
            order_all.setTextColor(getResources().getColor(R.color.text_color_999));
            order_success.setTextColor(getResources().getColor(R.color.text_color_999));
            time_out.setTextColor(getResources().getColor(R.color.text_color_999));
            arbitration.setTextColor(getResources().getColor(R.color.text_color_999));
            order_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_success.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_cancel.setBackgroundResource(R.mipmap.choose_bg_preesed);
            time_out.setBackgroundResource(R.mipmap.choose_bg_normal);
            arbitration.setBackgroundResource(R.mipmap.choose_bg_normal);
        }
    }

    /**
     * Same toggle pattern, writing its own multi-status list when selected and the default list
     * when cleared.
     */
    void time_out() {
        if (time_out_isClick) {
            resetOrderStatus();
            order_all_isClick = false;
            order_success_isClick = false;
            order_cancel_isClick = false;
            time_out_isClick = false;
            arbitration_isClick = false;
            time_out.setTextColor(getResources().getColor(R.color.text_color_999));
            order_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_success.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_cancel.setBackgroundResource(R.mipmap.choose_bg_normal);
            time_out.setBackgroundResource(R.mipmap.choose_bg_normal);
            arbitration.setBackgroundResource(R.mipmap.choose_bg_normal);
        } else {
            order_all_isClick = false;
            order_success_isClick = false;
            order_cancel_isClick = false;
            time_out_isClick = true;
            arbitration_isClick = false;
            order_status = "4,7,32,34";
            time_out.setTextColor(getResources().getColor(R.color.colorPrimary));
            order_all.setTextColor(getResources().getColor(R.color.text_color_999));
            order_success.setTextColor(getResources().getColor(R.color.text_color_999));
            order_cancel.setTextColor(getResources().getColor(R.color.text_color_999));
            arbitration.setTextColor(getResources().getColor(R.color.text_color_999));
            order_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_success.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_cancel.setBackgroundResource(R.mipmap.choose_bg_normal);
            time_out.setBackgroundResource(R.mipmap.choose_bg_preesed);
            arbitration.setBackgroundResource(R.mipmap.choose_bg_normal);
        }
    }

    /**
     * Same toggle pattern; its list shares some values with time_out's list, so an order with one
     * of those statuses appears under either filter.
     */
    void arbitration() {
        if (arbitration_isClick) {
            resetOrderStatus();
            order_all_isClick = false;
            order_success_isClick = false;
            order_cancel_isClick = false;
            time_out_isClick = false;
            arbitration_isClick = false;
            arbitration.setTextColor(getResources().getColor(R.color.text_color_999));
            order_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_success.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_cancel.setBackgroundResource(R.mipmap.choose_bg_normal);
            time_out.setBackgroundResource(R.mipmap.choose_bg_normal);
            arbitration.setBackgroundResource(R.mipmap.choose_bg_normal);
        } else {
            order_all_isClick = false;
            order_success_isClick = false;
            order_cancel_isClick = false;
            time_out_isClick = false;
            arbitration_isClick = true;
            order_status = "5,32,34,42";
            arbitration.setTextColor(getResources().getColor(R.color.colorPrimary));
            order_all.setTextColor(getResources().getColor(R.color.text_color_999));
            order_success.setTextColor(getResources().getColor(R.color.text_color_999));
            order_cancel.setTextColor(getResources().getColor(R.color.text_color_999));
            time_out.setTextColor(getResources().getColor(R.color.text_color_999));
            order_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_success.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_cancel.setBackgroundResource(R.mipmap.choose_bg_normal);
            time_out.setBackgroundResource(R.mipmap.choose_bg_normal);
            arbitration.setBackgroundResource(R.mipmap.choose_bg_preesed);
        }
    }

    /**
     * After a network error it reloads the stored user, runs updateUserInfo and refetches;
     * NextPage is not reset, so the same page is requested again.
     */
    @Override
    public void netError() {
        super.netError();
        userInfo = SPUtil.getUser();
        if (userInfo == null) return;
        updateUserInfo();
        getData();
    }

    /**
     * Both spinner helpers check for null, so they do nothing once the swipe layout view is no
     * longer bound.
     */
    private void showRefresh() {
        if (swipeLayout != null)
            swipeLayout.setRefreshing(true);
    }

    private void hindRefresh() {
        if (swipeLayout != null)
            swipeLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts paging at page 1.
        NextPage = 1;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    private void loadMore() {
        // Hides the refresh spinner so it does not show alongside the adapter's own load-more
        // footer.
        hindRefresh();
        // The paging check runs 1000 ms later on rv_list's message queue, so the load-more footer
        // stays visible for at least that long.
        rv_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Worked case with EndCount 3: NextPage goes from 1 to 2 and from 2 to 3 with a
                // fetch each time; at 3 the check fails and load-more is closed.
                if (EndCount > NextPage) {
                    NextPage++;
                    getData();
                } else {
                    orderAdapter.loadMoreEnd();
                }
            }
        }, 1000);
    }
}
