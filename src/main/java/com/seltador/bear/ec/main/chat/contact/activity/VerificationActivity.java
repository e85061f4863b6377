/*
 * Lets the user send a friend request to one account. The request is either a verification request
 * carrying a short message or, when the other side has a question set, a direct add that needs the
 * right answer. onCreate reads the account, mode and question from the launching Intent, shows or
 * hides the question views, and keeps the message field to at most 12 characters with no spaces.
 * Tapping send runs doAddFriend, which checks the network, self-adding and the answer before
 * calling the friend service. A direct add then sends an encrypted greeting, opens the chat and
 * finishes the screen.
 */
package com.seltador.bear.ec.main.chat.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.chat.session.SessionHelper;
import com.seltador.bear.ec.utils.view.ClearEditText;
import com.seltador.bears.util.ClickCheckUtil;
import com.seltador.bears.util.storage.DemoCache;
import com.seltador.bears.util.toast.ShowToast;
import com.netease.nim.uikit.PWDPreferences;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.utils.AddAgBean;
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

import org.greenrobot.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

public class VerificationActivity extends UI {
    @BindView(R.id.iv_help)
    AppCompatImageView iv_help;
    @BindView(R.id.tv_cancal)
    AppCompatTextView tv_cancal;
    @BindView(R.id.tv_finish)
    AppCompatTextView tv_finish;
    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;
    @BindView(R.id.ll_back)
    ConstraintLayout ll_back;
    @BindView(R.id.issue)
    AppCompatTextView tv_msg;
    @BindView(R.id.msg)
    ClearEditText et_msg;
    @BindView(R.id.issue1)
    TextView et_issue1;
    @BindView(R.id.isseue_number)
    TextView tv_issue1_number;
    @BindView(R.id.msg_number)
    TextView tv_msg_number;
    @BindView(R.id.issue1_remind)
    TextView issue1_remind;
    @BindView(R.id.msg_remind)
    TextView msg_remind;
    /**
     * Account to add, read from the "account" extra. It is compared with the current account to
     * block self-adding, and it is the target of both the request and the greeting.
     */
    private String im_id;

    /**
     * Expected answer, set only in mode 2. When it is non-empty, the trimmed text in et_msg must
     * equal it, or sending stops with a wrong-answer toast. It stays null in mode 1, which skips
     * that check.
     */
    private String mAnser;
    /**
     * Mode from the "type" extra, defaulting to 1. Only 2 shows the question views and sends a
     * DIRECT_ADD; any other value sends a VERIFY_REQUEST.
     */
    private int mType = 1;

