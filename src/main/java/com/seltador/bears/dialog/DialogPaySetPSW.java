/*
 * Validates a transaction password typed twice and, when both entries agree, hands it to an
 * OnSetPSWListener. The views are looked up in onFinishInflate, so the layout must be inflated
 * from XML holding the three ids before the finish button works. Each failed check shows a toast
 * and returns without calling the listener.
 */
package com.seltador.bears.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltador.bears.R;
import com.seltador.bears.util.ClickCheckUtil;
import com.seltador.bears.util.toast.ShowToast;

public class DialogPaySetPSW extends LinearLayout {
    private EditText mEtInput, mEtInputAgain;
    private ImageView mIvFinishBtn;

    public DialogPaySetPSW(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mEtInput = (EditText) findViewById(R.id.dialog_pay_set_psw_first_input);
        mEtInputAgain = (EditText) findViewById(R.id.dialog_pay_set_psw_input_again);
        mIvFinishBtn = (ImageView) findViewById(R.id.dialog_pay_set_psw_finish);
        mIvFinishBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks for which ClickCheckUtil.isFastClick() returns true are dropped before
                // any check runs.
                if (ClickCheckUtil.isFastClick()) return;
                // Checks run in this order and the first failure wins: empty first entry, empty
                // confirmation, first entry not six characters after trimming, then a mismatch.
                if (TextUtils.isEmpty(mEtInput.getText())) {
                    ShowToast.showShortToast(getContext().getString(R.string.pwd_cant_null));
                    return;
                } else if (TextUtils.isEmpty(mEtInputAgain.getText())) {
                    ShowToast.showShortToast(getContext().getString(R.string.confirm_pwd_cant_null));
                    return;
                } else if (mEtInput.getText().toString().trim().length() != 6) {
                    // Only the first entry's length is tested; the equality check below holds the
                    // confirmation to it. For example, "12345" in both fields stops here.
                    ShowToast.showShortToast(getContext().getString(R.string.input_6d_trans_pwd));
                    return;
                }

                if (mEtInput.getText().toString().trim().equals(mEtInputAgain.getText().toString().trim())) {
                    // With no listener set, a matching pair is accepted silently.
                    if (mOnSetPSWListener != null) {
                        // The confirmation text is passed trimmed. Inputs "123456" and
                        // "123456 " match here, and the listener receives "123456".
                        mOnSetPSWListener.onSetPSWListener(mEtInputAgain.getText().toString().trim());
                    }
                } else {
                    // Reached when both fields are filled and the first is six characters but they
                    // differ after trimming, e.g. "123456" and "123457".
                    ShowToast.showShortToast(getContext().getString(R.string.alert_login_input_pass2));
                }
            }
        });
    }

    private OnSetPSWListener mOnSetPSWListener;

    public void setmOnSetPSWListener(OnSetPSWListener mOnSetPSWListener) {
        this.mOnSetPSWListener = mOnSetPSWListener;
    }

    public interface OnSetPSWListener {
        void onSetPSWListener(String psw);
    }
}
