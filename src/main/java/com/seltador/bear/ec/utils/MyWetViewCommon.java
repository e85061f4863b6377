package com.seltador.bear.ec.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;

/**
 * The link rules the app's web views share: what leaves for another app, and how the app's own
 * action pages get the signed-in user.
 */
public class MyWetViewCommon {

    /** Path part of the app's action pages (ServerListBean.action_url). */
    private static final String ACTION_PATH = "/gateway/app/action/";

    /** True when the link is not a web page (alipays:, weixin:, tel:, intent:, ...): another app opens it. */
    public static boolean needStartFloat(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
    }

    /** True when the web view itself may load the link. */
    public static boolean myShould(String url, Context context) {
        return !needStartFloat(url, context);
    }

    /**
     * An action page of the app gets uid, t and sign (MD5 of uid + token + t) of the signed-in
     * user, as the app's requests do; any other link, or one already signed, comes back unchanged.
     * An action page is one on the host of the server's action_url, which HELP_URL lies under.
     */
    public static String hasAction(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        SignInEntity.ResultBean user = SPUtil.getUser();
        if (user == null || uri.getPath() == null || !uri.getPath().contains(ACTION_PATH)
                || !TextUtils.equals(uri.getHost(), Uri.parse(CommonAPI.HELP_URL).getHost())
                || uri.getQueryParameter("sign") != null) {
            return url;
        }
        long t = System.currentTimeMillis() / 1000;
        return uri.buildUpon()
                .appendQueryParameter("uid", user.getUid())
                .appendQueryParameter("t", String.valueOf(t))
                .appendQueryParameter("sign", MD5.getStringMD5(user.getUid() + user.getAcctoken() + t))
                .build().toString();
    }
}
