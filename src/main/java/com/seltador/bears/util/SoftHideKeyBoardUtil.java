/*
 * On each global layout, compares the bottom of the visible window frame with the last one seen.
 * When it changes, the content view is resized and the listener hears any open/closed flip. The
 * layout listener holds the instance, so it stays alive after assistActivity returns.
 */
package com.seltador.bears.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * For full-screen (translucent status bar) activities, where adjustResize does not work: shrinks
 * the content to the part of the window the keyboard leaves visible, and tells the listener when
 * the keyboard opens and closes.
 */
public class SoftHideKeyBoardUtil {

    /**
     * Both heights are the root height minus the visible frame bottom, in px, so on hide the value
     * is whatever gap remains, such as a navigation bar.
     */
    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private final View mChildOfContent;
    private final ViewGroup.LayoutParams mLayoutParams;
    private final OnSoftKeyBoardChangeListener mListener;
    private int mUsableHeightPrevious;
    private boolean mKeyboardShown;

    public static void assistActivity(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftHideKeyBoardUtil(activity, listener);
    }

    private SoftHideKeyBoardUtil(Activity activity, OnSoftKeyBoardChangeListener listener) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The layout must already be set, so call assistActivity after setContentView.
        mChildOfContent = content.getChildAt(0);
        mLayoutParams = mChildOfContent.getLayoutParams();
        mListener = listener;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect frame = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(frame);
        int usableHeight = frame.bottom;
        // The requestLayout below fires another global layout; skipping an unchanged bottom ends
        // that loop.
        if (usableHeight == mUsableHeightPrevious) {
            return;
        }
        int fullHeight = mChildOfContent.getRootView().getHeight();
        int keyboardHeight = fullHeight - usableHeight;
        // A gap of more than a quarter of the root counts as a keyboard. Root 2000 and bottom 1200
        // give 800 > 500, so the view shrinks to 1200; bottom 1900 gives 100, so it stays full
        // height.
        boolean shown = keyboardHeight > fullHeight / 4;
        mLayoutParams.height = shown ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        mChildOfContent.requestLayout();
        mUsableHeightPrevious = usableHeight;
        // The listener hears only state changes. The state starts closed, so a first layout with
        // no keyboard sends nothing.
        if (mListener != null && shown != mKeyboardShown) {
            if (shown) {
                mListener.keyBoardShow(keyboardHeight);
            } else {
                mListener.keyBoardHide(keyboardHeight);
            }
        }
        mKeyboardShown = shown;
    }
}
