/*
 * Base for the fragments shown as bottom-bar tabs. On creation it turns off swipe-back, touches
 * the tags helper singleton and registers itself as the receiver of push tag callbacks. It also
 * has a login check that opens the sign-in screen from the parent delegate.
 */
package com.seltador.bear.ec.main.base;

import android.os.Bundle;

import com.seltador.bear.ec.main.base.push.LiuDaoTagsHelper;
import com.seltador.bears.bottom.BottomItemDelegates;
import com.seltador.bears.push.IJPushTagTransmitListener;
import com.seltador.bears.push.JPushTagTransmitHelper;
import com.seltador.bears.util.storage.SPUtil;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class BaseBottomItemDelegates extends BottomItemDelegates implements IJPushTagTransmitListener {

    public static final String EVENT_UPDATE_USER_INFO = "updateUserInfo";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁用侧滑
        setSwipeBackEnable(false);
        // Return value is discarded; the call exists only for its side effect of creating the
        // singleton.
        LiuDaoTagsHelper.getInstance();
        // Each new tab replaces the previously registered listener, so the most recently created
        // tab receives tag callbacks.
        JPushTagTransmitHelper.setmIJPushTagTransmitListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    //检查是否登录的公用方法
    public boolean checkUserLogin2Login() {
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            // A tab lives inside a parent container, so sign-in is started from the parent rather
            // than from this fragment.
            getParentDelegate().start(SignInDelegate.create());
            return false;
        }
        return true;
    }

    @Override
    public void onTagTransmit(String transmit) {

    }
}
