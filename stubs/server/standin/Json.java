// Part of the stand-in for the app's backend, which can't be had: JSON answer helpers.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Every answer is an object with "result": {"StatusCode": 1|0, "StatusDescription": "..."}. */
public final class Json {

    public static final Gson GSON = new Gson();
    /** Date formats the app parses (all UTC, English). */
    public static final String ISO = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String SHORT = "MM/dd/yy hh:mm a";

    private Json() {
    }

    public static JsonObject status(int code, String description) {
        JsonObject result = new JsonObject();
        result.addProperty("StatusCode", code);
        result.addProperty("StatusDescription", description);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    public static JsonObject ok() {
        return status(1, "Success");
    }

    public static JsonObject ok(String description) {
        return status(1, description);
    }

    public static JsonObject refuse(String description) {
        return status(0, description);
    }

    public static JsonObject pleaseLogin() {
        return refuse("Please login");
    }

    /** obj("Key", value, "Key2", value2, ...); values: null, String, Number, Boolean, Character, JsonElement or any object Gson can write. */
    public static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        put(o, keysAndValues);
        return o;
    }

    /** Adds key/value pairs to o (see {@link #obj}) and returns o. */
    public static JsonObject put(JsonObject o, Object... keysAndValues) {
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], tree(keysAndValues[i + 1]));
        }
        return o;
    }

    public static JsonElement tree(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return GSON.toJsonTree(v);
    }

    public static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** millis as UTC text in the given pattern (e.g. {@link #ISO}, {@link #SHORT}). */
    public static String utc(long millis, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }
}
