/*
 * Renders each buy entry of TradingDataEntity as one item_buy row in a BaseQuickAdapter list.
 */
package com.seltador.bear.ec.main.assets.bibi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.bibi.entity.TradingDataEntity;

public class BuyAdapter extends BaseQuickAdapter
        <TradingDataEntity.ResultBean.BayListBean, BaseViewHolder> {

    public BuyAdapter() {
        // With null data, BaseQuickAdapter starts from an empty list until data is supplied.
        super(R.layout.item_buy, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradingDataEntity.ResultBean.BayListBean item) {

            // Name, price and volume are written into the three text views unchanged.
            helper.setText(R.id.tvSaleType, item.getName())
                    .setText(R.id.tvSalePrice, item.getPrice())
                    .setText(R.id.tvSaleCount, item.getVolume())
                    ;

    }

}
