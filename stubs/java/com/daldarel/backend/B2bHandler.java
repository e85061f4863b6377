// Stand-in for the app's server: api_trade/b2b/* (coin trading against the base coin: pairs, order book, orders, fills).
package com.daldarel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class B2bHandler implements Handler {

    private final TradeState state;
    private final SecureHandler secure;

    /** secure holds the trade passwords that an order asks for. */
    public B2bHandler(TradeState state, SecureHandler secure) {
        this.state = state;
        this.secure = secure;
    }

    @Override
    public Object handle(String action, Request request, BackendServer server) {
        synchronized (state) {
            if ("getCoinList".equals(action)) {
                return BackendServer.ok("ok", coinList());
            }
            Store.User user = server.store().auth(request);
            switch (action) {
                case "getUserCoinBase":
                    return BackendServer.ok("ok", userCoinBase(user, request));
                case "buy":
                case "sale":
                    return place(action, user, request);
                case "nowOrder":
                    return BackendServer.ok("ok", TradeState.page(orders(user, request, true), request));
                case "oldOrder":
                    return BackendServer.ok("ok", TradeState.page(orders(user, request, false), request));
                case "b2bDelOrder": {
                    TradeState.B2bOrder order = state.b2bOrders.get(request.text("order"));
                    if (order == null || !order.uid.equals(user.uid)) {
                        throw new ApiError(ApiError.NOT_FOUND, "no such order");
                    }
                    if (!"0".equals(order.status)) {
                        throw new ApiError(ApiError.DENIED, "the order is no longer open");
                    }
                    if ("buy".equals(order.type)) {
                        state.unfreeze(user.uid, state.baseCoinId, cost(order.price, order.left));
                    } else {
                        state.unfreeze(user.uid, order.coinId, order.left);
                    }
                    order.status = "2";
                    return BackendServer.ok("order cancelled", null);
                }
                default:
                    return null;
            }
        }
    }

    /** The pairs: the base coin with every other coin, its last price and its change over 24 hours. */
    private JSONObject coinList() {
        TradeState.Coin base = state.coin(state.baseCoinId);
        JSONArray list = new JSONArray();
        for (TradeState.Coin coin : state.coins.values()) {
            if (coin.id.equals(base.id)) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("coin_id", coin.id);
            item.put("coin_name", coin.name);
            item.put("coin_now_price", TradeState.plain(coin.lastPrice));
            item.put("coin_24h_trend", trend(coin));
            list.add(item);
        }
        JSONObject group = new JSONObject(true);
        group.put("base_coin_id", base.id);
        group.put("base_coin_name", base.name);
        group.put("list", list);
        JSONArray groups = new JSONArray();
        groups.add(group);
        JSONObject result = new JSONObject(true);
        result.put("b2b_coin_list", groups);
        return result;
    }

    /** The change of the last price against the first fill of the last 24 hours, e.g. "+1.25%". */
    private String trend(TradeState.Coin coin) {
        long since = System.currentTimeMillis() - 24 * 3600 * 1000L;
        for (TradeState.Trade trade : state.trades) {
            if (trade.coinId.equals(coin.id) && trade.time >= since) {
                BigDecimal change = coin.lastPrice.subtract(trade.price).multiply(new BigDecimal(100))
                        .divide(trade.price, 2, RoundingMode.HALF_UP);
                return (change.signum() >= 0 ? "+" : "") + change.toPlainString() + "%";
            }
        }
        return "+0.00%";
    }

    private JSONObject userCoinBase(Store.User user, Request request) {
        TradeState.Coin base = state.coin(state.baseCoinId);
        TradeState.Coin coin = state.coin(request.text("coin_id"));
        JSONObject result = new JSONObject(true);
        result.put("base_coin_id", base.id);
        result.put("base_coin_name", base.name);
        result.put("coin_id", coin.id);
        result.put("coin_name", coin.name);
        result.put("assets_base_coin_mun", TradeState.plain(state.open(user.uid, base.id)));
        result.put("assets_coin_mun", TradeState.plain(state.open(user.uid, coin.id)));
        result.put("coin_buy_rate", TradeState.plain(state.b2bRate));
        result.put("coin_sale_rate", TradeState.plain(state.b2bRate));
        result.put("coin_min_mun", TradeState.plain(state.b2bMin));
        result.put("coin_max_mun", TradeState.plain(state.b2bMax));
        result.put("last_price", TradeState.plain(coin.lastPrice));
        result.put("bay_list", book(coin.id, "buy", "Buy "));
        result.put("sale_list", book(coin.id, "sale", "Sell "));
        return result;
    }

    /** The open orders of one side summed by price, best five first. */
    private JSONArray book(String coinId, String type, String label) {
        Map<BigDecimal, BigDecimal> levels = "buy".equals(type) ? new TreeMap<BigDecimal, BigDecimal>(Collections.reverseOrder())
                : new TreeMap<BigDecimal, BigDecimal>();
        for (TradeState.B2bOrder order : state.b2bOrders.values()) {
            if (order.coinId.equals(coinId) && order.type.equals(type) && "0".equals(order.status)) {
                BigDecimal sum = levels.get(order.price);
                levels.put(order.price, sum == null ? order.left : sum.add(order.left));
            }
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<BigDecimal, BigDecimal> level : levels.entrySet()) {
            if (out.size() == 5) {
                break;
            }
            JSONObject row = new JSONObject(true);
            row.put("name", label + (out.size() + 1));
            row.put("price", TradeState.plain(level.getKey()));
            row.put("volume", TradeState.plain(level.getValue()));
            out.add(row);
        }
        return out;
    }

    /** What a buy of count coins at price holds of the base coin: the money and its fee. */
    private BigDecimal cost(BigDecimal price, BigDecimal count) {
        return price.multiply(count).multiply(BigDecimal.ONE.add(state.b2bRate));
    }

    private Object place(String type, Store.User user, Request request) {
        secure.checkTradePassword(user, request.text("trade_passwd"));
        TradeState.Coin coin = state.coin(request.text("coin_id"));
        if (coin.id.equals(state.baseCoinId)) {
            throw new ApiError(ApiError.BAD_PARAM, "no such pair");
        }
        BigDecimal price = TradeState.amount(request, "coin_price");
        BigDecimal count = TradeState.amount(request, "coin_total_mun");
        if (count.compareTo(state.b2bMin) < 0 || count.compareTo(state.b2bMax) > 0) {
            throw new ApiError(ApiError.BAD_PARAM, "amount must be between " + TradeState.plain(state.b2bMin)
                    + " and " + TradeState.plain(state.b2bMax));
        }
        if ("buy".equals(type)) {
            state.freeze(user.uid, state.baseCoinId, cost(price, count));
        } else {
            state.freeze(user.uid, coin.id, count);
        }
        TradeState.B2bOrder order = new TradeState.B2bOrder(state.nextNo("B"), user.uid, type, coin.id, price, count);
        state.b2bOrders.put(order.businessNo, order);
        match(order);
        return BackendServer.ok("ok", null);
    }

    /** Fills the new order against the best open orders of other users on the other side, at their prices. */
    private void match(TradeState.B2bOrder order) {
        boolean buy = "buy".equals(order.type);
        while (order.left.signum() > 0) {
            TradeState.B2bOrder best = null;
            for (TradeState.B2bOrder other : state.b2bOrders.values()) {
                if (!"0".equals(other.status) || other.uid.equals(order.uid) || !other.coinId.equals(order.coinId)
                        || other.type.equals(order.type)
                        || (buy ? other.price.compareTo(order.price) > 0 : other.price.compareTo(order.price) < 0)) {
                    continue;
                }
                if (best == null || (buy ? other.price.compareTo(best.price) < 0 : other.price.compareTo(best.price) > 0)) {
                    best = other;
                }
            }
            if (best == null) {
                return;
            }
            fill(buy ? order : best, buy ? best : order, best.price, order.left.min(best.left));
        }
    }

    private void fill(TradeState.B2bOrder buy, TradeState.B2bOrder sale, BigDecimal price, BigDecimal count) {
        String base = state.baseCoinId;
        // the buyer held the cost at its own price: pay out of that hold and hand back the difference
        state.spend(buy.uid, base, cost(buy.price, count));
        state.credit(buy.uid, base, cost(buy.price, count).subtract(cost(price, count)));
        state.credit(buy.uid, buy.coinId, count);
        state.spend(sale.uid, sale.coinId, count);
        state.credit(sale.uid, base, price.multiply(count).multiply(BigDecimal.ONE.subtract(state.b2bRate)));
        for (TradeState.B2bOrder order : new TradeState.B2bOrder[]{buy, sale}) {
            order.left = order.left.subtract(count);
            if (order.left.signum() == 0) {
                order.status = "1";
            }
        }
        state.trades.add(new TradeState.Trade(buy.coinId, price, count));
        state.coin(buy.coinId).lastPrice = price;
    }

    /** The user's open (or past) orders, newest first, filtered as the request asks. */
    private List<Object> orders(Store.User user, Request request, boolean open) {
        String coinId = request.text("coin_id");
        String type = request.text("type");
        String min = request.text("coin_price_min");
        String max = request.text("coin_price_max");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        TradeState.Coin base = state.coin(state.baseCoinId);
        List<Object> out = new ArrayList<>();
        List<TradeState.B2bOrder> all = new ArrayList<>(state.b2bOrders.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            TradeState.B2bOrder order = all.get(i);
            String date = day.format(new Date(order.createTime));
            if (!order.uid.equals(user.uid) || open != "0".equals(order.status)
                    || (!coinId.isEmpty() && !coinId.equals(order.coinId))
                    || (("buy".equals(type) || "sale".equals(type)) && !type.equals(order.type))
                    || (isNumber(min) && order.price.compareTo(new BigDecimal(min)) < 0)
                    || (isNumber(max) && order.price.compareTo(new BigDecimal(max)) > 0)
                    || (!request.text("start_date").isEmpty() && date.compareTo(request.text("start_date")) < 0)
                    || (!request.text("end_date").isEmpty() && date.compareTo(request.text("end_date")) > 0)) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("business_no", order.businessNo);
            row.put("type", order.type);
            row.put("coin_id", order.coinId);
            row.put("coin_name", state.coin(order.coinId).name);
            row.put("base_coin_id", base.id);
            row.put("base_coin_name", base.name);
            row.put("base_coin_price", TradeState.plain(order.price));
            row.put("coin_total_mun", TradeState.plain(order.total));
            row.put("coin_last_mun", TradeState.plain(order.left));
            row.put("status", order.status);
            row.put("create_time2", String.valueOf(order.createTime));
            out.add(row);
        }
        return out;
    }

    private static boolean isNumber(String text) {
        try {
            new BigDecimal(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
