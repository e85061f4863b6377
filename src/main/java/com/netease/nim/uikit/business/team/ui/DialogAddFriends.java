/*
 * Shows a friend-request dialog for one user described by a SignInEntity.ResultBean. onCreate,
 * which runs on show or create, finds the views, so it must run before setBean; both the question
 * label and the confirm handler depend on the bean. For add_friend_type 1, confirm sends a
 * verification request with the typed message. For any other type it checks the typed text against
 * the stored answer and adds the friend directly, then after one second sends an encrypted
 * greeting message and closes.
 */
package com.netease.nim.uikit.business.team.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.toast.ShowToast;
import com.netease.nim.uikit.PWDPreferences;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.utils.SecretUtils.AESUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class DialogAddFriends extends Dialog {
    private TextView mTvContent;
    private EditText mEdSendContent;
    private TextView mTvSendContentNumber;
    private TextView mBtCancel;
    private TextView mBtConfirm;

    private SignInEntity.ResultBean mBean;
    /**
     * Expected answer; it is set only on the non-type-1 confirm path, and while it is empty
     * doAddFriend skips the answer check.
     */
    private String mAnser;


    public DialogAddFriends(Context context) {
        super(context,R.style.dialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are looked up only here, so they stay null until the dialog is first created.
        setContentView(R.layout.dialog_add_friends);
        mTvContent = (TextView) findViewById(R.id.dialog_add_friends_content);
        mEdSendContent = (EditText) findViewById(R.id.dialog_add_friends_send_content);
        mTvSendContentNumber = (TextView) findViewById(R.id.dialog_add_friends_send_content_number);
        mBtCancel = (TextView) findViewById(R.id.dialog_add_friends_cancle);
        mBtConfirm = (TextView) findViewById(R.id.dialog_add_friends_confirm);

        mBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 sends a VERIFY_REQUEST with the typed text as its note; any other type
                // loads the expected answer and asks for DIRECT_ADD.
                if (mBean.getAdd_friend_type()==1){
                    doAddFriend(mEdSendContent.getText().toString().trim(),false);
                }
                else{

                    mAnser=mBean.getAdd_friend_answer();
                    doAddFriend(mEdSendContent.getText().toString().trim(),true);

                }
            }
        });
        mEdSendContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 50, e.g. "12/50"; this watcher only displays
                // the count and does not cut the text.
                mTvSendContentNumber.setText(s.length()+"/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    public void setBean(SignInEntity.ResultBean bean) {
        mBean=bean;
         // Only non-type-1 beans show a question; for type 1 the content view keeps its layout
         // text. Calling this before onCreate reaches a null mTvContent.
         if (mBean.getAdd_friend_type()!=1) {
                mTvContent.setText(getContext().getString(R.string.question_colon)+mBean.getAdd_friend_issue());

            }
    }



    /**
     * 添加好友
     *
     * @param msg 附加消息
     */
    private void doAddFriend(String msg, boolean direcAddt) {
        // The checks run in order and each returns after a toast, so no request or progress dialog
        // starts when one fails.
        if(!NetworkUtil.isNetAvailable(DialogAddFriends.this.getContext())) {
            ShowToast.showShortToast(R.string.network_is_not_available);
            return;
        }
        // Compares with the signed-in user's id from SPUtil; a bean with an empty id skips this
        // check.
        if (!TextUtils.isEmpty(mBean.getIm_accid()) && SPUtil.getUser().getIm_accid().equals(mBean.getIm_accid())){
            ShowToast.showShortToast(getContext().getString(R.string.cant_add_self));
            return;
        }


        // Exact, case-sensitive match after trimming: with the answer "blue", input " blue "
        // passes but "Blue" is rejected.
        if (!TextUtils.isEmpty(mAnser)&&!mAnser.equals(mEdSendContent.getText().toString().trim())){
            ShowToast.showShortToast(getContext().getString(R.string.wrong_answer));
            return;
        }

        VerifyType verifyType = direcAddt ? VerifyType.DIRECT_ADD : VerifyType.VERIFY_REQUEST;
        // Each of the three callback paths dismisses this progress dialog first.
        DialogMaker.showProgressDialog(getContext(), "", true);
        // In the direct case msg is the typed answer, sent along as the request note.
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(mBean.getIm_accid(), verifyType, msg))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                       DialogMaker.dismissProgressDialog();

                        // 对方直接加为好友
                        if (VerifyType.DIRECT_ADD ==verifyType) {
                            ShowToast.showShortToast( getContext().getString(R.string.add_friend_suc));
                            // Posts the greeting and the dismissal 1000 ms after the success
                            // toast, on a Handler bound to the calling thread's Looper.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    SessionTypeEnum sessionType=SessionTypeEnum.P2P;
                                    String content=getContext().getString(R.string.pass_friend_auth_msg);
                                    IMMessage message = MessageBuilder.createTextMessage(mBean.getIm_accid(),sessionType, content);
                                    try {
                                        // The text is replaced by its AES ciphertext, keyed from
                                        // the stored password after paramDecrypt; the stored key
                                        // id travels with it in the remote extension under
                                        // "keyid".
                                        message.setContent(AESUtils.encrypt(message.getContent(), AESUtils.paramDecrypt(PWDPreferences.getPassWord())));
                                        Map<String, Object> pushPayload = new HashMap<>();
                                        pushPayload.put("keyid", PWDPreferences.getKeyId());
                                        message.setRemoteExtension(pushPayload);
                                        // resend is false and all three callbacks are empty, so a
                                        // failed send is not reported and does not keep the dialog
                                        // open.
                                        NIMClient.getService(MsgService.class).sendMessage(message,false).setCallback(new RequestCallback<Void>() {
                                            @Override
                                            public void onSuccess(Void param) {

                                            }

                                            @Override
                                            public void onFailed(int code) {

                                            }

                                            @Override
                                            public void onException(Throwable exception) {

                                            }
                                        });

                                    } catch (Exception e) {
                                        // If encryption or sending throws, the greeting is skipped
                                        // but the dialog still dismisses below.
                                        e.printStackTrace();
                                    }
                                    dismiss();
                                }
                            }, 1000);

                        } else {
                            // A pending request closes the dialog at once, with no delayed
                            // message.
                            ShowToast.showShortToast(getContext().getString(R.string.request_friend_send_suc));
                            dismiss();
                        }


                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();
                        // Codes 408 and 404 get specific toasts; any other code is shown raw, e.g.
                        // "on failed:500", and the dialog stays open.
                        if (code == 408) {
                            ShowToast.showShortToast(R.string.network_is_not_available);
                        } else if (code == 404){
                            ShowToast.showShortToast(getContext().getString(R.string.user_not_exsit));
                        } else{
                            ShowToast.showShortToast("on failed:" + code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                        // Shows the exception message; the dialog stays open.
                        ShowToast.showShortToast("on exception:" + exception.getMessage());
                    }
                });
    }

}
