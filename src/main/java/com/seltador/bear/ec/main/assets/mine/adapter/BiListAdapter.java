package com.seltador.bear.ec.main.assets.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bears.entity.UserInfoEntity;

/**
 * One row a coin of the user's assets: total, available and frozen. Trade, wallet and history are
 * child clicks handled by the host.
 */
public class BiListAdapter extends BaseQuickAdapter<UserInfoEntity.ResultBean.DataBean, BaseViewHolder> {

    public BiListAdapter() {
        super(R.layout.item_bi_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoEntity.ResultBean.DataBean item) {
        helper.setText(R.id.tvCoinName, item.getCoin_name())
                .setText(R.id.tvTotal, item.getTotal_assets())
                .setText(R.id.tvCanUse, item.getOpen_assets())
                .setText(R.id.tvNoUse, item.getStop_assets())
                .addOnClickListener(R.id.tvTransaction, R.id.tvWallet, R.id.history);
    }
}
