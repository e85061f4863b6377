/*
 * Singleton that passes four kinds of event to every registered listener: a match-state code, a
 * main-loaded signal, a jump index and a pay-dialog request. Each notify method walks the same
 * list in registration order and calls one interface method on each non-null entry, so every
 * listener must implement all four. Adding a listener is deduplicated by equals.
 */
package com.seltador.bears.observer;

import java.util.ArrayList;

/**
 * 匹配状态观察者 -单例
 */

public class ExampleObserver {
    /**
     * Process-wide switch shared through the class, starting as true; this class itself never
     * reads or changes it.
     */
    public static boolean isStart2LoginGesturesFragment = true;

    public interface OnMatchStateListener {
        void onMatchStateListener(int code);

        void onMainLoadedListener();

        void onStart2Other(int type);

        //显示支付框
        void onShowPayDialog(String msg, String uid);
    }

    private static ExampleObserver mExampleObserver;
    private ArrayList<OnMatchStateListener> mOnMatchStateListeners;

    private ExampleObserver() {
        mOnMatchStateListeners = new ArrayList<>();
    }

    public static ExampleObserver getInstance() {
        if (mExampleObserver == null) {
            synchronized (ExampleObserver.class) {
                if (mExampleObserver == null) {
                    mExampleObserver = new ExampleObserver();
                }
            }
        }
        return mExampleObserver;
    }

    public void addExampleObserverListener(OnMatchStateListener onStartMatchListener) {
        if (!mOnMatchStateListeners.contains(onStartMatchListener)) {
            mOnMatchStateListeners.add(onStartMatchListener);
        }
    }

    public void removeExampleObserverListener(OnMatchStateListener onStartMatchListener) {
        if (mOnMatchStateListeners.contains(onStartMatchListener)) {
            mOnMatchStateListeners.remove(onStartMatchListener);
        }
    }

    public void notifyMatchStateIsChange(int code) {
        // Each notify loop uses the fail-fast iterator, so listeners must not register or
        // unregister from inside a callback.
        for (OnMatchStateListener onStartMatchListener : mOnMatchStateListeners) {
            if (onStartMatchListener != null) {
                onStartMatchListener.onMatchStateListener(code);
            }
        }
    }

    public void notifyMainLoaded() {
        for (OnMatchStateListener onStartMatchListener : mOnMatchStateListeners) {
            if (onStartMatchListener != null) {
                onStartMatchListener.onMainLoadedListener();
            }
        }
    }

    /**
     * The index argument reaches listeners as the type parameter of onStart2Other.
     */
    public void notifyStart(int index) {
        for (OnMatchStateListener onStartMatchListener : mOnMatchStateListeners) {
            if (onStartMatchListener != null) {
                onStartMatchListener.onStart2Other(index);
            }
        }
    }

    /**
     * Both strings are passed on unchanged, with no null check.
     */
    public void notifyShowPayDialog(String msg, String uid) {
        for (OnMatchStateListener onStartMatchListener : mOnMatchStateListeners) {
            if (onStartMatchListener != null) {
                onStartMatchListener.onShowPayDialog(msg, uid);
            }
        }
    }
}
