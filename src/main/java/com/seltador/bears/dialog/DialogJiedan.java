/*
 * Two-button dialog on BaseDialog: initView looks up the reject and accept views and wires each
 * one only to dismiss. The order number is stored at construction.
 */
package com.seltador.bears.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seltador.bears.R;

/**
 * Order dialog holding the given order number; the reject and accept buttons both close it.
 */
public class DialogJiedan extends BaseDialog {

    private TextView mTvReject;
    private TextView mTvJiedan;
    private String mOrderNo;

    public DialogJiedan(Context context,String orderNo) {
        super(context);
        mOrderNo = orderNo;
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_jie_dan;
    }

    @Override
    protected void initView() {
        mTvReject = findViewById(R.id.dialog_jiedan_reject);
        mTvJiedan = findViewById(R.id.dialog_jiedan_jiedan);

        mTvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    // Neither button calls back to the caller, so a tap on either one has the same effect: the
    // dialog closes and no choice is recorded.
    mTvJiedan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
