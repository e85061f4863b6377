/*
 * Shows an order dialog from its layout and binds its seven TextViews by id in initView. setData
 * keeps a reference to an order detail bean in mData. Neither method sets text or click listeners
 * on the bound views.
 */
package com.seltador.bear.ec.dialog;

import android.content.Context;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bears.dialog.BaseDialog;
import com.seltador.bears.entity.OrderDetailsEntity;

public class DialogOrderFit extends BaseDialog {
    private TextView mFrom;
    private TextView mCount;
    private TextView mType;
    private TextView mMoney;
    private TextView mCancel;
    private TextView mConfirm;
    private TextView mClose;
    /**
     * Null until setData is called.
     */
    private OrderDetailsEntity.ResultBean mData;

    public DialogOrderFit(Context context) {
        super(context);
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_order_fit;
    }

    @Override
    protected void initView() {
        mFrom = (TextView) findViewById(R.id.order_fit_from);
        mCount = (TextView) findViewById(R.id.order_fit_count);
        mType = (TextView) findViewById(R.id.order_fit_type);
        mMoney = (TextView) findViewById(R.id.order_fit_money);
        mCancel = (TextView) findViewById(R.id.order_fit_cancel);
        mConfirm = (TextView) findViewById(R.id.order_fit_confirm);
        mClose = (TextView) findViewById(R.id.order_fit_close);
    }

    /**
     * Stores the caller's bean reference as given and does not update any view.
     */
    public void setData(OrderDetailsEntity.ResultBean data) {
        this.mData = data;
    }
}
