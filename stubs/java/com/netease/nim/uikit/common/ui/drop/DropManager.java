// Stand-in for the IM UI kit's drag-to-clear unread bubble manager; nothing here starts a drag, so it only holds its instance.
package com.netease.nim.uikit.common.ui.drop;

public class DropManager {
    private static DropManager instance;

    public static synchronized DropManager getInstance() {
        if (instance == null) {
            instance = new DropManager();
        }
        return instance;
    }

    /** Drops the manager on logout; the next getInstance starts clean. */
    public void destroy() {
        synchronized (DropManager.class) {
            instance = null;
        }
    }
}
