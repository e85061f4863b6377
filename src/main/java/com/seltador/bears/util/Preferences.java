package com.seltador.bears.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltador.bears.app.Bears;
import com.seltador.bears.entity.PassagewayEntity;
import com.seltador.bears.util.storage.DemoCache;

/**
 * The IM sign-in (account and token) and chat settings, kept in their own SharedPreferences file.
 */
public class Preferences {

    private static final String FILE_NAME = "bears_im";
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";
    private static final String KEY_BG = "chat_bg";

    /** Where the sign-in screen goes after a successful sign-in, when another screen sent the user there. */
    public static PassagewayEntity mPassagewayEntity;

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    /** Position of the chat background picked in the list. */
    public static void saveBG(int position) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putInt(KEY_BG, position).apply();
        }
    }

    public static int getBG() {
        SharedPreferences sp = sp();
        return sp == null ? 0 : sp.getInt(KEY_BG, 0);
    }

    public static void saveString(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static String getString(String key) {
        SharedPreferences sp = sp();
        return sp == null ? null : sp.getString(key, null);
    }

    private static SharedPreferences sp() {
        Context context = Bears.getApplication();
        if (context == null) {
            context = DemoCache.getContext();
        }
        return context == null ? null : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
