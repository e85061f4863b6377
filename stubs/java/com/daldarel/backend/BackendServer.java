// Stand-in for the app's server (CommonAPI.BASE_URL): a local HTTP server with the order-push WebSocket.
package com.daldarel.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Answers the app's paths in its reply shape {"code":200,"msg":...,"result":...} (success is
 * 0 < code < 40000; refusals carry a code >= 40000 and a msg). A MockWebServer Dispatcher routes
 * requests by path prefix to one Handler per group; GET /ws with an upgrade opens the order-push socket.
 */
public class BackendServer {

    /** A connected order-push socket; uid is set once it has logged in with a valid token. */
    private static class SocketClient {
        final WebSocket socket;
        volatile String uid;

        SocketClient(WebSocket socket) {
            this.socket = socket;
        }
    }

    private final Store store = new Store();
    private final TradeState trade = new TradeState();
    private final HelpHandler help = new HelpHandler(trade);
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<SocketClient> clients = new CopyOnWriteArrayList<>();
    private final CountDownLatch stopped = new CountDownLatch(1);
    private MockWebServer web;

    public BackendServer() {
        UserHandler user = new UserHandler();
        ConfigHandler config = new ConfigHandler();
        GatewayHandler gateway = new GatewayHandler();
        route("api/config/", config);
        route("Apis/Share.aspx", config);
        route("api/user/", user);
        route("api/account/inputInviteCode", user);
        route("api_trade/userSecure/sendPhoneVcode", user);
        route("api_trade/userSecure/addFriendSet", user);
        route("gateway/app/explain/type/", gateway);
        route("files/", gateway);
        ImHandler im = new ImHandler(store);
        route("api_im/config/getCryptKey", im);
        route("api_im/friendSession/", im);
        SecureHandler secure = new SecureHandler();
        route("api_trade/userSecure/", secure);
        route("api/userSecure/", secure);
        route("api_trade/config/getLevel", secure);
        PayAccountHandler pay = new PayAccountHandler(secure);
        route("api_trade/account/", pay);
        route("api_trade/config/bankList", pay);
        route("api/wallet/getPayTypeListV2", pay);
        route("api_trade/assets/help", help);
        C2cHandler c2c = new C2cHandler(trade, pay);
        route("api_trade/c2c/", c2c);
        route("api_trade/c2cMerchant/", c2c);
        route("api_trade/c2c_merchant/", c2c);
        route("api_trade/account/getList", c2c);
        route("api_trade/b2b/", new B2bHandler(trade, secure));
        route("api_trade/assets/", new AssetsHandler(trade, secure));
        WalletHandler wallet = new WalletHandler(trade, c2c);
        route("api/wallet/", wallet);
        route("api/config/imWallet", wallet);
        TransferHandler transfer = new TransferHandler(trade, secure);
        AttentionHandler attention = new AttentionHandler();
        ArticleHandler article = new ArticleHandler();
        route("api_im/redcoupon/", new RedCouponHandler(trade, secure));
        route("api_im/transfer/", transfer);
        route("api_im/attention/transferPick", transfer);
        route("api_im/attention/", attention);
        route("api_im/user/searchFriend", attention);
        route("api_im/service/", new ServiceHandler());
        route("api_trade/mp_trade/", new MpTradeHandler(trade, secure, attention));
        PayHandler payment = new PayHandler();
        route("Apis/TbPay.aspx", payment);
        route("Apis/WxPay.aspx", payment);
        route("gateway/app/pay", payment);
        route("api/article/", article);
        route("gateway/app/article/", article);
    }

    /** Sends the paths starting with prefix to the handler; the longest matching prefix wins. */
    public void route(String prefix, Handler handler) {
        routes.put(prefix, handler);
    }

    public Store store() {
        return store;
    }

    /** Coins, balances and orders of the trading paths. */
    public TradeState trade() {
        return trade;
    }

    /** The help articles and work orders (answered through its reply). */
    public HelpHandler help() {
        return help;
    }

    public int start() throws IOException {
        return start(0);
    }

