// Stand-in for the app's server: api/user/* (accounts, sign-in tokens, SMS codes, passwords).
package com.daldarel.backend;

import com.seltador.bears.SecretUtils.AESEnc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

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
                if (byPhone && !store.takeCode(username, request.text("phone_vcode"))) {
                    throw new ApiError(ApiError.DENIED, "wrong verification code");
                }
                Store.User user = store.register(username, passwd, byPhone ? username : "");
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
                return BackendServer.ok("password reset", null);
            }
            default:
                return null;
        }
    }

    /** Sets newpasswd and ends the current sign-in. */
    private static void newPassword(Store store, Store.User user, Request request) {
        String passwd = request.text("newpasswd");
        if (passwd.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "new password is required");
        }
        store.setPassword(user, passwd);
        user.acctoken = null;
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
