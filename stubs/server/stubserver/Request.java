/*
 * Backend stand-in (the app's backend can't be had): one HTTP request as the routes see it.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public class Request {
    public final String method;
    public final String path;
    public final Map<String, String> params;
    public final String body;
    public final byte[] rawBody;
    public final String contentType;
    public final Db.User user;
    /** This server's address as the caller reached it, ending in "/". */
    public final String baseUrl;

    Request(String method, String path, Map<String, String> params, byte[] rawBody, String contentType, Db.User user,
            String baseUrl) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.rawBody = rawBody;
        this.body = new String(rawBody, java.nio.charset.StandardCharsets.UTF_8);
        this.contentType = contentType == null ? "" : contentType;
        this.user = user;
        this.baseUrl = baseUrl;
    }

    /** A path, query or form parameter. */
    public String param(String name) {
        return params.get(name);
    }

    public int intParam(String name, int fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() || "null".equals(value) ? fallback : Integer.parseInt(value);
    }

    public long longParam(String name, long fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() || "null".equals(value) ? fallback : Long.parseLong(value);
    }

    public JsonObject json() {
        return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }
}
