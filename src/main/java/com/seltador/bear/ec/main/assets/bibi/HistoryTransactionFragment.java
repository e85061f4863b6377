/*
 * Shows a paged list of order records for the signed-in user in a pull-to-refresh list, with a
 * drop-down filter panel for side, coin, price range and date range. getData posts the filters, a
 * signature and the page number NextPage to CommonAPI.URL_OldOrder. Its callback replaces the
 * adapter contents on page 1 and appends them on later pages. Refresh and the filter confirm reset
 * NextPage to 1, while load-more steps it toward EndCount, the last page the server reports. The
 * currency comes from the arguments and can be changed by an ETradeCurrency event, but it only
 * becomes coin_id when the fragment turns visible again.
 */
package com.seltador.bear.ec.main.assets.bibi;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DateTimePicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.R2;
import com.seltador.bear.ec.main.assets.AssetsFragment;
import com.seltador.bear.ec.main.assets.bibi.adapter.CommissionListAdapter2;
import com.seltador.bear.ec.main.assets.bibi.adapter.GridTypeAdapter;
import com.seltador.bear.ec.main.assets.bibi.entity.CoinEntity;
import com.seltador.bear.ec.main.assets.bibi.entity.CommissionEntity;
import com.seltador.bear.ec.main.assets.event.ETradeCurrency;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.utils.decoration.NormalLLRVDecoration;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.MyUtils;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.OkGo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the refresh listener for swipeLayout and the load-more listener for orderAdapter, so
 * both paging paths end in getData.
 */
