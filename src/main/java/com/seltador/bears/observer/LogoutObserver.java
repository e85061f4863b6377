/*
 * Singleton that sends a login-state flag to its registered listeners in registration order. Each
 * listener is stored once by equals, and clear cuts the list back to the first one added.
 */
package com.seltador.bears.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出状态观察者 -单例
 */

public class LogoutObserver {
    public interface ILoginStateListener {
        void iLoginListener(boolean isLogin);
    }

    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile LogoutObserver mLogoutObserver;
    private List<ILoginStateListener> mILoginStateListeners;

    private LogoutObserver() {
        mILoginStateListeners = new ArrayList<>();
    }

    public static LogoutObserver getInstance() {
        if (mLogoutObserver == null) {
            synchronized (LogoutObserver.class) {
                if (mLogoutObserver == null) {
                    mLogoutObserver = new LogoutObserver();
                }
            }
        }
        return mLogoutObserver;
    }

    public void addILogoutListener(ILoginStateListener iLoginStateListener) {
        if (!mILoginStateListeners.contains(iLoginStateListener)) {
            mILoginStateListeners.add(iLoginStateListener);
        }
    }

    public void removeILogoutListener(ILoginStateListener iLoginStateListener) {
        if (mILoginStateListeners.contains(iLoginStateListener)) {
            mILoginStateListeners.remove(iLoginStateListener);
        }
    }

    public void notifyLoginChangeState(boolean loginState) {
        // The size is read again on each pass, so listeners added during the broadcast are reached
        // in the same pass; entries are not null-checked.
        for (int i = 0; i < mILoginStateListeners.size(); i++) {
            mILoginStateListeners.get(i).iLoginListener(loginState);
        }
    }

    // 保留第一个监听者，移除其余的
    public void clear() {
        // Walks backwards so removals do not shift the indices still to visit; lists of zero or
        // one entry stay as they are.
        for (int i = mILoginStateListeners.size() - 1; i >= 1; i--) {
            mILoginStateListeners.remove(i);
        }
    }
}
