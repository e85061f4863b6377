/*
 * Shows a password entry layout with a cleared field and passes the finished password to the
 * listener given in the constructor. The dialog closes from the close area or a touch outside, and
 * it does not close itself when input is finished.
 */
package com.seltador.bear.ec.dialog;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.seltador.bear.ec.R;
import com.seltador.bears.dialog.BaseDialog;
import com.seltador.bears.dialog.DialogPSWLayout;

public class DialogPayPSWVerify extends BaseDialog implements DialogPSWLayout.OnInputFinishListener {
    private DialogPSWLayout mDialogPSWLayout;
    private OnInputPSWFinishListener mOnInputPSWFinishListener;
    ConstraintLayout ll_close;

    public DialogPayPSWVerify(Context context, OnInputPSWFinishListener onInputPSWFinishListener) {
        super(context);
        mOnInputPSWFinishListener = onInputPSWFinishListener;
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_pay_psw_verify;
    }

    @Override
    protected void initView() {
        mDialogPSWLayout = findViewById(R.id.dialog_pay_psw_layout_all);
        // The field is cleared each time the view is set up, so no earlier input is shown.
        mDialogPSWLayout.setEdit("");
        mDialogPSWLayout.setmOnInputFinishListener(this);
        ll_close = findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    public void onInputFinishListener(String psw) {
        // With a null listener, the finished password is simply dropped.
        if (mOnInputPSWFinishListener != null) {
            mOnInputPSWFinishListener.onInputPSWFinishListener(psw);
        }
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    public interface OnInputPSWFinishListener {
        void onInputPSWFinishListener(String psw);
    }

}
