/*
 * Backend stand-in: what the socket relay kept for those who were away, and the user's learn
 * status as the room-opening checks ask for it.
 */
package stubserver;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageRoutes {

    public static void register(final StubServer server) {

        // (userId, type, lastOffset, toUserId): type 100, the chat between the two users; 200, the
        // group toUserId's chat; only frames after the message id lastOffset.
        server.route("GET", "messages/unread", r -> {
            Db db = server.db;
            String me = r.param("userId");
            String other = r.param("toUserId");
            boolean group = "200".equals(r.param("type"));
            long after = r.param("lastOffset") == null ? 0 : Long.parseLong(r.param("lastOffset"));
            List<Object> rows = new ArrayList<>();
            for (Db.Message message : db.messages) {
                boolean mine = group ? message.type.equals("200") && message.toId.equals(other)
                        : message.type.startsWith("1") && (message.fromUserId.equals(me) && message.toId.equals(other)
                        || message.fromUserId.equals(other) && message.toId.equals(me));
                if (mine && message.id > after) {
                    rows.add(JsonParser.parseString(message.json));
                }
            }
            return Reply.ok(rows);
        });

        // Live rooms are not kept yet, so no one is in one.
        server.route("GET", "live/status", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("inRoomState", 0);
            return Reply.ok(data);
        });

        // 1: free to open a room; 2, 12, 13: timing.
        server.route("GET", "learn/status", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("learnStatus", server.db.learnStatus(r.longParam("userId", -1)));
            return Reply.ok(data);
        });
    }
}
