// Stand-in for the float window library (com.yhao.floatwindow): a draggable view laid over the resumed activity.
package com.yhao.floatwindow;

import android.animation.TimeInterpolator;
import android.app.ActivityThread;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class FloatWindow {
    private static final String DEFAULT_TAG = "default_float_window_tag";
    private static final Map<String, FloatWindowImpl> windows = new HashMap<>();

    public static IFloatWindow get() {
        return get(DEFAULT_TAG);
    }

    public static IFloatWindow get(String tag) {
        FloatWindowImpl window = windows.get(tag);
        // A window lives as long as the application that built it (one per process on a device).
        if (window != null && window.context() != ActivityThread.currentApplication()) {
            windows.remove(tag);
            return null;
        }
        return window;
    }

    public static void showState(boolean show) {
        IFloatWindow window = get();
        if (window == null) return;
        if (show) window.show();
        else window.hide();
    }

    public static B with(Context context) {
        return new B(context.getApplicationContext());
    }

    public static class B {
        final Context context;
        View view;
        int width = -2, height = -2, xOffset, yOffset, parentHeight;
        int moveType = 2, slideLeftMargin, slideRightMargin;
        long duration = 300;
        TimeInterpolator interpolator;
        boolean filterShow = true;
        Class<?>[] activities;
        String tag = DEFAULT_TAG;

        B(Context context) {
            this.context = context;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setView(int layoutId) {
            this.view = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        public B setWidth(int width) {
            this.width = width;
            return this;
        }

        public B setHeight(int height) {
            this.height = height;
            return this;
        }

        public B setX(int screenType, float ratio) {
            xOffset = (int) (screenSize(screenType) * ratio);
            return this;
        }

        public B setY(int screenType, float ratio) {
            yOffset = (int) (screenSize(screenType) * ratio);
            return this;
        }

        public B setParentHeight(int parentHeight) {
            this.parentHeight = parentHeight;
            return this;
        }

        public B setMoveType(int moveType, int slideLeftMargin, int slideRightMargin) {
            this.moveType = moveType;
            this.slideLeftMargin = slideLeftMargin;
            this.slideRightMargin = slideRightMargin;
            return this;
        }

        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
            return this;
        }

        public B setFilter(boolean show, Class<?>... activities) {
            this.filterShow = show;
            this.activities = activities;
            return this;
        }

        public B setDesktopShow(boolean desktopShow) {
            return this;
        }

        public B setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public void build() {
            if (get(tag) != null) throw new IllegalArgumentException("FloatWindow of this tag has been added");
            if (view == null) throw new IllegalArgumentException("View has not been set");
            windows.put(tag, new FloatWindowImpl(this));
        }

        private int screenSize(int screenType) {
            return screenType == 0 ? context.getResources().getDisplayMetrics().widthPixels
                    : context.getResources().getDisplayMetrics().heightPixels;
        }
    }
}
