package com.seltador.bears.app;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;

import com.seltador.bears.entity.AttentionBean;
import com.seltador.bears.entity.ServerListBean;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.storage.SPUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Entry of the framework: Bears.init(...) starts the configuration; the getters give the app-wide
 * context, main-thread handler, signed-in user id and server data shared by the screens.
 */
public final class Bears {

    /** Status bar height in px, given to init; StatusBarView sizes itself with it. */
    public static int STATUS_BAR_HEIGHT = 0;
    /** The server configuration last loaded by the launcher activity. */
    public static ServerListBean mServerListBean;
    /** The public (service) accounts last loaded. */
    public static AttentionBean mNoPublics;

    private static final String SEARCH_URL = "https://www.baidu.com/s?wd=";

    public static Configurator init(Context context, int statusBarHeight) {
        STATUS_BAR_HEIGHT = statusBarHeight;
        return Configurator.getInstance().withApplicationContext(context);
    }

    public static Configurator getConfigurator() {
        return Configurator.getInstance();
    }

    public static Object getConfiguration(Object key) {
        return Configurator.getInstance().getConfiguration(key);
    }

    public static Context getApplication() {
        return (Context) getConfiguration(ConfigType.APPLICATION_CONTEXT);
    }

    public static Handler getHandler() {
        return Configurator.getHandler();
    }

    /** The uid of the signed-in user, or "" when nobody is signed in. */
    public static String getUserId() {
        SignInEntity.ResultBean user = SPUtil.getUser();
        return user == null || user.getUid() == null ? "" : user.getUid();
    }

    /**
     * Turns what the user typed into an address to load: a URL stays as it is, a bare domain gets
     * "http://", any other text becomes a web search. Empty input gives "".
     */
    public static String urlResolution(String input) {
        if (input == null || TextUtils.isEmpty(input.trim())) {
            return "";
        }
        String text = input.trim();
        String lower = text.toLowerCase(Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file://")) {
            return text;
        }
        if (!text.contains(" ") && Patterns.WEB_URL.matcher(text).matches()) {
            return "http://" + text;
        }
        try {
            return SEARCH_URL + URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return SEARCH_URL + text;
        }
    }

    /** The public account whose IM account is the given one, or null when it is a plain user. */
    public static AttentionBean.ResultBean isNoPublic(String imAccount) {
        if (mNoPublics == null || mNoPublics.getResult() == null || TextUtils.isEmpty(imAccount)) {
            return null;
        }
        for (AttentionBean.ResultBean bean : mNoPublics.getResult()) {
            if (bean != null && imAccount.equalsIgnoreCase(bean.getIm_accid())) {
                return bean;
            }
        }
        return null;
    }
}
