/*
 * Dialog that takes another user's name, asks the server for that user's IM account id and opens a
 * chat with them. Confirm with blank input only shows a toast. Otherwise it shows progress and
 * posts a signed request built from the stored user and a timestamp in seconds. On success it
 * refuses the user's own id or starts the chat and closes; on any failure it closes both the
 * progress and the dialog.
 */
package com.seltador.bear.ec.main.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.ServiceHelper;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.dialog.BaseDialog;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class DialogTemp extends BaseDialog {

    private EditText mEditText;
    private TextView mTvCancel, mTvConfirm;


    public DialogTemp(Context context) {
        super(context);
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_temp;
    }

    @Override
    protected void initView() {
        mEditText = findViewById(R.id.dialog_temp_title);
        mTvCancel = findViewById(R.id.dialog_temp_cancel);
        mTvConfirm = findViewById(R.id.dialog_temp_confirm);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimming first means input made only of spaces counts as empty and never reaches
                // the network.
                if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                    ShowToast.showShortToast("请输入对方IM ID");
                } else {
                    mDialogProgress.show();
                    final SignInEntity.ResultBean userInfo = SPUtil.getUser();
                    // Whole seconds, not milliseconds: 1234567890123 ms becomes 1234567890, and
                    // the same value is sent as t and used in the sign.
                    final long timestamp = System.currentTimeMillis() / 1000;
                    // sign is the MD5 of uid + acctoken + timestamp; acctoken is used only inside
                    // that hash and is never sent as a parameter of its own.
                    OkGo.<String>post(CommonAPI.URL_GetUserInfo)
                            .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timestamp))
                            .params("uid", userInfo.getUid())
                            .params("t", timestamp)
                            .params("show_username", mEditText.getText().toString().trim())
                            .execute(new StringDataCallBack<String>(getContext(), null, String.class) {
                                @Override
                                public void onSuccess(String code, String msg, String entity) {
                                    // The account id is read from msg parsed by DataHandler, not
                                    // from entity.
                                    String im_accid = DataHandler.getData2Obj(msg).getString("im_accid");
                                    // When the name resolves to the user's own account, a failure
                                    // toast is shown and the dialog stays open so the name can be
                                    // edited.
                                    if (userInfo.getIm_accid().equals(im_accid))
                                        ShowToast.showShortToast(getContext().getString(R.string.create_team_failed));
                                    else {
                                        ServiceHelper.forceChat(getContext(), im_accid);
                                        dismiss();
                                    }
                                    // Reached on both branches, so progress always closes after a
                                    // success reply.
                                    mDialogProgress.dismiss();
                                }


                                @Override
                                public void onError(Response<String> response) {
                                    // Both failure paths close the progress and the dialog itself,
                                    // so retrying means opening the dialog again.
                                    super.onError(response);
                                    mDialogProgress.dismiss();
                                    dismiss();
                                }

                                @Override
                                public void onNetError(Response<String> response) {
                                    super.onNetError(response);
                                    mDialogProgress.dismiss();
                                    dismiss();
                                }
                            });
                }
            }
        });
    }

}
