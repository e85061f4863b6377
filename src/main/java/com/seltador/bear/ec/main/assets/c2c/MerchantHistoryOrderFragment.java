/*
 * Shows a merchant's paged order history in a pull-to-refresh list, fetched by signed POST
 * requests and filtered by trade type, order status and a date range. Becoming visible,
 * pull-to-refresh, network-error retries and the filter panel's confirm button call getData, after
 * resetting the page counter or keeping it. getData's callback replaces the adapter data for page
 * 1 and appends later pages. Load-more advances the page after a one-second delay while the page
 * is below the last page the server reported. The filter chips and date pickers restyle the chips
 * and write the type, order_status, start_date and end_date fields, and every later request sends
 * those fields.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.seltador.bears.entity.GoOrderBean;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.MyUtils;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is its own pull-to-refresh and load-more listener, so onRefresh and
 * onLoadMoreRequested below drive paging through the shared NextPage and EndCount fields.
 */
public class MerchantHistoryOrderFragment extends BaseDelegate implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Holds every row shown so far and also carries the load-more state that getData's callback
     * and loadMore set through loadMoreComplete and loadMoreEnd.
     */
    private OrderAdapter orderAdapter;
    /**
     * Holds only the items of the most recent response; the adapter keeps the accumulated rows.
     */
    private List<OrderListEntity.ResultBean.DataBean> list;

    /**
     * Selection flags for the two chip groups. The type handlers set all of the first three on
     * every tap and the order handlers set all of the other five, so at most one flag per group is
     * true. A tap on the chip that is already selected clears its whole group.
     */
    private boolean type_all_isClick = false;
    private boolean type_buy_isClick = false;
    private boolean type_sale_isClick = false;
    private boolean order_all_isClick = false;
    private boolean order_success_isClick = false;
    private boolean order_cancel_isClick = false;
    private boolean time_out_isClick = false;
    private boolean arbitration_isClick = false;

    /**
     * 1-based page sent as "page". Reset to 1 whenever the list is reloaded from the start.
     */
    private int NextPage = 1;
    /**
     * Last page number, parsed from the server's last_page on each success. It starts at 0, so a
     * load-more before the first response goes straight to loadMoreEnd.
     */
    private int EndCount;
    /**
     * Sent as per_page and also used as a threshold: a first page with fewer than 10 rows ends
     * load-more at once.
     */
    private int Size = 10;

    /**
     * Comma-separated list sent as order_status. onBindView and resetOrderStatus set it to the
     * full default list, and the order chips narrow it.
     */
    private String order_status = "";
    /**
     * Set to "", "buy" or "sale" by the type chips; it stays null until a type chip is first
     * tapped.
     */
    private String type;

    //控制时间的参数
    private int mYear;//可根据这个判断用户有没有选择时间
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    @Override
    public Object setLayout() {
        return R.layout.fragment_merchant_history_order;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // The default status list here must match resetOrderStatus, because both give the
        // unfiltered request.
        order_status = "0,4,5,6,7,21,32,34,42";
        userInfo = getUserInfo();
        setSwipeBackEnable(false);
        initView();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The user is re-read on every visibility change. With nobody stored no request is sent.
        // Otherwise paging restarts at 1, so coming back to this screen replaces any appended
        // pages with a fresh first page.
        userInfo = SPUtil.getUser();
        if (userInfo == null) return;
        NextPage = 1;
        getData();
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Runs 250 ms later on the app handler and fetches only when checkUserLogin2Login returns
        // true.
        Bears.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkUserLogin2Login()) getData();
            }
        }, 250);

    }

    private void initView() {
        swipeLayout.setOnRefreshListener(this);
        //   这里可以设置多个颜色
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.text_select_color), getResources().getColor(R.color.text_select_color), getResources().getColor(R.color.text_select_color), getResources().getColor(R.color.text_select_color));

        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A 1 dp divider in the app_background colour, converted to pixels by dip2px for the
        // current screen density.
        NormalLLRVDecoration decoration = new NormalLLRVDecoration(getContext(), MyUtils.dip2px(getContext(), 1), R.color.app_background);
        rv_list.addItemDecoration(decoration);
        orderAdapter = new OrderAdapter();
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops repeated rapid taps, so one tap posts at most one event.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Rows whose status is "4" ignore taps. Other rows post a GoOrderBean carrying the
                // row's business_no on the default EventBus, for whichever subscriber handles it.
                if (!"4".equals(((OrderListEntity.ResultBean.DataBean) orderAdapter.getData().get(position)).getStatus())) {
                    // Any exception from the cast, the lookup or the post is caught and printed,
                    // so a malformed row does not crash the click handler.
                    try {
                        EventBus.getDefault().post(new GoOrderBean(((OrderListEntity.ResultBean.DataBean) orderAdapter.getData().get(position)).getBusiness_no()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Binds load-more to rv_list; the adapter then calls onLoadMoreRequested when the list is
        // scrolled to its end.
        orderAdapter.setOnLoadMoreListener(this, rv_list);
        orderAdapter.openLoadAnimation();
        rv_list.setAdapter(orderAdapter);
        // Runs after setAdapter so that load-more is turned off while the initial rows do not fill
        // the screen.
        orderAdapter.disableLoadMoreIfNotFullPage();


    }

    /**
     * Restores the full status list. It changes neither the chip flags nor the chip styles, and it
     * sends no request; order_all and every deselect branch call it.
     */
    public void resetOrderStatus(){
        order_status = "0,4,5,6,7,21,32,34,42";
    }

    private void getData() {
        // Turns the spinner on before the request; onSuccess turns it off.
        showRefresh();
        // Timestamp in whole seconds, e.g. 12345678 ms gives 12345. It is sent as t and is also
        // the last part of the signed string.
        long mt = System.currentTimeMillis() / 1000;
        // sign is the MD5 of uid, access token and t joined in that order. With string values uid
        // "7" and token "ab" and t 12345, the hashed text is "7ab12345", so t and sign always come
        // from the same mt.
        OkGo.<String>post(CommonAPI.URL_GetMerchantOrder)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + mt))
                .params("uid", userInfo.getUid())
                .params("t", mt)
                .params("type", type)
                .params("page", NextPage)
                .params("start_date", start_date)
                .params("per_page", Size)
                .params("end_date", end_date)
                .params("order_status", order_status)
                .execute(new StringDataCallBack<OrderListEntity>(getActivity(), this, OrderListEntity.class) {
                    @Override
                    public void onSuccess(String tag, String msg, OrderListEntity entity) {
                        // The base callback runs first; then the spinner is hidden before the
                        // response is read.
                        super.onSuccess(tag, msg, entity);
                        hindRefresh();
                        list = entity.getResult().getData();
                        // A non-numeric last_page throws NumberFormatException here, before the
                        // adapter is touched.
                        EndCount = Integer.parseInt(entity.getResult().getLast_page());
                        // Four cases. Page 1 with 10 rows: the data is replaced and load-more
                        // stays open. Page 1 with 4 rows: the data is replaced and load-more ends.
                        // A later page with rows: the rows are appended and load-more reopens. A
                        // later page with no rows: load-more ends.
                        if (list.size() != 0) {
                            if (NextPage == 1) {
                                orderAdapter.setNewData(list);
                                if (list.size() < Size) orderAdapter.loadMoreEnd(false);
                                else orderAdapter.loadMoreComplete();
                            } else {
                                orderAdapter.addData(list);
                                orderAdapter.loadMoreComplete();
                            }
                        } else if (NextPage == 1) {
                            // An empty first page clears the adapter, then shows the empty view
                            // when a helper exists; an empty later page ends load-more.
                            orderAdapter.setNewData(list);
                            // The view helper can be null, so the empty view is shown only when
                            // one exists; the adapter is cleared either way.
                            if (getViewHeleper() != null)
                                getViewHeleper().showEmptyView();
                        } else {
                            // The page counter has already advanced for this request, and it is
                            // left as it is.
                            orderAdapter.loadMoreEnd();
                        }
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    //筛选操作
    private String start_date;
    /**
     * start_date and end_date stay null until a date is picked. They keep their values after
     * btn_cancel, and every later getData sends them.
     */
    private String end_date;
    @BindView(R.id.icon_arrow)
    AppCompatImageView icon_arrow;
    @BindView(R.id.popwindow)
    LinearLayout popwindow;
    /**
     * begin and end are also the source of start_date and end_date, which are read back from their
     * text and trimmed.
     */
    @BindView(R.id.begin)
    AppCompatTextView begin;
    @BindView(R.id.end)
    AppCompatTextView end;

    /**
     * Filter taps only change fields. The request is sent here, starting again from page 1,
     * and the panel is then closed.
     */
    void btn_sure() {
        NextPage = 1;
        getData();
        // The arrow image is kept in step with the panel's visibility, as popwindow() does.
        icon_arrow.setImageResource(R.mipmap.ic_choose_sanjiao_off);
        popwindow.setVisibility(View.GONE);
    }

    /**
     * Hides the panel without undoing chip or date changes. Those fields are already set, so the
     * next refresh, load-more or visibility reload sends them.
     */
    void btn_cancel() {
        icon_arrow.setImageResource(R.mipmap.ic_choose_sanjiao_off);
        popwindow.setVisibility(View.GONE);
    }

    /**
     * Toggles the filter panel; the arrow uses the "on" image while the panel is open and the
     * "off" image while it is closed.
     */
    void popwindow() {
        if (popwindow.getVisibility() == View.VISIBLE) {
            icon_arrow.setImageResource(R.mipmap.ic_choose_sanjiao_off);
            popwindow.setVisibility(View.GONE);
        } else {
            icon_arrow.setImageResource(R.mipmap.ic_choose_sanjiao_on);
            popwindow.setVisibility(View.VISIBLE);
        }
    }

    void setBegin() {
        // The last selectable year comes from TimeStamp2Date1 on the current time. That result is
        // parsed with Integer.parseInt, so it must be a plain integer string or this throws.
        DateTimePicker picker = new DateTimePicker(getActivity(), 3);
        picker.setDateRangeStart(1936, 1, 1);//可以设置默认的起点
        picker.setDateRangeEnd(Integer.parseInt(CommonUtils.TimeStamp2Date1(System.currentTimeMillis())), 12, 31);
        picker.setTimeRangeStart(0, 0);//00:00 （可用于设置最小时分秒）
        picker.setTimeRangeEnd(23, 59);//23:59:00 （可用于设置最大时分秒）
        // mYear is 0 until either picker has been confirmed, so the fixed default selection is
        // used only before the first pick.
        if (mYear == 0) {
            picker.setSelectedItem(1989, 6, 15, 12, 0);
        } else {
            picker.setSelectedItem(mYear, mMonth, mDay, mHour, mMinute);
        }
        picker.setTopLineColor(0xFF0099CC);//分割线颜色
        picker.setLabelTextColor(0xFF0099CC);//标签颜色
        picker.setDividerColor(0xFF0099CC);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                String result = year + month + day + hour + minute;
                // The begin picker writes the same shared fields as the end picker, so the next
                // time either picker opens it starts here.
                mYear = Integer.parseInt(year);
                mMonth = Integer.parseInt(month);
                mDay = Integer.parseInt(day);
                mHour = Integer.parseInt(hour);
                mMinute = Integer.parseInt(minute);
                // The text is built from the parsed ints, so leading zeros drop out: if the picker
                // gives month "03", the text shows 3. start_date copies this year/month/day text;
                // hour and minute are kept only for preselection.
                begin.setText(mYear + "/" + mMonth + "/" + mDay);
                start_date = begin.getText().toString().trim();

            }
        });
        picker.show();

    }

    void setEnd() {
        // Same setup as setBegin, including the shared preselection fields; only the confirmed
        // result is handled differently.
        DateTimePicker picker = new DateTimePicker(getActivity(), 3);
        picker.setDateRangeStart(1936, 1, 1);//可以设置默认的起点
        picker.setDateRangeEnd(Integer.parseInt(CommonUtils.TimeStamp2Date1(System.currentTimeMillis())), 12, 31);
        picker.setTimeRangeStart(0, 0);//00:00 （可用于设置最小时分秒）
        picker.setTimeRangeEnd(23, 59);//23:59:00 （可用于设置最大时分秒）
        if (mYear == 0) {
            picker.setSelectedItem(1989, 6, 15, 12, 0);
        } else {
            picker.setSelectedItem(mYear, mMonth, mDay, mHour, mMinute);
        }
        picker.setTopLineColor(0xFF0099CC);//分割线颜色
        picker.setLabelTextColor(0xFF0099CC);//标签颜色
        picker.setDividerColor(0xFF0099CC);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                String result = year + month + day + hour + minute;
                mYear = Integer.parseInt(year);
                mMonth = Integer.parseInt(month);
                mDay = Integer.parseInt(day);
                mHour = Integer.parseInt(hour);
                mMinute = Integer.parseInt(minute);

                // The raw picker strings go into the y_m_d format resource, so end's text and
                // end_date follow that resource's format, not the slash form setBegin builds from
                // ints.
                end.setText(getString(R.string.y_m_d, year, month, day));
                end_date = end.getText().toString().trim();
            }
        });
        picker.show();

    }

    //筛选 交易类型
    @BindView(R.id.type_all)
    AppCompatTextView type_all;
    @BindView(R.id.type_buy)
    AppCompatTextView type_buy;
    @BindView(R.id.type_sale)
    AppCompatTextView type_sale;

    /**
     * type is "" in both branches, so selecting or clearing "all" sends the same type; only the
     * flags and the styling differ.
     */
    void type_all() {
        if (type_all_isClick) {//已经点击了--》取消点击
            type_all_isClick = false;
            type_buy_isClick = false;
            type_sale_isClick = false;
            type = "";
            // Only this chip's text is reset here: the other two were already grey, because
            // selecting this chip set them grey.
            type_all.setTextColor(getResources().getColor(R.color.text_color_999));
            type_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_buy.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_sale.setBackgroundResource(R.mipmap.choose_bg_normal);
        } else {//未点击--》点击
            type_all_isClick = true;
            type_buy_isClick = false;
            type_sale_isClick = false;
            type = "";
            type_all.setTextColor(getResources().getColor(R.color.colorPrimary));
            type_all.setBackgroundResource(R.mipmap.choose_bg_preesed);
            type_buy.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_buy.setTextColor(getResources().getColor(R.color.text_color_999));
            type_sale.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_sale.setTextColor(getResources().getColor(R.color.text_color_999));
        }
    }

    /**
     * Example: tap buy gives "buy"; tap sale then gives "sale" and clears buy's flag; tap sale
     * again gives "" with all three flags false and all backgrounds normal.
     */
    void type_buy() {
        if (type_buy_isClick) {//已经点击了--》取消点击
            type_all_isClick = false;
            type_buy_isClick = false;
            type_sale_isClick = false;
            type = "";
            type_buy.setTextColor(getResources().getColor(R.color.text_color_999));
            type_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_buy.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_sale.setBackgroundResource(R.mipmap.choose_bg_normal);
        } else {//未点击--》点击
            type_all_isClick = false;
            type_buy_isClick = true;
            type_sale_isClick = false;
            type = "buy";
            type_buy.setTextColor(getResources().getColor(R.color.colorPrimary));
            type_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_all.setTextColor(getResources().getColor(R.color.text_color_999));
            type_buy.setBackgroundResource(R.mipmap.choose_bg_preesed);
            type_sale.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_sale.setTextColor(getResources().getColor(R.color.text_color_999));
        }
    }

    /**
     * Mirrors type_buy with "sale"; like the other chips, it changes fields and styling only, and
     * btn_sure sends the request.
     */
    void type_sale() {
        if (type_sale_isClick) {//已经点击了--》取消点击
            type_all_isClick = false;
            type_buy_isClick = false;
            type_sale_isClick = false;
            type = "";
            type_sale.setTextColor(getResources().getColor(R.color.text_color_999));
            type_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_buy.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_sale.setBackgroundResource(R.mipmap.choose_bg_normal);
        } else {//未点击--》点击
            type_all_isClick = false;
            type_buy_isClick = false;
            type_sale_isClick = true;
            type = "sale";
            type_sale.setTextColor(getResources().getColor(R.color.colorPrimary));
            type_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_all.setTextColor(getResources().getColor(R.color.text_color_999));
            type_buy.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_buy.setTextColor(getResources().getColor(R.color.text_color_999));
            type_sale.setBackgroundResource(R.mipmap.choose_bg_preesed);
        }
    }

    //筛选 订单类型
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
     * resetOrderStatus runs before either branch, so both selecting and clearing "all" send the
     * full default list.
     */
    void order_all() {
        resetOrderStatus();
        if (order_all_isClick) {//已经点击了--》取消点击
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
        } else {//未点击--》点击
            order_all_isClick = true;
            order_success_isClick = false;
            order_cancel_isClick = false;
            time_out_isClick = false;
            arbitration_isClick = false;
            order_all.setTextColor(getResources().getColor(R.color.colorPrimary));
            order_all.setBackgroundResource(R.mipmap.choose_bg_preesed);
            order_success.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_cancel.setBackgroundResource(R.mipmap.choose_bg_normal);
            time_out.setBackgroundResource(R.mipmap.choose_bg_normal);
            arbitration.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_success.setTextColor(getResources().getColor(R.color.text_color_999));
            order_cancel.setTextColor(getResources().getColor(R.color.text_color_999));
            time_out.setTextColor(getResources().getColor(R.color.text_color_999));
            arbitration.setTextColor(getResources().getColor(R.color.text_color_999));
        }

    }

    /**
     * Selecting sets order_status to "6" without calling resetOrderStatus; clearing restores the
     * full list and drops the selection in the whole order group.
     */
    void order_success() {
        if (order_success_isClick) {//已经点击了--》取消点击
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
        } else {//未点击--》点击
            order_all_isClick = false;
            order_success_isClick = true;
            order_cancel_isClick = false;
            time_out_isClick = false;
            arbitration_isClick = false;
            order_status = "6";
            order_success.setTextColor(getResources().getColor(R.color.colorPrimary));
            order_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_success.setBackgroundResource(R.mipmap.choose_bg_preesed);
            order_cancel.setBackgroundResource(R.mipmap.choose_bg_normal);
            time_out.setBackgroundResource(R.mipmap.choose_bg_normal);
            arbitration.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_all.setTextColor(getResources().getColor(R.color.text_color_999));
            order_cancel.setTextColor(getResources().getColor(R.color.text_color_999));
            time_out.setTextColor(getResources().getColor(R.color.text_color_999));
            arbitration.setTextColor(getResources().getColor(R.color.text_color_999));
        }
    }

    /**
     * Selecting sends the string "0," exactly as set; clearing restores the full list.
     */
    void order_cancel() {
        if (order_cancel_isClick) {//已经点击了--》取消点击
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
        } else {//未点击--》点击
            order_all_isClick = false;
            order_success_isClick = false;
            order_cancel_isClick = true;
            time_out_isClick = false;
            arbitration_isClick = false;
            order_status = "0,";
            order_cancel.setTextColor(getResources().getColor(R.color.colorPrimary));
            order_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_success.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_cancel.setBackgroundResource(R.mipmap.choose_bg_preesed);
            time_out.setBackgroundResource(R.mipmap.choose_bg_normal);
            arbitration.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_all.setTextColor(getResources().getColor(R.color.text_color_999));
            order_success.setTextColor(getResources().getColor(R.color.text_color_999));
            time_out.setTextColor(getResources().getColor(R.color.text_color_999));
            arbitration.setTextColor(getResources().getColor(R.color.text_color_999));
        }
    }

    /**
     * Selecting sends "4,7,32,34"; clearing restores the full list. The styling follows the same
     * pattern as the other order chips.
     */
    void time_out() {
        if (time_out_isClick) {//已经点击了--》取消点击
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
        } else {//未点击--》点击
            order_all_isClick = false;
            order_success_isClick = false;
            order_cancel_isClick = false;
            time_out_isClick = true;
            arbitration_isClick = false;
            order_status = "4,7,32,34";
            time_out.setTextColor(getResources().getColor(R.color.colorPrimary));
            order_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_success.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_cancel.setBackgroundResource(R.mipmap.choose_bg_normal);
            time_out.setBackgroundResource(R.mipmap.choose_bg_preesed);
            arbitration.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_all.setTextColor(getResources().getColor(R.color.text_color_999));
            order_success.setTextColor(getResources().getColor(R.color.text_color_999));
            order_cancel.setTextColor(getResources().getColor(R.color.text_color_999));
            arbitration.setTextColor(getResources().getColor(R.color.text_color_999));
        }
    }

    /**
     * Selecting sends "5,32,34,42"; clearing restores the full list and clears every order flag.
     */
    void arbitration() {
        if (arbitration_isClick) {//已经点击了--》取消点击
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
        } else {//未点击--》点击
            order_all_isClick = false;
            order_success_isClick = false;
            order_cancel_isClick = false;
            time_out_isClick = false;
            arbitration_isClick = true;
            order_status = "5,32,34,42";
            arbitration.setTextColor(getResources().getColor(R.color.colorPrimary));
            order_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_success.setBackgroundResource(R.mipmap.choose_bg_normal);
            order_cancel.setBackgroundResource(R.mipmap.choose_bg_normal);
            time_out.setBackgroundResource(R.mipmap.choose_bg_normal);
            arbitration.setBackgroundResource(R.mipmap.choose_bg_preesed);
            order_all.setTextColor(getResources().getColor(R.color.text_color_999));
            order_success.setTextColor(getResources().getColor(R.color.text_color_999));
            order_cancel.setTextColor(getResources().getColor(R.color.text_color_999));
            time_out.setTextColor(getResources().getColor(R.color.text_color_999));
        }
    }

    //网络出错 进行一下重试
    @Override
    public void netError() {
        // After the base handling, the stored user is re-read. Retrying stops if nobody is stored;
        // otherwise updateUserInfo runs and then the request is repeated.
        super.netError();
        //检查登录状态
        userInfo = SPUtil.getUser();
        if (userInfo == null) return;
        updateUserInfo();
        //加载数据
        getData();
    }


    /**
     * showRefresh and hindRefresh check for null, so callbacks that arrive while swipeLayout is
     * unbound skip the spinner instead of throwing.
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
        // Pull-to-refresh reloads the list from page 1.
        NextPage = 1;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Delegates to loadMore, which does the delayed page check.
        loadMore();
    }

    private void loadMore() {
        // Clears the pull spinner; if loadMore sends a request, getData turns the spinner on
        // again.
        hindRefresh();
        // After one second NextPage is compared with EndCount. Example with EndCount 3: NextPage
        // goes 1 to 2, then 2 to 3, and at 3 load-more ends. With EndCount still 0, load-more ends
        // at once.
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

}
