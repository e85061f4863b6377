package com.seltador.bears.util.storage;

/**
 * Names of SPUtil entries that several screens share; stored under name().
 */
public enum SPUtilKeys {
    /** When the app was last left (ms), to ask for the gesture password after a while. */
    LAST_OPEN_TIME,
    /** Screenshots already reported, as text. */
    SCREENSHOT_RECORD
}
