package com.seltador.bears.util.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.Utils;
import com.seltador.bears.app.Bears;
import com.seltador.bears.entity.BaseBean;
import com.seltador.bears.entity.HelpEntity;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.map.SearChSPUEntity;
import com.seltador.bears.map.UserLocationEntity;
import com.seltador.bears.util.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's key-value store in SharedPreferences. put/get keep String, Integer, Boolean, Float,
 * Long and string sets as they are; any other object is kept as text (Java serialisation when it
 * can, else JSON with its class) and comes back as the same class. Until the app context is known
 * get returns the default and put does nothing.
 */
public class SPUtil {

    private static final String FILE_NAME = "bears_sp";
    private static final String OBJECT_MARK = "\u0000bears:";
    private static final String KEY_USER = "login_user";
    private static final String KEY_VERSION_NAME = "version_name";
    private static final String KEY_UPDATE_LOCAL = "update_local_";
    private static final String KEY_PUSH_INFO = "push_info";
    private static final String KEY_SEARCH = "user_search";
    private static final String KEY_LOCATION = "user_location";
    private static final String KEY_APP_FLAG = "app_flag_";

    /** Amount of the payment under way. */
    public static String mAmount;
    /** The app's base configuration last loaded. */
    public static BaseBean mBaseBean;
    /** The help/encryption settings last loaded. */
    public static HelpEntity mHelpEntity;

    private static SignInEntity.ResultBean sUser;
    private static boolean sUserLoaded;

    private static SharedPreferences sp() {
        Context context = null;
        try {
            context = Bears.getApplication();
            if (context == null) {
                context = Utils.getApp();
            }
        } catch (Exception ignored) {
        }
        return context == null ? null : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences sp = sp();
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, OBJECT_MARK + encode(value));
        }
        editor.apply();
    }

    /** The stored value, as the type of a numeric default; the default when nothing is stored. */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        Object value = sp == null ? null : sp.getAll().get(key);
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof String && ((String) value).startsWith(OBJECT_MARK)) {
            Object object = decode(((String) value).substring(OBJECT_MARK.length()));
            return object == null ? defaultValue : object;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (defaultValue instanceof Integer) {
                return number.intValue();
            } else if (defaultValue instanceof Long) {
                return number.longValue();
            } else if (defaultValue instanceof Float) {
                return number.floatValue();
            }
        }
        return value;
    }

    private static String encode(Object value) {
        if (value instanceof Serializable) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                out.close();
                return "S" + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            } catch (Exception ignored) {
                // not serialisable all the way down: kept as JSON below
            }
        }
        return "J" + value.getClass().getName() + "\n" + JSON.toJSONString(value);
    }

    private static Object decode(String text) {
        try {
            if (text.startsWith("S")) {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text.substring(1), Base64.NO_WRAP)));
                try {
                    return in.readObject();
                } finally {
                    in.close();
                }
            }
            int newline = text.indexOf('\n');
            Class<?> cls = Class.forName(text.substring(1, newline), false, SPUtil.class.getClassLoader());
            return JSON.parseObject(text.substring(newline + 1), cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void remove(String key) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }

    /** The signed-in user, or null. */
    public static synchronized SignInEntity.ResultBean getUser() {
        if (!sUserLoaded) {
            SharedPreferences sp = sp();
            if (sp == null) {
                return null;
            }
            String json = sp.getString(KEY_USER, null);
            sUser = json == null ? null : JSON.parseObject(json, SignInEntity.ResultBean.class);
            sUserLoaded = true;
        }
        return sUser;
    }

    /** Stores the signed-in user; null signs out. */
    public static synchronized void putUser(Context context, SignInEntity.ResultBean user) {
        if (user == null) {
            remove(KEY_USER);
        } else {
            put(KEY_USER, JSON.toJSONString(user));
        }
        sUser = user;
        sUserLoaded = true;
        Constants.USER_ID = user == null || user.getUid() == null ? "" : user.getUid();
    }

    /** Keeps the user just signed in. */
    public static void saveUserInfo2Local(Context context, SignInEntity.ResultBean user) {
        putUser(context, user);
    }

    public static String getAccessToken() {
        SignInEntity.ResultBean user = getUser();
        return user == null || user.getAcctoken() == null ? "" : user.getAcctoken();
    }

    /** Ends the session: the user and the data loaded for them are dropped. */
    public static void loginOut() {
        putUser(null, null);
        mBaseBean = null;
        mAmount = null;
    }

    public static boolean getAppFlag(String key) {
        return (Boolean) get(KEY_APP_FLAG + key, false);
    }

    public static void setAppFlag(String key, boolean flag) {
        put(KEY_APP_FLAG + key, flag);
    }

    public static Set<String> getPushInfo() {
        SharedPreferences sp = sp();
        Set<String> set = sp == null ? null : sp.getStringSet(KEY_PUSH_INFO, null);
        return set == null ? null : new HashSet<>(set);
    }

    public static void setPushInfo(Set<String> tags) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putStringSet(KEY_PUSH_INFO, tags == null ? null : new HashSet<>(tags)).apply();
        }
    }

    /** The search history, oldest first; never null. */
    public static List<SearChSPUEntity> getSearCh() {
        String json = (String) get(KEY_SEARCH, null);
        List<SearChSPUEntity> list = json == null ? null : JSON.parseArray(json, SearChSPUEntity.class);
        return list == null ? new ArrayList<SearChSPUEntity>() : list;
    }

    public static void setUserSearch(List<SearChSPUEntity> list) {
        put(KEY_SEARCH, JSON.toJSONString(list));
    }

    public static void removeSearch() {
        remove(KEY_SEARCH);
    }

    public static void setUserLocation(UserLocationEntity location) {
        put(KEY_LOCATION, location == null ? null : JSON.toJSONString(location));
    }

    public static void setVersionName(String versionName) {
        put(KEY_VERSION_NAME, versionName);
    }

    /** Whether the start-up work of the installed version (a fresh sign-in) was done already. */
    public static boolean getUpdateLocal() {
        return (Boolean) get(KEY_UPDATE_LOCAL + get(KEY_VERSION_NAME, ""), false);
    }

    public static void setUpdateLocal() {
        put(KEY_UPDATE_LOCAL + get(KEY_VERSION_NAME, ""), true);
    }
}
