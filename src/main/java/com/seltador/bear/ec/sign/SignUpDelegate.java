/*
 * Runs the registration screen in one of two modes, chosen from the RegistParams passed through
 * create and read back in onCreate: account and password, or phone number and SMS code. initView
 * lays out the fields for the chosen mode. The click handlers toggle password masking, pick a
 * country prefix and request an SMS code under a 30-second countdown, and ensure checks the mode's
 * fields before postData sends the register request. A successful server reply stores the returned
 * user, ends any stored IM session, then logs into the IM service with the returned account and
 * token, and the screen is popped only after that login succeeds. The same open-id test that picks
 * the mode is repeated in initView, ensure, register and postData, so all four must stay in step.
 */
package com.seltador.bear.ec.sign;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.SignInDelegate;
import com.seltador.bear.ec.main.chat.UserPreferences;
import com.seltador.bear.ec.utils.address.LangCountryPicker;
import com.seltador.bear.ec.utils.jpush.JEventUtils;
import com.seltador.bear.ec.utils.view.ClearEditText;
import com.seltador.bears.BearsDelegates;
import com.seltador.bears.app.AccountTypeManager;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.observer.ExampleObserver;
import com.seltador.bears.observer.LogoutObserver;
import com.seltador.bears.ui.loader.BearsLoader;
import com.seltador.bears.util.ClickCheckUtil;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.Preferences;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.DemoCache;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.sahooz.library.countrypicker.Country;
import com.sahooz.library.countrypicker.CountryPickerFragment;
import com.sahooz.library.countrypicker.PickCountryCallback;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Some bound views serve other roles depending on the mode. postData reads et_phone_num2 as the
 * optional invite code. In account mode et_code_pass holds the password and etPassword2 its
 * confirmation, while in phone mode etPassword2 carries the password.
 */
