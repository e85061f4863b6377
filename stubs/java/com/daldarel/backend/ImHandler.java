// Stand-in for the app's server: api_im/config/getCryptKey (the chat key) and api_im/friendSession/* (options two friends share for their chat).
package com.daldarel.backend;

import com.alibaba.fastjson.JSONObject;
import com.seltador.bears.SecretUtils.AESEnc;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class ImHandler implements Handler {

    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /** client_data of each chat, by the two IM accounts in order. */
    private final Map<String, JSONObject> sessions = new HashMap<>();

    /**
     * Gives the store a chat key when it has none: api/config/index and getCryptKey hand out the
     * store's key, encrypted as request parameters are (AESEnc) and Base64-coded.
     */
    public ImHandler(Store store) {
        synchronized (store) {
            if (store.cryptKey == null || store.cryptKey.isEmpty()) {
                SecureRandom random = new SecureRandom();
                StringBuilder key = new StringBuilder();
                for (int i = 0; i < 16; i++) {
                    key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
                }
                store.cryptKey = paramEncode(key.toString());
            }
        }
    }

    @Override
    public Object handle(String action, Request request, BackendServer server) {
        Store store = server.store();
        switch (action) {
            case "getCryptKey": {
                String keyId = request.text("keyid");
                synchronized (store) {
                    if (!keyId.isEmpty() && !keyId.equals(store.cryptKeyId)) {
                        throw new ApiError(ApiError.NOT_FOUND, "no such key");
                    }
                    JSONObject result = new JSONObject(true);
                    result.put("im_crypt_keyid", store.cryptKeyId);
                    result.put("im_crypt_type", store.cryptType);
                    result.put("im_crypt_key", store.cryptKey);
                    return BackendServer.ok("ok", result);
                }
            }
            case "setClientOptionField": {
                String session = session(store.auth(request), request);
                String key = request.text("key");
                if (key.isEmpty()) {
                    throw new ApiError(ApiError.BAD_PARAM, "key is required");
                }
                synchronized (this) {
                    JSONObject data = sessions.get(session);
                    if (data == null) {
                        data = new JSONObject(true);
                        sessions.put(session, data);
                    }
                    data.put(key, request.text("data"));
                }
                return BackendServer.ok("saved", null);
            }
            case "getOptionStr": {
                String session = session(store.auth(request), request);
                JSONObject result = new JSONObject(true);
                synchronized (this) {
                    JSONObject data = sessions.get(session);
                    result.put("exist", data != null);
                    result.put("client_data", data == null ? "" : data.toJSONString());
                }
                return BackendServer.ok("ok", result);
            }
            default:
                return null;
        }
    }

    /** The chat of the signed-in user and friend_imid; the same for both of them. */
    private static String session(Store.User user, Request request) {
        String me = user.info.getString("im_accid");
        String friend = request.text("friend_imid");
        if (friend.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "friend_imid is required");
        }
        return me.compareTo(friend) < 0 ? me + "|" + friend : friend + "|" + me;
    }

    private static String paramEncode(String plain) {
        try {
            return Base64.getEncoder().encodeToString(new AESEnc().encrypt(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
