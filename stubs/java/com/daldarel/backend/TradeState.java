// Stand-in for the app's server: the trading state kept in memory (coins, balances, C2C and coin orders, merchant switches).
package com.daldarel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TradeState {

    /** A coin: its C2C prices (in the user's money) and its last coin-trading price (in the base coin). */
    public static class Coin {
        public final String id;
        public final String name;
        public BigDecimal buyPrice;
        public BigDecimal salePrice;
        public BigDecimal lastPrice;

        Coin(String id, String name, String buyPrice, String salePrice, String lastPrice) {
            this.id = id;
            this.name = name;
            this.buyPrice = new BigDecimal(buyPrice);
            this.salePrice = new BigDecimal(salePrice);
            this.lastPrice = new BigDecimal(lastPrice);
        }
    }

    /** A C2C order between a user (uid) and a merchant; type is the user's side, "buy" or "sale". */
    public static class C2cOrder {
        public final String businessNo;
        public final String uid;
        public String merchant;
        public final String type;
        public final String coinId;
        public final BigDecimal price;
        public final BigDecimal mun;
        public final BigDecimal totalMoney;
        /** The pay type of a buy; the user's receiving account of a sale. */
        public final String payType;
        public final JSONObject userAccount;
        public String status;
        public final long createTime;
        public long endTime;
        public String remark = "";
        public String merchantRemark = "";
        public final List<JSONObject> proves = new ArrayList<>();

        C2cOrder(String businessNo, String uid, String type, String coinId, BigDecimal price, BigDecimal mun,
                 String payType, JSONObject userAccount) {
            this.businessNo = businessNo;
            this.uid = uid;
            this.type = type;
            this.coinId = coinId;
            this.price = price;
            this.mun = mun;
            this.totalMoney = price.multiply(mun).setScale(2, RoundingMode.HALF_UP);
            this.payType = payType;
            this.userAccount = userAccount;
            this.createTime = System.currentTimeMillis() / 1000;
            this.endTime = createTime + 15 * 60;
        }

        /** The side that pays money: the user of a buy, the merchant of a sale. */
        public String payer() {
            return "buy".equals(type) ? uid : merchant;
        }

        /** The side that receives money and hands over the coins. */
        public String receiver() {
            return "buy".equals(type) ? merchant : uid;
        }
    }

    /** A coin trading order of uid: buy or sale of coinId against the base coin. */
    public static class B2bOrder {
        public final String businessNo;
        public final String uid;
        public final String type;
        public final String coinId;
        public final BigDecimal price;
        public final BigDecimal total;
        public BigDecimal left;
        /** "0" open, "1" done, "2" cancelled. */
        public String status = "0";
        public final long createTime = System.currentTimeMillis();

        B2bOrder(String businessNo, String uid, String type, String coinId, BigDecimal price, BigDecimal total) {
            this.businessNo = businessNo;
            this.uid = uid;
            this.type = type;
            this.coinId = coinId;
            this.price = price;
            this.total = total;
            this.left = total;
        }
    }

    /** One fill of coin trading: time in milliseconds, price in the base coin. */
    public static class Trade {
        public final String coinId;
        public final BigDecimal price;
        public final BigDecimal volume;
        public final long time = System.currentTimeMillis();

        Trade(String coinId, BigDecimal price, BigDecimal volume) {
            this.coinId = coinId;
            this.price = price;
            this.volume = volume;
        }
    }

    /** The coins; the first is the base coin of coin trading, the C2C coin and the wallet coin. Tests may change them. */
    public final Map<String, Coin> coins = new LinkedHashMap<>();
    public String baseCoinId = "1";
    /** Fee rate of coin trading, taken from the base coin a buy pays and a sale receives. */
    public BigDecimal b2bRate = new BigDecimal("0.002");
    public BigDecimal b2bMin = new BigDecimal("0.0001");
    public BigDecimal b2bMax = new BigDecimal("1000");
    /** The least and most coins one C2C order may hold. */
    public BigDecimal c2cMin = new BigDecimal("10");
    public BigDecimal c2cMax = new BigDecimal("50000");

    /** uid -> coin -> {open, frozen}. */
    private final Map<String, Map<String, BigDecimal[]>> balances = new HashMap<>();
    public final Map<String, C2cOrder> c2cOrders = new LinkedHashMap<>();
    public final Map<String, B2bOrder> b2bOrders = new LinkedHashMap<>();
    public final List<Trade> trades = new ArrayList<>();
    /** Merchants whose work switch is on. */
    public final Map<String, Boolean> working = new LinkedHashMap<>();
    /** Per merchant: "1" one float for all pay types, "2" one a pay type; and the floats. */
    public final Map<String, String> floatMode = new HashMap<>();
    public final Map<String, Map<String, String>> floats = new HashMap<>();
    private int nextNo = 1;

    public TradeState() {
        coins.put("1", new Coin("1", "USDT", "7.00", "6.90", "1"));
        coins.put("2", new Coin("2", "BTC", "420000.00", "410000.00", "60000"));
        coins.put("3", new Coin("3", "ETH", "21000.00", "20500.00", "3000"));
    }

    public synchronized Coin coin(String id) {
        Coin coin = coins.get(id);
        if (coin == null) {
            throw new ApiError(ApiError.BAD_PARAM, "no such coin");
        }
        return coin;
    }

    private BigDecimal[] account(String uid, String coinId) {
        Map<String, BigDecimal[]> mine = balances.get(uid);
        if (mine == null) {
            mine = new HashMap<>();
            balances.put(uid, mine);
        }
        BigDecimal[] account = mine.get(coinId);
        if (account == null) {
            account = new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO};
            mine.put(coinId, account);
        }
        return account;
    }

    public synchronized BigDecimal open(String uid, String coinId) {
        return account(uid, coinId)[0];
    }

    public synchronized BigDecimal frozen(String uid, String coinId) {
        return account(uid, coinId)[1];
    }

    /** Adds the amount to the user's available coins (a deposit; tests and the start use it). */
    public synchronized void credit(String uid, String coinId, BigDecimal amount) {
        BigDecimal[] account = account(uid, coinId);
        account[0] = account[0].add(amount);
    }

    /** Moves available coins to frozen; refuses more than is available. */
    synchronized void freeze(String uid, String coinId, BigDecimal amount) {
        BigDecimal[] account = account(uid, coinId);
        if (account[0].compareTo(amount) < 0) {
            throw new ApiError(ApiError.DENIED, "insufficient balance");
        }
        account[0] = account[0].subtract(amount);
        account[1] = account[1].add(amount);
    }

    synchronized void unfreeze(String uid, String coinId, BigDecimal amount) {
        BigDecimal[] account = account(uid, coinId);
        account[1] = account[1].subtract(amount);
        account[0] = account[0].add(amount);
    }

    /** Takes frozen coins away (they were paid out). */
    synchronized void spend(String uid, String coinId, BigDecimal amount) {
        BigDecimal[] account = account(uid, coinId);
        account[1] = account[1].subtract(amount);
    }

    /** Takes frozen coins of from and gives them to the available coins of to. */
    synchronized void pay(String from, String to, String coinId, BigDecimal amount) {
        spend(from, coinId, amount);
        credit(to, coinId, amount);
    }

    /** Moves available coins from one user to another; refuses more than is available. */
    synchronized void transfer(String from, String to, String coinId, BigDecimal amount) {
        freeze(from, coinId, amount);
        pay(from, to, coinId, amount);
    }

    synchronized String nextNo(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + String.format(Locale.US, "%06d", nextNo++);
    }

    /** A positive decimal of the request, or a refusal naming the parameter. */
    static BigDecimal amount(Request request, String name) {
        try {
            BigDecimal value = new BigDecimal(request.text(name).replace(",", ""));
            if (value.signum() <= 0) {
                throw new NumberFormatException();
            }
            return value;
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, name + " must be a positive number");
        }
    }

    static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** One page of items as the lists reply it: current_page, last_page, per_page, total, data. */
    static JSONObject page(List<?> items, Request request) {
        int perPage = parseInt(request.text("per_page"), 10);
        int page = Math.max(1, parseInt(request.text("page"), 1));
        int lastPage = Math.max(1, (items.size() + perPage - 1) / perPage);
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * perPage; i < Math.min(items.size(), page * perPage); i++) {
            data.add(items.get(i));
        }
        JSONObject result = new JSONObject(true);
        result.put("current_page", String.valueOf(page));
        result.put("last_page", String.valueOf(lastPage));
        result.put("per_page", String.valueOf(perPage));
        result.put("total", String.valueOf(items.size()));
        result.put("data", data);
        return result;
    }

    static int parseInt(String text, int fallback) {
        try {
            return text.isEmpty() ? fallback : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A reply with the app's own success code other than 200 (e.g. 10003, 20000, 30001). */
    static JSONObject reply(int code, String msg, Object result) {
        JSONObject reply = BackendServer.ok(msg, result);
        reply.put("code", code);
        return reply;
    }
}
