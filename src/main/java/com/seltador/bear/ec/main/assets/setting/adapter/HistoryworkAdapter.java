/*
 * Renders each past help ticket as a row with its ticket code, a problem-type label and a status
 * label. The classify and status fields hold the text for the item being bound, and each convert
 * call overwrites them.
 */
package com.seltador.bear.ec.main.assets.setting.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bears.entity.HistoryworkEntity;

/**
 * 帮助中心—历史工单
 */

public class HistoryworkAdapter extends BaseQuickAdapter<HistoryworkEntity.ResultBean, BaseViewHolder> {
    Context mContext;
    String  status;
    String  classify;
    public HistoryworkAdapter(Context mContext) {
        super(R.layout.item_history, null);
        this.mContext=mContext;
    }
    @Override
    protected void convert(BaseViewHolder helper, HistoryworkEntity.ResultBean item) {
        helper.setText(R.id.tv_number, mContext.getString(R.string.job_no_1) + item.getHelp_code());
        TextView tv_dispose=helper.getView(R.id.tv_dispose);
        // Classify code "1" maps to the wallet-in label, "2" maps to wallet-out, and any other
        // value maps to the generic other label.
        if(item.getHelp_classify().equals("1")){
            classify=mContext.getString(R.string.mine_wallet_in);
        }else if(item.getHelp_classify().equals("2")){
            classify=mContext.getString(R.string.mine_wallet_out);
        }else{
            classify=mContext.getString(R.string.other);
        }
        // The first bind saves the view's original text colors in its tag, and every bind restores
        // them. A recycled row that was turned red for a pending ticket then returns to its normal
        // color.
        if (tv_dispose.getTag(R.id.tv_dispose) == null) {
            tv_dispose.setTag(R.id.tv_dispose, tv_dispose.getTextColors());
        }
        tv_dispose.setTextColor((ColorStateList) tv_dispose.getTag(R.id.tv_dispose));
        // Status "0" means pending and is shown in red. Status "1" shows the processed text in the
        // restored default color.
        if (item.getHelp_status().equals("0")) {
            status=mContext.getString(R.string.to_be_processed);
            tv_dispose.setTextColor(mContext.getResources().getColor(R.color.color_red_f04c62));
        }else if(item.getHelp_status().equals("1")){
            status=mContext.getString(R.string.processed);
        }
        helper.setText(R.id.tv_types, mContext.getString(R.string.problem_type_1)+classify);
        tv_dispose.setText(status);
    }
}
