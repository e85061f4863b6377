/*
 * Stores the chat notification settings in a private SharedPreferences file named
 * "UserPreferences": a boolean toggle, and the status-bar notification config saved as JSON. Every
 * method is static and reaches the file through the context from DemoCache, so that context must
 * be set before any call. Writes use apply, so they are saved in the background.
 */
package com.seltador.bear.ec.main.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.seltador.bears.util.storage.DemoCache;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 用户的聊天通知设置：新消息提醒开关和通知栏设置
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "sb_notify_toggle";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";

    /**
     * On until the user turns it off.
     */
    public static boolean getNotificationToggle() {
        return getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static void setNotificationToggle(boolean on) {
        getSharedPreferences().edit().putBoolean(KEY_NOTIFICATION_TOGGLE, on).apply();
    }

    /**
     * Null until a config has been saved. The click entrance is not kept.
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A stored string that fastjson cannot parse is logged and read as null, the same as
            // having no config.
            return JSON.parseObject(json, StatusBarNotificationConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        // The entrance is put back on the caller's object after serialising, so the passed config
        // ends up as it came in; a null config throws here.
        Class entrance = config.notificationEntrance;
        // The entrance is a class and does not go into JSON.
        config.notificationEntrance = null;
        String json = JSON.toJSONString(config);
        config.notificationEntrance = entrance;
        getSharedPreferences().edit().putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, json).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("UserPreferences", Context.MODE_PRIVATE);
    }
}
