// Stand-in for the app's server: api_trade/mp_trade/* (payment orders of public accounts: details, pay; the amounts a recharge suggests).
package com.daldarel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

public class MpTradeHandler implements Handler {

    private static class Order {
        String orderNo;
        String attentionId;
        String coinId;
        BigDecimal amount;
        String cnyAmount;
        /** "1" waiting, "2" paid. */
        String status = "1";
        String payerUid;
    }

    private final TradeState state;
    private final SecureHandler secure;
    private final AttentionHandler attention;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private long nextOrder = 1;

    /**
     * state holds the coins orders are paid from, secure the trade passwords they are paid with,
     * attention the public accounts paid.
     */
    public MpTradeHandler(TradeState state, SecureHandler secure, AttentionHandler attention) {
        this.state = state;
        this.secure = secure;
        this.attention = attention;
    }

    /** Places an order of the public account for the amount (the merchant's side); returns its number. */
    public String createOrder(String attentionId, String coinId, String amount, String cnyAmount) {
        synchronized (state) {
            if (attention.account(attentionId) == null) {
                throw new ApiError(ApiError.NOT_FOUND, "no such public account");
            }
            state.coin(coinId);
            Order order = new Order();
            order.orderNo = "MP" + System.currentTimeMillis() + (nextOrder++);
            order.attentionId = attentionId;
            order.coinId = coinId;
            order.amount = RedCouponHandler.amount(amount);
            order.cnyAmount = cnyAmount;
            orders.put(order.orderNo, order);
            return order.orderNo;
        }
    }

    @Override
    public Object handle(String action, Request request, BackendServer server) {
        synchronized (state) {
            return answer(action, request, server);
        }
    }

    private Object answer(String action, Request request, BackendServer server) {
        Store store = server.store();
        switch (action) {
            case "getPaymentDetail": {
                store.auth(request);
                return BackendServer.ok("ok", detail(find(request)));
            }
            case "payment": {
                Store.User user = store.auth(request);
                Order order = find(request);
                if (!order.status.equals("1")) {
                    throw new ApiError(ApiError.DENIED, "this order has been paid");
                }
                String coinId = request.text("pay_coin_id");
                if (!coinId.isEmpty() && !coinId.equals(order.coinId)) {
                    throw new ApiError(ApiError.BAD_PARAM, "this order is paid in " + state.coin(order.coinId).name);
                }
                RedCouponHandler.checkPay(secure, user, request);
                AttentionHandler.PublicAccount account = attention.account(order.attentionId);
                if (account.ownerUid != null) {
                    state.transfer(user.uid, account.ownerUid, order.coinId, order.amount);
                } else {
                    state.freeze(user.uid, order.coinId, order.amount);
                    state.spend(user.uid, order.coinId, order.amount);
                }
                order.status = "2";
                order.payerUid = user.uid;
                JSONObject result = new JSONObject(true);
                result.put("order_no", order.orderNo);
                result.put("open_url", "");
                return BackendServer.ok("paid", result);
            }
            case "getMoneyRecommend": {
                // amounts of the wallet coin to pick: from the least a C2C order takes (or the coins
                // the asked money buys, rounded up) in tenfold steps within the most it takes
                store.auth(request);
                BigDecimal asked;
                try {
                    asked = new BigDecimal(request.text("amount")).divide(state.coin(state.baseCoinId).buyPrice, 0, RoundingMode.CEILING);
                } catch (NumberFormatException e) {
                    asked = BigDecimal.ZERO;
                }
                JSONArray list = new JSONArray();
                for (BigDecimal m = state.c2cMin.max(asked).min(state.c2cMax); m.compareTo(state.c2cMax) <= 0 && list.size() < 6; m = m.multiply(BigDecimal.TEN)) {
                    list.add(TradeState.plain(m));
                }
                JSONObject range = new JSONObject(true);
                for (String type : new String[]{"alipay", "wechat", "bank"}) {
                    JSONObject limits = new JSONObject(true);
                    limits.put("min", TradeState.plain(state.c2cMin));
                    limits.put("max", TradeState.plain(state.c2cMax));
                    range.put(type, limits);
                }
                JSONObject result = new JSONObject(true);
                result.put("list", list);
                result.put("range", range);
                return BackendServer.ok("ok", result);
            }
            default:
                return null;
        }
    }

    private JSONObject detail(Order order) {
        AttentionHandler.PublicAccount account = attention.account(order.attentionId);
        JSONObject result = new JSONObject(true);
        result.put("order_no", order.orderNo);
        result.put("status", order.status);
        result.put("attention_id", account.id);
        result.put("attention_name", account.name);
        result.put("attention_icon", account.photo);
        result.put("coin_id", order.coinId);
        result.put("coin_name", state.coin(order.coinId).name);
        result.put("amount", order.amount.toPlainString());
        result.put("cny_amount", order.cnyAmount);
        return result;
    }

    private Order find(Request request) {
        Order order = orders.get(request.text("order_no"));
        if (order == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no such order");
        }
        return order;
    }
}
