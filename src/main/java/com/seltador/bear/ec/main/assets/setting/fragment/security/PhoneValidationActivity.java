/*
 * Runs a two-stage phone verification screen on one layout. If the cached user is not verified
 * ("0"), it starts in the binding stage; otherwise it shows the stored number, and the next button
 * posts a removal request whose success calls showNextFragment to switch to binding. In binding,
 * llChanges posts an authorization request, saves the new number, posts a SecurityStatus event and
 * finishes. The code button asks the server to send a code and starts a 60-second countdown held
 * in timer. phoneNum, phoneArea and code are shared state, filled by initView, the picker, the
 * code button and validInput before each request.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.security;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.event.SecurityStatus;
import com.seltador.bear.ec.utils.address.LangCountryPicker;
import com.seltador.bear.ec.utils.view.ClearEditText;
import com.seltador.bears.BaseActivity;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.InputMethodUtils;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.sahooz.library.countrypicker.Country;
import com.sahooz.library.countrypicker.CountryPickerFragment;
import com.sahooz.library.countrypicker.PickCountryCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PhoneValidationActivity extends BaseActivity {
    private ConstraintLayout mBack;
    private TextView mTvPhoneArea;
    private AppCompatTextView tv_removemobile, tvBindingNewPhone, tv_title, tv_code;
    private AppCompatImageView iv_help;
    private AppCompatButton tvNextPhoneValidation, llChanges;
    private ClearEditText etPhoneValidationPhoneNum, etPhoneValidationCode;
    /**
     * Requests join these as area + "-" + number, so "+1" and "5551234" are sent as "+1-5551234";
     * code is only filled by validInput.
     */
    private String phoneNum, phoneArea, code;

    private CountDownTimer timer;
    /**
     * Swapped between the two step labels: the label of the current stage gets topTwo and the
     * other gets topOne.
     */
    private Drawable topOne, topTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_phone_validation);
        // Paired with unregister in onDestroy; greenrobot EventBus rejects registration of a class
        // with no @Subscribe method, so the empty subscriber below has to stay.
        EventBus.getDefault().register(this);
        // Must run before initView, which reads the verification flag and mobile from userInfo.
        userInfo = getUserInfo();
        initView();
        // A failure here is only printed, so the screen still opens.
        try {
            Country.load(getBaseContext(), LangCountryPicker.getSaveCountryLibShowField());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, PhoneValidationActivity.class);
        context.startActivity(starter);
    }

    /**
     * The "pwd" extra is read only after a successful authorization, when TransactionPWDActivity
     * is opened before this screen finishes.
     */
    public static void startForPWD(Context context) {
        Intent starter = new Intent(context, PhoneValidationActivity.class);
        starter.putExtra("pwd", true);
        context.startActivity(starter);
    }

    private void initView() {
        mBack = findViewById(R.id.ll_back);
        tv_title = findViewById(R.id.tv_title);
        iv_help = findViewById(R.id.iv_help);
        tvBindingNewPhone = findViewById(R.id.tvBindingNewPhone);
        tv_removemobile = findViewById(R.id.tv_removemobile);
        etPhoneValidationPhoneNum = findViewById(R.id.etPhoneValidationPhoneNum);
        etPhoneValidationCode = findViewById(R.id.etPhoneValidationCode);
        llChanges = findViewById(R.id.llChanges);
        tvNextPhoneValidation = findViewById(R.id.tvNextPhoneValidation);
        tv_code = findViewById(R.id.tv_code);
        mTvPhoneArea = findViewById(R.id.tv_phone_area);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler returns early on a fast repeat tap, so double taps do not
                // send duplicate requests.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                finish();
            }
        });
        tvNextPhoneValidation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (validInput()) {
                    removeMobile();

                }
            }
        });
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // In the verified stage phoneNum already came from the stored mobile in initView,
                // because the field holds the getStarPhoneNum text rather than the number. Only
                // "0" reads the field here, while validInput reads it for any value other than
                // "1".
                if (userInfo.getIs_mobile_verify().equals("0")) {
                    phoneNum = etPhoneValidationPhoneNum.getText().toString();
                }
                if (!CommonUtils.isPhoneNum(phoneNum)) {
                    ShowToast.showShortToast(getText(R.string.error_phone_num_input2).toString());
                } else {
                    // Re-read from the label so the code is requested for the area currently
                    // shown.
                    phoneArea = mTvPhoneArea.getText().toString().trim();
                    sendCode();
                    // The countdown starts right after the request is sent, whatever the request's
                    // outcome.
                    senMes();
                }
            }
        });
        llChanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (validInput()) {
                    mobileAuthorize();
                }
            }
        });
        mTvPhoneArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountryPickerFragment fragment = CountryPickerFragment.newInstance(new PickCountryCallback() {
                    @Override
                    public void onPick(Country country) {
                        // Both the label and phoneArea are updated, so a later request uses the
                        // picked code even before the code button re-reads the label.
                        mTvPhoneArea.setText("+" + country.code);
                        phoneArea = "+" + country.code;
                    }
                });
                fragment.show(getSupportFragmentManager(), "country");
            }
        });

        tv_title.setText(R.string.phone_authentication);
        iv_help.setVisibility(View.GONE);
        topOne = getResources().getDrawable(R.mipmap.phone_circle_02);
        topTwo = getResources().getDrawable(R.mipmap.phone_circle_01);
        if (userInfo.getIs_mobile_verify().equals("0")) {
            tv_removemobile.setCompoundDrawablesWithIntrinsicBounds(null, topOne, null, null);
            tvBindingNewPhone.setCompoundDrawablesWithIntrinsicBounds(null, topTwo, null, null);
            etPhoneValidationPhoneNum.setHint(R.string.new_mobile_num);
            tvNextPhoneValidation.setVisibility(View.GONE);
            llChanges.setVisibility(View.VISIBLE);
        } else {
            tv_removemobile.setCompoundDrawablesWithIntrinsicBounds(null, topTwo, null, null);
            tvBindingNewPhone.setCompoundDrawablesWithIntrinsicBounds(null, topOne, null, null);
            // A stored value with a leading "+" is split on "-", so "+1-5551234" gives area "+1"
            // and number "5551234". Any other value is taken whole as the number, with "+86" as
            // the area.
            if (userInfo.getMobile().startsWith("+")) {
                phoneArea = userInfo.getMobile().split("-")[0];
                phoneNum = userInfo.getMobile().split("-")[1];
            } else {
                phoneArea = "+86";
                phoneNum = userInfo.getMobile();
            }
            mTvPhoneArea.setText(phoneArea);

            // With an empty stored number the field stays editable and blank.
            if (!StringUtils.isEmpty(phoneNum)) {
                etPhoneValidationPhoneNum.setEnabled(false);
                etPhoneValidationPhoneNum.setText(CommonUtils.getStarPhoneNum(phoneNum));
            }
            tvNextPhoneValidation.setVisibility(View.VISIBLE);
            llChanges.setVisibility(View.GONE);
        }

    }

    /**
     * Moves to the binding stage in place: it enables and clears the number field, swaps the
     * buttons and resets the code button. The timer is cancelled so a code for the new number can
     * be asked for at once.
     */
    public void showNextFragment() {
        tvBindingNewPhone.setCompoundDrawablesWithIntrinsicBounds(null, topTwo, null, null);
        tv_removemobile.setCompoundDrawablesWithIntrinsicBounds(null, topOne, null, null);
        etPhoneValidationPhoneNum.setEnabled(true);
        etPhoneValidationPhoneNum.requestFocus();
        etPhoneValidationPhoneNum.setText("");
        etPhoneValidationPhoneNum.setHint(R.string.new_mobile_num);
        etPhoneValidationCode.setText("");
        etPhoneValidationCode.setHint(R.string.input_code);
        tvNextPhoneValidation.setVisibility(View.GONE);
        llChanges.setVisibility(View.VISIBLE);
        tv_code.setEnabled(true);
        tv_code.setText(R.string.text_get_security_code);
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }

    /**
     * 清空手机验证
     */
    private void removeMobile() {
        // Disabled while the request runs. Only onError turns it back on; on success
        // showNextFragment hides it.
        setBtnBgEnabled(false, tvNextPhoneValidation, R.drawable.shape_realname);
        long time = System.currentTimeMillis() / 1000L;// 获取系统时间戳
        // The signature is the MD5 of uid, access token and the seconds timestamp joined as
        // strings, and the same t is sent with it. For example, uid "7", token "ab" and t 1000
        // hash "7ab1000".
        String sign = MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time);
        PostRequest request = OkGo.<String>post(CommonAPI.URL_RemoveMobile);
        request.params("sign", sign);
        request.params("uid", userInfo.getUid());
        request.params("t", time);
        request.params("phone", phoneArea + "-" + phoneNum);
        request.params("phone_vcode", code);
        request.execute(new StringDataCallBack<String>(this, this, String.class) {
            @Override
            public void onSuccess(String data, String message, String status) {
                updateUserInfo();
                InputMethodUtils.hindInputMethod(PhoneValidationActivity.this);
                // Posts two SecurityStatus events, ids 3 and 1, both with the "notsetup" text.
                EventBus.getDefault().post(new SecurityStatus(3, getString(R.string.notsetup)));
                EventBus.getDefault().post(new SecurityStatus(1, getString(R.string.notsetup)));
                showNextFragment();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setBtnBgEnabled(true, tvNextPhoneValidation, R.drawable.login_circle);
            }
        });
    }

    private void mobileAuthorize() {
        // Same signing and in-flight disabling as removeMobile, but on the bind button.
        setBtnBgEnabled(false, llChanges, R.drawable.shape_realname);
        long time = System.currentTimeMillis() / 1000L;// 获取系统时间戳
        String sign = MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time);
        PostRequest request = OkGo.<String>post(CommonAPI.URL_MobileAuthorize);
        request.params("sign", sign);
        request.params("uid", userInfo.getUid());
        request.params("t", time);
        request.params("phone", phoneArea + "-" + phoneNum);
        request.params("phone_vcode", code);
        request.execute(new StringDataCallBack<String>(this, this, String.class) {
            @Override
            public void onSuccess(String data, String message, String status) {
                // The cached user gets the "+area-number" form that initView parses on the next
                // visit, and is saved through SPUtil before the screen closes.
                userInfo.setIs_mobile_verify("1");
                userInfo.setMobile(phoneArea + "-" + phoneNum);
                SPUtil.putUser(PhoneValidationActivity.this, userInfo);
                ShowToast.showShortToast(data);
                InputMethodUtils.hindInputMethod(PhoneValidationActivity.this);
                EventBus.getDefault().post(new SecurityStatus(3, getString(R.string.tsetup)));

                // Opens the transaction password screen only when started through startForPWD.
                if (getIntent() != null && getIntent().getBooleanExtra("pwd", false)) {
                    TransactionPWDActivity.start(PhoneValidationActivity.this);
                }
                finish();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setBtnBgEnabled(true, llChanges, R.drawable.login_circle);
            }
        });
    }


    private void sendCode() {
        PostRequest request = OkGo.<String>post(CommonAPI.URL_SENDPHONEVCODE);
        // Only this request passes the phone through paramEncode; the removal and authorization
        // requests send it unencoded.
        request.params("phone", CommonUtils.paramEncode(phoneArea + "-" + phoneNum));
        request.execute(new StringDataCallBack<String>(this, this, String.class) {
            @Override
            public void onSuccess(String data, String message, String status) {
                ShowToast.showShortToast(data);
            }
        });
    }

    public void senMes() {
        // The timer is built once and reused; a later start() restarts it from 60 s. The original
        // text colors are captured on first creation so onFinish can restore them after the grey
        // ticking state.
        if (timer == null) {
            final ColorStateList codeColors = tv_code.getTextColors();
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv_code.setEnabled(false);
                    // Integer division gives whole seconds left, so 59,400 ms shows "59s".
                    tv_code.setText((millisUntilFinished / 1000) + "s");
                    tv_code.setTextColor(getResources().getColor(R.color.text_color_ccc));
                }

                @Override
                public void onFinish() {
                    tv_code.setEnabled(true);
                    tv_code.setText(R.string.get_code_again);
                    tv_code.setTextColor(codeColors);
                }
            };
        }
        timer.start();
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty number, invalid
     * number, then empty code. As a side effect it sets code and, unless verified ("1"), phoneNum.
     */
    private boolean validInput() {
        if (!userInfo.getIs_mobile_verify().equals("1")) {
            phoneNum = etPhoneValidationPhoneNum.getText().toString().trim();
        }
        code = etPhoneValidationCode.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ShowToast.showShortToast(getText(R.string.input_mobile).toString());
            return false;
        }
        if (!CommonUtils.isPhoneNum(phoneNum)) {
            ShowToast.showShortToast(getText(R.string.error_phone_num_input2).toString());
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            ShowToast.showShortToast(getText(R.string.input_code).toString());
            return false;
        }
        return true;
    }

    @Subscribe
    public void helloEventBus(SecurityStatus message) {
    }

    @Override
    public void showFail(String msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the countdown so onTick and onFinish never touch views after destruction;
        // nulling it keeps senMes from reusing the old timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
