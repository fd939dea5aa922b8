// Part of the stand-in for the app's backend, which can't be had: one JSON endpoint.
package standin;

import com.google.gson.JsonObject;

/** Answers one request with a JSON object that holds "result" (see {@link Json}). */
public interface Handler {
    JsonObject handle(Request q) throws Exception;
}
