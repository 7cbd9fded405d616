/*
 * Backend stand-in: the app's chat socket (path /chat) and the live rooms' socket (path /live,
 * ?userId=; its 3xx frames are the room's, see LiveRoutes, its others go on as chat). A chat user
 * connects with ?userId=&token=; the relay passes each frame on, with an id and an ackId: to a user
 * (types 1xx) and back to the sender, or to every member of a group (types 2xx). Frames are kept
 * for those who were away, and an ack marks its frame delivered; the status frame (800) is kept and
 * answered "pong". A sign-in it does not know gets a 401 frame; a chat frame to a user who blocked
 * the sender, or to no user, is answered 9001 or 9002.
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
    /** The live rooms' sockets (path /live, ?userId=, no token). */
    private final Map<WebSocket, Long> liveUsers = new ConcurrentHashMap<>();

    public SocketRelay(StubServer server, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.server = server;
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String query = URI.create(handshake.getResourceDescriptor()).getRawQuery();
        Db.User user = null;
        boolean live = handshake.getResourceDescriptor().startsWith("/live");
        synchronized (server.db) {
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("token=")) {
                    user = server.db.userByToken(pair.substring(6));
                } else if (live && pair.startsWith("userId=")) {
                    user = server.db.users.get(Long.parseLong(pair.substring(7)));
                }
            }
        }
        if (live && user != null) {
            liveUsers.put(conn, user.id);
            return;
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
        Long from = users.containsKey(conn) ? users.get(conn) : liveUsers.get(conn);
        JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
        if (from == null) {
            return;
        }
        if (liveUsers.containsKey(conn) && frame.has("type") && frame.get("type").getAsString().startsWith("3")) {
            onLiveFrame(from, frame);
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

    /** A room's frame: 300 a chat line, told to the room with its sender; 302 leaving the room. */
    private void onLiveFrame(long from, JsonObject frame) {
        synchronized (server.db) {
            Db.Room room = server.db.room(frame.get("toId").getAsInt());
            if (room == null || !room.has(from)) {
                return;
            }
            if ("302".equals(frame.get("type").getAsString())) {
                LiveRoutes.leave(server, room, from);
            } else if ("300".equals(frame.get("type").getAsString())) {
                Db.User user = server.db.users.get(from);
                JsonObject extras = new JsonObject();
                extras.addProperty("userId", from);
                extras.addProperty("userName", user.name);
                extras.addProperty("userAvatar", user.avatarUrl);
                frame.add("extras", extras);
                frame.addProperty("ackId", server.db.nextId++);
                List<Long> to = new ArrayList<>(room.publishers);
                to.addAll(room.audiences);
                sendLive(to, frame.toString());
            }
        }
    }

    /** Sends a frame to a user's chat socket. */
    public void sendChat(long to, String frame) {
        for (Map.Entry<WebSocket, Long> user : users.entrySet()) {
            if (user.getValue() == to && user.getKey().isOpen()) {
                user.getKey().send(frame);
            }
        }
    }

    /** Sends a frame to the live sockets of these users. */
    public void sendLive(List<Long> to, String frame) {
        for (Map.Entry<WebSocket, Long> user : liveUsers.entrySet()) {
            if (to.contains(user.getValue()) && user.getKey().isOpen()) {
                user.getKey().send(frame);
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        users.remove(conn);
        liveUsers.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn != null) {
            users.remove(conn);
            liveUsers.remove(conn);
        }
    }

    @Override
    public void onStart() {
    }
}
