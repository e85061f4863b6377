/*
 * Shows one screen for two password flows chosen by the tag argument. When the tag equals the
 * forget_password string, it resets the password by phone number and SMS code; otherwise it
 * changes the signed-in user's password using the old and new password. initView switches layout
 * sections by that tag, the click handlers validate input into the shared fields phoneNum, code,
 * pass, pass2, pswOld and phoneArea, and postData then sends those values with OkGo. The code
 * button starts a 30-second CountDownTimer that greys and disables it until the timer finishes,
 * the request fails or the fragment becomes invisible. A successful change sends a logout request
 * and clears the stored session and chat login.
 */
package com.seltador.bear.ec.main.user.account;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.utils.address.LangCountryPicker;
import com.seltador.bear.ec.utils.view.ClearEditText;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Preferences;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.DemoCache;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.sahooz.library.countrypicker.Country;
import com.sahooz.library.countrypicker.CountryPickerFragment;
import com.sahooz.library.countrypicker.PickCountryCallback;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

/**
 * 修改密码、找回密码
 */

public class UpdatePWDFragment extends BaseDelegate {
    @BindView(R.id.tv_title) AppCompatTextView tv_title;
    @BindView(R.id.iv_help) AppCompatImageView iv_help;
    @BindView(R.id.et_phone_num) ClearEditText etPhoneNum;
    @BindView(R.id.fragment_update_pwd_phone_layout) ConstraintLayout mPhoneLayout;
    @BindView(R.id.fragment_update_pwd_code_layout) ConstraintLayout mCodeLayout;
    @BindView(R.id.fragment_update_pwd_phone_layout_line) View mPhoneLayoutLine;
    @BindView(R.id.et_code) ClearEditText et_code;
    @BindView(R.id.et_old_password) ClearEditText et_old_password;
    @BindView(R.id.et_password_old) ClearEditText etPasswordOld;
    @BindView(R.id.et_password) ClearEditText etPassword;
    @BindView(R.id.et_password2) ClearEditText etPassword2;
    @BindView(R.id.iv_gone) AppCompatImageView iv_gone;
    @BindView(R.id.iv_gone1_old) AppCompatImageView iv_gone_old;
    @BindView(R.id.iv_gone1) AppCompatImageView iv_gone1;
    @BindView(R.id.iv_gone2) AppCompatImageView iv_gone2;
    @BindView(R.id.tv_code) AppCompatTextView tv_code;
    @BindView(R.id.old_pwd_line) View old_pwd_line;
    @BindView(R.id.code_line) View mCodeLine;
    @BindView(R.id.ll_editdate_pwd_old) ConstraintLayout ll_editdate_old_pwd;
    @BindView(R.id.tv_phone_area) TextView mTvPhoneArea;
    /**
     * Each gone flag is true while its field is masked: gone belongs to et_old_password, gone0 to
     * etPasswordOld, gone1 to etPassword and gone2 to etPassword2.
     */
    private boolean gone = true;
    private boolean gone0 = true;
    private boolean gone1 = true;
    private boolean gone2 = true;
    /**
     * Holds both the title text and the mode switch; it is compared with the forget_password
     * string in initView, ensure, validPassword and postData.
     */
    private String tag;
    /**
     * These are filled only by validPhoneNum, validPassword and the phoneArea reads, so those must
     * run before getNetCodeData or postData uses the values.
     */
    private String pass, pass2, pswOld, phoneNum, code, phoneArea;
    /**
     * Read only once, when the timer field is built; because these fields are declared above it,
     * they already hold 30000 and 1000 at that point, and changing them later does not change the
     * timer.
     */
    private int millisInFuture = 30000;
    private int countDownInterval = 1000;
    /**
     * Text colors saved just before the code button is greyed so replaceButtonClickable can
     * restore them; null until the first code request.
     */
    private ColorStateList mCodeTextColors;


