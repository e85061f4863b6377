/*
 * Lets the signed-in user either set a first trade password or change an existing one, picking the
 * mode from the user's is_trade_passwd flag, where "1" means a password already exists. initView
 * binds the views and click handlers. The confirm button copies the inputs into fields, runs
 * validInput, then calls upadaDate to change the password (old password, phone and SMS code) or
 * postData to set the first one. Both requests are signed with the uid, the access token and the
 * current time in seconds. On success they save the updated user, post a SecurityStatus event and
 * close the screen; onDestroy unregisters from EventBus and cancels the SMS countdown.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.LinearLayout;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.event.SecurityStatus;
import com.seltador.bear.ec.utils.view.ClearEditText;
import com.seltador.bears.BaseActivity;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.InputMethodUtils;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.pelnodor.languagelib.MultiLanguageUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 交易密码设置
 */

public class TransactionPWDActivity extends BaseActivity {

    private AppCompatButton btn_ensure;
    /**
     * True while the original-password input is masked; its eye icon flips it together with the
     * transformation method and icon.
     */
    private boolean originalpwd = true;
    private boolean pwd_gone = true;
    private boolean confirm_pwd_gone = true;
    private ConstraintLayout mBack;
    /**
     * Trimmed copies of the inputs, taken again on every confirm tap before validInput and the
     * request methods read them.
     */
    private String pwd, original_pwd, confirm_pwd;
    /**
     * isPasswd is copied from the user info in initView and decides between change mode ("1") and
     * first-time setup; phoneNum is filled only when the code button is tapped.
     */
    private String isPasswd, code, phoneNum;
    AppCompatTextView tv_title, tv_mobile, tv_code;
    AppCompatImageView iv_help, iv_originalpwd_gone, iv_pwd_gone, iv_confirm_pwd_gone;
    LinearLayout original_transaction_password, user_mobile;
    ConstraintLayout code_layout;
    ClearEditText et_originalpwd, et_pwd, et_confirm_pwd, et_code;
    /**
     * Kept as a field so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer timer;

    /**
     * Opens without the "result" extra, so postData finishes without calling setResult.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TransactionPWDActivity.class);
        context.startActivity(intent);
    }

    /**
     * 需要回调
     *
     * @param activity
     */
    public static void startForResult(Activity activity, int requestCode) {
        // The "result" extra makes postData return RESULT_OK to the caller on success; upadaDate's
        // success path sets no result.
        Intent intent = new Intent(activity, TransactionPWDActivity.class);
        intent.putExtra("result", true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_transaction_pwd);
        // helloEventBus exists so this registration finds a @Subscribe method; greenrobot EventBus
        // rejects a subscriber that has none.
        EventBus.getDefault().register(this);
        // Must be loaded before initView, which reads the trade-password flag and the mobile
        // number from it.
        userInfo = getUserInfo();
        initView();
    }

