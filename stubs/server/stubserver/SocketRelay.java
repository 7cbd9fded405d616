/*
 * Backend stand-in: the app's chat socket (path /chat). A user connects with ?userId=&token=; the
 * relay passes each frame on, with an id and an ackId: to a user (types 1xx) and back to the
 * sender, or to every member of a group (types 2xx). Frames are kept for those who were away,
 * and an ack marks its frame delivered; the status frame (800) is kept and answered "pong". A
 * sign-in it does not know gets a 401 frame; a chat frame to a user who blocked the sender, or to
 * no user, is answered 9001 or 9002.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SocketRelay extends WebSocketServer {

    private final StubServer server;
    private final Map<WebSocket, Long> users = new ConcurrentHashMap<>();

    public SocketRelay(StubServer server, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.server = server;
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String query = URI.create(handshake.getResourceDescriptor()).getRawQuery();
        Db.User user = null;
        synchronized (server.db) {
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("token=")) {
                    user = server.db.userByToken(pair.substring(6));
                }
            }
        }
        if (user == null) {
            conn.send("{\"type\":\"401\",\"message\":\"登录已失效\"}");
            conn.close(1008, "not signed in");
        } else {
            users.put(conn, user.id);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        Long from = users.get(conn);
        JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
        if (from == null) {
            return;
        }
        if (!frame.has("type")) {
            synchronized (server.db) {
                for (Db.Message message : server.db.messages) {
                    boolean mine = frame.has("ackId") && !frame.get("ackId").isJsonNull()
                            && message.id == frame.get("ackId").getAsLong();
                    message.acked |= mine && !message.fromUserId.equals(String.valueOf(from));
                }
            }
            return;
        }
        String type = frame.get("type").getAsString();
        if ("800".equals(type)) {
            synchronized (server.db) {
                server.db.appStatus.put(from, frame.get("message").getAsInt());
            }
            conn.send("pong");
            return;
        }
        List<Long> to = new ArrayList<>();
        String toId = frame.has("toId") ? frame.get("toId").getAsString() : "";
        Db.Message message = new Db.Message();
        synchronized (server.db) {
            if (type.startsWith("2")) {
                Db.Group group = server.db.group(toId);
                if (group == null || group.member(from) == null) {
                    return;
                }
                for (Db.Member member : group.members) {
                    to.add(member.userId);
                }
            } else if (type.startsWith("1") && !"101".equals(type) && !"102".equals(type)) {
                String refusal = !server.db.users.containsKey(Long.parseLong(toId)) ? "9002"
                        : server.db.blocked(Long.parseLong(toId), from) ? "9001" : null;
                if (refusal != null) {
                    JsonObject error = new JsonObject();
                    error.addProperty("type", refusal);
                    error.addProperty("message", "9001".equals(refusal) ? "对方已将你拉黑，消息发送失败" : "该用户不存在");
                    conn.send(error.toString());
                    return;
                }
                to.add(Long.parseLong(toId));
                to.add(from);
                frame.addProperty("realToId", Long.parseLong(toId));
            } else {
                return;
            }
            message.id = server.db.nextId++;
            message.type = type;
            message.fromUserId = String.valueOf(from);
            message.toId = toId;
            frame.addProperty("id", String.valueOf(message.id));
            frame.addProperty("ackId", message.id);
            frame.addProperty("type", type);
            frame.addProperty("fromUserId", message.fromUserId);
            frame.addProperty("toId", toId);
            message.json = frame.toString();
            server.db.messages.add(message);
        }
        for (Map.Entry<WebSocket, Long> user : users.entrySet()) {
            if (to.contains(user.getValue()) && user.getKey().isOpen()) {
                user.getKey().send(message.json);
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        users.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn != null) {
            users.remove(conn);
        }
    }

    @Override
    public void onStart() {
    }
}
