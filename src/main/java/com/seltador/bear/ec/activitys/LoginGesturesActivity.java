/*
 * Shows a gesture-login screen that the user cannot leave with the back key. The static start
 * method launches the activity. onCreate loads a LoginGesturesFragment, built from
 * PassagewayEntity(2, 1), into R.id.container and turns off swipe-back. onKeyDown consumes the
 * back key.
 */
package com.seltador.bear.ec.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.setting.fragment.security.LoginGesturesFragment;
import com.seltador.bears.BaseActivity;
import com.seltador.bears.entity.PassagewayEntity;
import com.seltador.bears.util.ClickCheckUtil;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;

public class LoginGesturesActivity extends BaseActivity {

    public static void start(Context context) {
        Intent mIntent = new Intent(context, LoginGesturesActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_gestures_out);
        // Swipe-back is turned off so a swipe cannot dismiss the screen either, matching the
        // back-key handling in onKeyDown.
        setSwipeBackEnable(false);
        PassagewayEntity entity = new PassagewayEntity(2, 1);
        loadRootFragment(R.id.container, LoginGesturesFragment.newInstanceNoOpt(entity));
    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }

    @Override
    public void showFail(String errMsg) {

    }

    @Override
    protected void onResume() {
        // The last-touch time is refreshed on every resume, before the base class's own resume
        // logic runs.
        ClickCheckUtil.updateLastTouchTime();
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//重写onKeyDown方法
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // swallow the back key so the gesture check cannot be skipped
                return true;
            default:
                break;
        }
        // Keys other than back go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
