/*
 * Lets the user pick one of two add-friend modes, shown as the rows rl_validation_message and
 * rl_question_answering, each with a check mark. initView marks the current mode from
 * getAdd_friend_type(). Picking the first row posts type 1 to CommonAPI.URL_AddRiendsSet and
 * refreshes user info once the post succeeds. Picking the second row only moves the check mark and
 * opens IssueSetFragment. The handlers are reached through click listeners attached from outside.
 */
package com.seltador.bear.ec.main.user.account;

import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class AddFriendsSettingsFragment extends BaseDelegate {

    ConstraintLayout ll_back;
    AppCompatTextView tv_title;
    AppCompatImageView iv_help;
    RelativeLayout rl_validation_message;
    RelativeLayout rl_question_answering;
    AppCompatImageView iv_sure1;
    AppCompatImageView iv_sure2;

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        super.onBindView(savedInstanceState, view);
        initView();
    }

    private void initView() {
        tv_title.setText(R.string.add_friends_setting);
        iv_help.setVisibility(View.GONE);

        // Only a value of exactly 1 checks the first row. Any other value, for example 0 or 2,
        // checks the second row.
        if (getUserInfo().getAdd_friend_type() == 1) {
            iv_sure1.setVisibility(View.VISIBLE);
            iv_sure2.setVisibility(View.GONE);
        } else  {
            iv_sure1.setVisibility(View.GONE);
            iv_sure2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_add_friends_settings;
    }

    void back() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        pop();
    }

    void rl_validation_message() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        // The check marks switch at once, before the server answers. onError only shows a toast.
        iv_sure1.setVisibility(View.VISIBLE);
        iv_sure2.setVisibility(View.GONE);

        // The sign is the MD5 of uid, access token and t in seconds, matching the t parameter that
        // is sent.
        long t = System.currentTimeMillis() / 1000;
        // Each params call returns a base request type, hence the repeated casts back to
        // PostRequest.
        PostRequest postRequest = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(CommonAPI.URL_AddRiendsSet)
                .params("sign", MD5.getStringMD5(getUserInfo().getUid() + getUserInfo().getAcctoken() + t), new boolean[0]))
                .params("uid", getUserInfo().getUid(), new boolean[0]))
                .params("t", t, new boolean[0]))
                .params("type", 1, new boolean[0]);
        postRequest.execute(new StringDataCallBack<String>(getContext(), this, String.class) {
            @Override
            public void onSuccess(String data, String message, String code) {
                // updateUserInfo runs 100 ms later on a Handler tied to the current thread's
                // looper, while the success toast is shown immediately.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateUserInfo();
                    }
                }, 100);
                ShowToast.showShortToast(getString(R.string.user_info_update_success));
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ShowToast.showShortToast(getString(R.string.set_fail));
            }
        });
    }

    void rl_question_answering() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        // No request is sent for this mode here; IssueSetFragment handles it.
        iv_sure1.setVisibility(View.GONE);
        iv_sure2.setVisibility(View.VISIBLE);

        start(new IssueSetFragment());
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
