package com.seltador.bear.ec.main.chat.reminder;

/**
 * 未读数提醒
 */
public class ReminderManager {

    /**
     * Told the unread count of the session list.
     */
    public interface UnreadNumChangedCallback {
        void onUnreadNumChanged(int unreadNum);
    }
}
