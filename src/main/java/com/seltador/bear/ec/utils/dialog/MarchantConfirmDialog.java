/*
 * Asks for a name inside a BaseDialog. initView wires two buttons: cancel just dismisses, and
 * confirm trims the entered text. An empty result shows a centered toast; otherwise confirm hands
 * the name to the listener given at construction and then dismisses.
 */
package com.seltador.bear.ec.utils.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.seltador.bear.ec.R;
import com.seltador.bears.dialog.BaseDialog;
import com.seltador.bears.util.toast.ShowToast;

public class MarchantConfirmDialog extends BaseDialog {

    private EditText mEtName;
    private ImageView mIvCancelBtn,mIvConfirmBtn;
    private OnClickConfirmListener mOnClickConfirmListener;

    public MarchantConfirmDialog(Context context, OnClickConfirmListener listener) {
        super(context);
        mOnClickConfirmListener = listener;
    }

    public interface OnClickConfirmListener{
        void onClickConfirmListener(String name);
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_marchant_confirm;
    }

    @Override
    protected void initView() {
        // A tap outside closes the dialog the same way cancel does, without reaching the listener.
        this.setCanceledOnTouchOutside(true);
        mEtName = (EditText) findViewById(R.id.et_name);
        mIvCancelBtn = (ImageView) findViewById(R.id.iv_cancel);
        mIvConfirmBtn = (ImageView) findViewById(R.id.iv_confirm);
        mIvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mIvConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces counts as empty. "  abc " is passed on
                // as "abc", while "   " shows the toast and keeps the dialog open.
                String name = mEtName.getText().toString().trim();
                if(TextUtils.isEmpty(name)){
                    ShowToast.showCenterShortToast(getContext().getString(R.string.alert_input_empty));
                    return;
                }
                if (mOnClickConfirmListener != null) {
                    mOnClickConfirmListener.onClickConfirmListener(name);
                }
                dismiss();
            }
        });

    }
}