    /**
     * The tag is stored in the arguments so onCreate can read it back, including after the
     * fragment is recreated.
     */
    public static UpdatePWDFragment newInstance(String tag) {
        UpdatePWDFragment fragment = new UpdatePWDFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getArguments().getString("tag");
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_update_pwd_new;
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // userInfo comes from the base class and is needed later for the uid and token in postData
        // and logout.
        userInfo = getUserInfo();
        initView();
        // Loading the country list may throw; the exception is caught so the rest of the screen is
        // still built.
        try {
            // 加载国家列表
            Country.load(getContext(), LangCountryPicker.getSaveCountryLibShowField());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Releases what Country.load set up in onBindView, so the two calls pair up once per view.
        super.onDestroyView();
        // 释放资源
        Country.destroy();
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        pop();
    }

    private void initView() {
        tv_title.setText(tag);
        iv_help.setVisibility(View.GONE);
        // Forget mode shows the phone and code inputs and hides the old-password row; change mode
        // shows only the old-password row. The dividers old_pwd_line and mCodeLine are hidden in
        // both modes.
        if (TextUtils.equals(tag, getString(R.string.forget_password))) {
            old_pwd_line.setVisibility(View.GONE);
            ll_editdate_old_pwd.setVisibility(View.GONE);
            mPhoneLayout.setVisibility(View.VISIBLE);
            mCodeLayout.setVisibility(View.VISIBLE);
            mPhoneLayoutLine.setVisibility(View.VISIBLE);
            mCodeLine.setVisibility(View.GONE);
        } else {
            old_pwd_line.setVisibility(View.GONE);
            ll_editdate_old_pwd.setVisibility(View.VISIBLE);
            mPhoneLayout.setVisibility(View.GONE);
            mCodeLayout.setVisibility(View.GONE);
            mPhoneLayoutLine.setVisibility(View.GONE);
            mCodeLine.setVisibility(View.GONE);
        }
    }

    //是否展示密码文字
    @OnClick(R.id.iv_gone)
    void gone() {
        // Toggle: a masked field is switched to plain text and a shown field is masked again, with
        // the icon swapped to match and the flag flipped.
        if (gone) {
            gone = false;
            et_old_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iv_gone.setImageResource(R.mipmap.new_icon_zhenyan);
        } else {
            gone = true;
            et_old_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iv_gone.setImageResource(R.mipmap.new_icon_biyan);
        }
    }

    //是否展示密码文字
    @OnClick(R.id.iv_gone1)
    void gone1() {
        // Same toggle for etPassword, tracked by gone1.
        if (gone1) {
            gone1 = false;
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iv_gone1.setImageResource(R.mipmap.new_icon_zhenyan);
        } else {
            gone1 = true;
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iv_gone1.setImageResource(R.mipmap.new_icon_biyan);
        }
    }


    //是否展示密码文字
    @OnClick(R.id.iv_gone1_old)
    void gone0() {
        // Same toggle for etPasswordOld, tracked by gone0.
        if (gone0) {
            gone0 = false;
            etPasswordOld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iv_gone_old.setImageResource(R.mipmap.new_icon_zhenyan);
        } else {
            gone0 = true;
            etPasswordOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iv_gone_old.setImageResource(R.mipmap.new_icon_biyan);
        }
    }

    //是否展示密码文字
    @OnClick(R.id.iv_gone2)
    void gone2() {
        // Same toggle for etPassword2, tracked by gone2.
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


    @OnClick(R.id.tv_code)
    void code() {
        // validPhoneNum also stores phoneNum for getNetCodeData. The colors are saved and the
        // button disabled before the timer starts, and the request goes out last so its onError
        // can cancel a timer that is already running.
        if (validPhoneNum()) {
            replaceButtonUnable();
            eventButtonUnable();
            timer.start();
            getNetCodeData();
        }
    }

    @OnClick(R.id.tv_phone_area)
    void pickPhoneArea() {
        CountryPickerFragment picker = CountryPickerFragment.newInstance(new PickCountryCallback() {
            @Override
            public void onPick(Country country) {
                // Shows the picked dialing code with a leading plus, e.g. code 86 becomes "+86";
                // getNetCodeData and ensure read the area back from this text.
                mTvPhoneArea.setText("+" + country.code);
            }
        });
        // 显示 fragment
        picker.show(getChildFragmentManager(), "country");
    }

    /**
     * Counts down 30000 ms in 1000 ms steps. onTick shows the whole seconds left, e.g. 29500 ms
     * gives 29500 / 1000 = 29 and the text "29s"; onFinish gives the button back its label, color
     * and clickability.
     */
    CountDownTimer timer = new CountDownTimer(millisInFuture, countDownInterval) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_code.setText((millisUntilFinished / countDownInterval) + "s");
        }

        @Override
        public void onFinish() {
            replaceButtonClickable();
        }
    };

    private void getNetCodeData() {
        // The phone is sent as area, dash, number, passed through CommonUtils.paramEncode; e.g.
        // "+1" and "5550100" give "+1-5550100".
        phoneArea = mTvPhoneArea.getText().toString().trim();
        PostRequest<String> post = OkGo.post(CommonAPI.URL_Send_Phone_Code);
        post.params("channel_name", "thbpay_android_impay");
        post.params("phone", CommonUtils.paramEncode(phoneArea + "-" + phoneNum));
        post.execute(new StringDataCallBack<String>(getContext(), null, String.class) {
            @Override
            public void onError(Response<String> response) {
                // On failure the countdown is stopped and the button restored at once, so the user
                // can ask again without waiting 30 seconds.
                super.onError(response);
                timer.cancel();
                replaceButtonClickable();
            }

            @Override
            public void onSuccess(String s, String msg, String s1) {

            }
        });

    }

    /**
     * 当倒计时开始的时候按钮不可点击
     */
    private void eventButtonUnable() {
        tv_code.setFocusable(false);
        tv_code.setClickable(false);
    }

    /**
     * 当倒计时开始的时候文字颜色不可点击
     */
    private void replaceButtonUnable() {
        mCodeTextColors = tv_code.getTextColors();
        tv_code.setTextColor(getResources().getColor(R.color.text_color_999));
    }

