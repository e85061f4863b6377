/*
 * Sign-in screen that logs a user in either with an account and password or with a phone number
 * and a verification code, then signs the same user into the instant-messaging SDK. The
 * "LoginType" argument picks the mode (0 for password, any other value for code), and switching
 * modes replaces the fragment with a fresh one of the opposite type. The login button runs
 * validInput and then passLogin; the code link runs getNetCodeData, which starts a 30 second
 * countdown. The instance registers with the activity-scoped EventBus in onBindView and undoes
 * that registration, the keyboard listener and the country data in onDestroyView.
 */
package com.seltador.bear.ec.main.base;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.MenuEntity;
import com.seltador.bear.ec.main.chat.UserPreferences;
import com.seltador.bear.ec.main.user.account.UpdatePWDFragment;
import com.seltador.bear.ec.sign.RegistParams;
import com.seltador.bear.ec.sign.SignUpDelegate;
import com.seltador.bear.ec.utils.address.LangCountryPicker;
import com.seltador.bear.ec.utils.jpush.JEventUtils;
import com.seltador.bear.ec.utils.view.ClearEditText;
import com.seltador.bear.ec.utils.view.blur.KeyboardWatcher;
import com.seltador.bears.BearsDelegates;
import com.seltador.bears.app.AccountTypeManager;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.PassagewayEntity;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.observer.LogoutObserver;
import com.seltador.bears.ui.loader.BearsLoader;
import com.seltador.bears.util.ClickCheckUtil;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.Preferences;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.DemoCache;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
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

import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment whose fields filled by validInput or validPhone (phoneNum, phoneArea, pass, phoneCode)
 * are read later by passLogin or getNetCodeData, so those requests must run after a validation
 * call.
 */
public class SignInDelegate extends BearsDelegates implements KeyboardWatcher.SoftKeyboardStateListener {
    /**
     * Bundle key for the serialized PassagewayEntity; shortcutLogin reuses it so a mode switch
     * keeps the same entity.
     */
    private static final String OPEN_SIGN_UP_TYPE = "OpenType";
    private Bundle mBundle;
    private PassagewayEntity mPassagewayEntity;
    private MenuEntity entity;
    /**
     * 0 selects the account/password layout and login_type "1"; every other value selects the
     * phone/code layout and login_type "2".
     */
    private int Logintype;
    /**
     * Stays null until the first successful code request greys the code button, so the restore
     * step skips the colour until then.
     */
    private ColorStateList mCodeTextColors;

    /**
     * With no arguments, onBindView falls back to Logintype 0 and a null passageway entity, so
     * password mode opens.
     */
    public static SignInDelegate create() {
        return new SignInDelegate();
    }

