package com.netease.nim.uikit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat encryption settings from the server (key id, type and the key, as the server hands it
 * out), kept in their own SharedPreferences file.
 */
public class PWDPreferences {

    private static final String FILE_NAME = "im_crypt";
    private static final String KEY_KEY_ID = "keyid";
    private static final String KEY_TYPE = "type";
    private static final String KEY_PASSWORD = "password";

    public static void saveKeyId(String keyId) {
        sp().edit().putString(KEY_KEY_ID, keyId).apply();
    }

    public static String getKeyId() {
        return sp().getString(KEY_KEY_ID, null);
    }

    public static void saveType(int type) {
        sp().edit().putInt(KEY_TYPE, type).apply();
    }

    public static void savePassWord(String password) {
        sp().edit().putString(KEY_PASSWORD, password).apply();
    }

    public static String getPassWord() {
        return sp().getString(KEY_PASSWORD, null);
    }

    private static SharedPreferences sp() {
        return PWD.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
