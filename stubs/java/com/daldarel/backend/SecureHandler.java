// Stand-in for the app's server: api_trade/userSecure/*, api/userSecure/* and api_trade/config/getLevel (phone, trade password, gesture, real name, merchant).
package com.daldarel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class SecureHandler implements Handler {

    /** The coin a merchant's deposit is held in. */
    public String merchantCoinId = "1";
    public String merchantCoinName = "USDT";
    /** The merchant levels offered by getLevel; tests may change them. */
    public final JSONArray merchantLevels = new JSONArray();

    private final Map<String, String> tradePasswords = new HashMap<>();
    private final Map<String, String> gestures = new HashMap<>();
    private final Map<String, JSONObject> authorizations = new HashMap<>();
    private final Map<String, JSONObject> merchantApplications = new HashMap<>();

    public SecureHandler() {
        merchantLevels.add(level("1", "普通商家", "0.01", "0.01", "50000", "1000"));
        merchantLevels.add(level("2", "高级商家", "0.015", "0.015", "200000", "5000"));
    }

    private static JSONObject level(String id, String name, String buy, String sale, String day, String freeze) {
        JSONObject level = new JSONObject(true);
        level.put("level_id", id);
        level.put("level_name", name);
        level.put("level_desc", name);
        level.put("buy_profit", buy);
        level.put("sale_profit", sale);
        level.put("day_coin_num", day);
        level.put("freeze_coin", freeze);
        return level;
    }

    @Override
    public synchronized Object handle(String action, Request request, BackendServer server) {
        Store store = server.store();
        switch (action) {
            case "mobileAuthorize": {
                Store.User user = store.auth(request);
                String phone = request.text("phone");
                if (!store.takeCode(phone, request.text("phone_vcode"))) {
                    throw new ApiError(ApiError.DENIED, "wrong verification code");
                }
                user.info.put("mobile", phone);
                user.info.put("is_mobile_verify", "1");
                return BackendServer.ok("phone verified", null);
            }
            case "removeMobile": {
                Store.User user = store.auth(request);
                String phone = request.text("phone");
                if (!phone.equals(user.info.getString("mobile"))) {
                    throw new ApiError(ApiError.DENIED, "not the phone on file");
                }
                if (!store.takeCode(phone, request.text("phone_vcode"))) {
                    throw new ApiError(ApiError.DENIED, "wrong verification code");
                }
                user.info.put("mobile", "");
                user.info.put("is_mobile_verify", "0");
                return BackendServer.ok("phone removed", null);
            }
            case "setTradePasswd": {
                Store.User user = store.auth(request);
                String passwd = request.text("trade_passwd");
                if (passwd.isEmpty()) {
                    throw new ApiError(ApiError.BAD_PARAM, "trade password is required");
                }
                if (tradePasswords.containsKey(user.uid)) {
                    throw new ApiError(ApiError.DENIED, "trade password already set");
                }
                if (!"1".equals(user.info.getString("is_mobile_verify"))) {
                    throw new ApiError(ApiError.DENIED, "verify a phone first");
                }
                tradePasswords.put(user.uid, passwd);
                user.info.put("is_trade_passwd", "1");
                return BackendServer.ok("trade password set", null);
            }
            case "changeTradePasswd": {
                Store.User user = store.auth(request);
                checkTradePassword(user, request.text("old_trade_passwd"));
                String passwd = request.text("trade_passwd");
                if (passwd.isEmpty()) {
                    throw new ApiError(ApiError.BAD_PARAM, "trade password is required");
                }
                // the app names the phone with or without its area code ("+86-138..." or "138...")
                String phone = request.text("phone");
                String mobile = user.info.getString("mobile");
                if (phone.isEmpty() || !(phone.equals(mobile) || mobile.endsWith("-" + phone))) {
                    throw new ApiError(ApiError.DENIED, "not the phone on file");
                }
                if (!store.takeCode(phone, request.text("phone_vcode"))) {
                    throw new ApiError(ApiError.DENIED, "wrong verification code");
                }
                tradePasswords.put(user.uid, passwd);
                return BackendServer.ok("trade password changed", null);
            }
            case "setGesturePasswd": {
                Store.User user = store.auth(request);
                String gesture = request.text("gesture_passwd");
                if (gesture.isEmpty()) {
                    throw new ApiError(ApiError.BAD_PARAM, "gesture is required");
                }
                gestures.put(user.uid, gesture);
                user.info.put("is_gesture_passwd", "1");
                user.info.put("is_gesture_on", "1");
                return BackendServer.ok("gesture set", okResult(true));
            }
            case "checkGesturePasswd": {
                Store.User user = store.auth(request);
                String gesture = gestures.get(user.uid);
                return BackendServer.ok("ok", okResult(gesture != null && gesture.equals(request.text("gesture_passwd"))));
            }
            case "removeGesturePasswd": {
                Store.User user = store.auth(request);
                // After signing in again the app removes it with the account's phone instead.
                boolean byPhone = request.text("login_pass").isEmpty() && !request.text("phone").isEmpty();
                if (byPhone ? !request.text("phone").equals(user.info.getString("mobile"))
                        : !store.checkPassword(user, request.text("login_pass"))) {
                    throw new ApiError(ApiError.DENIED, "wrong login password");
                }
                gestures.remove(user.uid);
                user.info.put("is_gesture_passwd", "0");
                user.info.put("is_gesture_on", "0");
                return BackendServer.ok("gesture removed", null);
            }
            case "userAuthorize": {
                Store.User user = store.auth(request);
                String name = request.text("real_name");
                String idCard = request.text("id_card");
                if (name.isEmpty() || idCard.isEmpty()) {
                    throw new ApiError(ApiError.BAD_PARAM, "name and id card are required");
                }
                JSONObject info = new JSONObject(true);
                info.put("status", "1");
                info.put("real_name", name);
                info.put("id_card", idCard);
                for (int i = 1; i <= 3; i++) {
                    Request.Part photo = request.files.get("id_card_photo" + i);
                    if (photo == null || photo.data.length == 0) {
                        throw new ApiError(ApiError.BAD_PARAM, "three id card photos are required");
                    }
                    String file = "id_card_" + user.uid + "_" + i;
                    store.putFile(file, photo.contentType == null ? "image/png" : photo.contentType, photo.data);
                    info.put("id_card_photo" + i, server.baseUrlFor(request) + "files/" + file);
                }
                info.put("reply_msg", "");
                authorizations.put(user.uid, info);
                user.info.put("real_name", name);
                user.info.put("is_name_verify", "1");
                return BackendServer.ok("verified", null);
            }
            case "getAuthorizeInfo": {
                Store.User user = store.auth(request);
                JSONObject info = authorizations.get(user.uid);
                if (info == null) {
                    info = new JSONObject(true);
                    for (String key : new String[]{"status", "real_name", "id_card", "id_card_photo1",
                            "id_card_photo2", "id_card_photo3", "reply_msg"}) {
                        info.put(key, "");
                    }
                }
                return BackendServer.ok("ok", info);
            }
            case "getLevel": {
                JSONObject result = new JSONObject(true);
                result.put("merchant_join_coin_id", merchantCoinId);
                result.put("merchant_join_coin_name", merchantCoinName);
                result.put("merchant_level_list", merchantLevels);
                return BackendServer.ok("ok", result);
            }
            case "getMerchantAuthorize": {
                Store.User user = store.auth(request);
                JSONObject application = merchantApplications.get(user.uid);
                if (application == null) {
                    application = new JSONObject(true);
                    application.put("status", "0");
                    application.put("apply_type", "");
                    application.put("true_name", "");
                    application.put("id_card", "");
                }
                return BackendServer.ok("ok", application);
            }
            case "merchantAuthorize": {
                Store.User user = store.auth(request);
                if ("2".equals(user.info.getString("user_type"))) {
                    throw new ApiError(ApiError.DENIED, "already a merchant");
                }
                String name = request.text("real_name");
                String idCard = request.text("id_card");
                String levelId = request.text("merchant_level_id");
                if (name.isEmpty() || idCard.isEmpty() || findLevel(levelId) == null) {
                    throw new ApiError(ApiError.BAD_PARAM, "name, id card and level are required");
                }
                JSONObject application = new JSONObject(true);
                application.put("status", "2");
                application.put("apply_type", "1");
                application.put("true_name", name);
                application.put("id_card", idCard);
                application.put("remark", request.text("remark"));
                merchantApplications.put(user.uid, application);
                user.info.put("user_type", "2");
                user.info.put("merchant_level", levelId);
                return BackendServer.ok("merchant opened", application);
            }
            case "merchantUpgrade": {
                Store.User user = store.auth(request);
                if (!"2".equals(user.info.getString("user_type"))) {
                    throw new ApiError(ApiError.DENIED, "not a merchant");
                }
                String levelId = request.text("new_level");
                if (findLevel(levelId) == null) {
                    throw new ApiError(ApiError.BAD_PARAM, "no such level");
                }
                merchantApplications.get(user.uid).put("apply_type", "3");
                user.info.put("merchant_level", levelId);
                return BackendServer.ok("merchant level changed", null);
            }
            case "merchantLeave": {
                Store.User user = store.auth(request);
                if (!"2".equals(user.info.getString("user_type"))) {
                    throw new ApiError(ApiError.DENIED, "not a merchant");
                }
                merchantApplications.remove(user.uid);
                user.info.put("user_type", "1");
                user.info.put("merchant_level", "0");
                return BackendServer.ok("merchant closed", null);
            }
            default:
                return null;
        }
    }

    /** Refuses the request unless the user has a trade password and this is it. */
    public synchronized void checkTradePassword(Store.User user, String passwd) {
        String stored = tradePasswords.get(user.uid);
        if (stored == null) {
            throw new ApiError(ApiError.DENIED, "set a trade password first");
        }
        if (!stored.equals(passwd)) {
            throw new ApiError(ApiError.DENIED, "wrong trade password");
        }
    }

    private JSONObject findLevel(String levelId) {
        for (Object level : merchantLevels) {
            if (((JSONObject) level).getString("level_id").equals(levelId)) {
                return (JSONObject) level;
            }
        }
        return null;
    }

    private static JSONObject okResult(boolean ok) {
        JSONObject result = new JSONObject();
        result.put("ok", ok);
        return result;
    }

    /** An uploaded picture as a data: URL, which the app's image loader shows as it is. */
    static String dataUrl(Request.Part part) {
        if (part == null) {
            return "";
        }
        String type = part.contentType == null ? "image/png" : part.contentType;
        return "data:" + type + ";base64," + new String(Base64.getEncoder().encode(part.data), StandardCharsets.US_ASCII);
    }
}