    /** Listens on 127.0.0.1 at the port (0 picks a free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        web = new MockWebServer();
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest recorded) {
                return answer(recorded);
            }
        });
        web.start(InetAddress.getByName("127.0.0.1"), port);
        store.defaultAvatar = baseUrl() + "files/avatar/default.png";
        return web.getPort();
    }

    public synchronized void stop() {
        try {
            if (web != null) {
                web.shutdown();
            }
        } catch (IOException ignored) {
        }
        stopped.countDown();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + web.getPort() + "/";
    }

    /** This server's address as the request reached it. */
    public String baseUrlFor(Request request) {
        String host = request.header("host");
        return host == null ? baseUrl() : "http://" + host + "/";
    }

    /** The order-push socket's address as the request reached the server. */
    public String socketUrlFor(Request request) {
        return baseUrlFor(request).replaceFirst("^http", "ws") + "ws";
    }

    /** The verification code last sent to the phone (as "+86-13800000000") and not yet used. */
    public String sentCode(String phone) {
        return store.sentCode(phone);
    }

    /** Pushes a text message to the sockets signed in as uid (all connected sockets when uid is null). */
    public int push(String uid, String text) {
        int sent = 0;
        for (SocketClient client : clients) {
            if ((uid == null || uid.equals(client.uid)) && client.socket.send(text)) {
                sent++;
            }
        }
        return sent;
    }

    public static JSONObject ok(String msg, Object result) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", 200);
        reply.put("msg", msg);
        if (result != null) {
            reply.put("result", result);
        }
        return reply;
    }

    static JSONObject error(int code, String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private Object dispatch(Request request) {
        String best = null;
        for (String prefix : routes.keySet()) {
            if (request.path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        if (best == null) {
            return null;
        }
        return routes.get(best).handle(request.path.substring(request.path.lastIndexOf('/') + 1), request, this);
    }

    private MockResponse answer(RecordedRequest recorded) {
        Map<String, String> headers = new LinkedHashMap<>();
        Headers given = recorded.getHeaders();
        for (int i = 0; i < given.size(); i++) {
            headers.put(given.name(i).toLowerCase(Locale.ROOT), given.value(i));
        }
        if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(new PushListener());
        }
        Request request = new Request(recorded.getMethod(), recorded.getPath(), headers, recorded.getBody().readByteArray());
        int status = 200;
        Object reply;
        try {
            reply = dispatch(request);
            if (reply instanceof MockResponse) {
                return (MockResponse) reply;
            }
            if (reply == null) {
                status = 404;
                reply = error(40400, "no such path: " + request.path);
            }
        } catch (ApiError e) {
            reply = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            reply = error(50000, String.valueOf(e));
        }
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(JSON.toJSONString(reply));
    }

    /** One order-push socket, from its upgrade to its close. */
    private class PushListener extends WebSocketListener {
        private SocketClient client;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            client = new SocketClient(webSocket);
            clients.add(client);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            onSocketText(client, text);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            clients.remove(client);
            webSocket.close(code, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            clients.remove(client);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            clients.remove(client);
        }
    }

    /** The app logs in with {"method":"login","uid":..,"token":acctoken} and pings with {"method":"ping"}. */
    private void onSocketText(SocketClient client, String text) {
        JSONObject message;
        try {
            message = JSON.parseObject(text);
        } catch (RuntimeException e) {
            return;
        }
        if (message == null) {
            return;
        }
        JSONObject answer = new JSONObject(true);
        if ("login".equals(message.getString("method"))) {
            Store.User user = store.byToken(message.getString("uid"), message.getString("token"));
            client.uid = user == null ? null : user.uid;
            answer.put("method", "login");
            answer.put("code", user == null ? ApiError.LOGIN_EXPIRED : 200);
            answer.put("msg", user == null ? "please sign in again" : "ok");
        } else if ("ping".equals(message.getString("method"))) {
            answer.put("method", "pong");
        } else {
            return;
        }
        client.socket.send(answer.toJSONString());
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        server.stopped.await();
    }
}
