// Stand-in for the support SDK's server, which can't be had here: a small working HTTP server on
// 127.0.0.1 and a free port, started in-process by the example and the tests; the system property
// elmeren.server points the SDK at url(). It serves one app, refusing any other app key, keeps
// what it is sent (events, push tokens) and answers from what it holds (the settings and each
// device's message counts, as set on it).
package com.elmeren.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkServer {
    private final String appId;
    private final String appKey;
    private final HttpServer server;
    private volatile String settingsJson = "{}";
    private volatile boolean available = true;
    private final Map<String, int[]> messageCounts = new ConcurrentHashMap<>();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<String> pushTokens = new CopyOnWriteArrayList<>();

    public SdkServer(String appId, String appKey) throws IOException {
        this.appId = appId;
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/sdk/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void setSettings(String json) {
        settingsJson = json;
    }

    public void setMessageCounts(String deviceId, int unread, int unanswered) {
        messageCounts.put(deviceId, new int[] {unread, unanswered});
    }

    /** While unavailable, every request is answered with 503. */
    public void setAvailable(boolean available) {
        this.available = available;
    }

    /** The bodies of the events received, in order. */
    public List<String> events() {
        return events;
    }

    /** The bodies of the push token registrations received, in order. */
    public List<String> pushTokens() {
        return pushTokens;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!available) {
            respond(exchange, 503, "{\"error\":\"unavailable\"}");
        } else if (!appId.equals(exchange.getRequestHeaders().getFirst("X-App-Id"))
                || !appKey.equals(exchange.getRequestHeaders().getFirst("X-App-Key"))) {
            respond(exchange, 401, "{\"error\":\"unknown app\"}");
        } else if (method.equals("GET") && path.equals("/api/sdk/settings")) {
            respond(exchange, 200, settingsJson);
        } else if (method.equals("POST") && path.equals("/api/sdk/events")) {
            events.add(body);
            respond(exchange, 200, "{}");
        } else if (method.equals("POST") && path.equals("/api/sdk/push-tokens")) {
            pushTokens.add(body);
            respond(exchange, 200, "{}");
        } else if (method.equals("GET") && path.equals("/api/sdk/messages/counts")) {
            int[] counts = messageCounts.getOrDefault(queryParameter(exchange, "deviceId"), new int[] {0, 0});
            respond(exchange, 200, "{\"unread\":" + counts[0] + ",\"unanswered\":" + counts[1] + "}");
        } else {
            respond(exchange, 404, "{\"error\":\"not found\"}");
        }
    }

    private static String queryParameter(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && pair.substring(0, equals).equals(name)) {
                return URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
