/*
 * Second transfer step: it shows the chosen recipient, collects an amount, takes a password
 * through PasswordKeypad and posts the transfer. newInstance packs the recipient into the
 * arguments, onCreate unpacks them into fields, and initView, called from onBindView, displays
 * them. next checks the amount, shows a new keypad, and its onInputCompleted callback sends the
 * type 3 request with the recipient id, money and password. Status 20000 sets the keypad to its
 * success state and pops the screen 690 ms later; any other status shows the server's message on
 * the keypad. The keypad's onPasswordCorrectly callback dismisses it.
 */
package com.seltador.bear.ec.main.assets.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.utils.alipay.Callback;
import com.seltador.bear.ec.utils.alipay.PasswordKeypad;
import com.seltador.bear.ec.utils.view.ClearEditText;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.image.ImageLoad;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;

import de.hdodenhof.circleimageview.CircleImageView;

public class TransferTwoFragment extends BaseDelegate {
    @BindView(R.id.iv_help)
    AppCompatImageView iv_help;
    @BindView(R.id.ll_back)
    ConstraintLayout ll_back;
    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.name)
    AppCompatTextView name;
    @BindView(R.id.user_account)
    AppCompatTextView user_account;
    @BindView(R.id.price)
    ClearEditText price;
    @BindView(R.id.unit)
    AppCompatTextView unit;
    /**
     * realname, username, avatar_url and userid are filled only in onCreate from the arguments
     * that newInstance sets.
     */
    private String realname;
    private String username;
    private String avatar_url;
    private String userid;
    /**
     * Written by validInput and read later by the password callback, so the amount sent is the
     * text as it stood when next was clicked.
     */
    private String money;
    private PasswordKeypad mKeypad;
    private boolean state;

    /**
     * The values go into the arguments Bundle rather than plain fields, so they are still there
     * when the fragment is recreated from its arguments.
     */
    public static TransferTwoFragment newInstance(String userid, String realname, String username, String avatar_url) {
        TransferTwoFragment fragment = new TransferTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        bundle.putString("username", username);
        bundle.putString("realname", realname);
        bundle.putString("avatar_url", avatar_url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; without arguments, getArguments
        // returns null and these reads fail.
        userid = getArguments().getString("userid");
        realname = getArguments().getString("realname");
        username = getArguments().getString("username");
        avatar_url = getArguments().getString("avatar_url");
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_transfer_two;
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        userInfo = getUserInfo();
        initView();
    }

    private void initView() {
        iv_help.setVisibility(View.GONE);
        tv_title.setText(R.string.transfer2);
        // realname goes into the name view and username into user_account, matching the keys
        // newInstance stored them under.
        name.setText(realname);
        ImageLoad.loadCircleImage(getContext(), avatar_url, avatar, R.mipmap.default_head);
        user_account.setText(username);
    }

    @OnClick(R.id.back)
    void ll_back() {
        hideSoftInput();
        pop();
    }

    /**
     * Only emptiness is checked; the trimmed text is sent as typed, with no numeric parsing here.
     */
    private boolean validInput() {
        money = price.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            ShowToast.showShortToast(getString(R.string.input_trans_out_amount));
            return false;
        }
        return true;
    }

    @OnClick(R.id.next)
    void next() {
        if (validInput()) {
            // A new keypad is built on each valid click and stored in mKeypad, which the request
            // callbacks use to report the result.
            mKeypad = new PasswordKeypad();
            mKeypad.setPasswordCount(6);
            mKeypad.setCallback(new Callback() {
                @Override
                public void onInputCompleted(CharSequence password) {
                    // The signature and "t" share this seconds value, computed when the password
                    // is entered rather than when next was clicked.
                    long time = System.currentTimeMillis() / 1000;
                    OkGo.<String>post(CommonAPI.URL_Transfer)
                            .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                            .params("uid", userInfo.getUid())
                            .params("t", time)
                            .params("type", 3)
                            .params("ident", 1)
                            .params("user", userid)
                            .params("money", money)
                            .params("password", password.toString().trim())
                            .execute(new StringDataCallBack<String>(getContext(),null,String.class) {

                                @Override
                                public void onSuccess(String msg, String result, String isRepeat) {

                                    int status = DataHandler.getStatusCode(result);
                                    // 20000 is the only status treated as success here; any other
                                    // value keeps the screen open.
                                    if (status == 20000) {
                                        ShowToast.showShortToast(DataHandler.getMsg(result));
                                        mKeypad.setPasswordState(true);
                                        // pop runs 690 ms later on the Bears handler, after the
                                        // keypad has been set to its success state.
                                        Bears.getHandler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                pop();
                                            }
                                        }, 690L);

                                    } else {
                                        // The keypad receives a failed state together with the
                                        // server's message, and this screen stays as it is.
                                        mKeypad.setPasswordState(false, DataHandler.getMsg(result));
                                    }
                                }
                            });
                }

                @Override
                public void onPasswordCorrectly() {
                    // Closing the keypad is left to this callback rather than done in the request
                    // handler.
                    mKeypad.dismiss();
                }

                @Override
                public void onForgetPassword() {
                    // Only a toast is shown; the keypad stays open.
                    ShowToast.showShortToast(getString(R.string.forget_password));
                }

                @Override
                public void onCancel() {
                }
            });
            mKeypad.show(getChildFragmentManager(), null);
        }


    }
}
