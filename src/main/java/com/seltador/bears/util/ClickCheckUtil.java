/*
 * Debounces clicks and tracks the last touch using static timestamps shared by the whole process.
 * Both isFastClick overloads read and write one field, so a rejected click keeps the window
 * anchored to the last accepted click.
 */
package com.seltador.bears.util;

public class ClickCheckUtil {
    private static long lastClickTime;
    private static long lastClickTimeIn5Min;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A negative gap, such as after a clock change, counts as not fast.
        if (0 <= timeD && timeD <= 1000) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    public static boolean isFastClick(long delta) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 <= timeD && timeD <= delta) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    public static boolean hasNoOptIn5Min()
    {
        long time = System.currentTimeMillis();
        return lastClickTimeIn5Min > 0 && time - lastClickTimeIn5Min > 60 * 1000;
    }

    public static void updateLastTouchTime()
    {
        lastClickTimeIn5Min  = System.currentTimeMillis();
    }
}
