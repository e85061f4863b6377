/*
 * Binds each transferable coin to a row that shows only the coin's name; the adapter is built with
 * no list, so rows appear once the host supplies data.
 */
package com.seltador.bear.ec.main.assets.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bears.entity.TransferEntity;

/**
 * The coins that can be transferred, one row each.
 */
public class TransferListAdapter extends BaseQuickAdapter<TransferEntity.ResultBean.DataBean, BaseViewHolder> {

    public TransferListAdapter() {
        super(R.layout.item_transfer_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransferEntity.ResultBean.DataBean item) {
        helper.setText(R.id.tvCoinName, item.getCoin_name());
    }
}
