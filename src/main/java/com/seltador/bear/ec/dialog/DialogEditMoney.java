/*
 * Lets the user edit one amount and post it: setContent fills the title, the text and the type and
 * mode used by the request, confirm rejects empty input with a toast, and setMoney posts a signed
 * request for the stored user. The amount goes under a parameter named by the account type itself,
 * next to the fixed sign, uid, t and mode. Only after the request succeeds does the dialog toast
 * the server's reply, pass the entered text to the listener and dismiss; on any other outcome this
 * class leaves the dialog open.
 */
package com.seltador.bear.ec.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.seltador.bear.ec.R;
import com.seltador.bears.app.AccountTypeManager;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.dialog.BaseDialog;
import com.seltador.bears.entity.PayTypeV2Entity;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;

import java.util.List;

/**
 * Sets the working fund of one payment account type: the amount is posted to the balance
 * endpoint under the type's own name, and the listener hears of it once the request succeeds.
 */
public class DialogEditMoney extends BaseDialog {
    private TextView mTvTitle;
    private EditText mEditText;
    private OnEditListener mOnEditListener;
    /**
     * Used as the mode parameter if setContent is never called; setContent overwrites it with
     * whatever it gets, null included.
     */
    private String mMode = "2";
    /**
     * Null until setContent; it becomes the name of the amount parameter, not a value.
     */
    private String mType;

    public DialogEditMoney(Context context, OnEditListener listener) {
        super(context);
        this.mOnEditListener = listener;
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_edit_money;
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.dialog_edit_money_title);
        mEditText = (EditText) findViewById(R.id.dialog_edit_money_edit);
        findViewById(R.id.dialog_edit_money_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.dialog_edit_money_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, so spaces or non-numeric text reach the server as
                // typed.
                if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                    setMoney();
                } else {
                    ShowToast.showShortToast(getContext().getString(R.string.alert_input_empty));
                }
            }
        });
    }

    /**
     * type is the payment account type (its name from the "match" list is the title), content
     * the amount shown (non-null), mode the "mode" parameter. Call after show.
     */
    public void setContent(String type, String content, String mode) {
        this.mType = type;
        this.mMode = mode;
        mTvTitle.setText(typeName(type));
        mEditText.setText(content);
        // Puts the cursor after the text, so the user types at the end of the shown amount.
        mEditText.setSelection(content.length());
    }

    @SuppressWarnings("unchecked")
    private static String typeName(String type) {
        // The "match" entry of the type map is taken to be a list of pay types; when it is absent
        // the raw type is shown.
        Object match = AccountTypeManager.getMapType().get("match");
        if (match != null) {
            for (PayTypeV2Entity.ResultBean.PayTypeListBean entity : (List<PayTypeV2Entity.ResultBean.PayTypeListBean>) match) {
                // The code is trimmed but the type is not, e.g. a code of " bank " matches the
                // type "bank".
                if (entity.getCode().trim().equals(type)) {
                    return entity.getNick();
                }
            }
        }
        return type;
    }

    private void setMoney() {
        // Seconds, not milliseconds, and the same t goes into both the sign and the t parameter.
        long t = System.currentTimeMillis() / 1000;
        SignInEntity.ResultBean userBean = SPUtil.getUser();
        // The sign is the MD5 of uid, token and t joined as text, e.g. uid "12", token "ab", t 100
        // give MD5 of "12ab100".
        OkGo.<String>post(CommonAPI.URL_Set_Money_Balance)
                .params("sign", MD5.getStringMD5(userBean.getUid() + userBean.getAcctoken() + t))
                .params("uid", userBean.getUid())
                .params("t", t)
                .params("mode", mMode)
                .params(mType, mEditText.getText().toString())
                .execute(new StringDataCallBack<String>(getContext(), null, String.class) {
                    @Override
                    public void onSuccess(String response, String message, String status) {
                        // The response string here is the server's message, shown as is.
                        ShowToast.showShortToast(response);
                        if (mOnEditListener != null) {
                            // The amount is read again from the field when the reply arrives, so
                            // an edit made while the request runs is what the listener gets.
                            mOnEditListener.onEditListener(mEditText.getText().toString());
                        }
                        dismiss();
                    }
                });
    }

    public interface OnEditListener {
        void onEditListener(String edit);
    }
}
