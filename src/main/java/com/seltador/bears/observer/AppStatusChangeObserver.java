/*
 * Singleton that passes a foreground/background flag to its registered listeners in the order they
 * registered. Each listener is kept once, compared with equals, and clear cuts the list back to
 * the first one added.
 */
package com.seltador.bears.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     des  : app切换前后台状态观察者-单例
 * </pre>
 */

public class AppStatusChangeObserver {
    public interface AppStatusListener {
        /**
         * 切换到了前台
         */
        void onAppStatusChanged(boolean isForeground);
    }

    private static AppStatusChangeObserver mInstance;
    private List<AppStatusListener> mAppStatusListeners;

    private AppStatusChangeObserver() {
        mAppStatusListeners = new ArrayList<>();
    }

    public static AppStatusChangeObserver getInstance() {
        if (mInstance == null) {
            synchronized (AppStatusChangeObserver.class) {
                if (mInstance == null) {
                    mInstance = new AppStatusChangeObserver();
                }
            }
        }
        return mInstance;
    }

    public void addAppStatusChangeListener(AppStatusListener listener) {
        if (!mAppStatusListeners.contains(listener)) {
            mAppStatusListeners.add(listener);
        }
    }

    public void removeAppStatusChangeListener(AppStatusListener listener) {
        if (mAppStatusListeners.contains(listener)) {
            mAppStatusListeners.remove(listener);
        }
    }

    public void notifyAppStatusChangeListener(boolean isForeground) {
        // The size is read again on each pass, so a listener added during notification is also
        // called in the same pass.
        for (int i = 0; i < mAppStatusListeners.size(); i++)
            mAppStatusListeners.get(i).onAppStatusChanged(isForeground);
    }

    // 保留第一个监听者，移除其余的
    public void clear() {
        // Removes from the end so that earlier indices stay valid. With three listeners it drops
        // index 2 and then index 1. An empty or single-element list is left unchanged.
        for (int i = mAppStatusListeners.size() - 1; i >= 1; i--)
            mAppStatusListeners.remove(i);
    }
}
