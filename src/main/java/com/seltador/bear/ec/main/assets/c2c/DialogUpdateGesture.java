/*
 * Shows a password prompt by reusing the remarks dialog layout, retitling it and masking its
 * input. On submit it hands the trimmed text to the listener and closes, with no network call of
 * its own.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bears.dialog.BaseDialog;

public class DialogUpdateGesture extends BaseDialog {
    private TextView mTitle;
    private EditText mEtRemarks;
    private TextView mTvCancelBtn;
    private TextView mTvSubmitBtn;

    private OnSuccessListener mOnSuccessListener;

    public DialogUpdateGesture(Context context, OnSuccessListener onSuccessListener) {
        super(context);
        mOnSuccessListener = onSuccessListener;
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_update_remarks;
    }

    @Override
    protected void initView() {
        // Tapping outside closes the dialog the same way Cancel does, without calling the
        // listener.
        setCanceledOnTouchOutside(true);
        mTitle = (TextView) findViewById(R.id.dialog_update_title);
        mEtRemarks = (EditText) findViewById(R.id.dialog_update_remarks_et);
        mTvCancelBtn = (TextView) findViewById(R.id.dialog_update_remarks_cancel);
        mTvSubmitBtn = (TextView) findViewById(R.id.dialog_update_remarks_submit);

        mTitle.setText(R.string.input_login_pwd);
        mEtRemarks.setHint(R.string.error_input_pass);
        // Combining the text class with the password variation masks what is typed.
        mEtRemarks.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        mTvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null; the dialog still closes after submit in either case.
                if (mOnSuccessListener != null){
                    mOnSuccessListener.onSuccessListener(mEtRemarks.getText().toString().trim());
                }
                dismiss();
            }
        });
    }


    public interface OnSuccessListener {
        void onSuccessListener(String pass);
    }
}
