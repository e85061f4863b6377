// Stand-in for the app's server: api/user/* and api/account/* (accounts, sign-in tokens, SMS codes, passwords, profile, avatar, QR code, invite code) and the add-friend setting.
package com.daldarel.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.seltador.bears.SecretUtils.AESEnc;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class UserHandler implements Handler {

    @Override
    public Object handle(String action, Request request, BackendServer server) {
        Store store = server.store();
        switch (action) {
            case "register": {
                String username = request.text("username");
                String passwd = request.text("passwd");
                if (username.isEmpty() || passwd.isEmpty()) {
                    throw new ApiError(ApiError.BAD_PARAM, "username and password are required");
                }
                if (store.findByName(username) != null) {
                    throw new ApiError(ApiError.BAD_PARAM, "username already registered");
                }
                boolean byPhone = "2".equals(request.text("reg_type"));
                Store.User inviter = null;
                if (!request.text("invcode").isEmpty()) {
                    inviter = store.get(request.text("invcode"));
                    if (inviter == null) {
                        throw new ApiError(ApiError.BAD_PARAM, "invalid invite code");
                    }
                }
                if (byPhone && !store.takeCode(username, request.text("phone_vcode"))) {
                    throw new ApiError(ApiError.DENIED, "wrong verification code");
                }
                Store.User user = store.register(username, passwd, byPhone ? username : "");
                if (inviter != null) {
                    user.info.put("agent_id", inviter.uid);
                }
                store.signIn(user);
                return BackendServer.ok("registered", store.profile(user));
            }
            case "login": {
                String username = request.text("username");
                Store.User user = store.findByName(username);
                if (user == null) {
                    user = store.find("mobile", username);
                }
                if ("2".equals(request.text("login_type"))) {
                    if (user == null || !store.takeCode(username, request.text("passwd"))) {
                        throw new ApiError(ApiError.DENIED, "wrong verification code");
                    }
                } else if (user == null || !store.checkPassword(user, request.text("passwd"))) {
                    throw new ApiError(ApiError.DENIED, "wrong username or password");
                }
                store.signIn(user);
                return BackendServer.ok("signed in", store.profile(user));
            }
            case "index":
                return BackendServer.ok("ok", store.profile(store.auth(request)));
            case "getUserInfo": {
                Store.User me = store.auth(request);
                Store.User user = me;
                if (!request.text("im_accid").isEmpty()) {
                    user = store.find("im_accid", request.text("im_accid"));
                } else if (!request.text("show_username").isEmpty()) {
                    user = store.find("show_username", request.text("show_username"));
                }
                if (user == null) {
                    throw new ApiError(ApiError.NOT_FOUND, "user not found");
                }
                return BackendServer.ok("ok", user == me ? store.profile(me) : store.publicProfile(user));
            }
            case "logout":
                store.auth(request).acctoken = null;
                return BackendServer.ok("signed out", null);
            case "sendPhoneVcode": {
                String phone = phone(request.text("phone"));
                if (phone.isEmpty()) {
                    throw new ApiError(ApiError.BAD_PARAM, "phone is required");
                }
                store.sendCode(phone);
                return BackendServer.ok("verification code sent", null);
            }
            case "changePassword": {
                Store.User user = store.auth(request);
                if (!store.checkPassword(user, request.text("oldpasswd"))) {
                    throw new ApiError(ApiError.DENIED, "wrong old password");
                }
                // The sign-in stays valid for the logout that the app sends, signed with it, right after.
                newPassword(store, user, request);
                return BackendServer.ok("password changed", null);
            }
            case "resetPassword": {
                String phone = request.text("phone");
                Store.User user = store.find("mobile", phone);
                if (user == null) {
                    user = store.findByName(phone);
                }
                if (user == null) {
                    throw new ApiError(ApiError.NOT_FOUND, "user not found");
                }
                if (!store.takeCode(phone, request.text("phone_vcode"))) {
                    throw new ApiError(ApiError.DENIED, "wrong verification code");
                }
                newPassword(store, user, request);
                user.acctoken = null;
                return BackendServer.ok("password reset", null);
            }
            case "inputInviteCode": {
                Store.User user = store.auth(request);
                Store.User inviter = store.get(request.text("code"));
                if (inviter == null || inviter == user) {
                    throw new ApiError(ApiError.BAD_PARAM, "invalid invite code");
                }
                synchronized (store) {
                    if (!"0".equals(user.info.getString("agent_id"))) {
                        throw new ApiError(ApiError.DENIED, "an invite code is already set");
                    }
                    user.info.put("agent_id", inviter.uid);
                }
                return BackendServer.ok("invite code saved", null);
            }
            case "upinfo": {
                Store.User user = store.auth(request);
                JSONObject data;
                try {
                    data = JSON.parseObject(request.text("data"));
                } catch (RuntimeException e) {
                    data = null;
                }
                if (data == null) {
                    throw new ApiError(ApiError.BAD_PARAM, "data is required");
                }
                synchronized (store) {
                    for (String key : PROFILE_KEYS) {
                        if (data.containsKey(key) && data.get(key) != null) {
                            user.info.put(key, data.getString(key));
                        }
                    }
                }
                ImServer.setNick(user.info.getString("im_accid"), user.info.getString("nick"));
                return BackendServer.ok("profile saved", store.profile(user));
            }
            case "uploadAvatar": {
                Store.User user = store.auth(request);
                Request.Part file = request.files.get("file");
                if (file == null || file.data.length == 0) {
                    throw new ApiError(ApiError.BAD_PARAM, "file is required");
                }
                String name = file.fileName == null ? "" : file.fileName;
                String ext = name.lastIndexOf('.') < 0 ? ".jpg" : name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT);
                String stored = "avatar/" + user.uid + "-" + System.currentTimeMillis() + ext;
                store.putFile(stored, file.contentType == null ? "image/jpeg" : file.contentType, file.data);
                String url = server.baseUrlFor(request) + "files/" + stored;
                synchronized (store) {
                    user.info.put("avatar_url", url);
                }
                JSONObject result = new JSONObject(true);
                result.put("file_url", url);
                return BackendServer.ok("avatar uploaded", result);
            }
            case "getUserQrcode": {
                JSONObject result = new JSONObject(true);
                result.put("user_qrcode_url", qrUrl(store.auth(request), request, server));
                return BackendServer.ok("ok", result);
            }
            case "addFriendSet": {
                Store.User user = store.auth(request);
                if ("1".equals(request.text("type"))) {
                    synchronized (store) {
                        user.info.put("add_friend_type", 1);
                    }
                } else if ("2".equals(request.text("type"))) {
                    String issue = request.text("issue");
                    String answer = request.text("answer");
                    if (issue.isEmpty() || answer.isEmpty()) {
                        throw new ApiError(ApiError.BAD_PARAM, "question and answer are required");
                    }
                    synchronized (store) {
                        user.info.put("add_friend_type", 2);
                        user.info.put("add_friend_issue", issue);
                        user.info.put("add_friend_answer", answer);
                    }
                } else {
                    throw new ApiError(ApiError.BAD_PARAM, "unknown type");
                }
                return BackendServer.ok("saved", null);
            }
            default:
                return null;
        }
    }

    /** What the owner may change through upinfo. */
    private static final String[] PROFILE_KEYS = {"nick", "sex", "country", "prov", "city", "area", "is_gesture_on"};

    /** Key of the user QR code, as the app reads the code (ExampleActivity.doResult). */
    private static final String QR_KEY = "YOUR_QR_AES_KEY";

    /**
     * The code= value of a user QR code: {"type":"user","username":show_username} in AES/CBC with
     * a random IV in front, Base64 and URL-coded.
     */
    static String qrCode(Store.User user) {
        JSONObject payload = new JSONObject(true);
        payload.put("type", "user");
        payload.put("username", user.info.getString("show_username"));
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(QR_KEY.getBytes(StandardCharsets.UTF_8), 16), "AES"),
                    new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(payload.toJSONString().getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, 16 + body.length);
            System.arraycopy(body, 0, out, 16, body.length);
            return URLEncoder.encode(Base64.getEncoder().encodeToString(out), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps the user's QR code picture (its code= address) under files/ and returns its address. */
    static String qrUrl(Store.User user, Request request, BackendServer server) {
        String base = server.baseUrlFor(request);
        String stored = "qr/" + user.uid + ".png";
        server.store().putFile(stored, "image/png", qrPng(base + "gateway/app/qrcode?code=" + qrCode(user)));
        return base + "files/" + stored;
    }

    /** The text as a black-on-white QR code PNG, 4 pixels a module. */
    static byte[] qrPng(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
            int scale = 4;
            BufferedImage image = new BufferedImage(matrix.getWidth() * scale, matrix.getHeight() * scale, BufferedImage.TYPE_BYTE_BINARY);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x / scale, y / scale) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets newpasswd. */
    private static void newPassword(Store store, Store.User user, Request request) {
        String passwd = request.text("newpasswd");
        if (passwd.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "new password is required");
        }
        store.setPassword(user, passwd);
    }

    /** The app sends the phone AES-encrypted and Base64-coded (CommonUtils.paramEncode); plain text passes as is. */
    static String phone(String param) {
        try {
            byte[] plain = new AESEnc().decrypt(Base64.getMimeDecoder().decode(param));
            return new String(plain, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return param;
        }
    }
}
