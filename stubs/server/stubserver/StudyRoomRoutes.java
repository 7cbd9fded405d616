/*
 * Backend stand-in: the study rooms. Rooms come by type with their seats; a user joins a room,
 * takes a free seat for some minutes with a study content, may change seats, and leaves. Others
 * in the room hear of a seat taken or left on the chat socket (421 and 422, with realToId the
 * receiver), which the classroom shows as danmaku.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the study-room paths from Db: room types, friends with an online count, the rooms of a
 * type, and a single room, each room shown with its seats and, for a taken seat, the sitter's
 * profile as the viewer sees it. join moves the user out of any other room into this one unless it
 * is full, and match joins the first room of the type with space, else 19510. seat takes the
 * requested seat, or the first free one for 0, only in the user's current room; on a change it
 * keeps the earlier seating time and frees the old seat. Taking or leaving a seat calls tell,
 * which sends each other joiner a 421 or 422 chat frame with a fresh ackId and realToId set to
 * that joiner.
 */
public class StudyRoomRoutes {

    public static void register(final StubServer server) {

        server.route("GET", "room/types", r -> {
            List<Map<String, String>> types = new ArrayList<>();
            for (String[] type : Db.ROOM_TYPES) {
                Map<String, String> entry = new LinkedHashMap<>();
                entry.put(type[0], type[1]);
                types.add(entry);
            }
            return Reply.ok(types);
        });

        server.route("GET", "room/friends", r -> {
            if (r.user == null) {
                return Reply.fail(UserRoutes.NOT_SIGNED_IN, "未登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            int online = 0;
            for (long friend : server.db.friendsOf(r.user.id)) {
                Map<String, Object> row = server.db.view(server.db.users.get(friend), r.user);
                online += (Integer) row.get("online");
                rows.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", rows.size());
            data.put("onlineNum", online);
            data.put("rows", rows);
            return Reply.ok(data);
        });

        server.route("GET", "room/list", r -> {
            List<Map<String, Object>> rooms = new ArrayList<>();
            for (Db.StudyRoom room : server.db.studyRooms) {
                if (room.type == r.intParam("type", -1)) {
                    rooms.add(room(server.db, room, null));
                }
            }
            return Reply.ok(rooms);
        });

        server.route("POST", "room/join", r -> join(server, r, server.db.studyRoom(r.intParam("roomId", -1))));

        server.route("POST", "room/match", r -> {
            for (Db.StudyRoom room : server.db.studyRooms) {
                if (room.type == r.intParam("type", -1) && room.joiners.size() < room.roomJoinerMax) {
                    return join(server, r, room);
                }
            }
            return Reply.fail(19510, "当前自习室人数已满");
        });

        server.route("GET", "room/seat", r -> {
            Db.Seat seat = server.db.seatOf(r.longParam("userId", -1));
            return Reply.ok(seat == null ? null : seat(server.db, seat, r.user));
        });

        server.route("POST", "room/seat", r -> seat(server, r, 0));

        server.route("POST", "room/seat/change", r -> seat(server, r, r.json().get("seatId").getAsInt()));

        server.route("POST", "room/leave", r -> {
            Db.StudyRoom room = server.db.studyRoom(r.intParam("roomId", -1));
            if (r.user == null || room == null) {
                return Reply.fail(19503, "不在该教室中");
            }
            Db.Seat seat = server.db.seatOf(r.user.id);
            if (seat != null) {
                seat.userId = null;
                tell(server, room, r.user, "422", r.user.name + " 离开了座位");
            }
            room.joiners.remove(r.user.id);
            return Reply.ok(room(server.db, room, r.user));
        });

        server.route("GET", "room/{roomId}", r -> {
            Db.StudyRoom room = server.db.studyRoom(r.intParam("roomId", -1));
            return room == null ? Reply.fail(19503, "教室不存在") : Reply.ok(room(server.db, room, r.user));
        });
    }

    static Object join(StubServer server, Request r, Db.StudyRoom room) {
        if (r.user == null || room == null) {
            return Reply.fail(19503, "教室不存在");
        }
        Db.StudyRoom current = server.db.studyRoomOf(r.user.id);
        if (current != room) {
            if (room.joiners.size() >= room.roomJoinerMax) {
                return Reply.fail(19506, "该教室人数已满");
            }
            if (current != null) {
                current.joiners.remove(r.user.id);
            }
            room.joiners.add(r.user.id);
        }
        return Reply.ok(room(server.db, room, r.user));
    }

    /** Takes the seat seatId, or the first free one for 0, in the user's room. */
    static Object seat(StubServer server, Request r, int seatId) {
        Db.StudyRoom room = r.user == null ? null : server.db.studyRoomOf(r.user.id);
        if (room == null) {
            return Reply.fail(19503, "请先进入教室");
        }
        Db.Seat chosen = null;
        for (Db.Seat seat : room.seats) {
            if (chosen == null && seat.userId == null && (seatId == 0 || seat.id == seatId)) {
                chosen = seat;
            }
        }
        if (chosen == null) {
            return seatId == 0 ? Reply.fail(19506, "该教室人数已满") : Reply.fail(19501, "座位已被占用");
        }
        JsonObject json = r.json();
        Db.Seat old = server.db.seatOf(r.user.id);
        chosen.userId = r.user.id;
        chosen.minutes = json.get("minutes").getAsInt();
        chosen.useOtherApps = json.get("useOtherApps").getAsInt();
        chosen.studyContent = json.get("content").getAsString();
        chosen.seatingTime = old == null ? Db.now() : old.seatingTime;
        if (old != null) {
            old.userId = null;
        }
        server.db.lastRoomContent.put(r.user.id, json.get("contentId").getAsInt());
        tell(server, room, r.user, "421", r.user.name + " 坐下开始学习：" + chosen.studyContent);
        return Reply.ok(room(server.db, room, r.user));
    }

    static Map<String, Object> room(Db db, Db.StudyRoom room, Db.User viewer) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("id", room.id);
        view.put("type", room.type);
        view.put("roomName", room.roomName);
        view.put("roomJoinerMax", room.roomJoinerMax);
        view.put("createTime", room.createTime);
        List<Map<String, Object>> seats = new ArrayList<>();
        int used = 0;
        for (Db.Seat seat : room.seats) {
            used += seat.userId == null ? 0 : 1;
            seats.add(seat(db, seat, viewer));
        }
        view.put("totalSeatsNum", room.seats.size());
        view.put("usedSeatsNum", used);
        view.put("seats", seats);
        return view;
    }

    static Map<String, Object> seat(Db db, Db.Seat seat, Db.User viewer) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("id", seat.id);
        view.put("num", seat.num);
        view.put("roomId", seat.roomId);
        view.put("userId", seat.userId);
        if (seat.userId != null) {
            Db.User user = db.users.get(seat.userId);
            Map<String, Object> person = db.view(user, viewer);
            view.put("name", user.name);
            view.put("avatarUrl", user.avatarUrl);
            view.put("sex", user.sex);
            view.put("isFans", person.get("isFans"));
            view.put("isFriend", person.get("isFriend"));
            view.put("self", viewer != null && viewer.id == user.id ? 1 : 0);
            view.put("minutes", seat.minutes);
            view.put("seatingTime", seat.seatingTime);
            view.put("studyContent", seat.studyContent);
            view.put("useOtherApps", seat.useOtherApps);
        }
        return view;
    }

    /** Tells the room's other users, each in a frame addressed to them. */
    static void tell(StubServer server, Db.StudyRoom room, Db.User from, String type, String message) {
        for (long userId : room.joiners) {
            if (userId != from.id) {
                JsonObject frame = new JsonObject();
                frame.addProperty("type", type);
                frame.addProperty("ackId", server.db.nextId++);
                frame.addProperty("message", message);
                frame.addProperty("fromUserId", String.valueOf(from.id));
                frame.addProperty("toId", String.valueOf(room.id));
                frame.addProperty("realToId", userId);
                server.relay.sendChat(userId, frame.toString());
            }
        }
    }
}
