package com.pelnodor.languagelib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The language module's own preferences: the chosen language type under MultiLanguageUtil.SAVE_LANGUAGE.
 */
public class CommSharedUtil {

    private static final String FILE_NAME = "comm_language";

    private final SharedPreferences mPreferences;

    private CommSharedUtil(Context context) {
        // While the Application attaches its base context there is no application context yet.
        Context app = context.getApplicationContext();
        mPreferences = (app != null ? app : context).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static CommSharedUtil getInstance(Context context) {
        return new CommSharedUtil(context);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }
}