    /**
     * Request mode: no type extra is put, so onCreate falls back to 1 and no answer is checked.
     * SINGLE_TOP reuses an instance already on top of the stack instead of stacking a second one.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent();
        intent.setClass(context, VerificationActivity.class);
        intent.putExtra("account", account);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Pass type 2 with the question and its expected answer to show the question and add directly
     * once the typed answer matches.
     */
    public static void start(Context context, String account, int type, String issue, String answer) {
        Intent intent = new Intent();
        intent.setClass(context, VerificationActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("type", type);
        intent.putExtra("issue", issue);
        intent.putExtra("answer", answer);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vefication);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarCompat.translucentStatusBar(this, true);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Views must be bound before initView and the mode branch below touch them, or those
        // fields are still null.
        ButterKnife.bind(this);
        initView();
        im_id = getIntent().getStringExtra("account");
        mType = getIntent().getIntExtra("type", 1);
        if (mType == 2) {
            mAnser = getIntent().getStringExtra("answer");
            String issue = getIntent().getStringExtra("issue");
            et_issue1.setText(issue);
            tv_msg.setText(R.string.other_open_question_set);
            et_issue1.setVisibility(View.VISIBLE);
            tv_issue1_number.setVisibility(View.VISIBLE);
            issue1_remind.setVisibility(View.VISIBLE);
            msg_remind.setVisibility(View.VISIBLE);
            // Shows the question's length against the 12-character cap, e.g. a 7-character
            // question reads 7/12.
            tv_issue1_number.setText(issue.length() + "/12");
        } else {
            et_issue1.setVisibility(View.GONE);
            tv_issue1_number.setVisibility(View.GONE);
            issue1_remind.setVisibility(View.GONE);
            msg_remind.setVisibility(View.GONE);
        }
        et_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows the current length, e.g. 5/12. The null check covers a text change
                // arriving after unbind has cleared the field.
                if (tv_msg_number != null) {
                    tv_msg_number.setText(s.length() + "/12");
                }
                // Spaces are stripped by splitting on them and joining the pieces, so "ab c"
                // becomes "abc". setText fires this listener again, but the new text has no space,
                // so it stops after one extra pass. The cursor is put back at start, the offset
                // where this edit began.
                if (s.toString().contains(" ")) {
                    String[] pwd = s.toString().split(" ");
                    String ss = "";
                    for (int i = 0; i < pwd.length; i++) {
                        ss += pwd[i];
                    }
                    et_msg.setText(ss);
                    et_msg.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cuts anything past 12 characters, so pasting 15 keeps the first 12. The delete
                // re-enters the watcher once, and that pass finds length 12 and stops.
                if (s.length() > 12)
                    s.delete(12, s.length());
            }
        });
    }

    @OnClick(R.id.tv_cancal)
    void tv_cancal() {
        onBackPressed();
    }

    /**
     * Reuses the shared title bar: back arrow and help icon hidden, cancel shown, and tv_finish
     * turned into the send action.
     */
    private void initView() {
        tv_title.setText(R.string.friend_validate);
        ll_back.setVisibility(View.GONE);
        tv_cancal.setVisibility(View.VISIBLE);
        tv_finish.setText(R.string.send);
        tv_finish.setVisibility(View.VISIBLE);
        iv_help.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_finish)
    void tv_finish() {
        if (ClickCheckUtil.isFastClick()) {
            return;
        }
        // Text is trimmed before sending, so surrounding whitespace never reaches the request. The
        // mode alone decides between a direct add and a verification request.
        doAddFriend(et_msg.getText().toString().trim(), mType == 2);
    }

    /**
     * Checks run in order: network, then self-add, then answer. Each failing check ends with a
     * toast and sends no request. Only after all pass is the progress dialog shown, and each
     * callback of the add request dismisses it.
     */
    private void doAddFriend(String msg, boolean direct) {
        if (!NetworkUtil.isNetAvailable(VerificationActivity.this)) {
            ShowToast.showShortToast(R.string.network_is_not_available);
            return;
        }

        // An empty id skips this check and goes on.
        if (!TextUtils.isEmpty(im_id) && TextUtils.equals(im_id, DemoCache.getAccount())) {
            ShowToast.showShortToast(getString(R.string.cant_add_self));
            return;
        }
        // Compares against the live field rather than msg; both hold the same trimmed text here.
        if (!TextUtils.isEmpty(mAnser) && !TextUtils.equals(mAnser, et_msg.getText().toString().trim())) {
            ShowToast.showCenterShortToast(getString(R.string.wrong_answer));
            return;
        }

        // The chosen type travels with msg in AddFriendData; msg is the typed text in both modes.
        final VerifyType verifyType = direct ? VerifyType.DIRECT_ADD : VerifyType.VERIFY_REQUEST;
        DialogMaker.showProgressDialog(this, "", true);
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(im_id, verifyType, msg))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        DialogMaker.dismissProgressDialog();
                        // Only a direct add sends the greeting and opens the chat; a verification
                        // request just confirms and closes.
                        if (VerifyType.DIRECT_ADD == verifyType) {
                            ShowToast.showShortToast(getString(R.string.add_friend_suc));
                            // 直接添加好友后，自动sayHello
                            SessionTypeEnum typeEnum = SessionTypeEnum.P2P;
                            String content = getString(R.string.pass_friend_auth_msg);
                            final IMMessage textMessage = MessageBuilder.createTextMessage(im_id, typeEnum, content);
                            try {

                                // The greeting text is replaced by its AES encryption under a key
                                // that AESUtils.paramDecrypt derives from the stored password. The
                                // local key id goes along in the remote extension under "keyid".
                                textMessage.setContent(AESUtils.encrypt(textMessage.getContent(),
                                        AESUtils.paramDecrypt(PWDPreferences.getPassWord())));
                                Map<String, Object> map = new HashMap<String, Object>();
                                // 获取当前用户本地存储的key id
                                String keyid = PWDPreferences.getKeyId();
                                map.put("keyid", keyid);
                                textMessage.setRemoteExtension(map);

                                // Whatever the send result, the chat with the new friend opens and
                                // this screen finishes. Only success also posts an AddAgBean with
                                // the sent message on EventBus.
                                NIMClient.getService(MsgService.class).sendMessage(textMessage, false).setCallback(
                                        new RequestCallback<Void>() {
                                            @Override
                                            public void onSuccess(Void param) {

                                                EventBus.getDefault().post(new AddAgBean(textMessage, true));
                                                SessionHelper.startP2PSession(VerificationActivity.this, im_id, false);
                                                finish();
                                            }

                                            @Override
                                            public void onFailed(int code) {
                                                ShowToast.showShortToast("on failed:" + code);
                                                SessionHelper.startP2PSession(VerificationActivity.this, im_id, false);
                                                finish();
                                            }

                                            @Override
                                            public void onException(Throwable exception) {
                                                ShowToast.showShortToast("on exception:" + exception.getMessage());
                                                SessionHelper.startP2PSession(VerificationActivity.this, im_id, false);
                                                finish();
                                            }
                                        });
                            } catch (Exception e) {
                                // A failure while encrypting or sending still opens the chat and
                                // finishes, after a toast with the exception message.
                                e.printStackTrace();
                                ShowToast.showShortToast("on exception:" + e.getMessage());
                                SessionHelper.startP2PSession(VerificationActivity.this, im_id, false);
                                finish();
                            }
                        } else {
                            ShowToast.showShortToast(getString(R.string.request_friend_send_suc));
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();
                        // 408 is shown as no network and 404 as an unknown user. Any other code is
                        // shown raw, e.g. "on failed:500". The screen stays open so the user can
                        // try again.
                        if (code == 408) {
                            ShowToast.showShortToast(R.string.network_is_not_available);
                        } else if (code == 404) {
                            ShowToast.showShortToast(getString(R.string.user_not_exsit));
                        } else {
                            ShowToast.showShortToast("on failed:" + code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                        ShowToast.showShortToast("on exception:" + exception.getMessage());
                    }
                });
    }
}
