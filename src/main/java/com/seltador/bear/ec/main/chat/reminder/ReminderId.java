/*
 * Integer identifiers for reminder kinds, with -1 marking an invalid one.
 */
package com.seltador.bear.ec.main.chat.reminder;

public class ReminderId {

    public static final int INVALID = -1;
    public static int SESSION = 0;

    public static final int CONTACT = 1;
}
