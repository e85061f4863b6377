/*
 * Binds each commission entry into an item_commission2 row with the same label, price and time
 * logic as CommissionListAdapter. The count comes from coin_total_mun instead of coin_last_mun.
 * The delete view is again registered for child clicks, so the owning screen handles removal
 * through the adapter's child-click listener.
 */
package com.seltador.bear.ec.main.assets.bibi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.bibi.entity.CommissionEntity;
import com.seltador.bears.util.DateUtils;

public class CommissionListAdapter2 extends BaseQuickAdapter
        <CommissionEntity.ResultBean.DataBean, BaseViewHolder> {

    public CommissionListAdapter2() {
        super(R.layout.item_commission2, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, CommissionEntity.ResultBean.DataBean item) {
        // Only "buy" and "sale" set the label; any other type leaves the text and colour that the
        // layout or a previously bound row left in tvBuyType.
        if (item.getType().equals("buy")) {
            helper.setTextColor(R.id.tvBuyType,
                    mContext.getResources().getColor(R.color.colorPrimary));
            helper.setText(R.id.tvBuyType, mContext.getString(R.string.buy));
        } else if (item.getType().equals("sale")) {
            helper.setTextColor(R.id.tvBuyType,
                    mContext.getResources().getColor(R.color.color_4db872));
            helper.setText(R.id.tvBuyType, mContext.getString(R.string.sale));
        }
        // Both time lines parse create_time2 separately, so a non-numeric value throws
        // NumberFormatException during binding. Price 2.5 with base coin name X displays as "2.5
        // X".
        helper.setText(R.id.tvCount, item.getCoin_total_mun())
                .setText(R.id.tvPriceU, item.getBase_coin_price() + " " + item.getBase_coin_name())
                .setText(R.id.tvTimeU,
                        DateUtils.getNow_yyyyMMdd(Long.parseLong(item.getCreate_time2())))
                .setText(R.id.tvTimeD,
                        DateUtils.mil2HHmmss(Long.parseLong(item.getCreate_time2())));
        // Delete taps are routed to the adapter's item-child-click listener.
        helper.addOnClickListener(R.id.tvDelete);

    }
}
