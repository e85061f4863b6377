// Stand-in for the app's server: api_trade/assets/* (assets, transfers between users, K-line of the fills).
package com.daldarel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AssetsHandler implements Handler {

    private final TradeState state;
    private final SecureHandler secure;

    /** secure holds the trade passwords that a transfer asks for. */
    public AssetsHandler(TradeState state, SecureHandler secure) {
        this.state = state;
        this.secure = secure;
    }

    @Override
    public Object handle(String action, Request request, BackendServer server) {
        synchronized (state) {
            switch (action) {
                case "assetsInfo":
                    return BackendServer.ok("ok", assets(server.store().auth(request)));
                case "transfer":
                    return transfer(server.store().auth(request), request, server);
                case "kLine":
                    return BackendServer.ok("ok", kLine(request));
                default:
                    return null;
            }
        }
    }

    /** Every coin of the user, and the total valued in the base coin at the last prices. */
    private JSONObject assets(Store.User user) {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal open = BigDecimal.ZERO;
        BigDecimal frozen = BigDecimal.ZERO;
        JSONArray data = new JSONArray();
        for (TradeState.Coin coin : state.coins.values()) {
            BigDecimal coinOpen = state.open(user.uid, coin.id);
            BigDecimal coinFrozen = state.frozen(user.uid, coin.id);
            BigDecimal rate = coin.id.equals(state.baseCoinId) ? BigDecimal.ONE : coin.lastPrice;
            open = open.add(coinOpen.multiply(rate));
            frozen = frozen.add(coinFrozen.multiply(rate));
            total = total.add(coinOpen.add(coinFrozen).multiply(rate));
            JSONObject item = new JSONObject(true);
            item.put("coin_id", coin.id);
            item.put("coin_name", coin.name);
            item.put("total_assets", TradeState.plain(coinOpen.add(coinFrozen)));
            item.put("open_assets", TradeState.plain(coinOpen));
            item.put("stop_assets", TradeState.plain(coinFrozen));
            data.add(item);
        }
        JSONObject sum = new JSONObject(true);
        sum.put("assets_name", state.coin(state.baseCoinId).name);
        sum.put("total_assets", TradeState.money(total));
        sum.put("open_assets", TradeState.money(open));
        sum.put("stop_assets", TradeState.money(frozen));
        JSONObject result = new JSONObject(true);
        result.put("total", sum);
        result.put("data", data);
        return result;
    }

    /**
     * type 1: the coins that can be sent and the balance of the wallet coin; type 2: the user's own
     * receiving QR code, a picture of its code= address (code 10003); type 3: finds the user named
     * by username (code 10003), or with ident 1 sends money of the wallet coin to user (code 20000).
     * Refusals of a send carry codes of 30000 and up, which the send screen shows on its keypad.
     */
    private Object transfer(Store.User user, Request request, BackendServer server) {
        Store store = server.store();
        String coinId = state.baseCoinId;
        switch (request.text("type")) {
            case "1": {
                JSONArray data = new JSONArray();
                for (TradeState.Coin coin : state.coins.values()) {
                    JSONObject item = new JSONObject(true);
                    item.put("coin_id", coin.id);
                    item.put("coin_name", coin.name);
                    data.add(item);
                }
                JSONObject result = new JSONObject(true);
                result.put("now_assets", TradeState.plain(state.open(user.uid, coinId)));
                result.put("data", data);
                return BackendServer.ok("ok", result);
            }
            case "2": {
                JSONObject result = new JSONObject(true);
                result.put("user_qrcode_url", UserHandler.qrUrl(user, request, server));
                return TradeState.reply(10003, "ok", result);
            }
            case "3":
                break;
            default:
                throw new ApiError(ApiError.BAD_PARAM, "no such transfer type");
        }
        if (!"1".equals(request.text("ident"))) {
            String name = request.text("username");
            Store.User target = store.findByName(name);
            if (target == null) {
                target = store.find("show_username", name);
            }
            if (target == null) {
                target = store.get(name);
            }
            if (target == null) {
                return TradeState.reply(30004, "user not found", null);
            }
            if (target == user) {
                return TradeState.reply(30005, "you cannot transfer to yourself", null);
            }
            JSONObject result = new JSONObject(true);
            result.put("user_id", target.uid);
            result.put("username", target.info.getString("show_username"));
            result.put("real_name", target.info.getString("real_name"));
            result.put("avatar_url", target.info.getString("avatar_url"));
            return TradeState.reply(10003, "user found", result);
        }
        Store.User target = store.get(request.text("user"));
        if (target == null || target == user) {
            return TradeState.reply(30004, "no such receiver", null);
        }
        BigDecimal money;
        try {
            secure.checkTradePassword(user, request.text("password"));
            money = TradeState.amount(request, "money");
            state.transfer(user.uid, target.uid, coinId, money);
        } catch (ApiError e) {
            return TradeState.reply(30000 + e.code % 100, e.getMessage(), null);
        }
        return TradeState.reply(20000, "transferred " + TradeState.plain(money) + " " + state.coin(coinId).name, null);
    }

    private static final String[] INTERVALS = {"1min", "5min", "15min", "30min", "1hour", "2hour", "4hour", "6hour", "12hour", "1day", "3day"};
    private static final long[] SECONDS = {60, 300, 900, 1800, 3600, 7200, 14400, 21600, 43200, 86400, 259200};

    /** The fills of the pair in bars of the interval, newest first: [start s, open, high, low, close, volume]. */
    private JSONObject kLine(Request request) {
        TradeState.Coin coin = state.coin(request.text("currencyId"));
        long seconds = 0;
        for (int i = 0; i < INTERVALS.length; i++) {
            if (INTERVALS[i].equals(request.text("type"))) {
                seconds = SECONDS[i];
            }
        }
        if (seconds == 0) {
            throw new ApiError(ApiError.BAD_PARAM, "no such interval");
        }
        int count = TradeState.parseInt(request.text("count"), 1000);
        Map<Long, BigDecimal[]> bars = new LinkedHashMap<>();
        BigDecimal high = null;
        BigDecimal low = null;
        BigDecimal volume = BigDecimal.ZERO;
        long since = System.currentTimeMillis() - 24 * 3600 * 1000L;
        for (TradeState.Trade trade : state.trades) {
            if (!trade.coinId.equals(coin.id)) {
                continue;
            }
            long start = trade.time / 1000 / seconds * seconds;
            BigDecimal[] bar = bars.get(start);
            if (bar == null) {
                bars.put(start, new BigDecimal[]{trade.price, trade.price, trade.price, trade.price, trade.volume});
            } else {
                bar[1] = bar[1].max(trade.price);
                bar[2] = bar[2].min(trade.price);
                bar[3] = trade.price;
                bar[4] = bar[4].add(trade.volume);
            }
            if (trade.time >= since) {
                high = high == null ? trade.price : high.max(trade.price);
                low = low == null ? trade.price : low.min(trade.price);
                volume = volume.add(trade.volume);
            }
        }
        List<Long> starts = new ArrayList<>(bars.keySet());
        JSONArray rows = new JSONArray();
        for (int i = starts.size() - 1; i >= 0 && rows.size() < count; i--) {
            JSONArray row = new JSONArray();
            row.add(String.valueOf(starts.get(i)));
            for (BigDecimal value : bars.get(starts.get(i))) {
                row.add(TradeState.plain(value));
            }
            rows.add(row);
        }
        JSONObject result = new JSONObject(true);
        result.put("high", TradeState.plain(high == null ? coin.lastPrice : high));
        result.put("low", TradeState.plain(low == null ? coin.lastPrice : low));
        result.put("latestPriceMarket", TradeState.plain(coin.lastPrice));
        result.put("totalVolume", TradeState.plain(volume));
        result.put("kvlineData", rows);
        return result;
    }
}
