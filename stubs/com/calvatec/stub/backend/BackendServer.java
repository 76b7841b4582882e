package com.calvatec.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: the API host (the "okhttp" base URL) and the AI chat host (the
 * "chatAi" base URL) of DaleelApplication. The real servers can't be had, so this in-process HTTP
 * server on 127.0.0.1 answers the paths the app calls from in-memory state seeded by seed.json.
 * Answers use the envelope the app reads: {status, success, message, reason, data}.
 * Start it with {@link #start()} and point the app's debug environment URL at the returned base URL.
 */
public final class BackendServer {

    /** A handler computes the "data" of the answer from the call and the state. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** A business error: answered as status/reason in the envelope. */
    public static final class ApiError extends RuntimeException {
        final int status;
        final String reason;

        public ApiError(int status, String reason, String message) {
            super(message);
            this.status = status;
            this.reason = reason;
        }
    }

    /** Marks a handler's answer that is written as it is (no envelope), e.g. a stream or a file. */
    public static final class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Map<String, Route> ROUTES = new HashMap<>();
    private static HttpServer server;
    private static String baseUrl;
    static BackendState state;

    private BackendServer() {
    }

    static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    /** Starts the server once (later calls return the same base URL), e.g. "http://127.0.0.1:40123". */
    public static synchronized String start() {
        if (server != null) {
            return baseUrl;
        }
        try {
            state = BackendState.load();
            UserRoutes.register();
            ContentRoutes.register();
            PayRoutes.register();
            AiRoutes.register();
            GameRoutes.register();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", BackendServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            return baseUrl;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            ROUTES.clear();
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/+$", "");
        Call call = new Call(exchange, path);
        int httpCode = 200;
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        Map<String, Object> envelope = new HashMap<>();
        try {
            Route route = ROUTES.get(path);
            if (route == null) {
                route = prefixRoute(path);
            }
            if (route == null) {
                httpCode = 404;
                throw new ApiError(404, "ERROR_REASON_NOT_FOUND", "no such path: " + path);
            }
            Object data;
            synchronized (state) {
                data = route.handle(call);
            }
            if (data instanceof Raw) {
                Raw raw = (Raw) data;
                send(exchange, 200, raw.contentType, raw.bytes);
                return;
            }
            envelope.put("status", 200);
            envelope.put("success", true);
            envelope.put("message", "ok");
            envelope.put("data", data == null ? new JsonObject() : data);
        } catch (ApiError e) {
            envelope.put("status", e.status);
            envelope.put("success", false);
            envelope.put("message", e.getMessage());
            envelope.put("reason", e.reason);
        } catch (Exception e) {
            httpCode = 500;
            envelope.put("status", 500);
            envelope.put("success", false);
            envelope.put("message", String.valueOf(e));
            envelope.put("reason", "ERROR_REASON_INTERNAL");
        }
        out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        send(exchange, httpCode, contentType, out);
    }

    /** Paths with an id at their end (uploads, media) are routed by their first part. */
    private static Route prefixRoute(String path) {
        int slash = path.indexOf('/');
        return slash > 0 ? ROUTES.get(path.substring(0, slash) + "/*") : null;
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** One request: its path, JSON body, query and the user that its token or device id names. */
    public static final class Call {
        final HttpExchange exchange;
        final String path;
        final byte[] rawBody;
        final JsonObject body;
        final Map<String, String> query = new HashMap<>();

        Call(HttpExchange exchange, String path) throws IOException {
            this.exchange = exchange;
            this.path = path;
            this.rawBody = readAll(exchange.getRequestBody());
            JsonObject parsed = new JsonObject();
            try {
                JsonElement element = JsonParser.parseString(new String(rawBody, StandardCharsets.UTF_8));
                if (element != null && element.isJsonObject()) {
                    parsed = element.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // not JSON (a form, an upload, or no body)
            }
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                // form values are the app's toString() of each param: lists come as "[4, 5]"
                for (String pair : new String(rawBody, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                        JsonElement element = new JsonPrimitive(value);
                        if (value.startsWith("[")) {
                            try {
                                element = JsonParser.parseString(value);
                            } catch (RuntimeException notJson) {
                                // keep the text
                            }
                        }
                        parsed.add(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), element);
                    }
                }
            }
            this.body = parsed;
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The base URL the app called (used for media and upload links). */
        public String base() {
            String host = header("Host");
            return "http://" + (host != null ? host : "127.0.0.1");
        }

        /** Bearer token of the request, or null when the app has none yet. */
        public String token() {
            String auth = header("Authorization");
            if (auth == null || !auth.startsWith("Bearer ")) {
                return null;
            }
            String token = auth.substring(7).trim();
            return token.isEmpty() || token.equals("null") ? null : token;
        }

        /** The calling user: by token; a call without a token is the device's guest user. */
        public BackendState.User user() {
            return state.userFor(token(), header("device-id"));
        }

        /** Value at a dotted path of the body ("list_request.page_size", keys compared trimmed), or the query parameter. */
        public JsonElement get(String dotted) {
            JsonElement current = body;
            for (String part : dotted.split("\\.")) {
                JsonElement next = null;
                if (current != null && current.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : current.getAsJsonObject().entrySet()) {
                        if (e.getKey().trim().equals(part)) {
                            next = e.getValue();
                        }
                    }
                }
                current = next;
            }
            if ((current == null || current.isJsonNull()) && query.containsKey(dotted)) {
                return new JsonPrimitive(query.get(dotted));
            }
            return current == null || current.isJsonNull() ? null : current;
        }

        /** First present value of the keys, as a string. */
        public String str(String... keys) {
            for (String key : keys) {
                JsonElement e = get(key);
                if (e != null) {
                    return e.isJsonPrimitive() ? e.getAsString() : e.toString();
                }
            }
            return null;
        }

        public int integer(int fallback, String... keys) {
            String s = str(keys);
            try {
                return s == null || s.isEmpty() ? fallback : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public boolean bool(String... keys) {
            String s = str(keys);
            return s != null && (s.equals("true") || s.equals("1"));
        }

        public String require(String... keys) {
            String s = str(keys);
            if (s == null || s.isEmpty()) {
                throw new ApiError(400, "ERROR_REASON_INVALID_ARGUMENT", "missing " + String.join("/", keys));
            }
            return s;
        }
    }

    /** An ordered JSON object from key/value pairs. */
    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            out.put((String) keyValues[i], keyValues[i + 1]);
        }
        return out;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
