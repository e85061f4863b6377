/*
 * Singleton that sends an integer business-state code to every registered listener. Adding skips a
 * listener already present by equals, and removing ignores one that is absent.
 * notifyMatchStateIsChange calls each non-null entry in the order it registered.
 */
package com.seltador.bears.observer;

import java.util.ArrayList;

/**
 * 业务状态观察者 -单例
 */

public class BusinessStateObserver {
    public interface OnBusinessStateListener {
        void onBusinessStateChange(int code);
    }

    private static BusinessStateObserver mBusinessStateObserver;
    private ArrayList<OnBusinessStateListener> mOnBusinessStateListeners;

    private BusinessStateObserver() {
        mOnBusinessStateListeners = new ArrayList<>();
    }

    public static BusinessStateObserver getInstance() {
        if (mBusinessStateObserver == null) {
            synchronized (BusinessStateObserver.class) {
                if (mBusinessStateObserver == null) {
                    mBusinessStateObserver = new BusinessStateObserver();
                }
            }
        }
        return mBusinessStateObserver;
    }

    public void addBusinessStateListener(OnBusinessStateListener listener) {
        if (!mOnBusinessStateListeners.contains(listener)) {
            mOnBusinessStateListeners.add(listener);
        }
    }

    public void removeBusinessStateListener(OnBusinessStateListener listener) {
        if (mOnBusinessStateListeners.contains(listener)) {
            mOnBusinessStateListeners.remove(listener);
        }
    }

    public void notifyMatchStateIsChange(int code) {
        // Uses the list's fail-fast iterator, so a listener must not add or remove listeners from
        // inside its callback while this loop runs.
        for (OnBusinessStateListener onStartMatchListener : mOnBusinessStateListeners) {
            // A null entry can be registered once, because add checks only contains; such entries
            // are skipped here.
            if (onStartMatchListener != null) {
                onStartMatchListener.onBusinessStateChange(code);
            }
        }
    }
}
