// Part of the stand-in for the app's backend, which can't be had: the route table.
package standin;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Routes by path after /api/, matched ignoring case and a trailing "/"; any verb. Groups register here
 * from {@link Endpoints#register}.
 */
public final class Routes {

    /** A non-JSON answer (image, audio). */
    public static final class File {
        public final String type;
        public final byte[] bytes;

        public File(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Serves files under a path prefix; null = not found (404). */
    public interface Files {
        File serve(Request q) throws Exception;
    }

    private final State state;
    final Map<String, Handler> handlers = new HashMap<>();
    final Map<String, Files> files = new LinkedHashMap<>();

    Routes(State state) {
        this.state = state;
    }

    public State state() {
        return state;
    }

    public Options options() {
        return state.options;
    }

    /** A JSON endpoint open to anyone, e.g. add("Station/Info", q -> ...). */
    public void add(String path, Handler h) {
        put(path, h);
    }

    /** A JSON endpoint that needs a logged-in user (q.user() is then non-null); else "Please login". */
    public void auth(String path, Handler h) {
        put(path, q -> q.user() == null ? Json.pleaseLogin() : h.handle(q));
    }

    /** Non-JSON answers for every path starting with prefix (e.g. "files/"). */
    public void files(String prefix, Files f) {
        files.put(Request.routeKey(prefix), f);
    }

    private void put(String path, Handler h) {
        String key = Request.routeKey(path);
        if (handlers.put(key, h) != null) {
            throw new IllegalStateException("route registered twice: " + path);
        }
    }
}
