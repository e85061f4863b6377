/*
 * Lists an order's payee accounts, each with a check mark. Items with a status show account
 * details; an item without one is an "other" row with a free-text field. getOtherStr reads that
 * field back from the last position, so the "other" item is expected to be last in the data.
 */
package com.seltador.bear.ec.main.assets.c2c.adapter;

import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bears.entity.SubAccountBean;

public class OrderInfoAccountAdapter extends BaseQuickAdapter<SubAccountBean, BaseViewHolder> {
    public OrderInfoAccountAdapter() {
        super(R.layout.item_order_info, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubAccountBean item) {
        // The check background only reflects item.isCheck(); this adapter never changes that flag.
        helper.setBackgroundRes(R.id.item_order_info_check, item.isCheck() ? R.drawable.ic_check_true : R.drawable.ic_check_false);
        if (item.getStatus() != null) {
            StringBuilder stringBuilder = new StringBuilder();
            // Bank accounts show the bank name plus the last four characters of the number, e.g.
            // "12345678" gives the bank name followed by "(5678)"; numbers of four or fewer
            // characters are shown whole.
            if (item.getPay_account_type().equals("bank")) {
                stringBuilder.append(item.getAccount_ext_info().getBank_name()).append("(");
                String account = item.getAccount_no();
                if (account.length() > 4) {
                    stringBuilder.append(account.substring(account.length() - 4));
                } else {
                    stringBuilder.append(account);
                }
                stringBuilder.append(")");
            } else {
                stringBuilder.append(item.getAccount_no());
            }
            // The visibility of all four views is set in both branches, so a recycled row never
            // keeps the other mode's layout.
            helper.getView(R.id.item_order_info_et).setVisibility(View.GONE);
            helper.getView(R.id.item_order_info_name).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_order_info_child).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_order_info_line).setVisibility(View.VISIBLE);

            helper.setText(R.id.item_order_info_account, stringBuilder.toString());
            helper.setText(R.id.item_order_info_name, mContext.getString(R.string.name_colon) + item.getAccount_name());

            // The branch sub-name line is shown, and filled, only for bank accounts.
            helper.getView(R.id.item_order_info_child).setVisibility(item.getPay_account_type().equals("bank") ? View.VISIBLE : View.GONE);
            helper.setText(R.id.item_order_info_child, item.getPay_account_type().equals("bank") ? item.getAccount_ext_info().getBank_sub_name() : "");

        } else {
            // A status-less item becomes the "other" row, with the text field shown and the detail
            // views hidden.
            helper.setText(R.id.item_order_info_account, mContext.getString(R.string.other));
            helper.getView(R.id.item_order_info_et).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_order_info_name).setVisibility(View.GONE);
            helper.getView(R.id.item_order_info_child).setVisibility(View.GONE);
            helper.getView(R.id.item_order_info_line).setVisibility(View.GONE);
        }
    }

    public String getOtherStr() {
        // Reads the text typed into the last row's field, trimmed of surrounding spaces.
        EditText editText = (EditText) getViewByPosition(getData().size() - 1, R.id.item_order_info_et);
        return editText.getText().toString().trim();
    }

}
