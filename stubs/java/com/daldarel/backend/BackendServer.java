// Stand-in for the app's server (CommonAPI.BASE_URL): a local HTTP server with the order-push WebSocket.
package com.daldarel.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers the app's paths in its reply shape {"code":200,"msg":...,"result":...} (success is
 * 0 < code < 40000; refusals carry a code >= 40000 and a msg). Requests are routed by path
 * prefix to one Handler per group; GET /ws with an upgrade opens the order-push socket.
 */
public class BackendServer {

    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    /** A connected order-push socket; uid is set once it has logged in with a valid token. */
    private static class SocketClient {
        final OutputStream out;
        volatile String uid;

        SocketClient(OutputStream out) {
            this.out = out;
        }

        synchronized void send(int opcode, byte[] payload) throws IOException {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) {
                    out.write(i > 3 ? 0 : payload.length >>> (8 * i));
                }
            }
            out.write(payload);
            out.flush();
        }
    }

    private final Store store = new Store();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();
    private final List<SocketClient> clients = new CopyOnWriteArrayList<>();
    private ServerSocket serverSocket;
    private ExecutorService pool;
    private Thread acceptor;

    public BackendServer() {
        UserHandler user = new UserHandler();
        route("api/config/", new ConfigHandler());
        route("api/user/", user);
        route("api_trade/userSecure/sendPhoneVcode", user);
    }

    /** Sends the paths starting with prefix to the handler; the longest matching prefix wins. */
    public void route(String prefix, Handler handler) {
        routes.put(prefix, handler);
    }

    public Store store() {
        return store;
    }

    public int start() throws IOException {
        return start(0);
    }

    /** Listens on 127.0.0.1 at the port (0 picks a free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        final ServerSocket listening = serverSocket;
        acceptor = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket socket = listening.accept();
                    sockets.add(socket);
                    pool.execute(() -> serve(socket));
                } catch (IOException e) {
                    return;
                }
            }
        }, "backend-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return serverSocket.getLocalPort();
    }

    public synchronized void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        for (Socket socket : sockets) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/";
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

    /** Pushes a text frame to the sockets signed in as uid (all connected sockets when uid is null). */
    public int push(String uid, String text) {
        int sent = 0;
        for (SocketClient client : clients) {
            if (uid == null || uid.equals(client.uid)) {
                try {
                    client.send(1, text.getBytes(StandardCharsets.UTF_8));
                    sent++;
                } catch (IOException ignored) {
                }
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

    private void serve(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            while (true) {
                String line = readLine(in);
                if (line == null) {
                    return;
                }
                if (line.isEmpty()) {
                    continue;
                }
                String[] start = line.split(" ");
                Map<String, String> headers = new LinkedHashMap<>();
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int colon = h.indexOf(':');
                    if (colon > 0) {
                        headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
                    }
                }
                if (start.length < 2) {
                    return;
                }
                if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                    webSocket(in, out, headers);
                    return;
                }
                Request request = new Request(start[0], start[1], headers, readBody(in, headers));
                int status = 200;
                Object reply;
                try {
                    reply = dispatch(request);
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
                byte[] body = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
                String reason = status == 200 ? "OK" : status == 404 ? "Not Found" : "Internal Server Error";
                out.write(("HTTP/1.1 " + status + " " + reason + "\r\nContent-Type: application/json; charset=utf-8\r\n"
                        + "Content-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(body);
                out.flush();
                if ("close".equalsIgnoreCase(headers.get("connection"))) {
                    return;
                }
            }
        } catch (IOException ignored) {
        } finally {
            sockets.remove(socket);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void webSocket(InputStream in, OutputStream out, Map<String, String> headers) throws IOException {
        String accept;
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1")
                    .digest((headers.get("sec-websocket-key") + WS_GUID).getBytes(StandardCharsets.ISO_8859_1));
            accept = Base64.getEncoder().encodeToString(sha1);
        } catch (Exception e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        SocketClient client = new SocketClient(out);
        clients.add(client);
        try {
            while (true) {
                int b0 = in.read();
                int b1 = in.read();
                if (b0 < 0 || b1 < 0) {
                    return;
                }
                long length = b1 & 0x7f;
                if (length >= 126) {
                    byte[] ext = readFully(in, length == 126 ? 2 : 8);
                    length = 0;
                    for (byte b : ext) {
                        length = (length << 8) | (b & 0xff);
                    }
                }
                byte[] mask = (b1 & 0x80) != 0 ? readFully(in, 4) : null;
                byte[] payload = readFully(in, (int) length);
                for (int i = 0; mask != null && i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = b0 & 0x0f;
                if (opcode == 8) {
                    client.send(8, payload.length >= 2 ? new byte[]{payload[0], payload[1]} : new byte[0]);
                    return;
                } else if (opcode == 9) {
                    client.send(10, payload);
                } else if (opcode == 1) {
                    onSocketText(client, new String(payload, StandardCharsets.UTF_8));
                }
            }
        } finally {
            clients.remove(client);
        }
    }

    /** The app logs in with {"method":"login","uid":..,"token":acctoken} and pings with {"method":"ping"}. */
    private void onSocketText(SocketClient client, String text) throws IOException {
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
        client.send(1, answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                if (size == null) {
                    throw new EOFException();
                }
                int length = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (length == 0) {
                    for (String trailer = readLine(in); trailer != null && !trailer.isEmpty(); trailer = readLine(in)) {
                        // trailers are not used
                    }
                    return body.toByteArray();
                }
                body.write(readFully(in, length));
                readLine(in);
            }
        }
        String length = headers.get("content-length");
        return readFully(in, length == null ? 0 : Integer.parseInt(length));
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] data = new byte[length];
        for (int read = 0; read < length; ) {
            int n = in.read(data, read, length - read);
            if (n < 0) {
                throw new EOFException();
            }
            read += n;
        }
        return data;
    }

    /** One CRLF-ended line as ISO-8859-1 text, or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c < 0 && line.size() == 0 ? null : new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        server.acceptor.join();
    }
}
