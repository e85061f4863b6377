/*
 * Shared base for screens that need the signed-in user. The user is read from local storage into
 * userInfo on creation and again by each login check. When no user is found, the checks push the
 * sign-in screen from this fragment, its parent or its grandparent. updateUserInfo sends a signed
 * request, saves the returned user and posts an event so other screens can refresh.
 * setBtnBgEnabled keeps a button's enabled state and its background in step.
 */
package com.seltador.bear.ec.main.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.seltador.bear.ec.R;
import com.seltador.bears.BearsDelegates;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Error4220;
import com.seltador.bears.util.Preferences;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public abstract class BaseDelegate extends BearsDelegates {

    public static final String EVENT_UPDATE_USER_INFO = "updateUserInfo";

    /**
     * Cached copy of the stored user; null means not signed in. Every check method overwrites it.
     */
    public SignInEntity.ResultBean userInfo = null;
    private String im_account, im_pwd;

    @Override
    public boolean checkUserLogin() {
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            return false;
        }
        return true;
    }

    /**
     * Lets the shared handler deal with the error response, then closes this screen.
     */
    protected void Error4002(Response<String> response) {
        Error4220.error4002(response);
        pop(); //请重新登陆
    }

    //创建
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化userInfo
        getUserInfo();

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    //检查是否登录的公用方法
    public boolean checkUserLogin2Login() {
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            start(SignInDelegate.create());
            return false;
        }
        return true;
    }

    public boolean checkUserLoginChat() {
        im_account = Preferences.getUserAccount();
        im_pwd = Preferences.getUserToken();
        // Sign-in opens only when both values are empty; if either one is present, this returns
        // true.
        if (TextUtils.isEmpty(im_account) && TextUtils.isEmpty(im_pwd)) {
            start(SignInDelegate.create());
            return false;
        }
        return true;
    }

    //检查是否登录的公用方法
    public boolean checkUserLogin2ParentLogin() {
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            getParentDelegate().start(SignInDelegate.create());
            return false;
        }
        return true;
    }


    //检查是否登录的公用方法
    public boolean checkUserLogin2Root() {
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            // Used by screens nested two levels deep, so sign-in opens from the root container.
            getParentDelegate().getParentDelegate().start(SignInDelegate.create());
            return false;
        }
        return true;
    }


    @Override
    public SignInEntity.ResultBean getUserInfo() {
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            return null;
        } else {
            return userInfo;
        }
    }

    public void updateUserInfo() {
        // Relies on userInfo having been loaded first; with no user, no request is sent.
        if (userInfo == null) {
            return;
        }
        // Unix time in seconds, for example 1700000000123 ms gives 1700000000.
        long time = System.currentTimeMillis() / 1000L;
        // The signature is the MD5 of uid, token and time joined as one string. The tag ties the
        // request to this screen so it can be cancelled by tag.
        PostRequest<String> request = OkGo.<String>post(CommonAPI.URL_User)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + String.valueOf(time)))
                .params("uid", userInfo.getUid())
                .tag(this)
                .params("t", String.valueOf(time));
        request.execute(new StringDataCallBack<SignInEntity>(getContext(), this, SignInEntity.class) {
            @Override
            public void onSuccess(String code, String message, SignInEntity entity) {
                SignInEntity.ResultBean user = entity.getResult();
                // An empty result leaves the stored user unchanged and posts no event.
                if (user == null) {
                    return;
                }
                SPUtil.putUser(BaseDelegate.this.getContext(), user);
                // Subscribers in the same activity scope match on this constant string.
                EventBusActivityScope.getDefault(_mActivity).post(EVENT_UPDATE_USER_INFO);
            }
        });
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

    }


    /**
     * A null view is ignored. Enabled buttons get the login_circle background and disabled ones
     * get shape_realname.
     */
    protected void setBtnBgEnabled(boolean enabled, View view) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        if (enabled) {
            view.setBackground(getResources().getDrawable(R.drawable.login_circle));
        } else {
            view.setBackground(getResources().getDrawable(R.drawable.shape_realname));
        }
    }
}
