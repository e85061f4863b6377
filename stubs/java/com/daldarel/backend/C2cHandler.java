// Stand-in for the app's server: api_trade/c2c/*, api_trade/c2cMerchant/*, api_trade/c2c_merchant/* and api_trade/account/getList (C2C orders between users and merchants).
package com.daldarel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class C2cHandler implements Handler {

    /** Orders still open: waiting for a merchant, for payment, for the coins, under appeal. */
    static final List<String> WORKING = Arrays.asList("1", "2", "3", "5", "12");
    /** A merchant's profit on a completed order, as a share of its money. */
    public BigDecimal merchantRate = new BigDecimal("0.01");
    /** An agent's profit on a completed order of a user it invited, as a share of its money. */
    public BigDecimal agentRate = new BigDecimal("0.005");

    private final TradeState state;
    private final PayAccountHandler accounts;

    public C2cHandler(TradeState state, PayAccountHandler accounts) {
        this.state = state;
        this.accounts = accounts;
    }

    @Override
    public Object handle(String action, Request request, BackendServer server) {
        synchronized (state) {
            Store store = server.store();
            Store.User user = store.auth(request);
            if (request.path.startsWith("api_trade/c2cMerchant/")) {
                return merchant(action, request, server, user);
            }
            if (request.path.startsWith("api_trade/c2c_merchant/")) {
                return merchantReport(action, request, user, store);
            }
            if (request.path.startsWith("api_trade/account/")) {
                return "getList".equals(action) ? accountList(user) : null;
            }
            switch (action) {
                case "levelConfig":
                    return BackendServer.ok("ok", levelConfig(user));
                case "buy":
                case "sale":
                    return place(action, user, request, server);
                case "getWorkingOrderList":
                    return BackendServer.ok("ok", TradeState.page(list(user.uid, null, WORKING, request), request));
                case "getCustomOrderList":
                    return BackendServer.ok("ok", TradeState.page(list(user.uid, null, statuses(request), request), request));
                case "getMerchantOrder":
                    return BackendServer.ok("ok", TradeState.page(list(null, user.uid, statuses(request), request), request));
                case "getOrderDetail":
                    return BackendServer.ok("ok", detail(order(user, request), user, store));
                case "cancelOrder":
                    return cancel(order(user, request), user, server);
                case "confirmPay": {
                    TradeState.C2cOrder order = order(user, request);
                    if (!user.uid.equals(order.payer()) || !"2".equals(order.status)) {
                        throw new ApiError(ApiError.DENIED, "the order is not waiting for your payment");
                    }
                    order.status = "3";
                    notifyOther(server, order, user.uid, "c2c_order_changed", 3);
                    return BackendServer.ok("payment noted", null);
                }
                case "receivedMoney": {
                    TradeState.C2cOrder order = order(user, request);
                    if (!user.uid.equals(order.receiver()) || !Arrays.asList("3", "5").contains(order.status)) {
                        throw new ApiError(ApiError.DENIED, "the order is not waiting for your confirmation");
                    }
                    state.pay(order.receiver(), order.payer(), order.coinId, order.mun);
                    order.status = "6";
                    notifyOther(server, order, user.uid, "c2c_order_changed", 6);
                    return BackendServer.ok("order completed", null);
                }
                case "remind": {
                    TradeState.C2cOrder order = order(user, request);
                    if (!Arrays.asList("2", "3").contains(order.status)) {
                        throw new ApiError(ApiError.DENIED, "nothing to remind of");
                    }
                    notifyOther(server, order, user.uid, "c2c_order_remind", Integer.parseInt(order.status));
                    return BackendServer.ok("reminded", null);
                }
                case "appeal": {
                    TradeState.C2cOrder order = order(user, request);
                    if (!Arrays.asList("2", "3").contains(order.status)) {
                        throw new ApiError(ApiError.DENIED, "the order cannot be appealed");
                    }
                    prove(order, user, request);
                    order.status = "5";
                    notifyOther(server, order, user.uid, "c2c_order_changed", 33);
                    return BackendServer.ok("appeal submitted", null);
                }
                case "addProve":
                    prove(order(user, request), user, request);
                    return BackendServer.ok("proof added", null);
                case "getProveList": {
                    TradeState.C2cOrder order = order(user, request);
                    JSONObject result = new JSONObject(true);
                    result.put("list", new JSONArray(new ArrayList<Object>(order.proves)));
                    return BackendServer.ok("ok", result);
                }
                case "setOrderRemark": {
                    TradeState.C2cOrder order = order(user, request);
                    if (user.uid.equals(order.merchant)) {
                        order.merchantRemark = request.text("remark");
                    } else {
                        order.remark = request.text("remark");
                    }
                    return BackendServer.ok("remark saved", null);
                }
                case "report":
                    order(user, request);
                    return BackendServer.ok("reported", null);
                default:
                    return null;
            }
        }
    }

    private Object merchant(String action, Request request, BackendServer server, Store.User user) {
        switch (action) {
            case "getWorkingOrderList":
                return BackendServer.ok("ok", TradeState.page(list(null, user.uid, WORKING, request), request));
            case "matchAck":
            case "setWorkManualOnlineAck": {
                TradeState.C2cOrder order = order(user, request);
                if (!user.uid.equals(order.merchant) || !"12".equals(order.status)) {
                    throw new ApiError(ApiError.DENIED, "the order is not waiting for you");
                }
                order.status = "2";
                order.endTime = System.currentTimeMillis() / 1000 + 15 * 60;
                notifyOther(server, order, user.uid, "c2c_order_changed", 2);
                return BackendServer.ok("order accepted", null);
            }
            case "setWorkSwitch": {
                if (!"2".equals(user.info.getString("user_type"))) {
                    throw new ApiError(ApiError.DENIED, "not a merchant");
                }
                boolean on = "1".equals(request.text("switch"));
                if (on) {
                    state.working.put(user.uid, true);
                    for (TradeState.C2cOrder order : state.c2cOrders.values()) {
                        if ("1".equals(order.status)) {
                            match(order, server);
                        }
                    }
                } else {
                    state.working.remove(user.uid);
                }
                return BackendServer.ok("ok", workSwitch(user));
            }
            case "getWorkSwitch":
                return BackendServer.ok("ok", workSwitch(user));
            case "setWorkNetOnlineHeartbeat": {
                // the merchant is asked to confirm being at work again in an hour
                long next = System.currentTimeMillis() / 1000 + 3600;
                JSONObject result = workSwitch(user);
                result.put("next_manual_online_time", String.valueOf(next));
                result.put("next_manual_online_end_time", String.valueOf(next + 300));
                return BackendServer.ok("ok", result);
            }
            default:
                return null;
        }
    }

    private Object merchantReport(String action, Request request, Store.User user, Store store) {
        switch (action) {
            case "setMoneyBalance": {
                String mode = request.text("mode");
                if (!"1".equals(mode) && !"2".equals(mode)) {
                    throw new ApiError(ApiError.BAD_PARAM, "mode must be 1 or 2");
                }
                state.floatMode.put(user.uid, mode);
                Map<String, String> floats = floats(user.uid);
                for (Map.Entry<String, String> param : request.params.entrySet()) {
                    if (floats.containsKey(param.getKey())) {
                        floats.put(param.getKey(), TradeState.money(TradeState.amount(request, param.getKey())));
                    }
                }
                return BackendServer.ok("saved", null);
            }
            case "dashboard": {
                JSONObject mine = new JSONObject(true);
                List<String> me = Arrays.asList(user.uid);
                mine.put("today", TradeState.money(completed(me, true, 0).multiply(merchantRate)));
                mine.put("yesterday", TradeState.money(completed(me, true, 1).multiply(merchantRate)));
                mine.put("month", TradeState.money(completed(me, true, -1).multiply(merchantRate)));
                // the agent's share of the orders of the users who signed up with its invite code
                List<String> invited = new ArrayList<>();
                for (Store.User sub : store.findAll("agent_id", user.uid)) {
                    invited.add(sub.uid);
                }
                JSONObject agent = new JSONObject(true);
                agent.put("today", TradeState.money(completed(invited, false, 0).multiply(agentRate)));
                agent.put("yesterday", TradeState.money(completed(invited, false, 1).multiply(agentRate)));
                agent.put("total", TradeState.money(completed(invited, false, -2).multiply(agentRate)));
                Map<String, String> floats = new LinkedHashMap<>(floats(user.uid));
                JSONObject result = new JSONObject(true);
                result.put("money_balance_mode", state.floatMode.containsKey(user.uid) ? state.floatMode.get(user.uid) : "1");
                result.put("money_balance_total", floats.remove("total"));
                result.put("money_balance", floats);
                result.put("my_profit", mine);
                result.put("agent_profit", agent);
                return BackendServer.ok("ok", result);
            }
            case "getSubordinateReport": {
                // the users who signed up with the merchant's invite code, with the money of their orders completed today
                SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
                String today = day.format(new Date());
                JSONArray list = new JSONArray();
                for (Store.User sub : store.findAll("agent_id", user.uid)) {
                    BigDecimal sum = BigDecimal.ZERO;
                    for (TradeState.C2cOrder order : state.c2cOrders.values()) {
                        if ((sub.uid.equals(order.uid) || sub.uid.equals(order.merchant)) && "6".equals(order.status)
                                && today.equals(day.format(new Date(order.createTime * 1000)))) {
                            sum = sum.add(order.totalMoney);
                        }
                    }
                    JSONObject row = new JSONObject(true);
                    row.put("nick", sub.info.getString("nick"));
                    row.put("today_amount", TradeState.money(sum));
                    list.add(row);
                }
                JSONObject result = new JSONObject(true);
                result.put("list", list);
                return BackendServer.ok("ok", result);
            }
            default:
                return null;
        }
    }

    /** The merchant's float: "total" and one entry a pay type, "0.00" until set. */
    private Map<String, String> floats(String uid) {
        Map<String, String> floats = state.floats.get(uid);
        if (floats == null) {
            floats = new LinkedHashMap<>();
            floats.put("total", "0.00");
            for (Object type : accounts.payTypes) {
                floats.put(((JSONObject) type).getString("code"), "0.00");
            }
            state.floats.put(uid, floats);
        }
        return floats;
    }

    /**
     * The money of the completed orders of these merchants (or, not as merchants, of these users on
     * either side): days ago 0 today, 1 yesterday; -1 this month, -2 all.
     */
    private BigDecimal completed(List<String> uids, boolean asMerchants, int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -Math.max(0, daysAgo));
        String pattern = daysAgo == -2 ? "" : daysAgo < 0 ? "yyyyMM" : "yyyyMMdd";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        String wanted = format.format(day.getTime());
        BigDecimal sum = BigDecimal.ZERO;
        for (TradeState.C2cOrder order : state.c2cOrders.values()) {
            if ((uids.contains(order.merchant) || !asMerchants && uids.contains(order.uid)) && "6".equals(order.status)
                    && wanted.equals(format.format(new Date(order.createTime * 1000)))) {
                sum = sum.add(order.totalMoney);
            }
        }
        return sum;
    }

    private JSONObject workSwitch(Store.User user) {
        JSONObject result = new JSONObject(true);
        result.put("switch", state.working.containsKey(user.uid) ? "1" : "0");
        return result;
    }

    private JSONObject levelConfig(Store.User user) {
        TradeState.Coin coin = state.coin(state.baseCoinId);
        JSONObject item = new JSONObject(true);
        item.put("coin_id", coin.id);
        item.put("coin_name", coin.name);
        item.put("buy_price", TradeState.money(coin.buyPrice));
        item.put("sale_price", TradeState.money(coin.salePrice));
        item.put("coin_min_mun", TradeState.money(state.c2cMin));
        item.put("coin_max_mun", TradeState.money(state.c2cMax));
        JSONArray list = new JSONArray();
        list.add(item);
        JSONObject result = new JSONObject(true);
        result.put("level_name", "Lv" + user.info.getString("c2c_level"));
        result.put("buy_price", item.getString("buy_price"));
        result.put("sale_price", item.getString("sale_price"));
        result.put("c2c_coin_list", list);
        return result;
    }

    /** Places a buy or sale of the user; a sale freezes the user's coins at once. */
    JSONObject place(String type, Store.User user, Request request, BackendServer server) {
        TradeState.Coin coin = state.coin(request.text("coin_id"));
        BigDecimal mun = TradeState.amount(request, request.params.containsKey("mun") ? "mun" : "amount");
        if (mun.compareTo(state.c2cMin) < 0 || mun.compareTo(state.c2cMax) > 0) {
            throw new ApiError(ApiError.BAD_PARAM, "amount must be between " + TradeState.plain(state.c2cMin)
                    + " and " + TradeState.plain(state.c2cMax));
        }
        String payType = "";
        JSONObject userAccount = null;
        if ("buy".equals(type)) {
            payType = request.text("pay_type");
            if (payType.isEmpty()) {
                throw new ApiError(ApiError.BAD_PARAM, "pay type is required");
            }
        } else {
            userAccount = account(user, request.text("pay_account_id"));
            if (userAccount == null) {
                throw new ApiError(ApiError.BAD_PARAM, "choose an account to be paid to");
            }
            payType = userAccount.getString("pay_account_type");
            state.freeze(user.uid, coin.id, mun);
        }
        TradeState.C2cOrder order = new TradeState.C2cOrder(state.nextNo("C"), user.uid, type, coin.id,
                "buy".equals(type) ? coin.buyPrice : coin.salePrice, mun, payType, userAccount);
        order.status = "1";
        state.c2cOrders.put(order.businessNo, order);
        match(order, server);
        JSONObject result = new JSONObject(true);
        result.put("business_no", order.businessNo);
        result.put("open_url", "");
        return BackendServer.ok("order placed", result);
    }

    /** Hands a waiting order to the first merchant at work who is not its user (and, for a buy, holds the coins). */
    private void match(TradeState.C2cOrder order, BackendServer server) {
        for (String merchant : state.working.keySet()) {
            if (merchant.equals(order.uid)) {
                continue;
            }
            if ("buy".equals(order.type)) {
                if (state.open(merchant, order.coinId).compareTo(order.mun) < 0) {
                    continue;
                }
                state.freeze(merchant, order.coinId, order.mun);
            }
            order.merchant = merchant;
            order.status = "12";
            push(server, merchant, "c2c_order_new", order, 1, 12);
            return;
        }
    }

    private Object cancel(TradeState.C2cOrder order, Store.User user, BackendServer server) {
        boolean byMerchant = user.uid.equals(order.merchant);
        if (byMerchant && "12".equals(order.status)) {
            // the merchant declines: the order waits for another merchant
            if ("buy".equals(order.type)) {
                state.unfreeze(order.merchant, order.coinId, order.mun);
            }
            order.merchant = null;
            order.status = "1";
            return BackendServer.ok("order declined", null);
        }
        boolean payer = user.uid.equals(order.payer());
        if (!Arrays.asList("1", "12", "2").contains(order.status) || ("2".equals(order.status) && !payer)) {
            throw new ApiError(ApiError.DENIED, "the order cannot be cancelled now");
        }
        if ("buy".equals(order.type) && order.merchant != null) {
            state.unfreeze(order.merchant, order.coinId, order.mun);
        } else if ("sale".equals(order.type)) {
            state.unfreeze(order.uid, order.coinId, order.mun);
        }
        order.status = "0";
        notifyOther(server, order, user.uid, "c2c_order_changed", 0);
        return BackendServer.ok("order cancelled", null);
    }

    /** Keeps an appeal message or proof with its pictures; itemType 2 is the user's, 1 the merchant's. */
    private void prove(TradeState.C2cOrder order, Store.User user, Request request) {
        JSONArray files = new JSONArray();
        for (int i = 1; request.files.containsKey("file" + i); i++) {
            files.add(SecureHandler.dataUrl(request.files.get("file" + i)));
        }
        if (request.text("msg").isEmpty() && files.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "write what happened or add a picture");
        }
        JSONObject prove = new JSONObject(true);
        prove.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        prove.put("request_uid", user.uid);
        prove.put("request_real_name", user.info.getString("nick"));
        prove.put("msg", request.text("msg"));
        prove.put("itemType", user.uid.equals(order.uid) ? 2 : 1);
        prove.put("url_filelist", files);
        if (!request.text("pay_account_name").isEmpty()) {
            JSONObject account = account(user, request.text("pay_account_id"));
            JSONObject context = new JSONObject(true);
            context.put("pay_account_name", request.text("pay_account_name"));
            context.put("pay_account_type", account == null ? "" : account.getString("pay_account_type"));
            context.put("pay_account_no", account == null ? "" : account.getString("account_no"));
            context.put("pay_account_nick", account == null ? "" : account.getString("account_nick"));
            prove.put("context", context);
        }
        order.proves.add(prove);
    }

    /** The order the request names, if the user is one of its sides. */
    private TradeState.C2cOrder order(Store.User user, Request request) {
        TradeState.C2cOrder order = state.c2cOrders.get(request.text("business_no"));
        if (order == null || !(user.uid.equals(order.uid) || user.uid.equals(order.merchant))) {
            throw new ApiError(ApiError.NOT_FOUND, "no such order");
        }
        return order;
    }

    private static List<String> statuses(Request request) {
        String given = request.text("order_status");
        return given.isEmpty() ? null : Arrays.asList(given.split(","));
    }

    /** Orders of the user (or of the merchant), newest first, filtered by status, type and date. */
    private List<Object> list(String uid, String merchant, List<String> statuses, Request request) {
        String type = request.text("type");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        List<Object> out = new ArrayList<>();
        List<TradeState.C2cOrder> all = new ArrayList<>(state.c2cOrders.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            TradeState.C2cOrder order = all.get(i);
            String date = day.format(new Date(order.createTime * 1000));
            if ((uid != null && !uid.equals(order.uid)) || (merchant != null && !merchant.equals(order.merchant))
                    || (statuses != null && !statuses.contains(order.status))
                    || (("buy".equals(type) || "sale".equals(type)) && !type.equals(order.type))
                    || (!request.text("start_date").isEmpty() && date.compareTo(request.text("start_date").substring(0, Math.min(10, request.text("start_date").length()))) < 0)
                    || (!request.text("end_date").isEmpty() && date.compareTo(request.text("end_date").substring(0, Math.min(10, request.text("end_date").length()))) > 0)) {
                continue;
            }
            out.add(row(order));
        }
        return out;
    }

    private JSONObject row(TradeState.C2cOrder order) {
        JSONObject row = new JSONObject(true);
        row.put("business_no", order.businessNo);
        row.put("type", order.type);
        row.put("status", order.status);
        row.put("status_text", statusText(order.status));
        row.put("coin_id", order.coinId);
        row.put("coin_name", state.coin(order.coinId).name);
        row.put("coin_price", TradeState.money(order.price));
        row.put("coin_total_mun", TradeState.money(order.mun));
        row.put("total_money", TradeState.money(order.totalMoney));
        row.put("currency_symbol", "¥");
        row.put("fee", "0.00");
        row.put("pay_type", order.payType);
        row.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(order.createTime * 1000)));
        row.put("end_time", String.valueOf(order.endTime));
        return row;
    }

    static String statusText(String status) {
        switch (status) {
            case "0":
                return "Cancelled";
            case "1":
                return "Matching";
            case "12":
                return "Waiting for the merchant";
            case "2":
                return "Waiting for payment";
            case "3":
                return "Paid, waiting for confirmation";
            case "5":
                return "Under appeal";
            case "6":
                return "Completed";
            default:
                return status;
        }
    }

    private JSONObject detail(TradeState.C2cOrder order, Store.User viewer, Store store) {
        JSONObject result = row(order);
        boolean isUser = viewer.uid.equals(order.uid);
        Store.User other = store.get(isUser ? order.merchant : order.uid);
        JSONObject merchantAccount = order.merchant == null ? null : accountOfType(store.get(order.merchant), order.payType);
        if (merchantAccount == null) {
            merchantAccount = new JSONObject(true);
            merchantAccount.put("pay_account_type", order.payType);
            merchantAccount.put("account_name", "");
            merchantAccount.put("account_ext_info", new JSONObject());
        }
        merchantAccount = (JSONObject) merchantAccount.clone();
        merchantAccount.put("uid", order.merchant == null ? "" : order.merchant);
        JSONObject userAccount = order.userAccount == null ? new JSONObject(true) : (JSONObject) order.userAccount.clone();
        userAccount.put("uid", order.uid);
        if (!userAccount.containsKey("account_ext_info")) {
            userAccount.put("account_ext_info", new JSONObject());
        }
        // the account the money goes to: the merchant's for a buy, the user's for a sale
        JSONObject payee = "buy".equals(order.type) ? merchantAccount : userAccount;
        result.put("create_type", order.type);
        result.put("buss_mun", TradeState.money(order.mun));
        result.put("matching_time", "");
        result.put("avg_time", "");
        result.put("remark", order.remark);
        result.put("merchant_remark", order.merchantRemark);
        result.put("merchant_profit", TradeState.money(order.totalMoney.multiply(merchantRate)));
        result.put("target_field", "");
        result.put("target_level_name", "");
        result.put("target_show_name", other == null ? "" : other.info.getString("show_username"));
        result.put("target_imid", other == null ? "" : other.info.getString("im_accid"));
        result.put("pay_account_type", order.payType);
        result.put("pay_account_id", text(payee, "pay_account_id"));
        result.put("account_name", text(payee, "account_name"));
        result.put("real_name", text(payee, "account_name"));
        result.put("account_no", text(payee, "account_no"));
        result.put("account_qrcode_url", text(payee, "account_qrcode"));
        JSONObject ext = payee.getJSONObject("account_ext_info");
        result.put("bank_name", ext == null ? "" : text(ext, "bank_name"));
        result.put("bank_sub_name", ext == null ? "" : text(ext, "bank_sub_name"));
        result.put("merchant_pay_account", merchantAccount);
        result.put("user_pay_account_data", userAccount);
        result.put("pay_account_list", new JSONArray());
        result.put("can_appeal", Arrays.asList("2", "3").contains(order.status));
        result.put("can_cancel", Arrays.asList("1", "12", "2").contains(order.status));
        result.put("can_remind", Arrays.asList("2", "3").contains(order.status));
        result.put("can_prove", "5".equals(order.status));
        result.put("must_paid_prove", false);
        result.put("must_received_prove_name", false);
        result.put("alert_open_url", "");
        result.put("conflict_msg", "");
        return result;
    }

    private static String text(JSONObject object, String key) {
        String value = object.getString(key);
        return value == null ? "" : value;
    }

    /** The user's account with this id, or null. */
    private JSONObject account(Store.User user, String id) {
        for (Object account : accounts(user)) {
            if (((JSONObject) account).getString("pay_account_id").equals(id)) {
                return (JSONObject) account;
            }
        }
        return null;
    }

    /** The user's first active account of the pay type, or null. */
    private JSONObject accountOfType(Store.User user, String type) {
        for (Object item : accounts(user)) {
            JSONObject account = (JSONObject) item;
            if (account.getString("pay_account_type").equals(type) && "1".equals(account.getString("status"))) {
                return account;
            }
        }
        return null;
    }

    private JSONArray accounts(Store.User user) {
        JSONArray all = new JSONArray();
        if (user != null) {
            for (Object group : accounts.grouped(user)) {
                all.addAll(((JSONObject) group).getJSONArray("sub_account_list"));
            }
        }
        return all;
    }

    private Object accountList(Store.User user) {
        JSONObject result = new JSONObject(true);
        result.put("list", accounts(user));
        return BackendServer.ok("ok", result);
    }

    /** Tells the other side of the order that it changed (is_merchant says which side is told). */
    private void notifyOther(BackendServer server, TradeState.C2cOrder order, String from, String method, int status) {
        if (from.equals(order.uid)) {
            if (order.merchant != null) {
                push(server, order.merchant, method, order, 1, status);
            }
        } else {
            push(server, order.uid, method, order, 0, status);
        }
    }

    private void push(BackendServer server, String uid, String method, TradeState.C2cOrder order, int isMerchant, int status) {
        JSONObject message = new JSONObject(true);
        message.put("method", method);
        message.put("type", order.type);
        message.put("business_no", order.businessNo);
        message.put("coin_id", order.coinId);
        message.put("status_new", status);
        message.put("is_merchant", isMerchant);
        message.put("msg", statusText(order.status));
        server.push(uid, message.toJSONString());
    }
}
