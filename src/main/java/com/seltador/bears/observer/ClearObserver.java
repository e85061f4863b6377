/*
 * Singleton that reports the outcome of a clear operation, as a status code and a message, to
 * every registered listener. Each listener is stored once by equals and called in the order it
 * registered.
 */
package com.seltador.bears.observer;

import java.util.ArrayList;

/**
 * 清除状态观察者 -单例
 */

public class ClearObserver {
    /**
     * 清除监听接口
     */
    public interface OnClearListener {
        void onFinished(int status, String msg);
    }

    private static ClearObserver mClearObserver;
    private ArrayList<OnClearListener> mOnOnClearListeners;

    private ClearObserver() {
        mOnOnClearListeners = new ArrayList<>();
    }

    public static ClearObserver getInstance() {
        if (mClearObserver == null) {
            synchronized (ClearObserver.class) {
                if (mClearObserver == null) {
                    mClearObserver = new ClearObserver();
                }
            }
        }
        return mClearObserver;
    }

    public void addOnClearListener(OnClearListener onStartMatchListener) {
        if (!mOnOnClearListeners.contains(onStartMatchListener)) {
            mOnOnClearListeners.add(onStartMatchListener);
        }
    }

    public void removeOnClearListener(OnClearListener onStartMatchListener) {
        if (mOnOnClearListeners.contains(onStartMatchListener)) {
            mOnOnClearListeners.remove(onStartMatchListener);
        }
    }

    public void finished(int status, String msg) {
        // Iterates with the list's fail-fast iterator, so registering or removing inside
        // onFinished during this loop can throw ConcurrentModificationException.
        for (OnClearListener onClearListener : mOnOnClearListeners) {
            // Skips null entries, which add does not reject.
            if (onClearListener != null) {
                onClearListener.onFinished(status, msg);
            }
        }
    }
}
