// Part of the stand-in for the app's backend, which can't be had: the HTTP server.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves http://localhost:port/api/ on 127.0.0.1. Every JSON answer is HTTP 200 with a "result" object.
 * Tests: Server s = Server.start(new Options().port(0)); ... s.stop();
 * Run (from the project folder; options in {@link Options}):
 * mvn -B -q -o test-compile exec:java -Dexec.mainClass=standin.Server -Dexec.classpathScope=test -Dexec.args="--port 8089 --station-type 2 --station-id 30"
 */
public final class Server {

    private final HttpServer http;
    private final ExecutorService pool;
    private final State state;
    private final Routes routes;
    private final Log log = new Log();

    private Server(Options o) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", o.port), 50);
        state = new State(o, log, "http://localhost:" + http.getAddress().getPort() + "/api/");
        routes = new Routes(state);
        for (Endpoints group : Groups.all()) {
            group.register(routes);
        }
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    public static Server start(Options o) throws IOException {
        return new Server(o);
    }

    public static Server start(int port, Options o) throws IOException {
        return new Server(o.port(port));
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** "http://localhost:port/api/". */
    public String baseUrl() {
        return state.baseUrl;
    }

    /** The data; lock it (synchronized) while reading or changing it. */
    public State state() {
        return state;
    }

    /** Codes, mails and other messages the server "sent". */
    public Log log() {
        return log;
    }

    private void exchange(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getRawPath();
            String raw = path.startsWith("/api/") ? path.substring(5) : path.replaceFirst("^/", "");
            Request q = new Request(state, x.getRequestMethod(), decodePath(raw), x.getRequestURI().getRawQuery(),
                    x.getRequestHeaders(), new String(readAll(x.getRequestBody()), StandardCharsets.UTF_8));
            for (Map.Entry<String, Routes.Files> f : routes.files.entrySet()) {
                if (q.route().equals(f.getKey()) || q.route().startsWith(f.getKey() + "/")) {
                    Routes.File file = serve(f.getValue(), q);
                    if (file == null) {
                        send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(x, 200, file.type, file.bytes);
                    }
                    return;
                }
            }
            JsonObject answer = answer(q);
            for (String[] h : q.answerHeaders()) {
                x.getResponseHeaders().add(h[0], h[1]);
            }
            JsonObject result = answer.getAsJsonObject("result");
            System.out.println("[stand-in] " + q.method() + " " + q.route() + " -> "
                    + (result == null ? "?" : result.get("StatusCode") + " " + result.get("StatusDescription")));
            send(x, 200, "application/json; charset=utf-8", Json.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            x.close();
        }
    }

    private Routes.File serve(Routes.Files f, Request q) {
        try {
            synchronized (state) {
                return f.serve(q);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private JsonObject answer(Request q) {
        Handler h = routes.handlers.get(q.route());
        if (h == null) {
            log.line("no endpoint for " + q.method() + " " + q.rawPath());
            return Json.refuse("Unknown endpoint: " + q.rawPath());
        }
        try {
            synchronized (state) {
                JsonObject a = h.handle(q);
                return a == null ? Json.ok() : a;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Json.refuse("Server error: " + e);
        }
    }

    private static String decodePath(String raw) {
        try {
            return new java.net.URI("http://h/" + raw).getPath().substring(1);
        } catch (java.net.URISyntaxException e) {
            return raw;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange x, int code, String type, byte[] bytes) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server until the process ends. Options: see {@link Options}. */
    public static void main(String[] args) throws Exception {
        Server s = start(Options.parse(args));
        Options o = s.state.options;
        System.out.println("[stand-in] serving " + s.baseUrl() + " (station type " + o.stationType + ", station id "
                + o.stationId + "); demo login: " + Seed.DEMO_USER + " / " + Seed.DEMO_PASSWORD);
        Thread.currentThread().join();
    }
}
