/*
 * Runs a security settings screen with status rows for transaction password, real-name
 * verification, phone verification and gesture login. The rows are first filled from the cached
 * user record, then refreshed from the server. initView sets the labels when the view is bound.
 * onSupportVisible reloads the stored user and, after a short delay, asks the server for the
 * real-name review status. SecurityStatus events from EventBus update single rows, and a type 4
 * event that is not "not set up" sends the gesture-on flag to the server. Row taps open the
 * matching screens, guarded against double taps.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.security;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.event.SecurityStatus;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.AuthorizeInfoEntity;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.netease.nim.avchatkit.common.util.TimeUtil;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.socks.library.KLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SecurityFragment extends BaseDelegate {

    /**
     * Shown only when a gesture password exists; its checked state follows the is_gesture_on flag.
     */
    SwitchButton mSwitchButton;
    AppCompatTextView tv_title;
    AppCompatImageView iv_help;
    AppCompatTextView transaction_password_status;
    AppCompatTextView verified_status;
    AppCompatTextView phone_authentication_status;
    AppCompatTextView landing_gesture_status;
    /**
     * Holds only the change sent by UpdateGestureStatus; a new instance is created on each call.
     */
    private SignInEntity.ResultBean user;

    @Override
    public Object setLayout() {
        return R.layout.fragment_security;
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Registered here and unregistered in onDestroyView, so events are handled only while the
        // view exists.
        EventBus.getDefault().register(this);
        initView();
        initEvent();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads the stored user each time the screen becomes visible, so the signature in
        // getAuthorizeInfo uses current credentials; with no stored user, no request is made.
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            return;
        }
        // Runs after 250 ms, and sends the request only if checkUserLogin2Login returns true.
        Bears.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkUserLogin2Login())
                    getAuthorizeInfo();
            }
        }, 250);
    }

    private void initView() {
        tv_title.setText(R.string.security_center);
        iv_help.setVisibility(View.GONE);
        userInfo = getUserInfo();
        if (userInfo != null) {
            // Each flag is compared with "1" by calling equals on the flag itself, so each getter
            // must return a non-null string; any other value leaves the layout's default text.
            if (userInfo.getIs_name_verify().equals("1")) {
                verified_status.setText(R.string.authenticated);
            }
            if (userInfo.getIs_mobile_verify().equals("1")) {
                phone_authentication_status.setText(R.string.authenticated);
            }
            if (userInfo.getIs_trade_passwd().equals("1")) {
                transaction_password_status.setText(R.string.tsetup);
            }
            // With a gesture password set, the text is hidden and the switch is shown, on unless
            // is_gesture_on is "0"; otherwise the switch is hidden and "not set up" is shown.
            if (userInfo.getIs_gesture_passwd().equals("1")) {
                landing_gesture_status.setVisibility(View.GONE);
                mSwitchButton.setVisibility(View.VISIBLE);
                if (userInfo.getIs_gesture_on().equals("0")) {
                    mSwitchButton.setCheck(false);
                } else {
                    mSwitchButton.setCheck(true);
                }
            } else {
                landing_gesture_status.setText(R.string.notsetup);
                landing_gesture_status.setVisibility(View.VISIBLE);
                mSwitchButton.setVisibility(View.GONE);
            }
        }
    }

    public void getAuthorizeInfo() {
        // The same seconds value goes into the signature and the t parameter, so the server can
        // recompute the MD5 of uid + access token + t.
        long t = TimeUtil.currentTimeSecond();
        PostRequest<String> request = OkGo.<String>post(CommonAPI.URL_getAuthorizeInfo)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() +
                        t))
                .params("uid", userInfo.getUid())
                .params("t", t);
        request.execute(new StringDataCallBack<AuthorizeInfoEntity>(getActivity(), this, AuthorizeInfoEntity.class) {
            @Override
            public void onSuccess(String resultCode, String resultMessage, AuthorizeInfoEntity entity) {
                super.onSuccess(resultCode, resultMessage, entity);

                // Codes below 40000 count as success; getCode must parse as an integer or
                // Integer.valueOf throws.
                if (entity != null && Integer.valueOf(entity.getCode()) < 40000) {
                    // This field is null after unbind, so a response that arrives after the view
                    // is gone is dropped.
                    if (verified_status == null)
                        return;
                    // Status "0" shows under review, "1" authenticated and "2" rejected; any other
                    // status leaves the text as it was.
                    if (entity.getResult().getStatus().equals("0")) {
                        verified_status.setText(R.string.audit_ing);
                    }
                    if (entity.getResult().getStatus().equals("1")) {
                        verified_status.setText(R.string.authenticated);
                    }
                    if (entity.getResult().getStatus().equals("2")) {
                        verified_status.setText(R.string.audit_reject);
                    }
                }
            }
        }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    /**
     * Sends isGestures (1 or 0) as is_gesture_on inside a JSON data field, signed like
     * getAuthorizeInfo; for example, uid "12", token "ab" and s 1000 give the MD5 of "12ab1000".
     */
    private void UpdateGestureStatus(int isGestures) {
        user = new SignInEntity.ResultBean();
        user.setIs_gesture_on(String.valueOf(isGestures));
        long s = System.currentTimeMillis() / 1000;
        PostRequest<String> post = OkGo.<String>post(CommonAPI.BaseChannelUrl + "api/user/upinfo");
        post.params("channel_name", "thbpay_android_impay");
        post.params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + s))
                .params("uid", userInfo.getUid())
                .params("t", s)
                .params("data", JSONObject.toJSONString(user));
        post.execute(new StringDataCallBack<String>(getContext(), this, String.class) {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The progress dialog opened here is closed in both onSuccess and onError.
                mDialogProgress.show();
            }

            @Override
            public void onSuccess(String resultCode, String resultMessage, String data) {
                // The switch moves only after the server replies, and is skipped if the view was
                // unbound meanwhile; updateUserInfo then refreshes the cached user.
                if (mSwitchButton != null)
                    mSwitchButton.setCheck(isGestures == 1 ? true : false);
                ShowToast.showShortToast(resultCode);
                updateUserInfo();
                mDialogProgress.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                KLog.e(response.body());
                mDialogProgress.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销订阅者
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event type selects the row: 1 is transaction password, 2 real-name, 3 phone and 4
     * gesture; for types 1 to 3 the event's text is shown as given.
     */
    @Subscribe
    public void helloEventBus(SecurityStatus p) {
        if (p.getType() == 1) {
            transaction_password_status.setText(p.getIsSetting());
        } else if (p.getType() == 2) {
            verified_status.setText(p.getIsSetting());
        } else if (p.getType() == 3) {
            phone_authentication_status.setText(p.getIsSetting());
        } else if (p.getType() == 4) {
            // A "not set up" text hides the switch; any other text turns the gesture on at the
            // server and shows the switch, which is checked once the request succeeds.
            if (p.getIsSetting().equals(getString(R.string.notsetup))) {
                landing_gesture_status.setVisibility(View.VISIBLE);
                mSwitchButton.setVisibility(View.GONE);
            } else {
                UpdateGestureStatus(1);
                landing_gesture_status.setVisibility(View.GONE);
                mSwitchButton.setVisibility(View.VISIBLE);
            }
        }
    }

    void ll_back() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        pop();
    }

    void transaction_password() {

        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Without a verified phone ("0"), the user is sent to phone validation for password setup
        // instead of the password screen.
        if (getUserInfo().getIs_mobile_verify().equals("0")) {
            ShowToast.showShortToast(getString(R.string.cannot_set_pwd_with_no_phone));
            PhoneValidationActivity.startForPWD(getContext());
        } else
            TransactionPWDActivity.start(getContext());
    }

    void verified() {

        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        start(new RealnameFragment());
    }

    void phone_authentication() {

        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        PhoneValidationActivity.start(getContext());
    }

    void landing_gesture() {

    }

    private void initEvent() {

    }
}
