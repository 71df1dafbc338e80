/*
 * Stand-in for the fusion server, the SDK's back end: a small HTTP server on a loopback port.
 * Every answer is {code, msg, data}, code 0 for success. Start it alone with
 * main(port, fusionAppId, allLog, antiAddiction), or from a test.
 */
package com.valrovan.fusion;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class FusionServer {
    private final String fusionAppId;
    private final boolean allLog;
    private final boolean antiAddiction;
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, String[]> accounts = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private HttpServer server;

    public FusionServer(String fusionAppId, boolean allLog, boolean antiAddiction) {
        this.fusionAppId = fusionAppId;
        this.allLog = allLog;
        this.antiAddiction = antiAddiction;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        FusionServer server = new FusionServer(args.length > 1 ? args[1] : "demo_fusion_app",
                args.length > 2 && Boolean.parseBoolean(args[2]), args.length > 3 && Boolean.parseBoolean(args[3]));
        System.out.println("fusion server at " + server.start(port));
    }

    /** Serves on the loopback port (0: any free one) and answers the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The bug reports kept so far. */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        JsonObject data = new JsonObject();
        int code = 0;
        try {
            JsonObject body = JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            code = answer(exchange.getRequestURI().getPath(), body, data);
        } catch (RuntimeException e) {
            code = 400;
        }
        answer.addProperty("code", code);
        answer.addProperty("msg", code == 0 ? "ok" : "refused (" + code + ")");
        answer.add("data", data);
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized int answer(String path, JsonObject body, JsonObject data) {
        if (path.equals("/sdk/app/initialize")) {
            if (!body.has("fusion_appid") || !fusionAppId.equals(body.get("fusion_appid").getAsString())) {
                return 1001;
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            data.addProperty("access_token", token);
            data.addProperty("all_log", allLog);
            data.addProperty("anti_addiction", antiAddiction);
            return 0;
        }
        if (!body.has("access_token") || !tokens.contains(body.get("access_token").getAsString())) {
            return 1002;
        }
        if (path.equals("/sdk/user/login")) {
            String uidKey = body.has("uid") ? "uid" : "union_uid";
            if (!body.has(uidKey)) {
                return 1003;
            }
            String[] account = accounts.get(body.get(uidKey).getAsString());
            data.addProperty("is_new_user", account == null ? 1 : 0);
            if (account == null) {
                account = new String[]{"ln" + (100000 + accounts.size()), UUID.randomUUID().toString()};
                accounts.put(body.get(uidKey).getAsString(), account);
            }
            data.addProperty("account", account[0]);
            data.addProperty("uuid", account[1]);
            data.addProperty("login_token", UUID.randomUUID().toString());
            return 0;
        }
        if (path.equals("/sdk/report/bug")) {
            reports.add(body);
            return 0;
        }
        return 404;
    }
}
