/*
 * Caps the unread count shown to the user at 99.
 */
package com.seltador.bear.ec.main.chat.reminder;

public class ReminderSettings {

    public static final int MAX_UNREAD_SHOW_NUMBER = 99;

    /**
     * 未读数最多显示为 {@link ReminderSettings#MAX_UNREAD_SHOW_NUMBER}
     */
    public static int unreadMessageShowRule(int unread) {
        // For example, 150 unread shows as 99 and 5 stays 5; negative counts pass through
        // unchanged.
        return Math.min(MAX_UNREAD_SHOW_NUMBER, unread);
    }

}