    private void initView() {
        mBack = (ConstraintLayout) findViewById(R.id.ll_back);
        btn_ensure = (AppCompatButton) findViewById(R.id.btn_ensure);
        tv_title = (AppCompatTextView) findViewById(R.id.tv_title);
        iv_help = (AppCompatImageView) findViewById(R.id.iv_help);
        iv_originalpwd_gone = (AppCompatImageView) findViewById(R.id.iv_originalpwd_gone);
        original_transaction_password = (LinearLayout) findViewById(R.id.original_transaction_password);
        user_mobile = (LinearLayout) findViewById(R.id.user_mobile);
        code_layout = (ConstraintLayout) findViewById(R.id.code);
        et_originalpwd = (ClearEditText) findViewById(R.id.et_originalpwd);
        // All three password inputs start masked, which matches the three visibility flags
        // starting as true.
        et_originalpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et_pwd = (ClearEditText) findViewById(R.id.et_pwd);
        et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et_confirm_pwd = (ClearEditText) findViewById(R.id.et_confirm_pwd);
        et_confirm_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        iv_pwd_gone = (AppCompatImageView) findViewById(R.id.iv_pwd_gone);
        iv_confirm_pwd_gone = (AppCompatImageView) findViewById(R.id.iv_confirm_pwd_gone);
        et_code = (ClearEditText) findViewById(R.id.et_code);
        tv_mobile = (AppCompatTextView) findViewById(R.id.tv_mobile);
        tv_code = (AppCompatTextView) findViewById(R.id.tv_code);
        iv_confirm_pwd_gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HideReturnsTransformationMethod shows the text in plain form, and the password
                // method masks it again; the flag records which one is active.
                if (confirm_pwd_gone) {
                    //输入框设置为可见
                    confirm_pwd_gone = false;
                    et_confirm_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_confirm_pwd_gone.setImageResource(R.mipmap.icon_zhenyan);
                } else {
                    //输入框设置为不可见
                    confirm_pwd_gone = true;
                    et_confirm_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_confirm_pwd_gone.setImageResource(R.mipmap.icon_biyan);

                }
            }
        });
        iv_pwd_gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd_gone) {
                    pwd_gone = false;
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_pwd_gone.setImageResource(R.mipmap.icon_zhenyan);
                } else {
                    pwd_gone = true;
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_pwd_gone.setImageResource(R.mipmap.icon_biyan);
                }
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps inside the CommonUtils fast-click window are dropped.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                hideSoftInput();
                finish();
            }
        });
        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Trimming means an input of "  123456 " is checked and sent as "123456".
                pwd = et_pwd.getText().toString().trim();
                original_pwd = et_originalpwd.getText().toString().trim();
                confirm_pwd = et_confirm_pwd.getText().toString().trim();
                code = et_code.getText().toString().trim();
                if (validInput()) {
                    // In change mode the phone comes from the stored user, not from the screen;
                    // the new password reaches the request through the pwd field.
                    if (isPasswd.equals("1")) {
                        upadaDate(original_pwd, userInfo.getMobile(), code);
                    } else {
                        postData();
                    }
                }
            }
        });
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // The number comes from the user info; tv_mobile only shows a starred copy of it.
                phoneNum = userInfo.getMobile();
                // The countdown starts before the request is sent and does not depend on its
                // outcome, so the button stays disabled for the full 60 seconds.
                senMes();
                sendCode();
            }
        });
        iv_originalpwd_gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (originalpwd) {
//输入框设置为可见
                    originalpwd = false;
                    et_originalpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_originalpwd_gone.setImageResource(R.mipmap.icon_zhenyan);
                } else {
//输入框设置为不可见
                    originalpwd = true;
                    et_originalpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_originalpwd_gone.setImageResource(R.mipmap.icon_biyan);

                }
            }
        });
        // This is read inside initView, so isPasswd is set before any click handler can run.
        isPasswd = userInfo.getIs_trade_passwd();
        iv_help.setVisibility(View.GONE);
        // Change mode reveals the original-password row, the masked phone and the code row, and
        // switches the hints to new-password wording. Setup mode leaves those rows as the layout
        // defines them.
        if (isPasswd.equals("1")) {
            //修改交易密码
            tv_title.setText(R.string.modify_trade_pwd);
            original_transaction_password.setVisibility(View.VISIBLE);
            user_mobile.setVisibility(View.VISIBLE);
            code_layout.setVisibility(View.VISIBLE);
            et_pwd.setHint(R.string.new_trade_pwd_6_d);
            et_confirm_pwd.setHint(R.string.confirm_new_pwd_6_d);
            tv_mobile.setText(CommonUtils.getStarPhoneNum(userInfo.getMobile()));
        } else {
            // The "set" prefix is added to the title only when MultiLanguageUtil reports
            // isUseVtWord.
            if (!MultiLanguageUtil.getInstance().isUseVtWord()) {
                tv_title.setText(getString(R.string.transaction_password));
            } else {
                //添加交易密码
                tv_title.setText(getString(R.string.text_setting_title) + getString(R.string.transaction_password));
            }
        }
    }

    /**
     * Posts the change request. The sign is the MD5 of uid + acctoken + t, and the same t is sent.
     * For example, uid "42", token "abc" and t 1000 give MD5("42abc1000").
     */
    public void upadaDate(String original_pwd, String mobile, String authCode) {
        long secondTimes = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_ChangeTradePasswd)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + secondTimes))
                .params("uid", userInfo.getUid())
                .params("t", secondTimes)
                .params("old_trade_passwd", original_pwd)
                .params("trade_passwd", pwd)
                .params("phone", mobile)
                .params("phone_vcode", authCode)
                .execute(new StringDataCallBack<String>(this, this, String.class) {
                    @Override
                    public void onSuccess(String msg, String data, String errorCode) {
                        ShowToast.showShortToast(msg);
                        // The user is reloaded from SPUtil before the flag is set, so the
                        // activity's userInfo field keeps its old value here.
                        SignInEntity.ResultBean value = SPUtil.getUser();
                        value.setIs_trade_passwd("1");
                        SPUtil.putUser(TransactionPWDActivity.this, value);
                        // The event tells subscribers the trade password is now set, with code 1
                        // and the tsetup text.
                        EventBus.getDefault().post(new SecurityStatus(1, getString(R.string.tsetup)));
                        finish();
                    }
                });
    }

    private void postData() {
        // 需要秒时间（小数点前10位）
        long secondTimes = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_SetTradePasswd)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + secondTimes))
                .params("uid", userInfo.getUid())
                .params("t", secondTimes)
                .params("trade_passwd", pwd)
                .execute(new StringDataCallBack<String>(this, this, String.class) {
                    @Override
                    public void onSuccess(String msg, String data, String errorCode) {
                        ShowToast.showShortToast(msg);
                        // Here the in-memory userInfo itself is updated and saved, unlike the
                        // change path.
                        userInfo.setIs_trade_passwd("1");
                        SPUtil.putUser(TransactionPWDActivity.this, userInfo);
                        EventBus.getDefault().post(new SecurityStatus(1, getString(R.string.tsetup)));
                        // The keyboard is closed before finishing, just as the back button does.
                        InputMethodUtils.hindInputMethod(TransactionPWDActivity.this);
                        // True only when the screen was opened through startForResult.
                        if (getIntent() != null && getIntent().getBooleanExtra("result", false)) {
                            setResult(RESULT_OK);
                        }
                        finish();
                    }
                });
    }

    private void sendCode() {
        // Only the phone is sent, after CommonUtils.paramEncode; the success toast shows the
        // server's message.
        OkGo.<String>post(CommonAPI.URL_SENDPHONEVCODE)
                .params("phone", CommonUtils.paramEncode(phoneNum))
                .execute(new StringDataCallBack<String>(this, this, String.class) {
                    @Override
                    public void onSuccess(String msg, String data, String errorCode) {
                        ShowToast.showShortToast(msg);
                    }
                });
    }

    public void senMes() {
        // The colours are captured before onTick greys the text, so onFinish can restore the
        // original look.
        final ColorStateList codeColors = tv_code.getTextColors();
        // The timer runs for 60000 ms with a tick every 1000 ms. Integer division shows 59999 ms
        // as "59s". onFinish re-enables the button with the "get code again" text.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_code.setEnabled(false);
                tv_code.setText(millisUntilFinished / 1000 + "s");
                tv_code.setTextColor(getResources().getColor(R.color.text_color_ccc));
            }

            @Override
            public void onFinish() {
                tv_code.setEnabled(true);
                tv_code.setText(R.string.get_code_again);
                tv_code.setTextColor(codeColors);
            }
        }.start();
    }

    private boolean validInput() {
        // The order of the checks fixes which toast appears first: original password and code
        // (change mode only), then new password, confirmation, and a match.
        if (userInfo.getIs_trade_passwd().equals("1")) {
            if (TextUtils.isEmpty(original_pwd)) {
                ShowToast.showShortToast(R.string.input_original_pwd);
                return false;
            }
            if (TextUtils.isEmpty(code)) {
                ShowToast.showShortToast(R.string.input_code);
                return false;
            }
        }
        if (TextUtils.isEmpty(pwd)) {
            ShowToast.showShortToast(R.string.input_transaction_password);
            return false;
        }
        if (TextUtils.isEmpty(confirm_pwd)) {
            ShowToast.showShortToast(getString(R.string.please_confirm_trade_pwd));
            return false;
        }
        // The comparison is exact and case-sensitive on the trimmed values.
        if (!pwd.equals(confirm_pwd)) {
            ShowToast.showShortToast(getText(R.string.alert_login_input_pass2).toString());
            return false;
        }
        code = et_code.getText().toString().trim();
        if (isPasswd.equals("1")) {
            if (TextUtils.isEmpty(code)) {
                ShowToast.showShortToast(R.string.input_code);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its callbacks from touching tv_code after the activity is
        // gone.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void showFail(String msg) {

    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }


    @Subscribe
    public void helloEventBus(SecurityStatus status) {

    }
}
