package com.seltador.bear.ec.utils.jpush;

import android.content.Context;
import android.util.Log;


import java.util.Map;

/**
 * Counts the sign-in and sign-up events with their extra values. No analytics service is bound
 * in this build, so the events go to the log.
 */
public class JEventUtils {

    private static final String TAG = "JEventUtils";

    public static void onLoginEvent(Context context, String method, boolean success, Map<String, String> extra) {
        Log.d(TAG, "login: " + method + " success=" + success + " " + extra);
    }

    public static void onRegisterEvent(Context context, String method, boolean success, Map<String, String> extra) {
        Log.d(TAG, "register: " + method + " success=" + success + " " + extra);
    }
}
