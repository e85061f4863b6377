// Stand-in for the app's server: the state it keeps in memory (accounts, tokens, codes, settings).
package com.daldarel.backend;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class Store {

    /** An account. info holds the profile keys the app reads (SignInEntity.ResultBean). */
    public static class User {
        public final String uid;
        public final JSONObject info = new JSONObject(true);
        String salt;
        String passHash;
        /** The token of the current sign-in; null while signed out. */
        public String acctoken;

        User(String uid) {
            this.uid = uid;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private int nextUid = 10001;

    // settings handed out by api/config/*; tests may change them
    public String appName = "app";
    public String cryptKeyId = "0";
    public String cryptType = "0";
    public String cryptKey = "";
    public final List<String> menu = new ArrayList<>(Arrays.asList("IM", "ASSETS", "ME"));
    public final List<String> articleTips = new ArrayList<>();
    /** "yunxin": chat files go through the IM service; "privImV1": uploaded here first. */
    public String imFileMode = "yunxin";
    /** The release offered by api/config/updateMsg; null offers none. */
    public String latestVersion;
    public String versionType = "2";
    public String versionMsg = "";
    public String updateUrl = "";
    /** What Apis/Share.aspx offers to share; the link is the server's referral page. */
    public String shareTitle = "app";
    public String shareInfo = "Download the app and chat with me";
    /** Pages of gateway/app/explain/type/{name}, as HTML. */
    public final Map<String, String> documents = new LinkedHashMap<>();
    /** The picture address a user has until one is uploaded: files/avatar/default.png once the server listens. */
    public String defaultAvatar = "";
    /** Feedback sent through api/config/feedback: help_user, help_desc, help_contact, time. */
    public final List<JSONObject> feedback = new ArrayList<>();

    /** A stored file (an avatar, a QR picture) served under files/{name}. */
    public static class StoredFile {
        public final String contentType;
        public final byte[] data;

        StoredFile(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final Map<String, StoredFile> files = new HashMap<>();

    public Store() {
        documents.put("reg_agreement", "<h3>User agreement</h3><p>Use the app lawfully and keep your password to yourself.</p>");
        documents.put("reg_privacy", "<h3>Privacy policy</h3><p>Your profile is kept to run your account and is not sold.</p>");
        documents.put("userAgreement", documents.get("reg_agreement"));
        documents.put("privacy", documents.get("reg_privacy"));
        // the default avatar: a plain grey square
        BufferedImage picture = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                picture.setRGB(x, y, 0xFFBDBDBD);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        putFile("avatar/default.png", "image/png", png.toByteArray());
    }

    public synchronized User register(String username, String passwd, String mobile) {
        if (findByName(username) != null) {
            throw new ApiError(ApiError.BAD_PARAM, "username already registered");
        }
        User user = new User(String.valueOf(nextUid++));
        setPassword(user, passwd);
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject info = user.info;
        info.put("uid", user.uid);
        info.put("username", username);
        info.put("show_username", username);
        info.put("nick", username);
        info.put("real_name", "");
        info.put("avatar_url", defaultAvatar);
        info.put("sex", "0");
        info.put("mobile", mobile);
        info.put("email", "");
        info.put("country", "");
        info.put("prov", "");
        info.put("city", "");
        info.put("area", "");
        info.put("reg_time", now);
        info.put("last_time", now);
        info.put("login_count", "0");
        info.put("user_type", "1");
        info.put("level", "0");
        info.put("c2c_level", "0");
        info.put("b2b_level", "0");
        info.put("merchant_level", "0");
        info.put("agent_id", "0");
        info.put("allow", "1");
        info.put("article_label", "");
        info.put("user_app_menu", String.join(",", menu));
        info.put("is_gesture_on", "0");
        info.put("is_gesture_passwd", "0");
        info.put("is_name_verify", "0");
        info.put("is_mobile_verify", mobile.isEmpty() ? "0" : "1");
        info.put("is_trade_passwd", "0");
        info.put("status", "1");
        info.put("add_friend_type", 1);
        info.put("add_friend_issue", "");
        info.put("add_friend_answer", "");
        info.put("im_accid", "im" + user.uid);
        info.put("im_token", hex(16));
        users.put(user.uid, user);
        return user;
    }

    public synchronized User findByName(String username) {
        return find("username", username);
    }

    /** The first user whose profile key holds the value. */
    public synchronized User find(String key, String value) {
        List<User> found = findAll(key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Every user whose profile key holds the value, in sign-up order. */
    public synchronized List<User> findAll(String key, String value) {
        List<User> found = new ArrayList<>();
        for (User user : users.values()) {
            if (value != null && value.equals(user.info.getString(key))) {
                found.add(user);
            }
        }
        return found;
    }

    public synchronized User get(String uid) {
        return users.get(uid);
    }

    public synchronized boolean checkPassword(User user, String passwd) {
        return user.passHash.equals(hash(user.salt, passwd));
    }

    public synchronized void setPassword(User user, String passwd) {
        user.salt = hex(8);
        user.passHash = hash(user.salt, passwd);
    }

    /** Starts a new sign-in of the user and returns its token. */
    public synchronized String signIn(User user) {
        user.acctoken = hex(16);
        user.info.put("last_time", String.valueOf(System.currentTimeMillis() / 1000));
        user.info.put("login_count", String.valueOf(user.info.getIntValue("login_count") + 1));
        ImServer.setNick(user.info.getString("im_accid"), user.info.getString("nick"));
        return user.acctoken;
    }

    /** The user a request names by uid, t and sign = MD5(uid + token + t), as the app signs. */
    public synchronized User auth(Request request) {
        User user = signed(request);
        if (user == null) {
            throw new ApiError(ApiError.LOGIN_EXPIRED, "please sign in again");
        }
        return user;
    }

    /** As auth, but null when the request is not signed by a signed-in user. */
    public synchronized User signed(Request request) {
        User user = users.get(request.text("uid"));
        if (user == null || user.acctoken == null) {
            return null;
        }
        String sign = md5(user.uid + user.acctoken + request.text("t"));
        return sign.equalsIgnoreCase(request.text("sign")) ? user : null;
    }

    /** The user whose current token this is (the order socket's login). */
    public synchronized User byToken(String uid, String token) {
        User user = users.get(uid);
        return user != null && token != null && token.equals(user.acctoken) ? user : null;
    }

    /** The user whose current token this is, or null (the pay pages name the payer by token alone). */
    public synchronized User byToken(String token) {
        for (User user : users.values()) {
            if (token != null && token.equals(user.acctoken)) {
                return user;
            }
        }
        return null;
    }

    /** Makes and keeps a new 6-digit code for the phone; the SMS itself goes nowhere. */
    public synchronized String sendCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        return code;
    }

    /** The code last sent to the phone and not yet used, or null. */
    public synchronized String sentCode(String phone) {
        return codes.get(phone);
    }

    /** True when the code is the one sent to the phone; a matching code is used up. */
    public synchronized boolean takeCode(String phone, String code) {
        if (code == null || code.isEmpty() || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    /** The profile as the owner gets it: with its token. */
    public synchronized JSONObject profile(User user) {
        JSONObject out = new JSONObject(true);
        out.putAll(user.info);
        out.put("acctoken", user.acctoken);
        return out;
    }

    /** The profile as another user sees it: no tokens, no phone. */
    public synchronized JSONObject publicProfile(User user) {
        JSONObject out = new JSONObject(true);
        out.putAll(user.info);
        out.remove("im_token");
        out.remove("mobile");
        out.remove("email");
        out.remove("real_name");
        return out;
    }

    /** Keeps data under the name (replacing an earlier file of that name). */
    public synchronized void putFile(String name, String contentType, byte[] data) {
        files.put(name, new StoredFile(contentType, data));
    }

    public synchronized StoredFile file(String name) {
        return files.get(name);
    }

    public static String md5(String text) {
        return digest("MD5", text);
    }

    private static String hash(String salt, String passwd) {
        return digest("SHA-256", salt + passwd);
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            for (byte b : bytes) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder out = new StringBuilder();
        for (byte b : data) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }
}
