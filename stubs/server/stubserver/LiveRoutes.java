/*
 * Backend stand-in: live rooms. A member opens a room and sits on its first seat; others join as
 * its audience, ask for a seat and get one when the owner agrees; the owner may kick a user or
 * close the room by leaving. Each change is told to the room over the live socket (SocketRelay):
 * 301 the room changed, 311 the mic requests changed, 312 a request was agreed, 313 a user was
 * kicked, 314 the room was closed.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LiveRoutes {

    public static void register(final StubServer server) {
        final Db db = server.db;

        server.route("GET", "live/list", r -> {
            String before = r.param("createTime");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Db.Room room : db.rooms) {
                if (!room.closed && (before == null || room.createTime.compareTo(before) < 0)) {
                    rows.add(0, room(db, room));
                }
            }
            int pageSize = r.intParam("pageSize", 10);
            return Reply.ok(Reply.page(rows, before == null ? r.intParam("pageNo", 1) : 1, pageSize));
        });

        server.route("GET", "live/quick", r -> {
            for (Db.Room room : db.rooms) {
                if (!room.closed) {
                    return Reply.ok(room.id);
                }
            }
            return Reply.fail(1, "没有可加入的房间");
        });

        server.route("GET", "friend/lives", r -> {
            List<Map<String, Object>> lives = new ArrayList<>();
            for (long friend : db.friendsOf(r.longParam("userId", -1))) {
                Db.Room room = db.roomOf(friend);
                if (room != null) {
                    Map<String, Object> live = db.view(db.users.get(friend), r.user);
                    live.put("roomId", room.id);
                    lives.add(live);
                }
            }
            return Reply.ok(lives);
        });

        server.route("GET", "live/status", r -> {
            Db.Room in = db.roomOf(r.longParam("userId", -1));
            Db.Room asked = db.room(r.intParam("roomId", -1));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("inRoomState", in == null ? 0 : 1);
            data.put("roomId", in == null ? null : in.id);
            data.put("roomValidState", asked == null || asked.closed ? 0 : 1);
            return Reply.ok(data);
        });

        server.route("GET", "live/heartbeat", r -> {
            Db.Room room = db.room(r.intParam("roomId", -1));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("inRoomState", room != null && !room.closed && room.has(r.longParam("userId", -1)) ? 1 : 0);
            return Reply.ok(data);
        });

        server.route("POST", "live/create", r -> {
            JsonObject json = r.json();
            Db.User owner = db.users.get(json.get("ownerUserId").getAsLong());
            if (r.user == null || owner != r.user) {
                return Reply.fail(UserRoutes.NOT_SIGNED_IN, "未登录");
            }
            if (owner.vipStatus != 1) {
                return Reply.fail(19001, "开通会员后才能创建房间");
            }
            if (db.roomOf(owner.id) != null) {
                return Reply.fail(19002, "您当前正在连麦房间中！");
            }
            Db.Room room = new Db.Room();
            room.id = db.nextId++;
            room.ownerUserId = owner.id;
            room.roomName = json.get("roomName").getAsString();
            room.studyContent = json.get("studyContent").getAsString();
            room.roomAvatar = owner.avatarUrl;
            room.roomPublisherMax = json.get("roomPublisherMax").getAsInt();
            room.createTime = Db.now();
            room.createdMillis = System.currentTimeMillis();
            room.publishers.add(owner.id);
            db.rooms.add(room);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("roomId", room.id);
            data.put("inRoomState", 1);
            data.put("userRole", 0);
            return Reply.ok(data);
        });

        server.route("GET", "live/room", r -> {
            Db.Room room = db.room(r.intParam("roomId", -1));
            if (room == null) {
                return Reply.fail(19003, "房间不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("roomName", room.roomName);
            data.put("ownerStudyContent", room.studyContent);
            data.put("onlyVipApply", room.onlyVipApply);
            return Reply.ok(data);
        });

        server.route("POST", "live/room/update", r -> {
            JsonObject json = r.json();
            Db.Room room = db.room(json.get("id").getAsInt());
            if (room == null || r.user == null || room.ownerUserId != r.user.id) {
                return Reply.fail(19005, "只有房主可以修改房间");
            }
            room.roomName = json.get("roomName").getAsString();
            room.studyContent = json.get("studyContent").getAsString();
            room.onlyVipApply = json.get("onlyVipApply").getAsInt();
            tell(server, room, null, "301", "房间信息已更新", r.user.id);
            return Reply.ok(null);
        });

        server.route("GET", "live/detail", r -> {
            Db.Room room = db.room(r.intParam("roomId", -1));
            if (room == null || room.closed) {
                return Reply.fail(19003, "该房间已关闭！");
            }
            Map<String, Object> detail = room(db, room);
            List<Map<String, Object>> audiences = new ArrayList<>();
            for (long userId : room.audiences) {
                Db.User user = db.users.get(userId);
                Map<String, Object> audience = new LinkedHashMap<>();
                audience.put("userId", userId);
                audience.put("userName", user.name);
                audience.put("userAvatar", user.avatarUrl);
                audience.put("userRole", 2);
                audience.put("roomId", room.id);
                audiences.add(audience);
            }
            detail.put("audiences", audiences);
            return Reply.ok(detail);
        });

        server.route("POST", "live/join", r -> {
            Db.Room room = db.room(r.intParam("roomId", -1));
            long userId = r.longParam("userId", -1);
            if (room == null || room.closed) {
                return Reply.fail(19003, "该房间已关闭！");
            }
            if (!room.has(userId)) {
                room.audiences.add(userId);
                tell(server, room, null, "301", db.users.get(userId).name + " 进入了房间", userId);
            }
            return Reply.ok(null);
        });

        server.route("POST", "live/exit", r -> {
            JsonObject json = r.json();
            Db.Room room = db.room(json.get("roomId").getAsInt());
            long userId = json.get("userId").getAsLong();
            if (room == null) {
                return Reply.fail(19003, "房间不存在");
            }
            // a kicked user's app leaves a room that has already let them go
            if (room.has(userId)) {
                leave(server, room, userId);
            }
            return Reply.ok(null);
        });

        server.route("POST", "live/mic/apply", r -> {
            Db.Room room = db.room(r.intParam("roomId", -1));
            long userId = r.longParam("userId", -1);
            if (room == null || !room.audiences.contains(userId)) {
                return Reply.fail(19006, "不在该房间中");
            }
            if (room.publishers.size() >= room.roomPublisherMax) {
                return Reply.fail(19007, "麦位已满");
            }
            if (room.onlyVipApply == 1 && db.users.get(userId).vipStatus != 1) {
                return Reply.fail(19008, "房主设置了仅会员可申请上麦");
            }
            Db.MicRequest request = new Db.MicRequest();
            request.id = db.nextId++;
            request.userId = userId;
            request.applyTime = Db.now();
            room.requests.add(request);
            tell(server, room, Collections.singletonList(room.ownerUserId), "311", null, userId);
            return Reply.ok(null);
        });

        server.route("GET", "live/mic/requests", r -> {
            Db.Room room = db.room(r.intParam("roomId", -1));
            List<Map<String, Object>> requests = new ArrayList<>();
            for (Db.MicRequest request : room == null ? new ArrayList<Db.MicRequest>() : room.requests) {
                Db.User user = db.users.get(request.userId);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", request.id);
                row.put("userId", request.userId);
                row.put("userName", user.name);
                row.put("userAvatarUrl", user.avatarUrl);
                row.put("publisherState", request.publisherState);
                row.put("applyTimeShort", request.applyTime.substring(11, 16));
                requests.add(row);
            }
            return Reply.ok(requests);
        });

        server.route("POST", "live/mic/cancel", r -> {
            Db.Room room = db.room(r.intParam("roomId", -1));
            long userId = r.longParam("userId", -1);
            for (Db.MicRequest request : room == null ? new ArrayList<Db.MicRequest>() : room.requests) {
                if (request.userId == userId && request.publisherState == 1) {
                    request.publisherState = 3;
                    tell(server, room, Collections.singletonList(room.ownerUserId), "311", null, userId);
                }
            }
            return Reply.ok(null);
        });

        server.route("POST", "live/mic/read", r -> {
            Db.Room room = db.room(r.intParam("roomId", -1));
            List<String> ids = java.util.Arrays.asList(r.param("ids").split(","));
            if (room != null) {
                room.requests.removeIf(request -> request.publisherState == 3 && ids.contains(String.valueOf(request.id)));
            }
            return Reply.ok(null);
        });

        server.route("POST", "live/mic/agree", r -> {
            Db.Room room = db.room(r.intParam("roomId", -1));
            long applicant = r.longParam("applyUserId", -1);
            if (room == null || room.ownerUserId != r.longParam("userId", -1) || r.user == null
                    || r.user.id != room.ownerUserId) {
                return Reply.fail(19005, "只有房主可以同意上麦");
            }
            Db.MicRequest waiting = null;
            for (Db.MicRequest request : room.requests) {
                waiting = request.userId == applicant && request.publisherState == 1 ? request : waiting;
            }
            if (waiting == null || !room.audiences.contains(applicant)) {
                return Reply.fail(19009, "对方已取消申请");
            }
            if (room.publishers.size() >= room.roomPublisherMax) {
                return Reply.fail(19007, "麦位已满");
            }
            room.requests.remove(waiting);
            room.audiences.remove(applicant);
            room.publishers.add(applicant);
            tell(server, room, Collections.singletonList(applicant), "312", "房主同意了你的上麦申请", applicant);
            tell(server, room, null, "301", db.users.get(applicant).name + " 上麦了", applicant);
            return Reply.ok(null);
        });

        server.route("POST", "live/kick", r -> {
            Db.Room room = db.room(r.intParam("roomId", -1));
            long kicked = r.longParam("kickedUserId", -1);
            if (room == null || r.user == null || r.user.id != room.ownerUserId
                    || room.ownerUserId != r.longParam("userId", -1) || kicked == room.ownerUserId) {
                return Reply.fail(19005, "只有房主可以踢人");
            }
            List<Long> told = new ArrayList<>(room.publishers);
            told.addAll(room.audiences);
            room.publishers.remove(kicked);
            room.audiences.remove(kicked);
            room.requests.removeIf(request -> request.userId == kicked);
            tell(server, room, told, "313", db.users.get(kicked).name + " 被房主请出了房间", kicked);
            return Reply.ok(null);
        });

        server.route("POST", "live/report", r -> {
            db.reports.add("room " + r.param("roomId") + " user " + r.param("complainedUserId") + " type " + r.param("type"));
            return Reply.ok(null);
        });

        server.route("GET", "live/invite/list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            long userId = r.longParam("userId", -1);
            for (long friend : db.friendsOf(userId)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userId", friend);
                row.put("name", db.users.get(friend).name);
                row.put("avatarUrl", db.users.get(friend).avatarUrl);
                list.add(row);
            }
            for (Db.Group group : db.groups) {
                if (group.member(userId) != null) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("groupId", group.groupId);
                    row.put("name", group.groupName);
                    list.add(row);
                }
            }
            return Reply.ok(list);
        });

        server.route("POST", "live/mic/invite", r -> {
            Db.Room room = db.room(r.intParam("roomId", -1));
            if (room == null || room.closed) {
                return Reply.fail(19003, "该房间已关闭！");
            }
            // the app sends the one it does not use as ""
            String to = r.param("toUserId") != null && !r.param("toUserId").isEmpty() ? "user " + r.param("toUserId")
                    : "group " + r.param("groupId");
            room.invites.add(to);
            return Reply.ok(null);
        });

        server.route("GET", "chats/recent", r -> {
            long userId = r.longParam("userId", -1);
            Map<String, Map<String, Object>> recent = new LinkedHashMap<>();
            for (Db.Message message : db.messages) {
                boolean group = message.type.startsWith("2");
                String other = group ? message.toId
                        : message.fromUserId.equals(String.valueOf(userId)) ? message.toId : message.fromUserId;
                boolean mine = group ? db.group(other) != null && db.group(other).member(userId) != null
                        : message.fromUserId.equals(String.valueOf(userId)) || message.toId.equals(String.valueOf(userId));
                if (mine && !recent.containsKey(other)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("destId", other);
                    row.put("destName", group ? db.group(other).groupName : db.users.get(Long.parseLong(other)).name);
                    row.put("destAvatarUrl", group ? null : db.users.get(Long.parseLong(other)).avatarUrl);
                    row.put("type", group ? 2 : 1);
                    recent.put(other, row);
                }
            }
            return Reply.ok(new ArrayList<>(recent.values()));
        });
    }

    /** A room as the list shows it, with its seats. */
    static Map<String, Object> room(Db db, Db.Room room) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", room.id);
        row.put("roomName", room.roomName);
        row.put("roomDesc", room.studyContent);
        row.put("roomAvatar", room.roomAvatar);
        row.put("createTime", room.createTime);
        row.put("ownerUserId", room.ownerUserId);
        row.put("publisherNumber", room.publishers.size());
        row.put("audienceNumber", room.audiences.size());
        row.put("roomPublisherMax", room.roomPublisherMax);
        row.put("roomTimes", System.currentTimeMillis() - room.createdMillis);
        List<Map<String, Object>> publishers = new ArrayList<>();
        for (long userId : room.publishers) {
            Map<String, Object> publisher = new LinkedHashMap<>();
            publisher.put("userId", userId);
            publisher.put("userAvatar", db.users.get(userId).avatarUrl);
            publisher.put("userRole", userId == room.ownerUserId ? 0 : 1);
            publisher.put("roomId", room.id);
            publisher.put("userMicState", 1);
            publishers.add(publisher);
        }
        row.put("publishers", publishers);
        return row;
    }

    /** Takes a user out of the room; the owner's leaving closes it. */
    static void leave(StubServer server, Db.Room room, long userId) {
        List<Long> told = new ArrayList<>(room.publishers);
        told.addAll(room.audiences);
        told.remove(userId);
        if (userId == room.ownerUserId) {
            room.closed = true;
            tell(server, room, told, "314", "房主已经关闭房间", userId);
        } else {
            room.publishers.remove(userId);
            room.audiences.remove(userId);
            room.requests.removeIf(request -> request.userId == userId);
            tell(server, room, told, "301", server.db.users.get(userId).name + " 离开了房间", userId);
        }
    }

    /** Sends a frame to the users given, or to everyone in the room. */
    static void tell(StubServer server, Db.Room room, List<Long> users, String type, String message, long aboutUserId) {
        JsonObject extras = new JsonObject();
        extras.addProperty("userId", aboutUserId);
        extras.addProperty("roomId", String.valueOf(room.id));
        JsonObject frame = new JsonObject();
        frame.addProperty("type", type);
        frame.addProperty("ackId", server.db.nextId++);
        frame.addProperty("message", message);
        frame.add("extras", extras);
        List<Long> to = users;
        if (to == null) {
            to = new ArrayList<>(room.publishers);
            to.addAll(room.audiences);
        }
        server.relay.sendLive(to, frame.toString());
    }
}
