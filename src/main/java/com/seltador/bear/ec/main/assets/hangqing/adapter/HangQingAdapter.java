/*
 * Renders each coin of a market list as one row, adding the base coin name given at construction
 * to both the pair name and the price; the 24-hour trend string is shown as it comes.
 */
package com.seltador.bear.ec.main.assets.hangqing.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.bibi.entity.CoinEntity;

/**
 * Market rows of one base coin: the pair, its latest price and its change over 24 hours.
 */
public class HangQingAdapter extends BaseQuickAdapter
        <CoinEntity.ResultBean.B2bCoinListBean.ListBean, BaseViewHolder> {
    private String mBaseName;

    public HangQingAdapter(String baseName) {
        super(R.layout.item_hangqing, null);
        mBaseName = baseName;
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinEntity.ResultBean.B2bCoinListBean.ListBean item) {
        // With base "ETH", coin "ABC" and price "0.5", the row reads "ABC/ETH" and "0.5 ETH".
        helper.setText(R.id.tvCoinName, item.getCoin_name() + "/" + mBaseName)
                .setText(R.id.tvNewPrice, item.getCoin_now_price() + " " + mBaseName)
                .setText(R.id.tv24HighLow, item.getCoin_24h_trend());
    }
}
