/*
 * Shows the gesture login options and opens LoginGesturesFragment to close the gesture
 * (PassagewayEntity 5,2) or change it (3,2). The screen listens on both the global and the
 * activity-scoped EventBus between onBindView and onDestroyView, and pops itself when a
 * SecurityStatus event of type 5 arrives.
 */
package com.seltador.bear.ec.main.user.account;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.event.SecurityStatus;
import com.seltador.bear.ec.main.assets.setting.fragment.security.LoginGesturesFragment;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.entity.PassagewayEntity;
import com.seltador.bears.util.storage.SPUtil;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GesturesDetailsFragment extends BaseDelegate {


    AppCompatImageView iv_help;
    AppCompatTextView tv_title;


    @Override
    public Object setLayout() {
        return R.layout.fragment_gestures_details;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        // Registration happens before the null-user check, so events are received even when
        // initView is skipped.
        EventBus.getDefault().register(this);
        EventBusActivityScope.getDefault(_mActivity).register(this);

        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            return;
        }
        initView();
    }

    private void initView() {
        // tv_title is null while the views are unbound; the method then touches nothing.
        if (tv_title == null) {
            return;
        }

        tv_title.setText(R.string.landing_gesture);
        iv_help.setVisibility(View.GONE);
    }

    void ll_back() {
        pop();
    }

    void closeGestures() {
        start(LoginGesturesFragment.newInstance(new PassagewayEntity(5,2)));
    }

    void updateGestures() {
        start(LoginGesturesFragment.newInstance(new PassagewayEntity(3,2)));
    }

    /**
     * 关闭手势密码，成功返回
     */
    @Subscribe
    public void closeGusturesSuccess(SecurityStatus event) {
        // AccountSecurityFragment also handles type 5 by posting gesture status 0. While both
        // screens are registered, one such event pops this screen and also triggers that post.
        if (event.getType() == 5) {
            pop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
