// Stand-in for the app's server: api_trade/assets/help (help articles, the coins a work order names, work orders).
package com.daldarel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HelpHandler implements Handler {

    /** Help articles by tab (tid "1" beginners, "2" help centre, "3" C2C): title and page path. */
    public final Map<String, JSONArray> articles = new HashMap<>();

    private final TradeState state;
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private int nextId = 1;

    /** A work order about a deposit or withdrawal names one of state's coins. */
    public HelpHandler(TradeState state) {
        this.state = state;
        articles.put("1", new JSONArray());
        articles.put("2", new JSONArray());
        articles.put("3", new JSONArray());
        article("1", "如何注册", "gateway/app/article/help/1");
        article("2", "如何充值", "gateway/app/article/help/2");
        article("2", "如何提币", "gateway/app/article/help/3");
        article("3", "如何买币", "gateway/app/article/help/4");
    }

    /** Adds an article to a tab; path is relative to the server. */
    public synchronized void article(String tid, String title, String path) {
        JSONObject article = new JSONObject(true);
        article.put("title", title);
        article.put("url", path);
        articles.get(tid).add(article);
    }

    @Override
    public synchronized Object handle(String action, Request request, BackendServer server) {
        Store store = server.store();
        switch (request.text("type")) {
            case "coins": {
                JSONArray coins = new JSONArray();
                synchronized (state) {
                    for (TradeState.Coin coin : state.coins.values()) {
                        JSONObject item = new JSONObject(true);
                        item.put("coin_id", coin.id);
                        item.put("coin_name", coin.name);
                        coins.add(item);
                    }
                }
                return BackendServer.ok("ok", coins);
            }
            case "issue": {
                JSONArray tab = articles.get(request.text("tid"));
                if (tab == null) {
                    throw new ApiError(ApiError.NOT_FOUND, "no such tab");
                }
                JSONArray result = new JSONArray();
                for (Object item : tab) {
                    JSONObject article = (JSONObject) ((JSONObject) item).clone();
                    article.put("url", server.baseUrlFor(request) + article.getString("url"));
                    result.add(article);
                }
                return BackendServer.ok("ok", result);
            }
            case "history": {
                String uid = request.text("uid");
                if (store.get(uid) == null) {
                    throw new ApiError(ApiError.NOT_FOUND, "user not found");
                }
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject order : orders.values()) {
                    if (order.getString("help_user").equals(uid)) {
                        mine.add(0, summary(order));
                    }
                }
                return BackendServer.ok("ok", new JSONArray(new ArrayList<Object>(mine)));
            }
            case "submit": {
                Store.User user = store.auth(request);
                String classify = request.text("help_classify");
                if (!classify.equals("1") && !classify.equals("2") && !classify.equals("3")) {
                    throw new ApiError(ApiError.BAD_PARAM, "no such problem type");
                }
                if (!classify.equals("3") && findCoin(request.text("help_currency")) == null) {
                    throw new ApiError(ApiError.BAD_PARAM, "choose a coin");
                }
                if (request.text("help_desc").isEmpty()) {
                    throw new ApiError(ApiError.BAD_PARAM, "describe the problem");
                }
                int id = nextId++;
                JSONObject order = new JSONObject(true);
                order.put("help_id", String.valueOf(id));
                order.put("help_code", new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date())
                        + String.format(Locale.ROOT, "%04d", id));
                order.put("help_user", user.uid);
                order.put("help_classify", classify);
                order.put("help_status", "0");
                order.put("help_currency", classify.equals("3") ? "" : request.text("help_currency"));
                order.put("help_coin_name", classify.equals("3") ? "" : findCoin(request.text("help_currency")).name);
                order.put("help_deal", request.text("help_deal"));
                order.put("help_desc", request.text("help_desc"));
                order.put("help_pic", request.text("help_pic"));
                order.put("help_time", String.valueOf(System.currentTimeMillis() / 1000));
                order.put("reply_list", new JSONArray());
                orders.put(order.getString("help_id"), order);
                return BackendServer.ok("work order submitted", summary(order));
            }
            case "detail": {
                Store.User user = store.auth(request);
                JSONObject order = orders.get(request.text("help_id"));
                if (order == null || !order.getString("help_user").equals(user.uid)) {
                    throw new ApiError(ApiError.NOT_FOUND, "no such work order");
                }
                return BackendServer.ok("ok", order);
            }
            default:
                return null;
        }
    }

    /** The service answers a work order: the reply is listed with it and it counts as processed. */
    public synchronized void reply(String helpId, String content) {
        JSONObject order = orders.get(helpId);
        if (order == null) {
            throw new IllegalArgumentException("no such work order: " + helpId);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("content", content);
        reply.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        order.getJSONArray("reply_list").add(reply);
        order.put("help_status", "1");
    }

    private static JSONObject summary(JSONObject order) {
        JSONObject item = new JSONObject(true);
        for (String key : new String[]{"help_id", "help_code", "help_classify", "help_status"}) {
            item.put(key, order.getString(key));
        }
        return item;
    }

    private TradeState.Coin findCoin(String coinId) {
        synchronized (state) {
            return state.coins.get(coinId);
        }
    }
}
