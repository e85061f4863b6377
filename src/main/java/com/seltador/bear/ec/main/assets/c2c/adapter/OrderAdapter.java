/*
 * Binds one row per order, showing its number, coin quantity, create time, unit and total price,
 * buy/sale label and status text. When enabled, the row also shows a live countdown to the order's
 * end time. getPayType turns the pay-type code in the charge line into a nick by looking it up in
 * the "viewList" list from AccountTypeManager. The countdown is driven by TimerTextView calling
 * back into an ITimerFormate built for each row, which compares end_time with
 * CommonUtils.getServicesTimeLong().
 */
package com.seltador.bear.ec.main.assets.c2c.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.c2c.entity.OrderListEntity;
import com.seltador.bears.app.AccountTypeManager;
import com.seltador.bears.entity.PayTypeV2Entity;
import com.seltador.bears.util.DateUtils;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.view.TimerTextView;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderListEntity.ResultBean.DataBean, BaseViewHolder> {

    /**
     * Rows can show the countdown only when this is true, which the second constructor sets;
     * otherwise tvTime is always hidden.
     */
    private boolean isShowTimer = false;
    /**
     * Starts empty and is replaced by getPayType whenever the map holds a "viewList" entry; the
     * last list read is kept for later calls.
     */
    List<PayTypeV2Entity.ResultBean.PayTypeListBean> listTypes = new ArrayList<>();

    public OrderAdapter() {
        super(R.layout.item_order, null);
    }

    public OrderAdapter(boolean isShowTimer) {
        super(R.layout.item_order, null);
        this.isShowTimer = isShowTimer;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderListEntity.ResultBean.DataBean listBean) {
        helper.setText(R.id.tvOrderNo, String.format(mContext.getResources().getString(R.string.c2c_order_list_code), listBean.getBusiness_no()))
                .setText(R.id.tvQuantity, String.format(mContext.getResources().getString(R.string.c2c_order_list_num), listBean.getCoin_name(), listBean.getCoin_total_mun()))
                .setText(R.id.tvCreateTime, "" + listBean.getCreate_time())
                .setText(R.id.tvPrice, String.format(mContext.getResources().getString(R.string.c2c_order_list_price), listBean.getCurrency_symbol(), listBean.getCoin_price()))
                .setText(R.id.tvTotalPrice, String.format(mContext.getResources().getString(R.string.c2c_order_list_count), listBean.getCurrency_symbol(), listBean.getTotal_money()));
        // The charge line appears only when a fee is present. It joins the buy or sale prefix with
        // the pay-type nick, e.g. a "buy" order gives c2c_order_list_type1 followed by the nick
        // matching its pay_type.
        if (!TextUtils.isEmpty(listBean.getFee())) {
            helper.setText(R.id.tvCharge, "buy".equals(listBean.getType()) ? mContext.getResources().getString(R.string.c2c_order_list_type1) + getPayType(listBean.getPay_type(), "viewList") : mContext.getResources().getString(R.string.c2c_order_list_type2) + getPayType(listBean.getPay_type(), "viewList"));
        } else {
            // Cleared explicitly so a recycled row does not show a previous order's charge line.
            helper.setText(R.id.tvCharge, "");
        }

        // Types other than "buy" and "sale" leave tvType's text and colour as they were.
        if (listBean.getType().equals("buy")) {
            helper.setText(R.id.tvType, mContext.getResources().getString(R.string.asset_c2c_buy));
            helper.setTextColor(R.id.tvType, mContext.getResources().getColor(R.color.colorPrimary));
        } else if (listBean.getType().equals("sale")) {
            helper.setText(R.id.tvType, mContext.getResources().getString(R.string.asset_c2c_sale));
            helper.setTextColor(R.id.tvType, mContext.getResources().getColor(R.color.color_4db872));
        }

        helper.setText(R.id.tvStatus, listBean.getStatus_text());

        final TimerTextView mTimerTextView = helper.getView(R.id.tvTime);
        if(isShowTimer){
            // The countdown is shown only while end_time is at or after the current server time,
            // both compared as plain longs.
            if (Long.valueOf(listBean.getEnd_time()) + 0 >= CommonUtils.getServicesTimeLong()) {
                mTimerTextView.setVisibility(View.VISIBLE);
                mTimerTextView.setFormat(new TimerTextView.ITimerFormate() {
                    @Override
                    public boolean isTimerRunning() {
                        long endTime = Long.valueOf(listBean.getEnd_time()) + 0;
                        boolean flag = endTime >= CommonUtils.getServicesTimeLong();
                        if (!flag) {
                            mTimerTextView.setVisibility(View.GONE);
                        }
                        return flag;
                    }

                    @Override
                    public CharSequence parseTimerTip() {
                        // The remaining span is end_time minus server time, formatted by DateUtils
                        // and wrapped in a red font tag; e.g. an end of 5000 and a server time of
                        // 2000 pass 3000.
                        return Html.fromHtml("<font color= '#FE5F60'>" + DateUtils.timeCountDownLongDay(Long.valueOf(listBean.getEnd_time()) + 0 - CommonUtils.getServicesTimeLong()) + "</font>");
                    }
                });
            } else {
                mTimerTextView.setVisibility(View.GONE);
            }
        }else{
            mTimerTextView.setVisibility(View.GONE);
        }

    }


    /**
     * Maps a pay-type code to its nick. It reloads the list for the given key from
     * AccountTypeManager and falls back to the code itself when the list is missing or empty, or
     * when no entry matches. Stored codes are trimmed before comparing, so a stored "bank "
     * matches "bank", but the argument is not trimmed.
     */
    private String getPayType(String code, String type) {
        if(AccountTypeManager.getMapType().get(type) != null) {
            listTypes = (List<PayTypeV2Entity.ResultBean.PayTypeListBean>) AccountTypeManager.getMapType().get(type);
        }
        if (listTypes == null || listTypes.size() == 0)
            return code;

        for (PayTypeV2Entity.ResultBean.PayTypeListBean item : listTypes) {
            if (item.getCode().trim().equals(code))
                return item.getNick();
        }
        return code;
    }
}
