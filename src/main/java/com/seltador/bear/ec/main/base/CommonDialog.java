package com.seltador.bear.ec.main.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bears.dialog.BaseDialog;

/**
 * Confirmation dialog with a title, a cancel button and a confirm button. Views are looked up in
 * initView from the dialog_common layout. Both buttons close the dialog, and only confirm calls
 * the listener.
 */
public class CommonDialog extends BaseDialog {

    private TextView mTvTitle, mTvCancel, mTvConfirm;

    private OnConfirmListener mOnConfirmListener;


    public CommonDialog(Context context, OnConfirmListener onConfirmListener) {
        super(context);
        this.mOnConfirmListener = onConfirmListener;
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_common;
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.dialog_common_title);
        mTvCancel = (TextView) findViewById(R.id.dialog_common_cancel);
        mTvConfirm = (TextView) findViewById(R.id.dialog_common_confirm);


        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before dismiss, and a null listener just closes the
                // dialog.
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirmListener();
                }
                dismiss();
            }
        });
    }

    /**
     * mTvTitle is assigned only in initView, so call this after the dialog's views exist.
     */
    public void setmTvTitle(String s) {
        mTvTitle.setText(s);
    }

    public interface OnConfirmListener {
        void onConfirmListener();
    }
}
