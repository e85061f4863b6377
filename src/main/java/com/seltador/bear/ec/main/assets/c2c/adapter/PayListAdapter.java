/*
 * Lists sub-accounts by account number with a checkbox image, marking as selected the row whose
 * layout position equals check. A new value from setCheck shows only once rows are bound again.
 */
package com.seltador.bear.ec.main.assets.c2c.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bears.entity.PayInfoEntity;

public class PayListAdapter extends BaseQuickAdapter<PayInfoEntity.ResultBean.SubAccountListBean, BaseViewHolder> {
    /**
     * -1 selects no row, since no layout position is negative.
     */
    private int check = -1;

    private String type;

    public PayListAdapter() {
        super(R.layout.item_payinfo, null);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayInfoEntity.ResultBean.SubAccountListBean item) {

        // A null item hides the number and checkbox instead of binding them.
        if (item != null){
            helper.getView(R.id.tvTime).setVisibility(View.VISIBLE);
            helper.getView(R.id.checkbox).setVisibility(View.VISIBLE);
            helper.setText(R.id.tvTime, item.getAccount_no());
            AppCompatImageView imageView = helper.getView(R.id.checkbox);

            // Example: after setCheck(2) and a rebind, only the third row shows
            // button_check_select and all others show button_check_nor.
            if (helper.getLayoutPosition() == check) {
                imageView.setImageResource(R.mipmap.button_check_select);
            } else {
                imageView.setImageResource(R.mipmap.button_check_nor);
            }
        }else {
            helper.getView(R.id.tvTime).setVisibility(View.GONE);
            helper.getView(R.id.checkbox).setVisibility(View.GONE);
        }

    }
}
