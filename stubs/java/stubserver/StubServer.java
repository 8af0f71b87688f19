/*
 * Stand-in for the servers the app and its SDK talk to (the news portal, the user centre, the online
 * business services, the exit-entry and cloud-album servers). It runs on this machine only: the app reaches it
 * through MockInterceptor when mock mode is on (setting "wsga.mock.endpoint"), the SDK through the
 * endpoint-router asset. Content comes from the data files under stubserver/files (served at their own path);
 * writes are kept in memory by the route classes and read back.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    /** Port of the server the endpoint-router asset names; the app's mock setting may name any other. */
    public static final int DEFAULT_PORT = 8089;
    public static final Gson GSON = new Gson();

    public interface Route {
        Response handle(Request request) throws IOException;
    }

    private static StubServer running;

    private final HttpServer server;
    private final List<String> prefixes = new ArrayList<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();

    private StubServer(int port) throws IOException {
        // The app opens a new connection pool for each request, so idle keep-alive connections pile up; past the
        // JDK server's default of 200 it drops each further connection after its reply, under clients that reuse it.
        System.setProperty("sun.net.httpserver.maxIdleConnections", "100000");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        NewsRoutes.register(this);
        UserRoutes.register(this);
        BusinessRoutes.register(this);
        SdkRoutes.register(this);
        PhotoRoutes.register(this);
        VoiceRoutes.register(this);
        AppointRoutes.register(this);
        server.start();
    }

    /** Starts the server once per process (port from the setting "stubserver.port") and returns it. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            running = new StubServer(Integer.getInteger("stubserver.port", DEFAULT_PORT));
        }
        return running;
    }

    /** The base URL, for the app's mock setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A path ending in '*' matches every path that starts with what comes before it. Returns the route it replaces, or null. */
    public Route route(String path, Route route) {
        if (path.endsWith("*")) {
            prefixes.add(path.substring(0, path.length() - 1));
        }
        return routes.put(path, route);
    }

    private Route find(String path) {
        Route route = routes.get(path);
        if (route != null) {
            return route;
        }
        String best = null;
        for (String prefix : prefixes) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : routes.get(best + "*");
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request(exchange);
            Route route = find(request.path);
            response = route != null ? route.handle(request) : null;
            if (response == null) {
                response = file(request.path);
            }
        } catch (RuntimeException e) {
            response = Response.text(500, String.valueOf(e));
        }
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    /** The data file at that path, or 404. */
    public static Response file(String path) throws IOException {
        byte[] data = read("stubserver/files" + path);
        if (data == null) {
            return Response.text(404, "not found: " + path);
        }
        String type = path.endsWith(".json") ? "application/json; charset=utf-8"
                : path.endsWith(".png") ? "image/png"
                : path.endsWith(".jpg") ? "image/jpeg"
                : path.endsWith(".html") ? "text/html; charset=utf-8"
                : path.endsWith(".txt") || path.endsWith(".properties") ? "text/plain; charset=utf-8"
                : "application/octet-stream";
        return new Response(200, type, data);
    }

    /** A data file as text, or null. */
    public static String text(String path) throws IOException {
        byte[] data = read("stubserver/files" + path);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    private static byte[] read(String resource) throws IOException {
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            return null;
        }
        try (InputStream stream = in) {
            return readAll(stream);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final byte[] body;
        private final HttpExchange exchange;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = decode(exchange.getRequestURI().getRawQuery());
            body = readAll(exchange.getRequestBody());
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** Query and url-encoded form fields together (form fields win). */
        public Map<String, String> params() {
            Map<String, String> all = new LinkedHashMap<>(query);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                all.putAll(decode(bodyText()));
            }
            return all;
        }

        public JsonElement json() {
            return JsonParser.parseString(bodyText());
        }

        /** The value of a request cookie, or null. */
        public String cookie(String name) {
            List<String> headers = exchange.getRequestHeaders().get("Cookie");
            if (headers != null) {
                for (String header : headers) {
                    for (String part : header.split(";")) {
                        String[] pair = part.trim().split("=", 2);
                        if (pair.length == 2 && pair[0].equals(name)) {
                            return pair[1];
                        }
                    }
                }
            }
            return null;
        }

        static Map<String, String> decode(String raw) {
            Map<String, String> map = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) {
                return map;
            }
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                try {
                    map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            return map;
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(Object value) {
            String text = value instanceof String ? (String) value : GSON.toJson(value);
            return new Response(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(int status, String text) {
            return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** Runs the server alone: java -cp ... stubserver.StubServer */
    public static void main(String[] args) throws Exception {
        System.out.println("stub server at " + start().baseUrl());
        Thread.currentThread().join();
    }
}
