/*
 * Lets a signed-in user submit an invitation code. The submit button reaches comit through
 * InviteCodeFragment_ViewBinding. comit ignores rapid repeat taps and empty input, then invitecode
 * posts the code with the uid, a seconds timestamp and an MD5 sign built from uid, access token
 * and that timestamp. On success it shows a toast, notifies LogoutObserver of a login change and
 * pops back.
 */
package com.seltador.bear.ec.main.user;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.observer.LogoutObserver;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

/**
 * Describe:填写邀请码
 */
public class InviteCodeFragment extends BaseDelegate {
    /**
     * These fields are filled in by InviteCodeFragment_ViewBinding and set back to null by its
     * unbind, so they are usable only while the view is bound.
     */
    AppCompatImageView iv_help;
    AppCompatTextView tv_title;
    EditText edit_code;

    private String code;

    @Override
    public Object setLayout() {
        return R.layout.fragment_invitecode;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initView();
    }

    private void initView() {
        iv_help.setVisibility(View.GONE);
        tv_title.setText(R.string.Invitation_code);
    }

    void comit() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        code = edit_code.getText().toString().trim();
        if (code.isEmpty()) {
            ShowToast.showShortToast(getString(R.string.input_code));
            return;
        }
        invitecode(code);
    }

    public void invitecode(String code) {
        // No request is made when checkUserLogin returns false.
        if (checkUserLogin()) {
            long currentTimeMillis = System.currentTimeMillis();
            // t is seconds since the epoch; the same value must go into the sign and into the t
            // parameter.
            long t = currentTimeMillis / 1000L;
            // The sign is the MD5 of uid, access token and t joined in that order.
            String sign = MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t);
            String url = CommonAPI.URL_INVITECODE;
            PostRequest<String> post = OkGo.<String>post(url)
                    .params("sign", sign)
                    .params("uid", userInfo.getUid())
                    .params("t", t)
                    .params("code", code);
            post.execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                @Override
                public void onSuccess(String iCode, String msg, String sessionInfo) {
                    ShowToast.showShortToast(getString(R.string.auth_success));
                    // Observers learn that the login state changed before pop closes this screen.
                    LogoutObserver.getInstance().notifyLoginChangeState(true);
                    pop();
                }
            });
        }
    }

    void back() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        pop();
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
