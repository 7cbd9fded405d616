/*
 * Backend stand-in: user pages, follows, fans, friend requests and friends, blocks, reports,
 * the user's learn records, uploads and the app's documents.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SocialRoutes {

    public static void register(final StubServer server) {

        server.route("GET", "user/{userId}", r -> {
            Db.User user = server.db.users.get(r.longParam("userId", -1));
            return user == null ? Reply.fail(10003, "用户不存在") : Reply.ok(server.db.view(user, r.user));
        });

        server.route("GET", "user/target/info", r -> {
            Db.User user = server.db.users.get(r.longParam("userId", -1));
            if (user == null) {
                return Reply.fail(10003, "用户不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("targetName", user.currentLearnTargetName);
            info.put("createTime", user.createTime);
            info.put("studyHours", Math.round(server.db.studyMinutes(user.id) / 6f) / 10f);
            return Reply.ok(info);
        });

        server.route("POST", "user/target/delete", r -> {
            if (r.user == null || r.json().get("userId").getAsLong() != r.user.id) {
                return Reply.fail(UserRoutes.NOT_SIGNED_IN, "未登录");
            }
            r.user.currentLearnTargetId = 0;
            r.user.currentLearnTargetName = null;
            return Reply.ok(null);
        });

        server.route("POST", "follow", r -> {
            long fan = r.longParam("fansUserId", -1);
            long star = r.longParam("starUserId", -1);
            if (r.user == null || r.user.id != fan || !server.db.users.containsKey(star) || fan == star) {
                return Reply.fail(11001, "关注失败");
            }
            if (!server.db.follows(fan, star)) {
                Db.Follow follow = new Db.Follow();
                follow.fan = fan;
                follow.star = star;
                server.db.follows.add(follow);
            }
            return Reply.ok(null);
        });

        server.route("POST", "unfollow", r -> {
            long fan = r.longParam("fansUserId", -1);
            long star = r.longParam("starUserId", -1);
            if (r.user == null || r.user.id != fan) {
                return Reply.fail(11001, "取消关注失败");
            }
            server.db.follows.removeIf(f -> f.fan == fan && f.star == star);
            return Reply.ok(null);
        });

        // {pageNumber, pageSize, userId}: whom userId follows.
        server.route("POST", "user/follows", r -> followPage(server.db, r.json(), true));

        // {pageNumber, pageSize, userId}: who follows userId.
        server.route("POST", "user/fans", r -> followPage(server.db, r.json(), false));

        // A request; when the other has already asked, the two become friends.
        server.route("POST", "friend/apply", r -> {
            Db db = server.db;
            long from = r.longParam("fromUserId", -1);
            long to = r.longParam("toUserId", -1);
            if (r.user == null || r.user.id != from || !db.users.containsKey(to) || from == to) {
                return Reply.fail(11002, "添加道友失败");
            }
            if (db.blocked(to, from)) {
                return Reply.fail(11003, "对方已将你拉黑");
            }
            Db.FriendLink link = db.friendLink(from, to);
            if (link == null) {
                link = new Db.FriendLink();
                link.id = db.nextId++;
                link.from = from;
                link.to = to;
                link.message = r.param("message");
                link.type = r.intParam("type", 0);
                db.friendLinks.add(link);
            } else if (link.to == from) {
                link.accepted = true;
            }
            return Reply.ok(null);
        });

        server.route("POST", "friend/delete", r -> {
            long from = r.longParam("fromUserId", -1);
            long to = r.longParam("toUserId", -1);
            if (r.user == null || r.user.id != from) {
                return Reply.fail(11002, "解除失败");
            }
            server.db.friendLinks.remove(server.db.friendLink(from, to));
            return Reply.ok(null);
        });

        // {pageNumber, pageSize, userId}: userId's friends, by name.
        server.route("POST", "friends", r -> {
            Db db = server.db;
            JsonObject json = r.json();
            long userId = json.get("userId").getAsLong();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Db.FriendLink link : db.friendLinks) {
                if (!link.accepted || link.from != userId && link.to != userId) {
                    continue;
                }
                Db.User friend = db.users.get(link.from == userId ? link.to : link.from);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", link.id);
                row.put("userId", userId);
                row.put("friendsUserId", friend.id);
                row.put("friendsUserNickName", friend.name);
                row.put("friendsUserAvatar", friend.avatarUrl);
                row.put("friendsUserSex", friend.sex);
                row.put("friendsUserZhiye", friend.identityName);
                row.put("firstLetter", firstLetter(friend.name));
                row.put("createTime", link.createTime);
                rows.add(row);
            }
            rows.sort((a, b) -> String.valueOf(a.get("firstLetter")).compareTo(String.valueOf(b.get("firstLetter"))));
            return Reply.ok(Reply.page(rows, intOf(json, "pageNumber", 1), intOf(json, "pageSize", 15)));
        });

        // Users one may follow: everyone but oneself. The app asks for random pages, so the pages
        // wrap round a small pool.
        server.route("GET", "users/recommend", r -> {
            Db db = server.db;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Db.User user : db.users.values()) {
                if (r.user != null && user.id == r.user.id || user.name == null) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", user.id);
                row.put("name", user.name);
                row.put("avatarUrl", user.avatarUrl);
                row.put("sex", user.sex);
                row.put("identityName", user.identityName);
                row.put("currentLearnTargetName", user.currentLearnTargetName);
                row.put("vipStatus", user.vipStatus);
                row.put("followState", r.user != null && db.follows(r.user.id, user.id) ? 1 : 0);
                row.put("status", db.learnStatus(user.id));
                row.put("roomId", db.roomOf(user.id) == null ? 0 : db.roomOf(user.id).id);
                rows.add(row);
            }
            int size = r.intParam("pageSize", 10);
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = 0; i < Math.min(size, rows.size()); i++) {
                page.add(rows.get(((r.intParam("pageNumber", 1) - 1) * size + i) % rows.size()));
            }
            return Reply.ok(page);
        });

        // Users whose name holds the keyword, as the searcher sees them.
        server.route("GET", "users/search", r -> {
            Db db = server.db;
            String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Db.User user : db.users.values()) {
                if (!keyword.isEmpty() && user.name != null && user.name.contains(keyword)
                        && (r.user == null || user.id != r.user.id)) {
                    rows.add(db.view(user, r.user));
                }
            }
            return Reply.ok(Reply.page(rows, r.intParam("pageNumber", 1), r.intParam("pageSize", 40)));
        });

        // {pageNumber, pageSize, userId, and past page 1 the cursors userCreateTime, groupCreateTime,
        // roomCreateTime}: the recommended feed, each kind newest first and older than its cursor.
        server.route("POST", "home/items", r -> {
            Db db = server.db;
            JsonObject json = r.json();
            String userCursor = cursor(json, "userCreateTime");
            String groupCursor = cursor(json, "groupCreateTime");
            String roomCursor = cursor(json, "roomCreateTime");
            long viewer = json.has("userId") ? json.get("userId").getAsLong() : 0;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = db.rooms.size() - 1; i >= 0; i--) {
                Db.Room room = db.rooms.get(i);
                if (room.closed || roomCursor != null && room.createTime.compareTo(roomCursor) >= 0) {
                    continue;
                }
                Db.User owner = db.users.get(room.ownerUserId);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("dataType", 3);
                row.put("roomId", room.id);
                row.put("roomName", room.roomName);
                row.put("userId", owner.id);
                row.put("userName", owner.name);
                row.put("avatarUrl", room.roomAvatar);
                row.put("createTime", room.createTime);
                rows.add(row);
            }
            for (int i = db.groups.size() - 1; i >= 0; i--) {
                Db.Group group = db.groups.get(i);
                if (groupCursor != null && group.createTime.compareTo(groupCursor) >= 0) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("dataType", 2);
                row.put("groupId", group.groupId);
                row.put("groupType", group.type);
                row.put("describe", group.groupName);
                row.put("pepleNumbers", group.members.size());
                row.put("avatarUrl", db.users.get(group.builderId).avatarUrl);
                row.put("createTime", group.createTime);
                rows.add(row);
            }
            List<Db.User> all = new ArrayList<>(db.users.values());
            Collections.reverse(all);
            for (Db.User user : all) {
                if (user.id == viewer || user.name == null || userCursor != null && user.createTime.compareTo(userCursor) >= 0) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("dataType", 1);
                row.put("userId", user.id);
                row.put("userName", user.name);
                row.put("avatarUrl", user.avatarUrl);
                row.put("sex", user.sex);
                row.put("identity", user.identityName);
                row.put("targetName", user.currentLearnTargetName);
                row.put("studyHours", Math.round(db.studyMinutes(user.id) / 6f) / 10f);
                row.put("createTime", user.createTime);
                rows.add(row);
            }
            int size = intOf(json, "pageSize", 10);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", rows.size());
            data.put("rows", rows.subList(0, Math.min(size, rows.size())));
            return Reply.ok(data);
        });

        server.route("POST", "user/black", r -> {
            long userId = r.longParam("userId", -1);
            long other = r.longParam("blackUserId", -1);
            if (r.user == null || r.user.id != userId || !server.db.users.containsKey(other)) {
                return Reply.fail(11004, "拉黑失败");
            }
            if (!server.db.blocked(userId, other)) {
                server.db.blocks.add(new long[]{userId, other});
                server.db.follows.removeIf(f -> f.fan == userId && f.star == other || f.fan == other && f.star == userId);
                server.db.friendLinks.remove(server.db.friendLink(userId, other));
            }
            return Reply.ok(null);
        });

        server.route("GET", "user/black/list", r -> {
            Db db = server.db;
            long userId = r.longParam("userId", -1);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (long[] block : db.blocks) {
                if (block[0] == userId) {
                    Map<String, Object> row = db.view(db.users.get(block[1]), db.users.get(userId));
                    row.put("blackState", 1);
                    rows.add(row);
                }
            }
            return Reply.ok(Reply.page(rows, r.intParam("pageNumber", 1), r.intParam("pageSize", 40)));
        });

        server.route("POST", "report", r -> {
            if (r.user == null) {
                return Reply.fail(UserRoutes.NOT_SIGNED_IN, "未登录");
            }
            JsonObject json = r.json();
            if (!json.has("reason") || json.get("reason").getAsInt() < 1) {
                return Reply.fail(11005, "请选择举报原因");
            }
            server.db.reports.add(r.body);
            server.db.notify(r.user.id, "你的举报已收到，我们会尽快处理。");
            return Reply.ok(null);
        });

        server.route("POST", "report/event", r -> {
            server.db.events.add(r.body);
            return Reply.ok(null);
        });

        // month "yyyy-MM": the user's minutes per day, alone and on calls, and friends' ranking.
        server.route("GET", "learn/duration/month", r -> {
            Db db = server.db;
            if (r.user == null) {
                return Reply.fail(UserRoutes.NOT_SIGNED_IN, "未登录");
            }
            String month = r.param("month");
            Map<String, int[]> days = new java.util.TreeMap<>();
            int sum = 0;
            for (Db.LearnRecord record : db.learnRecords) {
                if (record.userId == r.user.id && record.startTime.startsWith(month)) {
                    int[] day = days.computeIfAbsent(record.startTime.substring(0, 10), k -> new int[2]);
                    day[record.type == 2 ? 1 : 0] += record.studyMinutes;
                    sum += record.studyMinutes;
                }
            }
            List<Map<String, Object>> dayList = new ArrayList<>();
            for (Map.Entry<String, int[]> day : days.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("yearMonthsDay", day.getKey());
                item.put("ordernaryMinutes", day.getValue()[0]);
                item.put("lianMaiMinutes", day.getValue()[1]);
                dayList.add(item);
            }
            List<Map<String, Object>> ranking = LearnRoutes.ranking(db, r.user.id, month, 0);
            Map<String, Object> myself = null;
            for (Map<String, Object> item : ranking) {
                myself = (Long) item.get("friendId") == r.user.id ? item : myself;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userId", r.user.id);
            data.put("yearMonths", month);
            data.put("sumMonthTime", sum);
            data.put("avgMonthTime", days.isEmpty() ? 0 : sum / days.size());
            data.put("dayLearnTimeList", dayList);
            data.put("myself", myself);
            data.put("friendLearnInfoList", ranking);
            return Reply.ok(data);
        });

        // date "yyyy-MM-dd": the user's sessions that day.
        server.route("GET", "learn/life", r -> {
            if (r.user == null) {
                return Reply.fail(UserRoutes.NOT_SIGNED_IN, "未登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Db.LearnRecord record : server.db.learnRecords) {
                if (record.userId == r.user.id && record.startTime.startsWith(r.param("date"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", record.id);
                    row.put("userId", record.userId);
                    row.put("learnName", record.learnName);
                    row.put("type", record.type);
                    row.put("startTime", record.startTime.substring(11, 16));
                    row.put("endTime", record.endTime.substring(11, 16));
                    row.put("studyMinutes", record.studyMinutes);
                    row.put("createTime", record.startTime);
                    rows.add(row);
                }
            }
            return Reply.ok(rows);
        });

        // A picture sent as the multipart part "file" (or several as "files"): kept, and its address
        // handed back.
        server.route("POST", "upload/image", r -> {
            List<String> urls = Multipart.store(server.db, r);
            return urls.isEmpty() ? Reply.fail(14001, "图片上传失败") : Reply.ok(urls.get(0));
        });

        server.route("POST", "upload/images", r -> {
            List<String> urls = Multipart.store(server.db, r);
            return urls.isEmpty() ? Reply.fail(14001, "图片上传失败") : Reply.ok(urls);
        });

        server.route("GET", "files/{name}", r -> {
            byte[] data = server.db.files.get(r.param("name"));
            return data == null ? Reply.fail(404, "no file") : data;
        });

        // The pictures that the app's shares carry: the logo, the default avatar and the invitation.
        String[] logos = {"static/icon-logo-qx.png", "index/static/icon-logo-qx.png", "app/index/static/icon-logo-qx.png",
                "deskmateApp/index/static/icon-logo-qx.png"};
        String[] avatars = {"avatar/74924e931d2e465d98eb0aaac5a0ea1d.png", "avatar/2020/0601/74924e931d2e465d98eb0aaac5a0ea1d.png",
                "app/avatar/2020/0601/74924e931d2e465d98eb0aaac5a0ea1d.png"};
        for (String path : logos) {
            server.route("GET", path, r -> LearnRoutes.png(100, 100, 0xFED200, null));
        }
        for (String path : avatars) {
            server.route("GET", path, r -> LearnRoutes.png(100, 100, 0x9E9E9E, null));
        }
        server.route("GET", "activities/invite_share.png", r -> LearnRoutes.png(300, 300, 0x42A5F5, null));

        // The app's documents: user agreement, privacy policy and VIP agreement.
        server.route("GET", "docs/{name}", r -> {
            Map<String, String> titles = new LinkedHashMap<>();
            titles.put("user_agreement.html", "用户协议");
            titles.put("privacy.html", "隐私政策");
            titles.put("vip_agreement.html", "会员服务协议");
            String title = titles.get(r.param("name"));
            return title == null ? Reply.fail(404, "no document")
                    : "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                    + "</h1><p>" + title + "的内容。</p></body></html>";
        });
    }

    static Object followPage(Db db, JsonObject json, boolean following) {
        long userId = json.get("userId").getAsLong();
        List<Map<String, Object>> rows = new ArrayList<>();
        String prefix = following ? "followUser" : "fansUser";
        for (Db.Follow follow : db.follows) {
            if ((following ? follow.fan : follow.star) != userId) {
                continue;
            }
            Db.User other = db.users.get(following ? follow.star : follow.fan);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", userId);
            row.put(prefix + "Id", other.id);
            row.put(prefix + "NickName", other.name);
            row.put(prefix + "Avatar", other.avatarUrl);
            row.put(prefix + "Sex", other.sex);
            row.put(prefix + "Zhiye", other.identityName);
            row.put(following ? "followType" : "fansType", db.follows(following ? other.id : userId, following ? userId : other.id) ? 2 : 1);
            row.put("createTime", follow.createTime);
            rows.add(row);
        }
        Collections.reverse(rows);
        return Reply.ok(Reply.page(rows, intOf(json, "pageNumber", 1), intOf(json, "pageSize", 15)));
    }

    static String cursor(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    static int intOf(JsonObject json, String key, int fallback) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsInt() : fallback;
    }

    /** The letter a name is filed under in the friends' A–Z list: its first Latin letter, else "#". */
    static String firstLetter(String name) {
        char c = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
