/*
 * A two-button confirmation with no input: both buttons dismiss, and only confirm then calls the
 * listener, which may be null. It holds no state beyond the listener.
 */
package com.seltador.bear.ec.dialog;

import android.content.Context;
import android.view.View;

import com.seltador.bear.ec.R;
import com.seltador.bears.dialog.BaseDialog;

/**
 * Asks a user without a payment password to confirm paying as is; confirm calls the listener
 * and closes the dialog.
 */
public class DialogDirectPay extends BaseDialog {

    private OnPayListener mOnPayListener;

    public DialogDirectPay(Context context, OnPayListener listener) {
        super(context);
        this.mOnPayListener = listener;
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_direct_pay;
    }

    @Override
    protected void initView() {
        findViewById(R.id.dialog_direct_pay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.dialog_direct_pay_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so whatever the listener shows next is not
                // covered by this dialog.
                dismiss();
                if (mOnPayListener != null) {
                    mOnPayListener.onPayListener();
                }
            }
        });
    }

    public interface OnPayListener {
        void onPayListener();
    }
}
