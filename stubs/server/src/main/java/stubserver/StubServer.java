// Part of the server stand-in for the app's REST backend: HTTP plumbing, routing and lifecycle.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every call of the app's AppApi under /api-v1/ and stored media under /media/, from an
 * in-memory {@link Store} seeded from data.json.
 */
public final class StubServer {
    public static final int DEFAULT_PORT = 18089;
    static final String API_PREFIX = "/api-v1/";
    static final String MEDIA_PREFIX = "/media/";

    /** An error answer: {"errors":{"detail": detail}} with the given status. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String detail) {
            super(detail);
            this.status = status;
        }
    }

    /** A handler's answer meaning "200 with no body". */
    static final Object EMPTY = new Object();

    interface Handler {
        Object handle(Ctx c);
    }

    record Route(String method, Pattern pattern, boolean open, Handler handler) {}

    /** One request as the handlers see it. */
    final class Ctx {
        final HttpExchange exchange;
        final Matcher path;
        final Map<String, String> query;
        final byte[] body;
        String token;
        int cid;

        Ctx(HttpExchange exchange, Matcher path, Map<String, String> query, byte[] body) {
            this.exchange = exchange;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        long id(int group) {
            return Long.parseLong(path.group(group));
        }

        String q(String name) {
            String v = query.get(name);
            return v == null || v.isBlank() ? null : v.trim();
        }

        int intQuery(String name, int fallback) {
            try {
                String v = q(name);
                return v == null ? fallback : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, name + " must be a number.");
            }
        }

        <T> T json(Class<T> type) {
            if (body.length == 0) throw new ApiError(400, "A JSON body is required.");
            try {
                T value = gson.fromJson(new String(body, StandardCharsets.UTF_8), type);
                if (value == null) throw new ApiError(400, "A JSON body is required.");
                return value;
            } catch (JsonParseException | IllegalStateException e) {
                throw new ApiError(400, "Malformed JSON body.");
            }
        }

        /** The multipart parts by name, or null when the body is not multipart. */
        Map<String, Multipart.Part> parts() {
            return Multipart.parse(exchange.getRequestHeaders().getFirst("Content-Type"), body);
        }

        String host() {
            String h = exchange.getRequestHeaders().getFirst("Host");
            return h == null || h.isBlank() ? "127.0.0.1:" + port() : h;
        }
    }

    final Gson gson = Store.gson(LocalDate.now(), true);
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private Store store;

    private StubServer(int port) throws IOException {
        reset();
        new Api(this).register(routes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with fresh seed data. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** Replaces the whole in-memory state with freshly loaded seed data. */
    public synchronized void reset() {
        store = Store.load(LocalDate.now());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public synchronized Store store() {
        return store;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer s = start(port);
        System.out.println("Stub server running at http://localhost:" + s.port() + API_PREFIX);
        new CountDownLatch(1).await();
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            int status;
            byte[] out;
            String type = "application/json; charset=utf-8";
            synchronized (this) {
                Object result;
                try {
                    result = dispatch(ex, body);
                    status = 200;
                } catch (ApiError e) {
                    status = e.status;
                    result = error(e.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    status = 500;
                    result = error("Server error: " + e);
                }
                if (result == EMPTY) {
                    out = null;
                } else if (result instanceof byte[] bytes) {
                    out = bytes;
                    type = mediaType(ex.getRequestURI().getPath());
                } else {
                    out = gson.toJson(result instanceof JsonElement ? result : gson.toJsonTree(result))
                            .getBytes(StandardCharsets.UTF_8);
                }
            }
            if (out == null) {
                ex.sendResponseHeaders(status, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            boolean head = ex.getRequestMethod().equals("HEAD");
            ex.sendResponseHeaders(status, head ? -1 : out.length);
            if (!head) try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    private Object dispatch(HttpExchange ex, byte[] body) {
        String method = ex.getRequestMethod();
        String raw = ex.getRequestURI().getRawPath();
        if (raw.startsWith(MEDIA_PREFIX)) {
            // This 405 answer carries no Allow header, unlike HTTP, whose standard has every 405
            // response list the methods the resource accepts.
            if (!method.equals("GET") && !method.equals("HEAD")) throw new ApiError(405, "Method \"" + method + "\" not allowed.");
            byte[] file = store.media.get(URLDecoder.decode(raw, StandardCharsets.UTF_8));
            if (file == null) throw new ApiError(404, "Not found.");
            return file;
        }
        if (!raw.startsWith(API_PREFIX)) throw new ApiError(404, "Not found.");
        String path = raw.substring(API_PREFIX.length());
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern().matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method().equals(method)) continue;
            Ctx c = new Ctx(ex, m, query(ex.getRequestURI().getRawQuery()), body);
            if (!r.open()) authenticate(c);
            return r.handler().handle(c);
        }
        // When the path matched a route but no route has this method, the answer is 405 with no
        // Allow header, unlike HTTP, whose standard has every 405 response name the allowed
        // methods.
        if (pathKnown) throw new ApiError(405, "Method \"" + method + "\" not allowed.");
        throw new ApiError(404, "Not found.");
    }

    private void authenticate(Ctx c) {
        String header = c.exchange.getRequestHeaders().getFirst("Authorization");
        String token = header != null && header.startsWith("Token ") ? header.substring(6).trim() : null;
        Integer cid = token == null ? null : store.tokens.get(token);
        // A missing header, a header without the "Token " scheme and an unknown token all get this
        // same 401 and message, and no WWW-Authenticate header is set, unlike HTTP, whose standard
        // has every 401 response carry one.
        if (cid == null) throw new ApiError(401, "Authentication credentials were not provided.");
        c.token = token;
        c.cid = cid;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.put(k, v); // a repeated key keeps its last value, as Django's QueryDict.get does
        }
        return q;
    }

    static JsonObject error(String detail) {
        JsonObject errors = new JsonObject();
        errors.addProperty("detail", detail);
        JsonObject o = new JsonObject();
        o.add("errors", errors);
        return o;
    }

    private static String mediaType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }
}
