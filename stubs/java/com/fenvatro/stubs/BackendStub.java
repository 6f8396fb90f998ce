package com.fenvatro.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's backend and the ad server (servers, not rebuilt): an in-process HTTP
 * server on a free port of 127.0.0.1, started by the tests and the example.
 * <ul>
 * <li>POST /api answers each SDK API method (the form field "method") with stubdata/api/METHOD.json;</li>
 * <li>POST /ad/list answers a merged ad unit's list (field "mergeAdUnitId") with stubdata/ad/ID.json;</li>
 * <li>POST /ad/report takes the ad layer's reports.</li>
 * </ul>
 * Replies are {"code", "info", "data"}, code 0 for success. A list reply to a form with "page"
 * and "size" holds that page only. Every form it is sent is logged and kept; setReply replaces the
 * reply for one key (an API method, or "ad/ID").
 */
public final class BackendStub {
    private static final String UNKNOWN = "{\"code\":404,\"info\":\"未知接口 %s\",\"data\":\"\"}";
    private static final String OK = "{\"code\":0,\"info\":\"\",\"data\":\"\"}";

    private final HttpServer server;
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final Map<String, String> replies = new ConcurrentHashMap<>();

    /**
     * One form the server was sent, with the path it was posted to.
     */
    public static final class Received {
        public final String path;
        public final Map<String, String> form;

        Received(String path, Map<String, String> form) {
            this.path = path;
            this.form = form;
        }
    }

    private BackendStub(HttpServer server) {
        this.server = server;
        server.createContext("/api", exchange -> answer(exchange, form -> form.get("method")));
        server.createContext("/ad/list", exchange -> answer(exchange, form -> "ad/" + form.get("mergeAdUnitId")));
        server.createContext("/ad/report", exchange -> answer(exchange, form -> null));
    }

    public static BackendStub start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        BackendStub stub = new BackendStub(server);
        server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The server's root URL, ending with "/".
     */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String getApiUrl() {
        return getUrl() + "api";
    }

    public void setReply(String key, String json) {
        replies.put(key, json);
    }

    /**
     * The forms sent so far for an API method, or to a path such as "/ad/report", oldest first.
     */
    public List<Map<String, String>> received(String methodOrPath) {
        List<Map<String, String>> forms = new ArrayList<>();
        for (Received r : received) {
            if (r.path.equals(methodOrPath) || methodOrPath.equals(r.form.get("method"))) {
                forms.add(r.form);
            }
        }
        return forms;
    }

    private interface KeyOf {
        String key(Map<String, String> form);
    }

    private void answer(HttpExchange exchange, KeyOf keyOf) throws IOException {
        Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        String path = exchange.getRequestURI().getPath();
        received.add(new Received(path, form));
        System.out.println("[backend stub] " + path + " " + form);
        String key = keyOf.key(form);
        String reply = key == null ? OK : page(replyFor(key), form);
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String replyFor(String key) throws IOException {
        String reply = replies.get(key);
        if (reply != null) {
            return reply;
        }
        try (InputStream in = BackendStub.class.getResourceAsStream("/stubdata/" + (key.startsWith("ad/") ? key : "api/" + key) + ".json")) {
            return in == null ? String.format(UNKNOWN, key) : new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static String page(String reply, Map<String, String> form) {
        if (!form.containsKey("page") || !form.containsKey("size")) {
            return reply;
        }
        try {
            JSONObject json = new JSONObject(reply);
            JSONArray rows = json.optJSONArray("data");
            if (rows == null) {
                return reply;
            }
            int size = Integer.parseInt(form.get("size"));
            int from = (Integer.parseInt(form.get("page")) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i < Math.min(from + size, rows.length()); i++) {
                page.put(rows.get(i));
            }
            return json.put("data", page).toString();
        } catch (JSONException e) {
            return reply;
        }
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