    /**
     * 当倒计时结束的时候按钮重置
     */
    private void replaceButtonClickable() {
        tv_code.setText(getText(R.string.text_get_security_code));
        // The null check covers a reset before any code was requested, e.g. from
        // onSupportInvisible, when no colors were saved yet.
        if (mCodeTextColors != null) tv_code.setTextColor(mCodeTextColors);
        tv_code.setFocusable(true);
        tv_code.setClickable(true);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops the countdown when the fragment leaves the screen so later ticks do not touch the
        // button, and makes the button usable again right away.
        timer.cancel();
        replaceButtonClickable();
    }

    @OnClick(R.id.btn_ensure)
    void ensure() {
        // Without a network the tap ends here and nothing is sent.
        if (!CommonUtils.isNetWorkConnected(getContext())) return;
        // Only forget mode needs the phone number; validPhoneNum also stores the code that
        // postData sends.
        if (tag.equals(getString(R.string.forget_password))) {
            if (!validPhoneNum()) return;
        }
        if (!validPassword()) return;

        // Read again here because forget mode can reach postData without any code request having
        // set phoneArea.
        phoneArea = mTvPhoneArea.getText().toString().trim();
        postData();
    }

    private boolean validPhoneNum() {
        // Both inputs are trimmed and kept in fields for the requests that follow.
        phoneNum = etPhoneNum.getText().toString().trim();
        code = et_code.getText().toString().trim();
        // An invalid number shows a toast and makes the caller stop.
        if (!CommonUtils.isPhoneNum(phoneNum)) {
            ShowToast.showShortToast(R.string.input_mobile);
            return false;
        }

        if (code.length() <= 0 && code.length() > 6) {
            ShowToast.showShortToast(R.string.error_security_code);
            return false;
        }
        return true;
    }

    private boolean validPassword() {
        // All three inputs are read in both modes, but the old password is only checked and sent
        // in change mode.
        pswOld = etPasswordOld.getText().toString().trim();
        pass = etPassword.getText().toString().trim();
        pass2 = etPassword2.getText().toString().trim();

        if (!tag.equals(getString(R.string.forget_password))) {
            // In change mode the old password must also have at least 6 characters.
            if (pswOld.length() < 6) {
                ShowToast.showShortToast(R.string.alert_login_input_pass);
                return false;
            }
        }

        // Length is counted after trimming: "abc12" (5) is rejected and "abc123" (6) passes.
        if (pass.length() < 6) {
            ShowToast.showShortToast(R.string.alert_login_input_pass);
            return false;
        }

        // Exact match after trimming is required; on a mismatch nothing is sent.
        if (!TextUtils.equals(pass, pass2)) {
            ShowToast.showShortToast(R.string.alert_login_input_pass2);
            return false;
        }
        return true;
    }

    public void postData() {
        // The progress dialog is dismissed in each request's onFinish, whatever the result.
        mDialogProgress.show();
        // Reset sends the area-number pair without paramEncode, plus the SMS code; pass2 equals
        // pass once validPassword has passed.
        if (tag.equals(getString(R.string.forget_password))) {
            //找回密码
            OkGo.<String>post(CommonAPI.URL_ResetPassword)
                    .params("phone", phoneArea + "-" + phoneNum)
                    .params("phone_vcode", code)
                    .params("newpasswd", pass2)
                    .params("channel_name", "thbpay_android_impay")
                    .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                        @Override
                        public void onSuccess(String s, String msg, String s1) {
                            ShowToast.showShortToast(s);
                            EventBusActivityScope.getDefault(_mActivity).post("updateUserInfo");
                            pop();
                        }

                        @Override
                        public void onFinish() {
                            mDialogProgress.dismiss();
                        }
                    });
        } else {
            //修改密码
            long t = System.currentTimeMillis() / 1000L;
            OkGo.<String>post(CommonAPI.URL_ChangPassword)
                    .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                    .params("uid", userInfo.getUid())
                    .params("t", t)
                    .params("oldpasswd", pswOld)
                    .params("newpasswd", pass2)
                    .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                        @Override
                        public void onSuccess(String s, String msg, String s1) {
                            ShowToast.showShortToast(s);
                            // After a successful change the user is logged out instead of being
                            // returned straight to the previous screen.
                            logout();
                        }

                        @Override
                        public void onFinish() {
                            mDialogProgress.dismiss();
                        }
                    });
        }
    }

    /**
     * 退出登录
     */
    void logout() {
        // Signed the same way as the change-password request, with a fresh t.
        long t = System.currentTimeMillis() / 1000L;
        OkGo.<String>post(CommonAPI.URL_LogOut)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String s, String msg, String s1) {
                        // Only success dismisses the dialog and pops here; this callback overrides
                        // no onFinish.
                        mDialogProgress.dismiss();
                        pop();
                    }
                });
        // The local session is cleared right after the request is sent, without waiting for its
        // response, so it is cleared even if the server call fails. That covers the stored user,
        // SPUtil state, saved account and token, DemoCache, then the chat login in NIMClient,
        // DropManager and NimUIKit.
        SPUtil.putUser(getContext(), null);
        SPUtil.loginOut();
        Preferences.saveUserAccount("");
        Preferences.saveUserToken("");
        DemoCache.clear();
        NIMClient.getService(AuthService.class).logout();
        DropManager.getInstance().destroy();
        NimUIKit.logout();
    }
}
