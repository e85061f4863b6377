package com.netease.nim.uikit;

import android.content.Context;

/**
 * The app context that the chat encryption settings (PWDPreferences) are kept under.
 */
public class PWD {

    private static Context context;

    public static void setContext(Context context) {
        PWD.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return context;
    }
}
