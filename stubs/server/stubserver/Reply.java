/*
 * Backend stand-in: the app's answer envelope, {code, message, data}; code 0 is success.
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("message", "success");
        reply.put("data", data);
        return reply;
    }

    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    /** A page of rows: {total, pageNumber, rows}. */
    public static Map<String, Object> page(java.util.List<?> all, int pageNumber, int pageSize) {
        Map<String, Object> page = new LinkedHashMap<>();
        int from = Math.max(0, Math.min(all.size(), (pageNumber - 1) * pageSize));
        int to = Math.min(all.size(), from + pageSize);
        page.put("total", all.size());
        page.put("pageNumber", pageNumber);
        page.put("rows", new java.util.ArrayList<>(all.subList(from, to)));
        return page;
    }
}