    /**
     * Only the passageway entity is stored, with no "LoginType", so this variant also opens in
     * password mode.
     */
    public static SignInDelegate create(PassagewayEntity passagewayEntity) {
        SignInDelegate signInDelegate = new SignInDelegate();
        Bundle bundle = new Bundle();
        bundle.putSerializable(OPEN_SIGN_UP_TYPE, passagewayEntity);
        signInDelegate.setArguments(bundle);
        return signInDelegate;
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_sign_in_new;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        Bundle args = getArguments();
        // Both values fall back when no arguments were set, which is the case for the no-argument
        // create().
        mPassagewayEntity = args != null ? (PassagewayEntity) args.getSerializable(OPEN_SIGN_UP_TYPE) : null;
        Logintype = args != null ? args.getInt("LoginType", 0) : 0;
        initView();
        // Registration is needed for the @Subscribe method below and is undone in onDestroyView;
        // registering twice on one bus would throw.
        EventBusActivityScope.getDefault(_mActivity).register(this);
        try {
            // A failed country load is printed and ignored so the screen still opens; the data is
            // released by Country.destroy in onDestroyView.
            Country.load(getContext(), LangCountryPicker.getSaveCountryLibShowField());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.et_num)
    ClearEditText etNum;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.et_code)
    ClearEditText et_code;
    @BindView(R.id.tv_code)
    AppCompatTextView tv_code;
    @BindView(R.id.tv_forget)
    AppCompatTextView tvForget;
    @BindView(R.id.et_password)
    ClearEditText etPassword;
    @BindView(R.id.iv_password)
    AppCompatImageView iv_gone;
    @BindView(R.id.bt_login)
    Button btnLogin;
    @BindView(R.id.tv_shortcut_login)
    AppCompatTextView tv_shortcut_login;
    @BindView(R.id.code_layout)
    ConstraintLayout codeLayout;
    @BindView(R.id.password_layout)
    LinearLayout passwordLayout;
    @BindView(R.id.tv_phone_area)
    TextView mTvPhoneArea;
    @BindView(R.id.iv_phone)
    AppCompatImageView ivPhone;
    /**
     * True while the password is masked; gone() flips it together with the eye icon.
     */
    private boolean gone = true;
    private int screenHeight;
    @BindView(R.id.main)
    LinearLayout main;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.rg_login_type)
    RadioGroup mRadioGroup;

    private KeyboardWatcher keyboardWatcher;
    private String phoneNum;
    private String phoneArea;
    private String pass;
    private String phoneCode;
    private SignInEntity.ResultBean userEntity; // 缓存用户资料

    private void initView() {
        screenHeight = getResources().getDisplayMetrics().heightPixels; //获取屏幕高度
        // Watches the activity content view; the listener is removed in onDestroyView so the
        // watcher does not keep calling a dead fragment.
        keyboardWatcher = new KeyboardWatcher(getActivity().findViewById(android.R.id.content));/** 添加软键盘状态监听 */
        keyboardWatcher.addSoftKeyboardStateListener(this);

        if (Logintype == 0) {
            mRadioGroup.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.text_title_sign_in);
            codeLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.VISIBLE);
            etNum.setHint(R.string.error_input_account);
            etNum.setInputType(InputType.TYPE_CLASS_TEXT);
            etPassword.setHint(R.string.error_input_pass);
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            tv_shortcut_login.setText(R.string.phone_shortcut_login);
            tvForget.setVisibility(View.VISIBLE);
        } else {//验证码登陆
            // The radio group is hidden in this mode, so its listener never runs; setting the flag
            // here makes passLogin prefix the username with the area code.
            loginByPhone = true;
            mRadioGroup.setVisibility(View.GONE);
            mTvPhoneArea.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.text_phone_login);
            codeLayout.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.GONE);
            etNum.setHint(R.string.input_mobile);
            etNum.setInputType(InputType.TYPE_CLASS_NUMBER);
            et_code.setHint(R.string.input_code);
            et_code.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv_shortcut_login.setText(R.string.account_login);
            tvForget.setVisibility(View.GONE);
        }

        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In code mode, input longer than 11 characters is cut back, e.g. pasting 13
                // digits keeps the first 11; the delete fires this watcher again, but the length
                // is then 11 and nothing more happens.
                if (Logintype != 0) { //设置手机为时 保存11 数字
                    if (s.length() > 11) {
                        s.delete(11, s.length());//删除多余输入的字（不会显示出来）
                    }
                }
            }
        });

        // The group is shown only in password mode. It changes whether the username gets the area
        // prefix and which hint shows, but Logintype stays 0, so the password is still what gets
        // sent.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, radioId) -> {
            if (radioId == R.id.rb_account) {
                mTvPhoneArea.setVisibility(View.GONE);
                etNum.setHint(R.string.error_input_account);
                loginByPhone = false;
            } else if (radioId == R.id.rb_phone) {
                loginByPhone = true;
                mTvPhoneArea.setVisibility(View.VISIBLE);
                etNum.setHint(R.string.input_mobile);
            }
        });
        showSoftInput(etNum);
    }

    @OnClick(R.id.tv_forget)
    void forget() {
        // startWithPop swaps this screen out, so back from the reset screen does not return here.
        startWithPop(UpdatePWDFragment.newInstance(getString(R.string.forget_password)));
    }

    @OnClick(R.id.sign_up)
    void sign_up() {
        // Taps within 800 ms of an earlier one are dropped, so one double tap cannot open two
        // registration screens.
        if (ClickCheckUtil.isFastClick(800)) {
            return;
        }
        startWithPop(SignUpDelegate.create(new RegistParams("register", "")));
    }


    @OnClick(R.id.ivBack)
    void back() {
        // The keyboard is hidden first, because once the fragment is popped its focused field is
        // gone.
        hideSoftInput();
        pop();
    }

    @OnClick(R.id.tv_code)
    void code() {
        getNetCodeData();
    }

    @OnClick(R.id.bt_login)
    void login() {
        //账号登录跳转

        if (validInput()) {
            // Greying the button blocks repeat submissions while the request runs; every failure
            // path in passLogin turns it back on with replaceButtonClickable.
            replaceButtonUnable();
            passLogin();
        }
    }

    void pickPhoneArea() {
        CountryPickerFragment dialog = CountryPickerFragment.newInstance(new PickCountryCallback() {
            @Override
            public void onPick(Country country) {
                // The picked country's code becomes the area text, e.g. code 44 gives "+44", which
                // passLogin and getNetCodeData then join to the number.
                mTvPhoneArea.setText("+" + country.code);
            }
        });
        dialog.show(getChildFragmentManager(), "country");
    }

    @OnClick(R.id.iv_password)
    void gone() {
        // Shows the password as plain text when it was masked and masks it again on the next tap,
        // swapping the eye icon to match.
        if (gone) {
            gone = false;
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iv_gone.setImageResource(R.mipmap.new_icon_zhenyan);
        } else {
            gone = true;
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iv_gone.setImageResource(R.mipmap.new_icon_biyan);
        }
    }

    /**
     * 切换手机快捷登录与账号登录
     */
    @OnClick(R.id.tv_shortcut_login)
    void shortcutLogin() {
        // A new instance gets the same passageway entity and the flipped type (0 becomes 1,
        // anything else becomes 0); startWithPop replaces this one so back skips the old mode.
        SignInDelegate signInDelegate = new SignInDelegate();
        Bundle bundle = new Bundle();
        bundle.putSerializable(OPEN_SIGN_UP_TYPE, mPassagewayEntity);
        if (Logintype == 0) {
            bundle.putInt("LoginType", 1);
        } else {
            bundle.putInt("LoginType", 0);
        }
        signInDelegate.setArguments(bundle);
        startWithPop(signInDelegate);
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
    }

    @Override
    public void onSoftKeyboardClosed() {
    }

    /**
     * Field initializers run in textual order, so these two values are set before the timer below
     * is built from them: 30000 ms total, one tick per 1000 ms.
     */
    private int millisInFuture = 30 * 1000;
    private int countDownInterval = 1000;
    private boolean loginByPhone = false;

    CountDownTimer timer = new CountDownTimer(millisInFuture, countDownInterval) {

        @Override
        public void onTick(long millisUntilFinished) {
            // The timer can outlive the view binding, so a null view is skipped instead of
            // updated.
            if (tv_code != null) {
                // Whole seconds left by integer division, e.g. 12400 ms shows "12s".
                tv_code.setText((millisUntilFinished / countDownInterval) + "s");
            }
        }

        @Override
        public void onFinish() {
            //点击重新发送的处理逻辑
            replaceCodeButtonClickable();
        }
    };

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stopping the countdown when the screen is hidden and re-enabling the link keeps it from
        // staying locked in a half-finished count.
        timer.cancel();
        replaceCodeButtonClickable();
    }

    private void eventButtonUnable() {
        // Only clicks are blocked here; the grey colour is applied separately by
        // replaceCodeButtonUnable, and both are undone by replaceCodeButtonClickable.
        if (tv_code != null) {
            tv_code.setFocusable(false);
            tv_code.setClickable(false);
        }
    }

    /**
     * Reads every field, hidden or not, and stops at the first failure with a toast: the username
     * must be non-empty and 5 to 24 characters long (e.g. "1234" fails, "12345" passes), then the
     * password in mode 0 or the code in other modes must be non-empty.
     */
    private boolean validInput() {
        phoneNum = etNum.getText().toString().trim();
        phoneArea = mTvPhoneArea.getText().toString().trim();
        pass = etPassword.getText().toString().trim();
        phoneCode = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            if (Logintype == 0) {//账号
                ShowToast.showShortToast(getText(R.string.error_input_account).toString());
            } else {
                ShowToast.showShortToast(getText(R.string.error_input_phone).toString());
            }
            return false;
        } else if (phoneNum.length() < 5 || phoneNum.length() > 24) {
            ShowToast.showShortToast(R.string.error_account_input2);
            return false;
        }

        if (Logintype == 0) { //密码与验证码
            if (TextUtils.isEmpty(pass)) {
                ShowToast.showShortToast(getText(R.string.alert_please_input_pass).toString());
                return false;
            }
        } else {
            if (TextUtils.isEmpty(phoneCode)) {
                ShowToast.showShortToast(getText(R.string.alert_error_code).toString());
                return false;
            }

        }


        return true;
    }

    /**
     * Used only before requesting a code; unlike validInput it checks the number with
     * CommonUtils.isPhoneNum instead of a length range.
     */
    private boolean validPhone() {
        phoneNum = etNum.getText().toString().trim();
        phoneArea = mTvPhoneArea.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ShowToast.showShortToast(R.string.error_input_phone);
            return false;
        } else if (!CommonUtils.isPhoneNum(phoneNum)) {
            ShowToast.showShortToast(R.string.error_phone_num_input2);
            return false;
        }
        return true;
    }

    public void passLogin() {
        // The loader and progress dialog are dismissed on every exit path below, so each new
        // branch must close them too.
        mDialogProgress.show();
        replaceButtonUnable();
        BearsLoader.showLoading(getContext());
        PostRequest request = OkGo.<String>post(CommonAPI.BaseChannelUrl + "api/user/login");
        request.params("channel_name", "thbpay_android_impay", new boolean[0]);
        // Both modes send the secret under "passwd": the typed password with login_type "1", or
        // the received code with login_type "2".
        if (Logintype == 0) { //账号密码
            request.params("login_type", "1", new boolean[0]);
            request.params("passwd", pass, new boolean[0]);
        } else {
            request.params("login_type", "2", new boolean[0]);
            request.params("passwd", phoneCode, new boolean[0]);
        }
        request.params("device", "android", new boolean[0]);
        request.params("device_os", "android", new boolean[0]);
        // When logging in by phone the area and number are joined with a hyphen, e.g. "+1" and
        // "5551234" give "+1-5551234"; account logins send the text as typed.
        request.params("username", loginByPhone ? phoneArea + "-" + phoneNum : phoneNum, new boolean[0]);
        request.execute(new StringDataCallBack<SignInEntity>(getContext(), this, SignInEntity.class) {
            @Override
            public void onSuccess(String url, String data, SignInEntity signInEntity) {
                BearsLoader.stopLoading();
                // DataHandler reads success from the raw response body, not from the parsed
                // entity.
                if (DataHandler.getStatus(data)) {
                    // An IM login still in flight from an earlier attempt is aborted and its
                    // handle dropped before a new one starts.
                    if (loginRequest != null) {
                        loginRequest.abort();
                        onLoginDone();
                    }
                    // The user record is saved locally before the IM login, and a missing record
                    // counts as a failed login that re-enables the button.
                    userEntity = signInEntity.getResult();
                    if (userEntity != null) {
                        SPUtil.saveUserInfo2Local(getContext(), userEntity);
                        AccountTypeManager.getV2List(getContext(), "viewList");
                    } else {
                        ShowToast.showShortToast(R.string.login_failed);
                        mDialogProgress.dismiss();
                        replaceButtonClickable();
                        return;
                    }
                    Constants.USER_ID = userEntity.getUid();
                    // A stored IM account and token mean an earlier session is still active, so it
                    // is logged out and its cached state cleared before the new IM login starts.
                    if (!TextUtils.isEmpty(Preferences.getUserAccount()) && !TextUtils.isEmpty(Preferences.getUserToken())) {
                        NimUIKit.logout();
                        DemoCache.clear();
                        Preferences.saveUserAccount("");
                        Preferences.saveUserToken("");
                        NIMClient.getService(AuthService.class).logout();
                        DropManager.getInstance().destroy();
                    }
                    // The IM SDK login uses the account and token from the server response; the
                    // returned future is kept in loginRequest until a callback clears it.
                    loginRequest = NimUIKit.login(new LoginInfo(userEntity.getIm_accid(), userEntity.getIm_token()), new RequestCallback<LoginInfo> () {
                        @Override
                        public void onSuccess(LoginInfo param) {
                            onLoginDone();
                            NimUIKit.loginSuccess(userEntity.getIm_accid());
                            DemoCache.setAccount(userEntity.getIm_accid());// 保存帐号
                            NimUIKit.setAccount(userEntity.getIm_accid());
                            AVChatKit.setAccount(userEntity.getIm_accid());
                            // Persisting the IM account and token here is what the check before
                            // the IM login sees on the next sign-in.
                            saveLoginInfo(userEntity.getIm_accid(), userEntity.getIm_token());
                            initNotificationConfig();
                            // A pending logout forces the re-login route (passageway 3); a
                            // passageway stored in Preferences overrides it and is cleared so it
                            // applies only once.
                            if (Constants.LOGIN_OUT) {
                                mPassagewayEntity = new PassagewayEntity(1, 3);
                            }
                            if (Preferences.mPassagewayEntity != null) {
                                mPassagewayEntity = Preferences.mPassagewayEntity;
                                Preferences.mPassagewayEntity = null;
                            }
                            if (mPassagewayEntity != null) {
                                // Routes 1 and 2 remove the gesture lock on the server; route 3
                                // zeroes both lock flags stored under the user id and broadcasts a
                                // PassagewayEntity(1, 3).
                                if (mPassagewayEntity.getPassageway() == 1 || mPassagewayEntity.getPassageway() == 2) { //手势密码

                                    removeGustures(userEntity);
                                } else if (mPassagewayEntity.getPassageway() == 3) { //重新登入

                                    Constants.LOGIN_OUT = false;
                                    SPUtil.put(userEntity.getUid() + "isSwitchonthelock", 0);
                                    SPUtil.put(userEntity.getUid() + "mSwitchlock", 0);
                                    EventBus.getDefault().post(new PassagewayEntity(1, 3));
                                }
                            }

                            hideSoftInput();
                            LogoutObserver.getInstance().notifyLoginChangeState(true);
                            mDialogProgress.dismiss();
                            // Going back closes the sign-in screen once the IM login has finished.
                            _mActivity.onBackPressed();
                        }

                        @Override
                        public void onFailed(int code) {
                            onLoginDone();
                            // Codes 302 and 404 get the generic failure text; other codes are
                            // shown with their number.
                            if (code == 302 || code == 404) {
                                ShowToast.showShortToast(R.string.login_failed);
                            } else {
                                ShowToast.showShortToast("IM登录失败: " + code);
                            }
                            LogoutObserver.getInstance().notifyLoginChangeState(false);
                            mDialogProgress.dismiss();
                            replaceButtonClickable();
                        }

                        @Override
                        public void onException(Throwable exception) {
                            ShowToast.showShortToast(R.string.login_exception);
                            onLoginDone();
                            LogoutObserver.getInstance().notifyLoginChangeState(false);
                            mDialogProgress.dismiss();
                            replaceButtonClickable();
                        }
                    });
                } else {
                    // Server codes 40202 and 40203 get the generic failure text; other failures
                    // show the server's own message.
                    if (DataHandler.getStatusCode(data) == 40202 || DataHandler.getStatusCode(data) == 40203) {
                        ShowToast.showShortToast(R.string.login_failed);
                        replaceButtonClickable();
                        mDialogProgress.dismiss();
                    } else {
                        ShowToast.showShortToast(DataHandler.getMsg(data));
                        mDialogProgress.dismiss();
                        replaceButtonClickable();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network or parse errors also report a logged-out state to observers, so
                // listeners hear about failed attempts as well as successful ones.
                super.onError(response);
                BearsLoader.stopLoading();
                replaceButtonClickable();
                mDialogProgress.dismiss();
                LogoutObserver.getInstance().notifyLoginChangeState(false);
            }
        });
    }

    // 进行中的IM登录请求
    private AbortableFuture<LoginInfo> loginRequest;

    /**
     * When no status-bar config was saved for the user, the cached default is saved as the user's
     * config and then applied, so later logins find a saved config.
     */
    private void initNotificationConfig() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    /**
     * Clearing the handle marks that no IM login is in flight; passLogin checks it before starting
     * another.
     */
    private void onLoginDone() {
        loginRequest = null;
    }

    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    /**
     * Sends a custom login event through JEventUtils with the given extra map and a localized
     * label.
     */
    private void JpushCtrl(SignInEntity.ResultBean model, Map<String, String> extra) {
        //自定义事件
        JEventUtils.onLoginEvent(getContext(), getString(R.string.hint_user_password), true, extra);
    }

    /**
     * Restores the enabled colours, background and clickability that replaceButtonUnable removed.
     */
    private void replaceButtonClickable() {
        if (btnLogin != null) {
            btnLogin.setTextColor(getResources().getColor(R.color.text_color_fff));
            btnLogin.setText(R.string.text_title_sign_in);
            btnLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_circle));
            btnLogin.setFocusable(true);
            btnLogin.setClickable(true);
        }
    }

    private void replaceButtonUnable() {
        if (btnLogin != null) {
            btnLogin.setTextColor(getResources().getColor(R.color.text_other_info_color));
            btnLogin.setText(R.string.text_title_sign_in);
            btnLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_circle));
            btnLogin.setFocusable(false);
            btnLogin.setClickable(false);
        }
    }

    /**
     * Resets the countdown text to the request label and reapplies the colours saved before
     * greying, if any were saved.
     */
    private void replaceCodeButtonClickable() {
        if (tv_code != null) {
            tv_code.setText(getText(R.string.text_get_security_code));
            if (mCodeTextColors != null) tv_code.setTextColor(mCodeTextColors);
            tv_code.setFocusable(true);
            tv_code.setClickable(true);
        }
    }

    private void replaceCodeButtonUnable() {
        if (tv_code != null) {
            // The current colours are stored before greying so replaceCodeButtonClickable can put
            // them back.
            mCodeTextColors = tv_code.getTextColors();
            tv_code.setTextColor(getResources().getColor(R.color.text_color_999));
        }
    }

    /**
     * 告诉Activity动画的样式
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Subscribe
    public void onTabSelectedEvent(String type) {
        // A null event returns early, because a switch on a null String throws
        // NullPointerException.
        if (type == null) {
            return;
        }
        switch (type) {
            case "":
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the setup from onBindView and initView: country data, keyboard, bus registration
        // and the keyboard listener.
        super.onDestroyView();
        Country.destroy();
        hideSoftInput();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
        keyboardWatcher.removeSoftKeyboardStateListener(this);
    }

    /**
     * Asks the server to drop the user's gesture password and, on success, clears the local
     * gesture flags and saves the user.
     */
    private void removeGustures(SignInEntity.ResultBean userInfo) {
        // Seconds, not milliseconds, go into both the signature and the "t" parameter.
        long timeMillis = System.currentTimeMillis() / 1000;
        PostRequest request = OkGo.<String>post(CommonAPI.URL_RemoveGesturePasswd);
        // The signature is the MD5 of uid, access token and seconds joined as text, e.g. uid "7",
        // token "abc" and t 1000 hash "7abc1000".
        request.params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + timeMillis), new boolean[0]);
        request.params("uid", userInfo.getUid(), new boolean[0]);
        request.params("t", timeMillis, new boolean[0]);
        request.params("phone", userInfo.getMobile(), new boolean[0]);
        request.params("phone_vcode", userInfo.getMobile(), new boolean[0]);

        request.execute(new StringDataCallBack<String>(getContext(), this, String.class) {
            @Override
            public void onSuccess(String url, String data, String s) {
                if (DataHandler.getStatus(data)) {
                    userInfo.setIs_gesture_passwd("0");
                    userInfo.setIs_gesture_on("0");
                    SPUtil.putUser(getActivity(), userInfo);
                    ShowToast.showShortToast(getString(R.string.mine_gesture_num_remove));
                } else {
                    ShowToast.showShortToast(getString(R.string.gesture_num_unlock_fail));
                }
                // The same passageway broadcast goes out on success and on error, so listeners
                // continue whether or not the gesture removal worked.
                EventBus.getDefault().post(new PassagewayEntity(1, mPassagewayEntity.getPassageway()));
            }

            @Override
            public void onError(Response<String> response) {
                EventBus.getDefault().post(new PassagewayEntity(1, mPassagewayEntity.getPassageway()));
                ShowToast.showShortToast(getString(R.string.gesture_num_unlock_fail));
            }
        });

    }

    /**
     * 获取手机验证码
     */
    private void getNetCodeData() {
        // On failure validPhone has already shown a toast, so this returns without a request.
        if (!validPhone()) {
            return;
        }
        phoneArea = mTvPhoneArea.getText().toString().trim();
        // The area code and number are joined with a hyphen, as in the login username, and then
        // encoded for the request.
        String mobile = CommonUtils.paramEncode(phoneArea + "-" + phoneNum);
        PostRequest request = OkGo.<String>post(CommonAPI.URL_SendPhoneVcode);
        request.params("phone", mobile, new boolean[0]);
        request.execute(new StringDataCallBack<String>(getContext(), this, String.class) {
            @Override
            public void onSuccess(String url, String data, String s) {
                // The countdown and the greyed, unclickable code link start only after the server
                // accepts the request; an error leaves the link clickable.
                if (timer != null) {
                    timer.start();
                    replaceCodeButtonUnable();
                    eventButtonUnable();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                replaceCodeButtonClickable();
            }
        });
    }
}