public class HistoryTransactionFragment extends BaseDelegate implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R2.id.type_buy)
    AppCompatTextView type_buy;
    @BindView(R2.id.type_sale)
    AppCompatTextView type_sale;
    @BindView(R2.id.type_all)
    AppCompatTextView type_all;

    @BindView(R2.id.rv_list)
    RecyclerView rv_list;
    @BindView(R2.id.sw_refresh)
    SwipeRefreshLayout swipeLayout;
    @BindView(R2.id.popwindow)
    LinearLayout popwindow;
    @BindView(R2.id.icon_arrow)
    AppCompatImageView icon_arrow;

    @BindView(R2.id.grid)
    RecyclerView grid;
    @BindView(R2.id.begin)
    AppCompatTextView begin;
    @BindView(R2.id.end)
    AppCompatTextView end;

    @BindView(R2.id.is_Gone)
    LinearLayout isGone;
    @BindView(R2.id.min)
    AppCompatEditText min;
    @BindView(R2.id.max)
    AppCompatEditText max;

    @BindView(R2.id.tvTokenTip)
    AppCompatTextView tvTokenTip;

    /**
     * Currency from the arguments or the latest ETradeCurrency event; it is copied into coin_id in
     * onSupportVisible.
     */
    private String currencyId;
    /**
     * Page to request next. It is 1-based: 1 means the response replaces the list, and higher
     * values append to it.
     */
    private int NextPage = 1;
    /**
     * Last page number parsed from the response's last_page; load-more stops once NextPage equals
     * it.
     */
    private int EndCount;
    /**
     * Page size sent as per_page. A first page with fewer rows than this marks the end of loading.
     */
    private int Size = 10;
    /**
     * Coin filter actually sent with the request. It is set from currencyId on becoming visible
     * and overwritten by a grid selection.
     */
    private String coin_id;

    private CommissionListAdapter2 orderAdapter;
    private List<CommissionEntity.ResultBean.DataBean> list;

    private GridTypeAdapter commonAdapter;
    /**
     * Only one of these three flags is true at a time, and tapping the selected option again
     * clears all three.
     */
    private boolean type_all_isClick = false;
    private boolean type_buy_isClick = false;
    private boolean type_sale_isClick = false;
    /**
     * Side filter sent as the type parameter. It starts null, becomes "" for "all" or no
     * selection, and becomes "buy" or "sale" otherwise.
     */
    private String type;
    /**
     * The date fields are shared by both pickers, so each picker opens on the value last picked in
     * either of them.
     */
    private int mYear;
    private int mMonth;
    private int mHour;
    private int mMinute;
    private int mDay;
    /**
     * The date filters hold the label text shown after picking, and they stay null until a date is
     * chosen.
     */
    private String start_date;
    private String end_date;
    /**
     * The arguments replace this list in onCreate; each entry carries an inner coin list used by
     * the grid click handler.
     */
    private List<CoinEntity.ResultBean.B2bCoinListBean> lists = new ArrayList<>();
    /**
     * Controls whether the isGone filter section is shown: 0 hides it, 1 shows it, and other
     * values leave the layout default.
     */
    private int is_Gone;
    private String currencyUnit;

    private static final String INTENT_CURRENCY_ID = "intent_currency_id";
    private static final String INTENT_CURRENCY_UNIT = "intent_currency_unit";

    public static HistoryTransactionFragment newInstance(int is_Gone, String currencyId, String currencyUnit, List<CoinEntity.ResultBean.B2bCoinListBean> list) {
        HistoryTransactionFragment fragment = new HistoryTransactionFragment();
        Bundle args = new Bundle();
        args.putInt("is_Gone", is_Gone);
        args.putString(INTENT_CURRENCY_ID, currencyId);
        args.putString(INTENT_CURRENCY_UNIT, currencyUnit);
        // The cast needs the runtime list to implement Serializable, as ArrayList does; otherwise
        // it throws ClassCastException.
        args.putSerializable("list", (Serializable) list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is assumed non-null here, which holds when the fragment is built through
        // newInstance.
        is_Gone = getArguments().getInt("is_Gone");
        currencyId = getArguments().getString(INTENT_CURRENCY_ID);
        currencyUnit = getArguments().getString(INTENT_CURRENCY_UNIT);
        // Unchecked cast back from the Serializable stored in newInstance.
        lists = (List<CoinEntity.ResultBean.B2bCoinListBean>) getArguments().getSerializable("list");
    }

    /**
     * 切换币种
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeCurrency(ETradeCurrency currency) {
        // Only updates the label and currencyId; the list is refetched with the new coin when
        // onSupportVisible copies it into coin_id.
        this.currencyId = currency.getCurrencyId();
        this.currencyUnit = currency.getCurrencyUnit();
        tvTokenTip.setText("(" + currencyUnit + ")");
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_history_transaction;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        // The registration is undone in onDestroyView, so events only arrive while the view
        // exists.
        EventBusActivityScope.getDefault(getActivity()).register(this);

        userInfo = getUserInfo();

        setSwipeBackEnable(false);

        switch (is_Gone) {
            case 0:
                isGone.setVisibility(View.GONE);
                break;
            case 1:
                isGone.setVisibility(View.VISIBLE);
                break;
        }

        initView();

    }

    @Override
    public int getMainView() {
        // Hands the refresh layout's id to BaseDelegate as this screen's main view.
        return R.id.sw_refresh;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // The user is reread on every show, and nothing is fetched while no user is stored.
        // Because getData signs with userInfo, it must not run when userInfo is null.
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            return;
        }
        // Discards any coin picked in the grid and reverts to the current currency before
        // fetching. The fetch keeps the current NextPage.
        coin_id = this.currencyId;
        getData();
        tvTokenTip.setText("(" + currencyUnit + ")");
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Runs 250 ms later on the app handler, and only if checkUserLogin2Login returns true.
        Bears.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkUserLogin2Login()) {
                    getData();
                    tvTokenTip.setText("(" + currencyUnit + ")");
                }
            }
        }, 250);
    }

    private void initView() {
        swipeLayout.setOnRefreshListener(this);
        // The same colour is passed four times, so the spinner does not change colour as it
        // cycles.
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color), getResources()
                        .getColor(R.color.text_select_color), getResources()
                        .getColor(R.color.text_select_color));
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        NormalLLRVDecoration decoration = new NormalLLRVDecoration(getContext(), MyUtils.dip2px(getContext(), 1), R.color.app_background);
        rv_list.addItemDecoration(decoration);
        orderAdapter = new CommissionListAdapter2();
        // Registering with rv_list is what lets the adapter call onLoadMoreRequested when the list
        // end is reached.
        orderAdapter.setOnLoadMoreListener(this, rv_list);
        orderAdapter.openLoadAnimation();
        rv_list.setAdapter(orderAdapter);
        // Called after setAdapter so the adapter can measure the list; it keeps load-more from
        // firing while the first page does not fill the screen.
        orderAdapter.disableLoadMoreIfNotFullPage();

        commonAdapter = new GridTypeAdapter();
        grid.setLayoutManager(new GridLayoutManager(getContext(), 3));//每行3列
        grid.setAdapter(commonAdapter);
        grid.addItemDecoration(new GridSpacingItemDecoration(3, 15, false));

        commonAdapter.setNewData(lists);
        commonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Takes the coin from the inner list of the entry at AssetsFragment.mTabPosition,
                // indexed by the clicked grid position. Selecting a coin only sets coin_id, and no
                // fetch happens until btn_sure.
                HistoryTransactionFragment.this.coin_id = lists.get(AssetsFragment.mTabPosition).getList().get(position).getCoin_id();
                commonAdapter.setSeclection(position);
                tvTokenTip.setText("(" + lists.get(AssetsFragment.mTabPosition).getList().get(position).getCoin_name() + ")");
                commonAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getData() {
        showRefresh();
        // Seconds since the epoch. The same value is sent as t and folded into the signature, so
        // both must come from this one reading.
        long time = System.currentTimeMillis() / 1000;
        // The sign parameter is the MD5 of uid, access token and time concatenated as strings, so
        // it depends on the order of those three values.
        OkGo.<String>post(CommonAPI.URL_OldOrder)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time), new boolean[0])
                .params("uid", userInfo.getUid(), new boolean[0])
                .params("t", time, new boolean[0])
                .params("type", type, new boolean[0])
                .params("coin_id", coin_id, new boolean[0])
                .params("coin_price_min", min.getText().toString().trim(), new boolean[0])
                .params("coin_price_max", max.getText().toString().trim(), new boolean[0])
                .params("page", NextPage, new boolean[0])
                .params("per_page", Size, new boolean[0])
                .params("start_date", start_date, new boolean[0])
                .params("end_date", end_date, new boolean[0])
                .execute(new StringDataCallBack<CommissionEntity>(getActivity(), this, CommissionEntity.class) {
                    @Override
                    public void onSuccess(String code, String msg, CommissionEntity entity) {
                        super.onSuccess(code, msg, entity);
                        hindRefresh();
                        if (entity != null) {
                            // Assumes getResult() and getData() are non-null whenever entity is; a
                            // null list would throw at size().
                            list = entity.getResult().getData();
                            // last_page must be a numeric string, or parseInt throws
                            // NumberFormatException.
                            EndCount = Integer.parseInt(entity.getResult().getLast_page());
                            if (list.size() != 0) {
                                if (NextPage == 1) {
                                    orderAdapter.setNewData(list);
                                    // A short first page means no further pages. For example, 7
                                    // rows with Size 10 ends loading, while exactly 10 rows leaves
                                    // load-more enabled for another request.
                                    if (list.size() < Size) {
                                        orderAdapter.loadMoreEnd(false);
                                    } else {
                                        orderAdapter.loadMoreComplete();
                                    }
                                } else {
                                    orderAdapter.addData(list);
                                    // Later pages always re-arm load-more; the end is detected in
                                    // onLoadMoreRequested when NextPage reaches EndCount.
                                    orderAdapter.loadMoreComplete();
                                }
                            } else {
                                // An empty first page clears the adapter and switches to the empty
                                // view; an empty later page ends load-more.
                                if (NextPage == 1) {
                                    orderAdapter.setNewData(list);
                                    getViewHeleper().showEmptyView();
                                } else {
                                    orderAdapter.loadMoreEnd();
                                }
                            }
                        }
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }


    void btn_sure() {
        // Resets to page 1 so the filtered results replace the current list instead of being
        // appended.
        NextPage = 1;
        getData();
        icon_arrow.setImageResource(R.mipmap.ic_choose_sanjiao_off);
        // Hides the filter panel after the user confirms an option.
        popwindow.setVisibility(View.GONE);//选项点击确定以后就消失
    }

    void btn_cancel() {
        icon_arrow.setImageResource(R.mipmap.ic_choose_sanjiao_off);
        popwindow.setVisibility(View.GONE);
    }

    /**
     * Toggles the filter panel and keeps the arrow icon in step with its visibility.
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
        DateTimePicker picker = new DateTimePicker(getActivity(), 3);
        picker.setDateRangeStart(1936, 1, 1);
        //设置结束年月日
        picker.setDateRangeEnd(Integer.parseInt(CommonUtils.TimeStamp2Date1(System.currentTimeMillis())), 12, 31);
        //设置时间范围
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        // mYear stays 0 until something has been picked, so 0 selects the fixed default; after
        // that, the last pick from either picker is preselected.
        if (mYear == 0)
            picker.setSelectedItem(1989, 6, 15, 12, 00);
        else
            picker.setSelectedItem(mYear, mMonth, mDay, mHour, mMinute);
        picker.setTopLineColor(0xff0099cc);
        picker.setLabelTextColor(0xff0099cc);
        picker.setDividerColor(0xff0099cc);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                String datetime = year + month + day + hour + minute;
                mYear = Integer.parseInt(year);
                mMonth = Integer.parseInt(month);
                mDay = Integer.parseInt(day);
                mHour = Integer.parseInt(hour);
                mMinute = Integer.parseInt(minute);
                // The label is built from the parsed ints, so leading zeros are dropped; for
                // example, month "03" shows as 3.
                begin.setText(mYear + "/" + mMonth + "/" + mDay);
                // start_date is whatever the label shows, so the server receives the
                // slash-separated text.
                start_date = begin.getText().toString().trim();
            }
        });
        picker.show();
    }

    void setEnd() {
        DateTimePicker picker = new DateTimePicker(getActivity(), 3);
        picker.setDateRangeStart(1936, 1, 1);
        //设置结束年月日
        picker.setDateRangeEnd(Integer.parseInt(CommonUtils.TimeStamp2Date1(System.currentTimeMillis())), 12, 31);
        //设置时间范围
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        if (mYear == 0)
            picker.setSelectedItem(1989, 6, 15, 12, 00);
        else
            picker.setSelectedItem(mYear, mMonth, mDay, mHour, mMinute);
        picker.setTopLineColor(0xff0099cc);
        picker.setLabelTextColor(0xff0099cc);
        picker.setDividerColor(0xff0099cc);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                String datetime = year + month + day + hour + minute;
                mYear = Integer.parseInt(year);
                mMonth = Integer.parseInt(month);
                mDay = Integer.parseInt(day);
                mHour = Integer.parseInt(hour);
                mMinute = Integer.parseInt(minute);
                // Unlike setBegin, this passes the raw picker strings to the y_m_d resource, so
                // the format and zero padding follow that resource.
                end.setText(getString(R.string.y_m_d, year, month, day));
                // end_date is read back from the label, so it carries the y_m_d resource format.
                end_date = end.getText().toString().trim();
            }
        });
        picker.show();
    }

    void type_all() {
        // A second tap on the selected option clears the selection. Either way type ends up "", so
        // "all" and "none" send the same filter.
        if (type_all_isClick) {//双击反选
            type_all_isClick = false;
            type_buy_isClick = false;
            type_sale_isClick = false;
            type = "";
            type_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_buy.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_sale.setBackgroundResource(R.mipmap.choose_bg_normal);
        } else {
            type_all_isClick = true;
            type_buy_isClick = false;
            type_sale_isClick = false;
            type = "";
            type_all.setBackgroundResource(R.mipmap.choose_bg_preesed);
            type_buy.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_sale.setBackgroundResource(R.mipmap.choose_bg_normal);
        }
    }

    void type_buy() {
        // A second tap on "buy" clears all three options and resets type to "".
        if (type_buy_isClick) {//双击反选
            type_all_isClick = false;
            type_buy_isClick = false;
            type_sale_isClick = false;
            type = "";
            type_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_buy.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_sale.setBackgroundResource(R.mipmap.choose_bg_normal);
        } else {
            type_all_isClick = false;
            type_buy_isClick = true;
            type_sale_isClick = false;
            type = "buy";
            type_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_buy.setBackgroundResource(R.mipmap.choose_bg_preesed);
            type_sale.setBackgroundResource(R.mipmap.choose_bg_normal);
        }
    }

    void type_sale() {
        // A second tap on "sale" clears all three options and resets type to "".
        if (type_sale_isClick) {//双击反选
            type_all_isClick = false;
            type_buy_isClick = false;
            type_sale_isClick = false;
            type = "";
            type_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_buy.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_sale.setBackgroundResource(R.mipmap.choose_bg_normal);
        } else {
            type_all_isClick = false;
            type_buy_isClick = false;
            type_sale_isClick = true;
            type = "sale";
            type_all.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_buy.setBackgroundResource(R.mipmap.choose_bg_normal);
            type_sale.setBackgroundResource(R.mipmap.choose_bg_preesed);
        }
    }

    @Override
    public void netError() {
        super.netError();
        // Without a stored user there is nothing to sign the retry with, so it stops here.
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            return;
        }

        //重新获取用户数据
        updateUserInfo();
        // Retries the same page, because NextPage is not changed here.
        getData();
    }

    /**
     * The null checks cover callbacks that arrive when the view is not bound.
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
        // Load-more stays off during the one-second delay, so it cannot advance NextPage before
        // the refresh resets it to 1.
        orderAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NextPage = 1;
                getData();
                // Load-more is re-enabled right after the request is sent, not when its response
                // arrives.
                orderAdapter.setEnableLoadMore(true);
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // Stops any refresh spinner so the load-more footer is the only progress indicator shown.
        hindRefresh();
        rv_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Compares for equality with the last page. For example, with last_page 3 and
                // NextPage 1, two load-mores fetch pages 2 and 3, and the third ends loading.
                if (EndCount != NextPage) {
                    NextPage++;
                    getData();
                } else
                    orderAdapter.loadMoreEnd();
            }
        }, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 反注册EventBus
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }
}
