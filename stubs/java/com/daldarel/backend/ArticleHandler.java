// Stand-in for the app's server: api/article/* (discover categories, articles, favourites) and the discover pages gateway/app/article/*.
package com.daldarel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

public class ArticleHandler implements Handler {

    /** The reply code of a done change (labels saved, favourite removed). */
    public static final int DONE = 10000;
    /** The reply code of a favourite toggled; result.status tells "1" added, "0" removed. */
    public static final int TOGGLED = 10002;

    public static class Category {
        public final int id;
        public final String name;

        Category(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static class Article {
        public final int id;
        public final int categoryId;
        public final String title;
        public final String summary;
        public final String body;

        Article(int id, int categoryId, String title, String summary, String body) {
            this.id = id;
            this.categoryId = categoryId;
            this.title = title;
            this.summary = summary;
            this.body = body;
        }
    }

    private static class Favourite {
        final int id;
        final String type;
        final String url;
        final String title;
        final String icon;

        Favourite(int id, String type, String url, String title, String icon) {
            this.id = id;
            this.type = type;
            this.url = url;
            this.title = title;
            this.icon = icon;
        }
    }

    private final Map<Integer, Category> categories = new LinkedHashMap<>();
    private final Map<Integer, Article> articles = new LinkedHashMap<>();
    /** The categories each user shows, in order, by uid; all of them until the user chooses. */
    private final Map<String, List<Integer>> labels = new HashMap<>();
    private final Map<String, List<Favourite>> favourites = new HashMap<>();
    private int nextId = 1;

    public ArticleHandler() {
        Category news = addCategory("News");
        addArticle(news.id, "Welcome", "What the wallet can do", "Send money to friends in a chat, pay shops and keep your coins safe.");
        Category guide = addCategory("Guides");
        addArticle(guide.id, "Red bags", "How to send a red bag to a group", "Open a group chat, tap Red bag, enter the amount and the number of bags.");
    }

    public synchronized Category addCategory(String name) {
        Category category = new Category(nextId++, name);
        categories.put(category.id, category);
        return category;
    }

    public synchronized Article addArticle(int categoryId, String title, String summary, String body) {
        Article article = new Article(nextId++, categoryId, title, summary, body);
        articles.put(article.id, article);
        return article;
    }

    @Override
    public synchronized Object handle(String action, Request request, BackendServer server) {
        Store store = server.store();
        String base = server.baseUrlFor(request);
        switch (action) {
            case "userLabel": {
                Store.User user = user(store, request);
                if ("POST".equals(request.method)) {
                    List<Integer> chosen = new ArrayList<>();
                    for (String id : request.text("val").split(",")) {
                        Integer value = number(id.trim());
                        if (value != null && categories.containsKey(value) && !chosen.contains(value)) {
                            chosen.add(value);
                        }
                    }
                    if (chosen.isEmpty()) {
                        throw new ApiError(ApiError.BAD_PARAM, "choose at least one category");
                    }
                    labels.put(user.uid, chosen);
                    return code(BackendServer.ok("saved", null), DONE);
                }
                List<Integer> chosen = chosen(user);
                JSONArray cate = new JSONArray();
                JSONArray noCate = new JSONArray();
                for (Integer id : chosen) {
                    cate.add(category(categories.get(id)));
                }
                for (Category category : categories.values()) {
                    if (!chosen.contains(category.id)) {
                        noCate.add(category(category));
                    }
                }
                JSONObject result = new JSONObject(true);
                result.put("cate", cate);
                result.put("noCate", noCate);
                return BackendServer.ok("ok", result);
            }
            case "lists": {
                Integer categoryId = number(request.text("category_id"));
                if (categoryId == null || !categories.containsKey(categoryId)) {
                    throw new ApiError(ApiError.NOT_FOUND, "no such category");
                }
                JSONArray data = new JSONArray();
                for (Article article : articles.values()) {
                    if (article.categoryId == categoryId) {
                        JSONObject item = new JSONObject(true);
                        item.put("article_title", article.title);
                        item.put("summary", article.summary);
                        item.put("article_img", "");
                        item.put("url", articleUrl(base, article));
                        data.add(item);
                    }
                }
                JSONObject result = new JSONObject(true);
                result.put("data", data);
                return BackendServer.ok("ok", result);
            }
            case "userCollect": {
                Store.User user = user(store, request);
                String url = request.text("url");
                if (url.isEmpty()) {
                    throw new ApiError(ApiError.BAD_PARAM, "url is required");
                }
                List<Favourite> list = favourites(user);
                JSONObject result = new JSONObject(true);
                Favourite found = null;
                for (Favourite favourite : list) {
                    if (favourite.url.equals(url)) {
                        found = favourite;
                    }
                }
                if (found != null) {
                    list.remove(found);
                    result.put("status", "0");
                } else {
                    list.add(new Favourite(nextId++, request.text("type"), url, request.text("title"), request.text("icon")));
                    result.put("status", "1");
                }
                return code(BackendServer.ok(found != null ? "removed" : "added", result), TOGGLED);
            }
            case "favo": {
                Store.User user = store.auth(request);
                JSONArray users = new JSONArray();
                JSONArray agents = new JSONArray();
                for (Favourite favourite : favourites(user)) {
                    JSONObject item = new JSONObject(true);
                    if ("2".equals(favourite.type)) {
                        item.put("id", favourite.id);
                        item.put("article_title", favourite.title);
                        item.put("article_url", favourite.url);
                        item.put("article_img", favourite.icon);
                        item.put("external_url", favourite.url);
                        users.add(item);
                    } else {
                        item.put("title", favourite.title);
                        item.put("url", favourite.url);
                        agents.add(item);
                    }
                }
                JSONObject result = new JSONObject(true);
                result.put("user", users);
                result.put("agent", agents);
                return BackendServer.ok("ok", result);
            }
            case "favo_remove": {
                Store.User user = store.auth(request);
                Integer id = number(request.text("id"));
                List<Favourite> list = favourites(user);
                for (Favourite favourite : list) {
                    if (id != null && favourite.id == id) {
                        list.remove(favourite);
                        return code(BackendServer.ok("removed", null), DONE);
                    }
                }
                throw new ApiError(ApiError.NOT_FOUND, "no such favourite");
            }
            case "home":
            case "nav":
                return page("Discover", home(base));
            case "category": {
                Integer categoryId = number(request.text("category_id"));
                Category category = categoryId == null ? null : categories.get(categoryId);
                if (category == null) {
                    return null;
                }
                return page(category.name, section(base, category, Integer.MAX_VALUE));
            }
            case "detail": {
                Integer id = number(request.text("id"));
                Article article = id == null ? null : articles.get(id);
                if (article == null) {
                    return null;
                }
                return page(article.title, "<h1>" + escape(article.title) + "</h1><p>" + escape(article.body) + "</p>");
            }
            default:
                return null;
        }
    }

    /** The discover home: each category with its newest articles. */
    private String home(String base) {
        StringBuilder html = new StringBuilder();
        for (Category category : categories.values()) {
            html.append(section(base, category, 3));
        }
        return html.toString();
    }

    private String section(String base, Category category, int max) {
        StringBuilder html = new StringBuilder("<h2><a href=\"" + base + "gateway/app/article/category?category_id="
                + category.id + "\">" + escape(category.name) + "</a></h2><ul>");
        int shown = 0;
        List<Article> list = new ArrayList<>(articles.values());
        for (int i = list.size() - 1; i >= 0 && shown < max; i--) {
            Article article = list.get(i);
            if (article.categoryId == category.id) {
                html.append("<li><a href=\"").append(articleUrl(base, article)).append("\">").append(escape(article.title))
                        .append("</a> ").append(escape(article.summary)).append("</li>");
                shown++;
            }
        }
        return html.append("</ul>").toString();
    }

    private static String articleUrl(String base, Article article) {
        return base + "gateway/app/article/detail?id=" + article.id;
    }

    private static MockResponse page(String title, String body) {
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>"
                        + body + "</body></html>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static JSONObject category(Category category) {
        JSONObject item = new JSONObject(true);
        item.put("category_id", category.id);
        item.put("category_name", category.name);
        return item;
    }

    private static JSONObject code(JSONObject reply, int code) {
        reply.put("code", code);
        return reply;
    }

    /** These paths name the user by uid alone, as the app sends them. */
    private static Store.User user(Store store, Request request) {
        Store.User user = store.get(request.text("uid"));
        if (user == null || user.acctoken == null) {
            throw new ApiError(ApiError.LOGIN_EXPIRED, "please sign in again");
        }
        return user;
    }

    private List<Integer> chosen(Store.User user) {
        List<Integer> chosen = labels.get(user.uid);
        if (chosen == null) {
            chosen = new ArrayList<>(categories.keySet());
        }
        return chosen;
    }

    private List<Favourite> favourites(Store.User user) {
        List<Favourite> list = favourites.get(user.uid);
        if (list == null) {
            list = new ArrayList<>();
            favourites.put(user.uid, list);
        }
        return list;
    }

    private static Integer number(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
