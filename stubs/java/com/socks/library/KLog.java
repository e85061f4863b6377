// Stand-in for the KLog logging library: writes through android.util.Log with the caller's class as default tag.
package com.socks.library;

import android.util.Log;

public final class KLog {

    private KLog() {
    }

    public static void d(String tag, Object... msg) {
        Log.d(tag, join(msg));
    }

    public static void e() {
        StackTraceElement at = new Throwable().getStackTrace()[1];
        Log.e(callerTag(), at.getMethodName() + "(" + at.getFileName() + ":" + at.getLineNumber() + ")");
    }

    public static void e(Object msg) {
        Log.e(callerTag(), String.valueOf(msg));
    }

    public static void e(String tag, Object... msg) {
        Log.e(tag, join(msg));
    }

    private static String join(Object... msg) {
        if (msg == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            sb.append(o);
        }
        return sb.toString();
    }

    private static String callerTag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        String name = trace.length > 2 ? trace[2].getClassName() : "KLog";
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
