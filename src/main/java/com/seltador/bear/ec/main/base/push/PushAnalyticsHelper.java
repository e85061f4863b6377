/*
 * Holds one process-wide analytics listener; setting another replaces it, and null clears it.
 */
package com.seltador.bear.ec.main.base.push;

public class PushAnalyticsHelper {


    private static IPushAnalyticsListener mIPushAnalyticsListener;

    public static void setPushAnalyticsListener(IPushAnalyticsListener listener) {
        PushAnalyticsHelper.mIPushAnalyticsListener = listener;
    }
}
