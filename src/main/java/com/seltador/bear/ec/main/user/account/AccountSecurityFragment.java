/*
 * Shows the account security menu and sends the user to the gesture lock, password, blacklist and
 * add-friend settings screens. Package-private handlers are wired to clicks from outside, and each
 * one drops rapid repeat taps before calling start or pop. The screen registers on both the global
 * and the activity-scoped EventBus in onBindView and leaves both in onDestroyView, so it receives
 * events only while its view exists. A type-5 SecurityStatus event posts a gesture status of 0 to
 * the server and then calls updateUserInfo when the post succeeds. onSupportVisible reloads the
 * stored user and redraws the lock label each time the screen becomes visible.
 */
package com.seltador.bear.ec.main.user.account;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.event.SecurityStatus;
import com.seltador.bear.ec.main.assets.setting.fragment.security.LoginGesturesFragment;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.main.user.chat.BlackListFragment;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.PassagewayEntity;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.ClickCheckUtil;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.socks.library.KLog;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AccountSecurityFragment extends BaseDelegate {

    AppCompatImageView iv_help;
    AppCompatTextView tv_title,tv_status;
    AppCompatTextView tv_black,tv_codedlock;
    ConstraintLayout rl_add_friends;
    AppCompatTextView tv_add_friends;


    /**
     * Both values are read from SPUtil on every initView, with keys built from Constants.USER_ID
     * plus a suffix. Each is 0 when nothing is stored.
     */
    int isSwitchlock,isSettingonthelock;

    @Override
    public Object setLayout() {
        return R.layout.fragment_account_security;
    }

    public static String UPDATE_PHONE = "update_phone";

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        // Because the screen is registered on both buses, its subscriber methods get events posted
        // to either one. onDestroyView undoes both registrations.
        EventBus.getDefault().register(this);
        EventBusActivityScope.getDefault(_mActivity).register(this);

        initView();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // userInfo is refreshed before initView because initLock dereferences it. Returning on
        // null skips the redraw when no user is stored.
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            return;
        }
        initView();
    }

    void ll_back() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        pop();
    }

    void codedlock() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Both guards must pass, so a tap is dropped if either utility treats it as too soon after
        // the previous one.
        if (ClickCheckUtil.isFastClick()) {
            return;
        }
        // A value of "0" opens LoginGesturesFragment to set a gesture, and "1" opens the details
        // screen. Any other value, including null, does nothing, since TextUtils.equals accepts
        // nulls.
        if (TextUtils.equals("0", getUserInfo().getIs_gesture_on())) {
            start(LoginGesturesFragment.newInstance(new PassagewayEntity(1,2)));
        }
        else if (TextUtils.equals("1", getUserInfo().getIs_gesture_on())) {
            start(new GesturesDetailsFragment());
        }
    }


    void addFriends() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        start(new AddFriendsSettingsFragment());
    }


    @Subscribe
    public void helloEventBus(SecurityStatus event) {
        // Only type 5 is handled. goLock is true when the event's isSetting text equals the "not
        // set up" string, and on success the label is then shown again.
        if (event.getType() == 5) {
            UpdateGestureStatus(0,TextUtils.equals(event.getIsSetting(),getString(R.string.notsetup))? true:false);
        }
    }

    private void initView() {
        // tv_title is null while the views are not bound. In that case nothing is touched, because
        // initLock also dereferences tv_codedlock.
        if (tv_title == null) {
            return;
        }

        // The cast requires the stored values to be Integers.
        isSwitchlock = (int) SPUtil.get(Constants.USER_ID + "mSwitchlock",0);
        isSettingonthelock = (int) SPUtil.get(Constants.USER_ID + "isSwitchonthelock",0);

        tv_title.setText(R.string.account_security);
        iv_help.setVisibility(View.GONE);

        initLock();
    }

    private void initLock() {
        // The "not set up" label is hidden once a gesture password exists
        if (TextUtils.equals(userInfo.getIs_gesture_passwd(),"1")) {
            tv_codedlock.setVisibility(View.GONE);
        } else{
            tv_codedlock.setText(R.string.notsetup);
            tv_codedlock.setVisibility(View.VISIBLE);
        }
    }

    void bindPhone() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
    }

    void black() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        // The blacklist screen opens only when checkUserLoginChat returns true.
        if (checkUserLoginChat()) {
            start(new BlackListFragment());
        }
    }

    void updatePassword() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        start(UpdatePWDFragment.newInstance(getString(R.string.text_setting_user_pass)));
    }

    @Subscribe
    public void onTabSelectedEvent(String value) {
        // Every String event posted on either bus reaches this method, and only "loginOut" closes
        // the screen.
        if (TextUtils.equals(value, "loginOut")) {
            pop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends a partial user record, with only is_gesture_on set and serialised by fastjson, as the
     * data parameter. The sign is the MD5 of uid, access token and t concatenated as text. For
     * example, uid 42, token abc and t 1000 give the MD5 of "42abc1000".
     */
    private void UpdateGestureStatus(int status,boolean goLock) {
        SignInEntity.ResultBean newUserInfo = new SignInEntity.ResultBean();
        newUserInfo.setIs_gesture_on(String.valueOf(status));
        // t is in seconds. The same value goes into both the sign and the t parameter, so the
        // receiver can recompute the sign.
        long t = System.currentTimeMillis() / 1000;

        PostRequest postRequest = OkGo.post(CommonAPI.BaseChannelUrl + "api/user/upinfo");
        postRequest.params("channel_name", "thbpay_android_impay", new boolean[0]);
        postRequest.params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t), new boolean[0]);
        postRequest.params("uid", userInfo.getUid(), new boolean[0]);
        postRequest.params("t", t, new boolean[0]);
        postRequest.params("data", JSONObject.toJSONString(newUserInfo), new boolean[0]);
        postRequest.execute(new StringDataCallBack<String>(getContext(), this, String.class) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The progress dialog shown here is dismissed on both the success path and the
                // error path.
                mDialogProgress.show();
            }

            @Override
            public void onSuccess(String data, String message, String code) {
                // When goLock is false the label is left as it is. updateUserInfo from the base
                // class follows in both cases.
                if (goLock) {
                    tv_codedlock.setText(R.string.notsetup);
                    tv_codedlock.setVisibility(View.VISIBLE);
                }

                updateUserInfo();
                mDialogProgress.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On error the body is logged and the label is left unchanged.
                KLog.e(response.body());
                mDialogProgress.dismiss();
            }
        });
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