public class SignUpDelegate extends BearsDelegates {
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.btn_login)
    AppCompatButton   appCompatButton;
    @BindView(R.id.tv_protocol)
    TextView          tv_protocol;
    @BindView(R.id.view_code)
    ConstraintLayout  codeLayout;
    @BindView(R.id.view_pass)
    LinearLayout      passwordLayout;
    @BindView(R.id.et_phone_num)
    ClearEditText     etPhoneNum;
    @BindView(R.id.et_password)
    ClearEditText     etPassword2;
    @BindView(R.id.et_phone_num2)
    TextView          et_phone_num2;
    @BindView(R.id.tv_area)
    TextView          mTvPhoneArea;
    @BindView(R.id.tv_register_way)
    TextView          tv_register_way;
    @BindView(R.id.et_code_password)
    ClearEditText     et_code_pass;
    @BindView(R.id.et_code)
    ClearEditText     et_code;
    @BindView(R.id.iv_gone)
    AppCompatImageView iv_gone;
    @BindView(R.id.iv_gone2)
    AppCompatImageView iv_gone2;
    @BindView(R.id.tv_code)
    AppCompatTextView  tv_code;
    @BindView(R.id.tv_lock)
    AppCompatImageView tv_lock;
    @BindView(R.id.agree_btn)
    TextView           agreeBtn;

    /**
     * A null value here is treated everywhere as account mode, the same as an open id of "" or
     * "1".
     */
    private RegistParams  registParams         = null;
    /**
     * gone and gone2 are true while their password fields are masked, and each tap on the matching
     * eye icon flips the flag.
     */
    private boolean       gone                 = true;
    private boolean       gone2                = true;
    /**
     * These two fields must stay declared above timer, because field initializers run in textual
     * order and the timer is built from them: 30000 ms total in 1000 ms steps.
     */
    private int           millisInFuture       = 30000;
    private int           countDownInterval    = 1000;
    private SignInEntity.ResultBean userEntity = null;
    private boolean mAgree              = false;
    /**
     * Set only in initView for phone mode. It drives the 11-character cap on the phone field and
     * the prefixed username in postData.
     */
    private boolean registerByPhone     = false;
    /**
     * These strings are filled from the inputs by ensure and the valid* methods, then read by
     * postData and getNetCodeData, so the matching validator must run before either request is
     * built.
     */
    private String  phoneNum;
    private String  phoneArea;
    private String  code_pass;
    private String  pass2;
    private String  phoneCode;
    /**
     * Holds the pending IM login, and onLoginDone clears it on success, failure and exception
     * alike.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    /**
     * Holds tv_code's original text colors, captured just before it is grayed out, so the
     * countdown's end can put them back.
     */
    private ColorStateList mCodeTextColors;

    //验证码倒计时
    CountDownTimer timer = new CountDownTimer(millisInFuture, countDownInterval) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so with 29400 ms left the label reads "29s".
            tv_code.setText((millisUntilFinished / countDownInterval) + "s");
        }

        @Override
        public void onFinish() {
            // When the 30 seconds run out, the code button gets back its label, color and
            // clickability.
            replaceButtonClickable();

        }
    };
    //注册方式
    private final static String PARAMS_SIGN_UP_TYPE = "signUpType";

    /**
     * Stores params in the arguments bundle under PARAMS_SIGN_UP_TYPE, where onCreate reads them
     * back. register builds its fragment the same way.
     */
    public static SignUpDelegate create(RegistParams params) {
        SignUpDelegate
                fragment = new SignUpDelegate();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAMS_SIGN_UP_TYPE, params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_sign_up_new;
    }


    /**
     * Stays null unless the hosting activity implements ISignListener.
     */
    private ISignListener mISignInListener = null;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here. Both create and register attach a bundle before the
        // fragment starts.
        registParams = ((RegistParams) getArguments().getSerializable(PARAMS_SIGN_UP_TYPE));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ISignListener) {
            mISignInListener = (ISignListener) activity;
        }
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        initView();
        // The default-bus subscription lasts from view binding until onDestroy, so popFinish
        // receives string posts during that span.
        EventBus.getDefault().register(this);
        try {
            // Loads the country list for the prefix picker using the saved display field. A
            // failure is only printed and the screen still opens.
            Country.load(getContext(), LangCountryPicker.getSaveCountryLibShowField());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the country data loaded in onBindView.
        Country.destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void popFinish(String msg) {
        // Only the exact string "SetNicknameActivity" pops this screen; every other posted string
        // is ignored.
        if ("SetNicknameActivity".equals(msg)) {
            pop();
        }
    }

    private void initView() {
        // An empty open id, "1" or null params select account mode, and "2" selects phone mode.
        // Any other open id matches neither branch and keeps the layout's own defaults.
        if (registParams == null || registParams.getOpenId().equals("") || registParams.getOpenId().equals("1")) {
            tvTitle.setText(R.string.account_register);
            codeLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.VISIBLE);
            etPhoneNum.setHint(R.string.error_input_account);
            etPhoneNum.setInputType(InputType.TYPE_CLASS_TEXT);
            et_code_pass.setHint(R.string.error_input_pass);
            etPassword2.setHint(R.string.error_check_pass);
            et_phone_num2.setHint(R.string.invi_code_opt);
            tv_register_way.setText(R.string.text_phone_register);
        } else if (registParams.getOpenId().equals("2")) {
            // This flag has to be set before the text watcher below is added, since the watcher
            // reads it on every edit.
            registerByPhone = true;
            mTvPhoneArea.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.text_phone_register);
            codeLayout.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.GONE);
            etPhoneNum.setHint(R.string.error_input_phone);
            etPhoneNum.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_CLASS_TEXT);
            et_code_pass.setHint(R.string.input_code);
            et_code_pass.setInputType(InputType.TYPE_CLASS_NUMBER);
            etPassword2.setHint(R.string.error_input_pass);
            et_phone_num2.setHint(R.string.Invitation_code_more);
            tv_register_way.setText(R.string.account_register);
        }
        // Starts unticked to match mAgree being false. The listener flips both together, so ensure
        // sees the same state the user sees.
        agreeBtn.setSelected(false);
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeBtn.setSelected(!mAgree);
                mAgree = !mAgree;
            }
        });
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In phone mode the field is cut back to 11 characters, so pasting 13 digits keeps
                // the first 11. Account mode has no cap here, and validAccount bounds the length
                // to 5 to 24 on submit.
                if (registerByPhone && s.length() > 11) {
                    s.delete(11, s.length());
                }
            }
        });
        showSoftInput(etPhoneNum);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }


    @OnClick(R.id.tv_login)
    void login() {
        // A tap within 800 ms of the previous one is dropped, so the sign-in screen is not started
        // twice.
        if (ClickCheckUtil.isFastClick(800)) {
            return;
        }
        hideSoftInput();
        // startWithPop replaces this screen with the sign-in screen instead of stacking it on top.
        startWithPop(SignInDelegate.create());
    }

    @OnClick(R.id.im_back)
    void back() {
        hideSoftInput();
        pop();
    }


    @OnClick(R.id.tv_protocol)
    void protocol() {
        start(new ProtocolFragment());
    }

    @OnClick(R.id.iv_gone)
    void gone() {
        // While masked, this reveals the text and shows the open-eye icon; otherwise it masks
        // again with the closed-eye icon.
        if (gone) {
            gone = false;
            et_code_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iv_gone.setImageResource(R.mipmap.new_icon_zhenyan);
        } else {
            gone = true;
            et_code_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iv_gone.setImageResource(R.mipmap.new_icon_biyan);
        }
    }

    @OnClick(R.id.iv_gone2)
    void gone2() {
        // Same toggle as gone, applied to etPassword2 and its own flag.
        if (gone2) {
            gone2 = false;
            etPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iv_gone2.setImageResource(R.mipmap.new_icon_zhenyan);
        } else {
            gone2 = true;
            etPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iv_gone2.setImageResource(R.mipmap.new_icon_biyan);
        }
    }

    @OnClick(R.id.btn_login)
    void ensure() {
        // The checks run in a fixed order: agreement, then connectivity, then the mode's fields.
        // The first failure returns and nothing is sent, and no message is shown here when the
        // network is down.
        if (!mAgree) {
            ShowToast.showShortToast(getString(R.string.launcher_tips_toast));
            return;
        }
        if (!CommonUtils.isNetWorkConnected(getContext())) return;
        if (registParams == null || registParams.getOpenId().equals("") || registParams.getOpenId()
                .equals("1")) {
            // The password checks come before the account check, so when both are wrong the user
            // sees the password message first.
            if (!validPassword()) return;
            if (!validAccount()) return;
        } else if (registParams.getOpenId().equals("2")) {
            if (!validPhoneNum()) return;
            if (!validCode()) return;
            if (!validPassword2()) return;
            // The prefix is read at submit time, so if the user picks a different prefix after
            // requesting a code, the new one is what gets sent.
            phoneArea = mTvPhoneArea.getText().toString().trim();
            code_pass = et_code_pass.getText().toString().trim();
        }

        postData();
    }

    /**
     * 验证验证码
     */
    private boolean validCode() {
        phoneCode = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(phoneCode)) {
            ShowToast.showShortToast(getText(R.string.alert_error_code).toString());
            return false;
        }
        return true;
    }

    @OnClick(R.id.tv_register_way)
    void register() {

        // Builds a fresh screen in the opposite mode and replaces this one with it. This
        // instance's registParams is overwritten too, but this screen is popped right away.
        SignUpDelegate fragment = new SignUpDelegate();
        Bundle bundle = new Bundle();
        if (registParams == null || registParams.getOpenId().equals("") || registParams.getOpenId()
                .equals("1")) {
            registParams = new RegistParams("register", "2");
            bundle.putSerializable(PARAMS_SIGN_UP_TYPE, registParams);
        } else if (registParams.getOpenId().equals("2")) {
            registParams = new RegistParams("register", "1");
            bundle.putSerializable(PARAMS_SIGN_UP_TYPE, registParams);
        }
        fragment.setArguments(bundle);

        startWithPop(fragment);
    }

    @OnClick(R.id.tv_code)
    void code() {
        // validPhoneNum stores phoneNum, which getNetCodeData then reads for the request.
        if (!validPhoneNum()) return;
        // The colors are saved before graying, and the timer starts before the request, so the
        // button stays locked while the request is in flight and until the countdown ends or the
        // request fails.
        replaceButtonUnable();
        eventButtonUnable();
        timer.start();
        // 网络请求验证码
        getNetCodeData();
    }

    @OnClick(R.id.tv_area)
    void pickPhoneArea() {
        CountryPickerFragment.newInstance(new PickCountryCallback() {
            @Override
            public void onPick(Country country) {
                // The code is shown with a leading plus, and this exact text later becomes
                // phoneArea, giving a username such as "+1-5551234567".
                mTvPhoneArea.setText("+" + country.code);
            }
        }).show(getChildFragmentManager(), "country");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops the countdown while the screen is hidden, so ticks do not keep updating tv_code,
        // and re-enables the code button so it is usable again when the screen returns.
        timer.cancel();
        replaceButtonClickable();
    }

    /**
     * Copies the trimmed phone field into phoneNum and accepts any value, including an empty one.
     */
    private boolean validPhoneNum() {
        phoneNum = etPhoneNum.getText().toString().trim();
        return true;
    }

    private boolean validAccount() {
        phoneNum = etPhoneNum.getText().toString().trim();
        // Lengths 5 to 24 inclusive pass, so 4 characters fail and 24 pass.
        if (phoneNum.length() < 5 || phoneNum.length() > 24) {
            ShowToast.showShortToast(R.string.error_account_input2);
            return false;
        }
        return true;
    }

    private boolean validPassword() {
        code_pass = et_code_pass.getText().toString().trim();
        pass2 = etPassword2.getText().toString().trim();
        // The password needs at least 6 characters, with no upper bound here, and the confirmation
        // must equal it after both are trimmed.
        if (code_pass.length() < 6) {
            ShowToast.showShortToast(R.string.error_account_input3);
            return false;
        }
        if (!code_pass.equals(pass2)) {
            ShowToast.showShortToast(R.string.alert_login_input_pass2);
            return false;
        }
        return true;
    }

    private boolean validPassword2() {
        pass2 = etPassword2.getText().toString().trim();
        // Lengths 6 to 32 inclusive pass. A 33-character password gets the same message as one
        // that is too short.
        if (pass2.length() >= 6 && pass2.length() <= 32) {
            return true;
        }
        ShowToast.showShortToast(R.string.error_account_input3);
        return false;
    }


    public void postData() {
        // Both the progress dialog and BearsLoader are shown, and each outcome below has to close
        // them.
        mDialogProgress.show();
        // The button is disabled and grayed to block a second submit, and only the failure paths
        // turn it back on.
        if (appCompatButton != null) {
            appCompatButton.setFocusable(false);
            appCompatButton.setClickable(false);
            appCompatButton.setBackgroundResource(R.drawable.gray_circle);
        }
        BearsLoader.showLoading(getContext());
        PostRequest<String> request = OkGo.post(CommonAPI.BaseChannelUrl + "api/user/register");
        request.params("channel_name", "thbpay_android_impay", new boolean[0]);
        // Phone mode sends the prefix and number joined by "-", while account mode sends the
        // account as typed.
        request.params("username", registerByPhone ? phoneArea + "-" + phoneNum : phoneNum, new boolean[0]);
        // Account mode sends the password with an empty code. Phone mode sends the SMS code and
        // takes the password from etPassword2.
        if (registParams == null || registParams.getOpenId().equals("") || registParams.getOpenId()
                .equals("1")) {
            request.params("passwd", code_pass, new boolean[0]);
            request.params("reg_type", "1", new boolean[0]);
            request.params("phone_vcode", "", new boolean[0]);
        } else if (registParams.getOpenId().equals("2")) {
            request.params("reg_type", "2", new boolean[0]);
            request.params("phone_vcode", phoneCode, new boolean[0]);
            request.params("passwd", pass2, new boolean[0]);
        }

        String inviteCode = et_phone_num2.getText().toString().trim();
        // The invite code is added to the request only when it is non-empty.
        if (!TextUtils.isEmpty(inviteCode)) {
            request.params("invcode", inviteCode, new boolean[0]);
        }
        request.params("device", "android", new boolean[0]);
        request.params("device_os", "android", new boolean[0]);
        request.params("agent", "", new boolean[0]);

        request.execute(new StringDataCallBack<SignInEntity>(getContext(), this,
                SignInEntity.class) {
            @Override
            public void onSuccess(String status, String result, SignInEntity entity) {
                BearsLoader.stopLoading();  //关闭加载框
                // Success needs both the status check on the raw reply and a non-null result.
                // Otherwise the else branch shows the status text and re-enables the button.
                if (DataHandler.getStatus(result) && entity.getResult() != null) {
                    userEntity = entity.getResult();
                    if (userEntity != null) {
                        SPUtil.saveUserInfo2Local(SignUpDelegate.this.getContext(), userEntity);
                        AccountTypeManager.getV2List(SignUpDelegate.this.getContext(), "viewList");
                    }
                    // A non-empty stored IM account and token mean an earlier session. It is
                    // logged out and cleared before logging in as the new user.
                    if (!TextUtils.isEmpty(Preferences.getUserAccount()) && !TextUtils.isEmpty(Preferences.getUserToken())) {
                        NimUIKit.logout();
                        DemoCache.clear();
                        Preferences.saveUserAccount("");
                        Preferences.saveUserToken("");
                        NIMClient.getService(AuthService.class).logout();
                        DropManager.getInstance().destroy();
                    }
                    // The IM login uses the account and token from the register reply, and the
                    // screen stays open until this login reports back.
                    loginRequest = NimUIKit.login(new LoginInfo(userEntity.getIm_accid(), userEntity
                            .getIm_token()), new RequestCallback<LoginInfo>() {
                        @Override
                        public void onSuccess(LoginInfo param) {
                            // Marks the account in the IM kits and saves it to preferences. It
                            // then sets up notifications, notifies the observers, and posts
                            // "updateUserInfo" on the activity-scoped bus before closing the
                            // screen.
                            onLoginDone();
                            NimUIKit.loginSuccess(userEntity.getIm_accid());
                            DemoCache.setAccount(userEntity.getIm_accid());
                            NimUIKit.setAccount(userEntity.getIm_accid());
                            AVChatKit.setAccount(userEntity.getIm_accid());
                            saveLoginInfo(userEntity.getIm_accid(), userEntity
                                    .getIm_token());
                            initNotificationConfig();
                            ExampleObserver.getInstance().notifyStart(6);
                            LogoutObserver.getInstance().notifyLoginChangeState(true);  //切换登录状态
                            Map<String, String> map = new HashMap<>();
                            map.put("key_login_event_extra1", "value_extra1");
                            JEventUtils.onRegisterEvent(SignUpDelegate.this.getContext(), getString(R.string.text_title_sign_up), true, map);
                            EventBusActivityScope.getDefault(_mActivity).post("updateUserInfo");
                            mDialogProgress.dismiss();
                            pop();
                        }

                        @Override
                        public void onFailed(int code) {
                            mDialogProgress.dismiss();
                            if (appCompatButton != null) {
                                appCompatButton.setFocusable(true);
                                appCompatButton.setClickable(true);
                                appCompatButton.setBackgroundResource(R.drawable.login_circle);
                            }
                            onLoginDone();
                            // Codes 302 and 404 show the general login-failed message, and any
                            // other code is shown as a raw number.
                            if (code == 302 || code == 404) {
                                ShowToast.showShortToast(R.string.login_failed);
                            } else {
                                ShowToast.showShortToast("IM登录失败: " + code);
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            mDialogProgress.dismiss();
                            if (appCompatButton != null) {
                                appCompatButton.setFocusable(true);
                                appCompatButton.setClickable(true);
                                appCompatButton.setBackgroundResource(R.drawable.login_circle);
                            }
                            ShowToast.showShortToast(R.string.login_exception);
                            onLoginDone();
                        }
                    });
                } else {
                    // The server turned down the registration, so its status text is shown as
                    // received.
                    ShowToast.showShortToast(status);
                    mDialogProgress.dismiss();
                    if (appCompatButton != null) {
                        appCompatButton.setFocusable(true);
                        appCompatButton.setClickable(true);
                        appCompatButton.setBackgroundResource(R.drawable.login_circle);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On a network or HTTP failure this closes both loaders and re-enables the button;
                // any message is left to super.onError.
                mDialogProgress.dismiss();
                BearsLoader.stopLoading();  //关闭加载框
                if (appCompatButton != null) {
                    appCompatButton.setFocusable(true);
                    appCompatButton.setClickable(true);
                    appCompatButton.setBackgroundResource(R.drawable.login_circle);
                }
            }
        });
    }

    /**
     * 初始化消息提醒配置
     */
    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // With no saved status-bar config, the cached default is used and also saved, so later
        // calls find a stored one.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    private void onLoginDone() {
        loginRequest = null;
    }

    private void saveLoginInfo(final String account, final String token) {
        // Stores the IM account and token. The next registration's success path treats a non-empty
        // pair as a session to log out.
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }


    private void replaceButtonUnable() {
        // This must run before the graying line below, or the gray color would be saved and later
        // restored.
        mCodeTextColors = tv_code.getTextColors();
        tv_code.setTextColor(getResources().getColor(R.color.text_color_999));
    }

    private void eventButtonUnable() {
        tv_code.setFocusable(false);
        tv_code.setClickable(false);
    }

    /**
     * Also called when the screen is hidden. If no code was ever requested, mCodeTextColors is
     * still null and the color is left unchanged.
     */
    private void replaceButtonClickable() {
        tv_code.setText(getText(R.string.text_get_security_code));
        if (mCodeTextColors != null) tv_code.setTextColor(mCodeTextColors);
        tv_code.setFocusable(true);
        tv_code.setClickable(true);
    }

    private void getNetCodeData() {
        phoneArea = mTvPhoneArea.getText().toString().trim();
        // Joins the prefix and number with "-" and encodes the result, matching the username
        // format sent on register.
        String phone = CommonUtils.paramEncode(phoneArea + "-" + phoneNum);
        PostRequest<String> request = OkGo.post(CommonAPI
                .URL_Send_Phone_Code);
        request.params("channel_name", "thbpay_android_impay", new boolean[0]);
        request.params("phone", phone, new boolean[0]);
        request.execute(new StringDataCallBack<String>(getContext(), this,
                String.class) {
            @Override
            public void onSuccess(String status, String result, String entity) {
                // The server's status text is shown whatever it says, and the countdown keeps
                // running.
                ShowToast.showShortToast(status);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On error the countdown stops and the button is restored at once, so the user can
                // request again.
                timer.cancel();
                replaceButtonClickable();
            }
        });
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
