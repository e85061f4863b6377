package com.seltador.bears.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Checks for vendor systems whose rules differ from stock Android.
 */
public class MarketsCompatibilityHelper {

    /** MIUI's own app-op that allows starting activities from the background. */
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    /** Huawei's EMUI. */
    public static boolean isEMUI() {
        return !TextUtils.isEmpty(systemProperty("ro.build.version.emui"));
    }

    /**
     * Whether the app may open an activity while in the background. Only MIUI restricts this
     * with its own permission; elsewhere it is allowed.
     */
    public static boolean canBackgroundStart(Context context) {
        if (TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name")) || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method check = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            int mode = (Integer) check.invoke(ops, OP_BACKGROUND_START_ACTIVITY, Binder.getCallingUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }

    private static String systemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
