/*
 * Edits an order's remark and saves it to the server. A caller builds the dialog, then calls
 * setContent with credentials, order number and current remark. Submit posts these with a signed
 * timestamp. Only a successful reply passes the sent remark to the listener and closes the dialog.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.dialog.BaseDialog;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class DialogUpdateRemarks extends BaseDialog {
    private EditText mEtRemarks;
    private TextView mTvCancelBtn;
    private TextView mTvSubmitBtn;

    private OnSuccessListener mOnSuccessListener;

    /**
     * The listener is fixed at construction and is only called after the server accepts the
     * change.
     */
    public DialogUpdateRemarks(Context context, OnSuccessListener onSuccessListener) {
        super(context);
        mOnSuccessListener = onSuccessListener;
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_update_remarks;
    }

    @Override
    protected void initView() {
        setCanceledOnTouchOutside(true);
        mEtRemarks = (EditText) findViewById(R.id.dialog_update_remarks_et);
        mTvCancelBtn = (TextView) findViewById(R.id.dialog_update_remarks_cancel);
        mTvSubmitBtn = (TextView) findViewById(R.id.dialog_update_remarks_submit);

        mTvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the values stored by setContent, so those are null if setContent was never
                // called.
                submit(mUserId,mToken,mBusinessNo,mEtRemarks.getText().toString().trim());
            }
        });
    }

    private String mUserId;
    private String mToken;
    private String mBusinessNo;

    /**
     * Writes into mEtRemarks, so initView must already have run. The credentials are stored before
     * the empty check, so an empty or null remark still leaves the dialog ready to submit, with
     * the field unchanged.
     */
    public void setContent(String userId, String token, String businessNo, String remarkStr) {
        mUserId = userId;
        mToken = token;
        mBusinessNo = businessNo;

        if (TextUtils.isEmpty(remarkStr)) {
            return;
        }
        mEtRemarks.setText(remarkStr);
        // Moves the cursor to the end of the prefilled text, e.g. position 5 for "hello".
        mEtRemarks.setSelection(remarkStr.length());
    }

    public void submit(String userId, String token, String businessNo, String remark) {
        // The timestamp is in whole seconds. The same value goes into the signature and the "t"
        // field, so both must come from this one reading.
        long time = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_UPDATE_ORDER_REMARKS)
                .params("sign", MD5.getStringMD5(userId + token + time), false)
                .params("uid", userId, false)
                .params("t", time, false)
                .params("business_no", businessNo, false)
                .params("remark", remark, false)
                .execute(new StringDataCallBack<String>(getContext(),null,String.class) {
                    @Override
                    public void onSuccess(String key, String value, String para3) {
                        // Shows the key string passed to onSuccess as a toast.
                        ShowToast.showShortToast(key);
                        if (mOnSuccessListener != null){
                            mOnSuccessListener.onSuccessListener(remark);
                        }
                        // The dialog closes only here. On error it stays open, so the user can
                        // retry.
                        dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    public interface OnSuccessListener {
        void onSuccessListener(String remarkStr);
    }
}
