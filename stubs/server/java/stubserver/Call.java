// Stand-in of the app's own server: one HTTP request and its answer.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Wraps an exchange: the query, the form body (x-www-form-urlencoded) and the JSON body are read once;
 * answers are written through json/empty/bytes and the error helpers.
 */
final class Call {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final HttpExchange exchange;
    final String method;
    final String path;
    final Map<String, String> query;
    final Map<String, String> form;
    final Map<String, String> pathParams = new HashMap<>();
    private final byte[] raw;
    private final String body;
    /** The signed-in session, set by the dispatchers before a protected handler runs. */
    Auth.Session session;
    int status;
    /** Set by a handler whose answer is not worth a log line (an IM poll that found nothing). */
    boolean quiet;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase();
        String p = exchange.getRequestURI().getRawPath();
        this.path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
        this.query = parse(exchange.getRequestURI().getRawQuery());
        this.raw = exchange.getRequestBody().readAllBytes();
        this.body = new String(raw, StandardCharsets.UTF_8);
        String type = header("Content-Type");
        this.form = type != null && type.contains("x-www-form-urlencoded") ? parse(body) : Map.of();
    }

    static Map<String, String> parse(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A path parameter, else a query parameter, else a form field; null when absent. */
    String param(String name) {
        if (pathParams.containsKey(name)) {
            return pathParams.get(name);
        }
        return query.containsKey(name) ? query.get(name) : form.get(name);
    }

    String param(String name, String fallback) {
        String value = param(name);
        return value == null ? fallback : value;
    }

    /** The JSON body as an object; empty when there is none. */
    JsonObject jsonBody() {
        if (body.isBlank()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(body);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** The body as sent (multipart uploads). */
    byte[] rawBody() {
        return raw;
    }

    /** The body as text. */
    String bodyText() {
        return body;
    }

    /** A string field of the JSON body, its key matched without regard to case (the client's beans differ). */
    String bodyField(String name) {
        for (Map.Entry<String, JsonElement> e : jsonBody().entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && e.getValue().isJsonPrimitive()) {
                return e.getValue().getAsString();
            }
        }
        return null;
    }

    /** The address this request came to, e.g. http://127.0.0.1:8080; "{baseUrl}" in seed strings becomes it. */
    String baseUrl() {
        String host = header("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
    }

    String cookie(String name) {
        String all = header("Cookie");
        if (all == null) {
            return null;
        }
        for (String part : all.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) {
                return kv[1];
            }
        }
        return null;
    }

    void setCookie(String name, String value) {
        exchange.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/; HttpOnly");
    }

    void json(int status, JsonElement json) throws IOException {
        bytes(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    void bytes(int status, String contentType, byte[] data) throws IOException {
        this.status = status;
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** An answer without a body (the client's Observable<Void> calls). */
    void empty(int status) throws IOException {
        this.status = status;
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    /** An error the client's ApiException reads: its text is taken from "Message". */
    void error(int status, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("Message", message);
        json(status, o);
    }

    /** An OAuth error: ApiException shows "error_description". */
    void oauthError(String error, String description) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        json(400, o);
    }
}
