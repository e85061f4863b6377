package com.seltador.bears.bottom;

import com.seltador.bears.BearsDelegates;
import com.seltador.bears.R;
import com.seltador.bears.util.toast.ShowToast;

/**
 * Base of the main tabs. As the root of the app's screens, back asks to be pressed once more
 * within two seconds, and then leaves the app.
 */
public abstract class BottomItemDelegates extends BearsDelegates {

    private static final long WAIT_TIME = 2000L;
    private long mTouchTime = 0;

    @Override
    public boolean onBackPressedSupport() {
        long now = System.currentTimeMillis();
        if (now - mTouchTime < WAIT_TIME) {
            _mActivity.finish();
        } else {
            mTouchTime = now;
            ShowToast.showShortToast(R.string.press_again_exit);
        }
        return true;
    }
}
