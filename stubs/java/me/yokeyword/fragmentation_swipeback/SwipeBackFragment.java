// Stand-in for the swipe-back fragment of the fragment navigation library: keeps the enable flag, no gesture.
package me.yokeyword.fragmentation_swipeback;

import android.view.View;

import me.yokeyword.fragmentation.SupportFragment;

public class SwipeBackFragment extends SupportFragment {
    private boolean mSwipeBackEnable = true;

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    /** Returns the view itself: no swipe layout is wrapped around it. */
    public View attachToSwipeBack(View view) {
        return view;
    }
}
