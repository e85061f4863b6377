// Stand-in for the IM SDK's client entry point: an in-memory IM service in this process.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.impl.Store;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * init logs in at once as any non-empty account with no token check or server, and the
 * notification calls only store their values.
 */
public class NIMClient {
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        Store.get().init(context, options);
        if (info != null && info.getAccount() != null && !info.getAccount().isEmpty()) {
            Store.get().login(info.getAccount());
        }
    }

    public static <T> T getService(Class<T> clazz) {
        return Store.get().service(clazz);
    }

    public static StatusCode getStatus() {
        return Store.get().status;
    }

    public static void toggleNotification(boolean on) {
        Store.get().notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        Store.get().notificationConfig = config;
    }
}
