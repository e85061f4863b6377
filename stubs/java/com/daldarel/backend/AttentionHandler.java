// Stand-in for the app's server: api_im/attention/* (public accounts: follow, list, info, search) and api_im/user/searchFriend.
package com.daldarel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AttentionHandler implements Handler {

    /** A public account: it chats through its own IM account. */
    public static class PublicAccount {
        public final String id;
        public final String name;
        public final String username;
        public final String imAccid;
        public String photo = "";
        public String introduce = "";
        /** The user paid for the account's orders; null when payments leave the app's wallets. */
        public String ownerUid;

        public PublicAccount(String id, String name, String username, String imAccid) {
            this.id = id;
            this.name = name;
            this.username = username;
            this.imAccid = imAccid;
        }
    }

    private final Map<String, PublicAccount> accounts = new LinkedHashMap<>();
    /** The public accounts each user follows, by uid, in the order followed. */
    private final Map<String, Set<String>> follows = new HashMap<>();

    public synchronized void addAccount(PublicAccount account) {
        accounts.put(account.id, account);
    }

    public synchronized PublicAccount account(String id) {
        return accounts.get(id);
    }

    @Override
    public synchronized Object handle(String action, Request request, BackendServer server) {
        Store store = server.store();
        switch (action) {
            case "getRelationList": {
                Store.User user = store.auth(request);
                JSONArray list = new JSONArray();
                for (String id : followed(user)) {
                    PublicAccount account = accounts.get(id);
                    JSONObject item = new JSONObject(true);
                    item.put("attention_id", account.id);
                    item.put("attention_name", account.name);
                    item.put("photo", account.photo);
                    item.put("im_accid", account.imAccid);
                    list.add(item);
                }
                return BackendServer.ok("ok", list);
            }
            case "attentionAct": {
                Store.User user = store.auth(request);
                PublicAccount account = find(request.text("atnId"));
                String type = request.text("type");
                if (type.equals("1")) {
                    followed(user).add(account.id);
                    return BackendServer.ok("followed", null);
                } else if (type.equals("0")) {
                    followed(user).remove(account.id);
                    return BackendServer.ok("unfollowed", null);
                }
                throw new ApiError(ApiError.BAD_PARAM, "type must be 1 or 0");
            }
            case "getAttentionInfo": {
                Store.User user = store.auth(request);
                PublicAccount account = find(request.text("atnId"));
                JSONObject result = new JSONObject(true);
                result.put("atnIm", account.imAccid);
                result.put("atnName", account.name);
                result.put("photo", account.photo);
                result.put("introduce", account.introduce);
                result.put("isFocuse", followed(user).contains(account.id) ? "1" : "0");
                return BackendServer.ok("ok", result);
            }
            case "searchAttention": {
                store.auth(request);
                String key = request.text("key").toLowerCase(Locale.ROOT);
                JSONArray list = new JSONArray();
                if (!key.isEmpty()) {
                    for (PublicAccount account : accounts.values()) {
                        if (account.name.toLowerCase(Locale.ROOT).contains(key)
                                || account.username.toLowerCase(Locale.ROOT).contains(key)) {
                            JSONObject item = new JSONObject(true);
                            item.put("attention_id", account.id);
                            item.put("attention_appid", account.id);
                            item.put("attention_name", account.name);
                            item.put("attention_username", account.username);
                            item.put("photo", account.photo);
                            item.put("im_accid", account.imAccid);
                            list.add(item);
                        }
                    }
                }
                return BackendServer.ok("ok", list);
            }
            case "searchFriend": {
                Store.User me = store.auth(request);
                String key = request.text("key");
                JSONArray list = new JSONArray();
                // An account is found by its user name, shown name or IM account, exactly.
                for (String field : new String[]{"username", "show_username", "im_accid"}) {
                    Store.User user = key.isEmpty() ? null : store.find(field, key);
                    if (user != null && user != me && !contains(list, user)) {
                        JSONObject item = new JSONObject(true);
                        item.put("im_accid", user.info.getString("im_accid"));
                        item.put("avatar_url", user.info.getString("avatar_url"));
                        item.put("show_username", user.info.getString("show_username"));
                        list.add(item);
                    }
                }
                return BackendServer.ok("ok", list);
            }
            default:
                return null;
        }
    }

    private static boolean contains(JSONArray list, Store.User user) {
        for (Object item : list) {
            if (user.info.getString("im_accid").equals(((JSONObject) item).getString("im_accid"))) {
                return true;
            }
        }
        return false;
    }

    private Set<String> followed(Store.User user) {
        Set<String> set = follows.get(user.uid);
        if (set == null) {
            set = new LinkedHashSet<>();
            follows.put(user.uid, set);
        }
        return set;
    }

    private PublicAccount find(String id) {
        PublicAccount account = accounts.get(id);
        if (account == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no such public account");
        }
        return account;
    }
}
