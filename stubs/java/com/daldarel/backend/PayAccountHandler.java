// Stand-in for the app's server: api_trade/account/*, api/wallet/getPayTypeListV2 and api_trade/config/bankList (the user's payment accounts).
package com.daldarel.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PayAccountHandler implements Handler {

    /** The kinds of account a user can set (code, nick, editor); tests may change them. */
    public final JSONArray payTypes = new JSONArray();
    /** The banks a bank account can name; an empty bankCode lets the user type the bank. */
    public final JSONArray banks = new JSONArray();

    private final SecureHandler secure;
    private final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    private final Map<String, String> qrcodes = new HashMap<>();
    private int nextId = 1;

    /** secure holds the trade passwords that setting an account asks for. */
    public PayAccountHandler(SecureHandler secure) {
        this.secure = secure;
        payTypes.add(payType("alipay", "支付宝", "qrcode", ""));
        payTypes.add(payType("wechat", "微信", "qrcode", ""));
        payTypes.add(payType("bank", "银行卡", "bank", ""));
        payTypes.add(payType("qrcode", "二维码", "qrcode", ""));
        payTypes.add(payType("h5", "H5", "h5", "gateway/app/pay_account"));
        payTypes.add(payType("other", "其他", "account_no", ""));
        for (String name : new String[]{"中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行", "招商银行"}) {
            banks.add(bank(String.valueOf(banks.size() + 1), name));
        }
        banks.add(bank("", "其他银行"));
    }

    private static JSONObject payType(String code, String nick, String editor, String editorPath) {
        JSONObject prop = new JSONObject(true);
        prop.put("editor", editor);
        prop.put("editor_url", editorPath);
        JSONObject type = new JSONObject(true);
        type.put("code", code);
        type.put("nick", nick);
        type.put("icon_url", "");
        type.put("bg_url", "");
        type.put("currency_symbol", "");
        type.put("desc", "");
        type.put("desc_pay", "");
        type.put("prop", prop);
        return type;
    }

    private static JSONObject bank(String code, String name) {
        JSONObject bank = new JSONObject(true);
        bank.put("bankCode", code);
        bank.put("name", name);
        return bank;
    }

    @Override
    public synchronized Object handle(String action, Request request, BackendServer server) {
        Store store = server.store();
        switch (action) {
            case "getPayTypeListV2": {
                store.auth(request);
                JSONArray list = new JSONArray();
                for (Object item : payTypes) {
                    JSONObject type = (JSONObject) ((JSONObject) item).clone();
                    JSONObject prop = (JSONObject) type.getJSONObject("prop").clone();
                    // editor pages are the server's own: their address is where the request came in
                    if (!prop.getString("editor_url").isEmpty()) {
                        prop.put("editor_url", server.baseUrlFor(request) + prop.getString("editor_url"));
                    }
                    type.put("prop", prop);
                    list.add(type);
                }
                JSONObject result = new JSONObject(true);
                result.put("pay_type_list", list);
                return BackendServer.ok("ok", result);
            }
            case "bankList": {
                JSONObject result = new JSONObject(true);
                result.put("bankList", banks);
                return BackendServer.ok("ok", result);
            }
            case "getPayAccount":
                return BackendServer.ok("ok", grouped(store.auth(request)));
            case "uploadQRcode": {
                store.auth(request);
                Request.Part file = request.files.get("file");
                if (file == null || file.data.length == 0) {
                    throw new ApiError(ApiError.BAD_PARAM, "file is required");
                }
                String path = "qrcode_" + (qrcodes.size() + 1);
                store.putFile(path, file.contentType == null ? "image/png" : file.contentType, file.data);
                qrcodes.put(path, server.baseUrlFor(request) + "files/" + path);
                JSONObject result = new JSONObject(true);
                result.put("account_qrcode_path", path);
                result.put("account_qrcode_url", qrcodes.get(path));
                return BackendServer.ok("uploaded", result);
            }
            case "setPayAccount": {
                Store.User user = store.auth(request);
                secure.checkTradePassword(user, request.text("trade_passwd"));
                String type = request.text("pay_account_type");
                JSONObject kind = findType(type);
                if (kind == null) {
                    throw new ApiError(ApiError.BAD_PARAM, "no such account type");
                }
                // the "account_no" editor has no name field
                boolean named = !"account_no".equals(kind.getJSONObject("prop").getString("editor"));
                if ((named && request.text("account_name").isEmpty()) || request.text("account_no").isEmpty()) {
                    throw new ApiError(ApiError.BAD_PARAM, named ? "name and account are required" : "account is required");
                }
                String qrPath = request.text("account_qrcode_path");
                if (!qrPath.isEmpty() && !qrcodes.containsKey(qrPath)) {
                    throw new ApiError(ApiError.BAD_PARAM, "no such QR code");
                }
                String now = String.valueOf(System.currentTimeMillis() / 1000);
                JSONObject account = new JSONObject(true);
                account.put("pay_account_id", String.valueOf(nextId++));
                account.put("uid", user.uid);
                account.put("pay_account_type", type);
                account.put("account_name", request.text("account_name"));
                account.put("account_nick", request.text("account_nick"));
                account.put("account_no", request.text("account_no"));
                account.put("account_qrcode_path", qrPath);
                account.put("account_qrcode", qrPath.isEmpty() ? "" : qrcodes.get(qrPath));
                String ext = request.text("account_ext_info");
                account.put("account_ext_info", ext.isEmpty() ? new JSONObject() : JSON.parseObject(ext));
                account.put("remark", request.text("remark"));
                account.put("create_time", now);
                account.put("modify_time", now);
                account.put("status", "1");
                account.put("status_buy", flag(request, "status_buy", "1"));
                account.put("status_sale", flag(request, "status_sale", "1"));
                account.put("account_bg", "");
                accounts.put(account.getString("pay_account_id"), account);
                return BackendServer.ok("account added", grouped(user));
            }
            case "setPayAccountStatus": {
                JSONObject account = own(store.auth(request), request);
                account.put("status", flag(request, "status", account.getString("status")));
                account.put("status_buy", flag(request, "status_buy", account.getString("status_buy")));
                account.put("status_sale", flag(request, "status_sale", account.getString("status_sale")));
                account.put("modify_time", String.valueOf(System.currentTimeMillis() / 1000));
                return BackendServer.ok("account updated", null);
            }
            case "delPayAccount": {
                JSONObject account = own(store.auth(request), request);
                accounts.remove(account.getString("pay_account_id"));
                return BackendServer.ok("account deleted", null);
            }
            default:
                return null;
        }
    }

    /** The user's accounts, one group a kind: [{pay_account_type, sub_account_list}]. */
    public synchronized JSONArray grouped(Store.User user) {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (JSONObject account : accounts.values()) {
            if (account.getString("uid").equals(user.uid)) {
                String type = account.getString("pay_account_type");
                if (!groups.containsKey(type)) {
                    groups.put(type, new ArrayList<>());
                }
                groups.get(type).add(account);
            }
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<String, List<Object>> group : groups.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("pay_account_type", group.getKey());
            item.put("sub_account_list", new JSONArray(group.getValue()));
            result.add(item);
        }
        return result;
    }

    private JSONObject own(Store.User user, Request request) {
        JSONObject account = accounts.get(request.text("pay_account_id"));
        if (account == null || !account.getString("uid").equals(user.uid)) {
            throw new ApiError(ApiError.NOT_FOUND, "no such account");
        }
        return account;
    }

    private JSONObject findType(String code) {
        for (Object type : payTypes) {
            if (((JSONObject) type).getString("code").equals(code)) {
                return (JSONObject) type;
            }
        }
        return null;
    }

    /** A "0"/"1" flag of the request, or the default when absent. */
    private static String flag(Request request, String name, String fallback) {
        String value = request.text(name);
        if (value.isEmpty()) {
            return fallback;
        }
        if (!value.equals("0") && !value.equals("1")) {
            throw new ApiError(ApiError.BAD_PARAM, name + " must be 0 or 1");
        }
        return value;
    }
}
