/*
 * Lists coins as rows showing the coin/base-coin pair, the current price and the 24-hour trend.
 * The caller supplies the base coin name separately.
 */
package com.seltador.bear.ec.main.assets.bibi.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.bibi.entity.CoinEntity;

public class CurrencyAdapter extends BaseQuickAdapter
        <CoinEntity.ResultBean.B2bCoinListBean.ListBean, BaseViewHolder> {
    /**
     * Suffix after the slash in every pair; until setBaseCoinName runs, names end with a bare
     * slash.
     */
    private String mBaseCoinName = "";

    public CurrencyAdapter() {
        super(R.layout.item_current_coin_layout, null);
    }

    /**
     * Rows already bound keep the old suffix until they are bound again.
     */
    public void setBaseCoinName(String baseCoinName) {
        mBaseCoinName = baseCoinName;
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinEntity.ResultBean.B2bCoinListBean.ListBean item) {

        // An empty or null price becomes "0" and shows as "¥ 0.0". Because Double.valueOf
        // reformats the text, "12" shows as "¥ 12.0", and non-numeric text throws
        // NumberFormatException. The trend is printed through its string form.
        helper.setText(R.id.tvCoinName, item.getCoin_name() + "/" + mBaseCoinName)
                .setText(R.id.tvNewPrice, "¥ " + Double.valueOf((TextUtils.isEmpty(item.getCoin_now_price())
                        ? "0" : item.getCoin_now_price())))
                .setText(R.id.tv24HighLow, item.getCoin_24h_trend() + "");
    }
}
