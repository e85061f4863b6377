/*
 * Renders each sale entry of TradingDataEntity as one item_sale row in a BaseQuickAdapter list.
 */
package com.seltador.bear.ec.main.assets.bibi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.bibi.entity.TradingDataEntity;

public class SaleAdapter extends BaseQuickAdapter
        <TradingDataEntity.ResultBean.SaleListBean, BaseViewHolder> {

    public SaleAdapter() {
        // With null data, BaseQuickAdapter starts from an empty list until rows are supplied.
        super(R.layout.item_sale, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradingDataEntity.ResultBean.SaleListBean item) {

            // The same three view ids as BuyAdapter receive the entry's name, price and volume
            // unchanged.
            helper.setText(R.id.tvSaleType, item.getName())
                    .setText(R.id.tvSalePrice, item.getPrice())
                    .setText(R.id.tvSaleCount, item.getVolume())
                    ;

    }

}
