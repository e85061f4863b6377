/*
 * A WebView that decides whether its grandparent view may intercept touch events. During a
 * single-finger gesture it blocks interception until the web content reports being clamped at a
 * horizontal scroll edge, and during multi-touch it always blocks it. onOverScrolled records the
 * clamp state, and onTouchEvent reads it on each move.
 */
package com.seltador.bear.ec.utils.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ScrollWebview extends WebView {

    private boolean isScrollX = false;

    public ScrollWebview(Context context) {
        super(context);
    }

    public ScrollWebview(Context context,
                         AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebview(Context context,
                         AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (MotionEventCompat.getPointerCount(ev) == 1) {

            switch (ev.getAction()) {

                case MotionEvent.ACTION_DOWN: {

                    // Each new gesture starts assuming the content can still scroll horizontally.
                    isScrollX = false;
                    this.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }


                case MotionEvent.ACTION_MOVE: {
                    // Once the content has hit its horizontal edge, the grandparent is allowed to
                    // take over the move.
                    this.getParent().getParent().requestDisallowInterceptTouchEvent(!isScrollX);
                    break;
                }

                default: {

                    // Up, cancel and other actions release the block.
                    this.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
            }
        } else {
            this.getParent().getParent().requestDisallowInterceptTouchEvent(true);// 多指操作的时候都屏蔽父控件触摸事件


        }

        return super.onTouchEvent(ev);

    }

    //监听WebView水平滑动事件
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // True when the last scroll was clamped at a horizontal bound.
        isScrollX = clampedX;

    }
}
