/*
 * Lets the user edit a money amount and sends it to the server as a signed POST. The constructor
 * keeps the listener, initView binds the views and wires both buttons, and setContent fills the
 * title, the text and the mode. setContent reads mTvTitle and mEditText, so initView must have run
 * before it. Confirm with non-empty text calls setMoney. After the request succeeds, setMoney
 * shows the response, reports the title and amount to the listener, and dismisses.
 */
package com.seltador.bear.ec.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.c2c.MyAssetsFragment;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.dialog.BaseDialog;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

public class DialogEditMoney2 extends BaseDialog {
    private TextView mTvTitle;
    private EditText mEditText;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private OnEditListener mOnEditListener2;
    /**
     * Sent as the "mode" parameter; it stays "2" unless setContent replaces it.
     */
    private String mMode = "2";
    /**
     * The title string resource id passed to setContent; setMoney compares it with
     * MyAssetsFragment.TOTAL to pick the parameter key.
     */
    private int mType;

    public DialogEditMoney2(Context context, OnEditListener listener) {
        super(context);
        this.mOnEditListener2 = listener;
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_edit_money;
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.dialog_edit_money_title);
        mEditText = (EditText) findViewById(R.id.dialog_edit_money_edit);
        mTvCancel = (TextView) findViewById(R.id.dialog_edit_money_cancel);
        mTvConfirm = (TextView) findViewById(R.id.dialog_edit_money_confirm);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty only checks for null or zero length, so whitespace-only input
                // still gets sent.
                if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                    setMoney(mMode);
                } else {
                    ShowToast.showShortToast(getContext().getString(R.string.alert_input_empty));
                }

            }
        });
    }

    public void setContent(int title, String content, String mode) {
        this.mMode = mode;
        this.mType = title;
        mTvTitle.setText(title);
        mEditText.setText(content);
        // Puts the cursor after the prefilled text; content must be non-null because its length is
        // read here.
        mEditText.setSelection(content.length());
    }

    private void setMoney(String mode) {
        // Timestamp in whole seconds, for example 12345678 ms becomes 12345; the same t goes into
        // the signature and the "t" parameter.
        long t = System.currentTimeMillis() / 1000;
        SignInEntity.ResultBean userBean = SPUtil.getUser();
        // Concatenates uid, access token and timestamp with no separator, for example "7" + "abc"
        // + 12345 gives "7abc12345", which is MD5-hashed below.
        String sign = userBean.getUid() + userBean.getAcctoken() + t;

        // When mType is not TOTAL, the amount is sent under the key "alipay" instead of "total".
        String type = mType == MyAssetsFragment.TOTAL ? "total" : "alipay";//总额或支付宝

        OkGo.<String>post(CommonAPI.URL_Set_Money_Balance)
                .params("sign", MD5.getStringMD5(sign))
                .params("uid", userBean.getUid())
                .params("t", t)
                .params("mode", mode)
                .params(type, mEditText.getText().toString())
                .execute(new StringDataCallBack<String>(getContext(), null, String.class) {
                    @Override
                    public void onSuccess(String response, String message, String status) {
                        ShowToast.showShortToast(response);
                        // The listener gets the title and amount currently shown in the dialog,
                        // not anything taken from the server response.
                        if (mOnEditListener2 != null && mTvTitle != null) {
                            mOnEditListener2.onEditListener(mTvTitle.getText().toString(), mEditText.getText().toString());
                        }
                        dismiss();
                    }
                });
    }


    public interface OnEditListener {
        void onEditListener(String title, String content);
    }
}
