// Stand-in for the app's server: api/config/* (addresses, app settings, sign-in check, menu, update check, feedback) and Apis/Share.aspx.
package com.daldarel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class ConfigHandler implements Handler {

    @Override
    public Object handle(String action, Request request, BackendServer server) {
        Store store = server.store();
        String base = server.baseUrlFor(request);
        switch (action) {
            case "serverList": {
                JSONObject result = new JSONObject(true);
                result.put("main_api_url", base);
                if (!"server".equals(request.text("type"))) {
                    result.put("channel_api_url", base);
                    result.put("upload_url", base);
                    result.put("img_url", base);
                    result.put("notifyServer", server.socketUrlFor(request));
                    result.put("action_url", base + "gateway/app/action/");
                    result.put("description_url", base + "gateway/app/explain/type/");
                    result.put("article_home", base + "gateway/app/article/home");
                    result.put("article_nav", base + "gateway/app/article/nav");
                    result.put("url_im_file", base + "im_file");
                    result.put("im_file_mode", store.imFileMode);
                    result.put("article_tips", new JSONArray(new ArrayList<Object>(store.articleTips)));
                    Store.User user = store.signed(request);
                    if (user != null) {
                        JSONObject u = new JSONObject();
                        u.put("referral_merchant", user.info.getString("agent_id"));
                        result.put("user", u);
                    }
                }
                return BackendServer.ok("ok", result);
            }
            case "index": {
                JSONObject crypt = new JSONObject(true);
                crypt.put("im_crypt_keyid", store.cryptKeyId);
                crypt.put("im_crypt_type", store.cryptType);
                crypt.put("im_crypt_key", store.cryptKey);
                JSONObject result = new JSONObject(true);
                result.put("app_name", store.appName);
                result.put("chat_encryption", crypt);
                return BackendServer.ok("ok", result);
            }
            case "userConfig": {
                store.auth(request);
                String[] keys = {"c2c_buy", "c2c_sale", "b2b_buy", "b2b_sale", "pay_account_add", "pay"};
                JSONObject verify = new JSONObject(true);
                JSONObject verifyNow = new JSONObject(true);
                for (String key : keys) {
                    verify.put(key, new JSONArray());
                    verifyNow.put(key, new JSONArray());
                }
                JSONObject result = new JSONObject(true);
                result.put("verify", verify);
                result.put("verify_now", verifyNow);
                result.put("notifyServer", server.socketUrlFor(request));
                result.put("app_menu", new JSONArray(new ArrayList<Object>(store.menu)));
                return BackendServer.ok("ok", result);
            }
            case "userCheck":
                // a signed-in user passes; an ended sign-in is refused by auth
                store.auth(request);
                return BackendServer.ok("ok", null);
            case "menuList": {
                JSONArray result = new JSONArray();
                for (String name : store.menu) {
                    JSONObject item = new JSONObject();
                    item.put("name", name);
                    result.add(item);
                }
                return BackendServer.ok("ok", result);
            }
            case "updateMsg": {
                String current = request.text("appver");
                boolean newer = store.latestVersion != null && compareVersions(store.latestVersion, current) > 0;
                JSONObject result = new JSONObject(true);
                result.put("Ver", newer ? store.latestVersion : current);
                result.put("Ver_Status", newer ? "1" : "0");
                result.put("Ver_Type", newer ? store.versionType : "0");
                result.put("Ver_Msg", newer ? store.versionMsg : "");
                result.put("Update_Url", newer ? store.updateUrl : "");
                return BackendServer.ok("ok", result);
            }
            case "feedback": {
                String desc = request.text("help_desc");
                if (desc.isEmpty()) {
                    throw new ApiError(ApiError.BAD_PARAM, "feedback is empty");
                }
                if (store.get(request.text("help_user")) == null) {
                    throw new ApiError(ApiError.NOT_FOUND, "user not found");
                }
                JSONObject item = new JSONObject(true);
                item.put("help_user", request.text("help_user"));
                item.put("help_desc", desc);
                item.put("help_contact", request.text("help_contact"));
                item.put("time", System.currentTimeMillis() / 1000);
                synchronized (store) {
                    store.feedback.add(item);
                }
                return BackendServer.ok("feedback received", null);
            }
            case "Share.aspx": {
                // SharedEntity reads these at the top level of the reply.
                JSONObject reply = BackendServer.ok("ok", null);
                synchronized (store) {
                    reply.put("url", base + "gateway/app/referral");
                    reply.put("title", store.shareTitle);
                    reply.put("icon", "");
                    reply.put("info", store.shareInfo);
                }
                return reply;
            }
            default:
                return null;
        }
    }

    /** Compares dotted versions part by part as numbers: "1.10" is above "1.9". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(number(i < x.length ? x[i] : "0"), number(i < y.length ? y[i] : "0"));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits.length() > 18 ? digits.substring(0, 18) : digits);
    }
}
