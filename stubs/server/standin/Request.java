// Part of the stand-in for the app's backend, which can't be had: one incoming request.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Parameters merged from the query, a form body and the top-level members of a JSON body (body wins),
 * looked up ignoring case; the user comes from the ".mixerAuth" cookie.
 */
public final class Request {

    private final State state;
    private final String method;
    private final String route;
    private final String rawPath;
    private final Map<String, List<String>> headers;
    private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private JsonObject json;
    private final String token;
    private final List<String[]> answerHeaders = new ArrayList<>();

    /** rawPath: the path after "/api/", undecoded case kept; headers: names ignoring case. */
    Request(State state, String method, String rawPath, String query, Map<String, List<String>> headers, String body) {
        this.state = state;
        this.method = method;
        this.rawPath = rawPath;
        this.route = routeKey(rawPath);
        this.headers = headers;
        body = body == null ? "" : body;
        parseForm(query);
        String type = header("Content-Type") == null ? "" : header("Content-Type").toLowerCase();
        String trimmed = body.trim();
        if (type.contains("json") || trimmed.startsWith("{")) {
            parseJson(trimmed);
        } else if (!trimmed.isEmpty() && !type.startsWith("multipart/")) {
            parseForm(body);
        }
        this.token = cookieToken();
    }

    /** Path after /api/, lower-cased, without a trailing "/". */
    static String routeKey(String path) {
        String k = path.toLowerCase();
        while (k.endsWith("/")) {
            k = k.substring(0, k.length() - 1);
        }
        return k;
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private void parseJson(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonObject()) {
                return;
            }
            json = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> m : json.entrySet()) {
                JsonElement v = m.getValue();
                if (v.isJsonPrimitive()) {
                    params.put(m.getKey(), v.getAsString());
                } else if (!v.isJsonNull()) {
                    params.put(m.getKey(), v.toString());
                }
            }
        } catch (RuntimeException ignored) {
            // not JSON after all: no parameters from the body
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private String cookieToken() {
        List<String> cookies = headers.get("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String line : cookies) {
            for (String c : line.split(";")) {
                c = c.trim();
                if (c.startsWith(".mixerAuth=") && c.length() > ".mixerAuth=".length()) {
                    return c.substring(".mixerAuth=".length());
                }
            }
        }
        return null;
    }

    public State state() {
        return state;
    }

    public String method() {
        return method;
    }

    /** The route key: path after /api/, lower-cased, no trailing "/". */
    public String route() {
        return route;
    }

    /** The path after /api/ as sent (case kept). */
    public String rawPath() {
        return rawPath;
    }

    public String header(String name) {
        List<String> v = headers.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** The JSON body when it is an object, else null. */
    public JsonObject json() {
        return json;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The parameter, or null when absent. */
    public String str(String name) {
        return params.get(name);
    }

    /** The parameter trimmed, or def when absent or blank. */
    public String str(String name, String def) {
        String v = params.get(name);
        return v == null || v.trim().isEmpty() ? def : v.trim();
    }

    public int integer(String name, int def) {
        try {
            return Integer.parseInt(str(name, ""));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public long longValue(String name, long def) {
        try {
            return Long.parseLong(str(name, ""));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double decimal(String name, double def) {
        try {
            return Double.parseDouble(str(name, ""));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** "true"/"1" -> true, "false"/"0" -> false, else def. */
    public boolean bool(String name, boolean def) {
        String v = str(name, "");
        if (v.equalsIgnoreCase("true") || v.equals("1")) {
            return true;
        }
        if (v.equalsIgnoreCase("false") || v.equals("0")) {
            return false;
        }
        return def;
    }

    /** Items [(page-1)*offset, page*offset) of all, by the "page" and "offset" parameters (1 and 10 when absent). */
    public <T> List<T> page(List<T> all) {
        int offset = Math.max(1, integer("offset", 10));
        int from = Math.max(0, (integer("page", 1) - 1) * offset);
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + offset));
    }

    /** The session token from the cookie, or null. */
    public String token() {
        return token;
    }

    /** The logged-in user, or null (no cookie, unknown or ended session, deleted account). */
    public User user() {
        User u = state.user(token == null ? null : state.sessions.get(token));
        return u == null || u.deleted ? null : u;
    }

    /** Adds a header to the answer. */
    public void answerHeader(String name, String value) {
        answerHeaders.add(new String[]{name, value});
    }

    /** Sets the session cookie on the answer. */
    public void setCookie(String token) {
        answerHeader("Set-Cookie", ".mixerAuth=" + token + "; path=/; HttpOnly");
    }

    List<String[]> answerHeaders() {
        return answerHeaders;
    }
}
