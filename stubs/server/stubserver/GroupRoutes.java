/*
 * Backend stand-in: study groups (discussion and check-in), their members, nicknames, goals,
 * check-in days, rankings and eliminations, and the friends list filed A–Z.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GroupRoutes {

    static final int GROUP_FULL = 100419;
    static final int NO_GROUP = 100404;

    public static void register(final StubServer server) {

        // {builderId, type 1, userIdList}: a discussion group of the builder and the friends chosen.
        server.route("POST", "group", r -> {
            Db db = server.db;
            JsonObject json = r.json();
            if (r.user == null) {
                return Reply.fail(UserRoutes.NOT_SIGNED_IN, "未登录");
            }
            Db.Group group = newGroup(db, r.user, 1);
            List<String> names = new ArrayList<>();
            names.add(r.user.name);
            for (JsonElement id : json.getAsJsonArray("userIdList")) {
                Db.User friend = db.users.get(id.getAsLong());
                if (friend != null && group.member(friend.id) == null) {
                    join(group, friend);
                    names.add(friend.name);
                }
            }
            group.groupName = String.join("、", names.subList(0, Math.min(3, names.size())));
            return Reply.ok(groupView(db, group, r.user));
        });

        // {groupInfoVO {builderId, type 2, groupName, groupDesc}, groupGoalVO {learningDuration, undoRemainDays}}
        server.route("POST", "group/daka", r -> {
            Db db = server.db;
            JsonObject json = r.json();
            if (r.user == null) {
                return Reply.fail(UserRoutes.NOT_SIGNED_IN, "未登录");
            }
            JsonObject info = json.getAsJsonObject("groupInfoVO");
            JsonObject goal = json.getAsJsonObject("groupGoalVO");
            Db.Group group = newGroup(db, r.user, 2);
            group.groupName = info.get("groupName").getAsString();
            group.groupDesc = info.has("groupDesc") ? info.get("groupDesc").getAsString() : "";
            group.learningDuration = goal.get("learningDuration").getAsInt();
            group.undoRemainDays = goal.get("undoRemainDays").getAsInt();
            return Reply.ok(dakaDetail(group));
        });

        // The discussion groups, the user's own first.
        server.route("GET", "groups/discuss", r -> {
            Db db = server.db;
            Db.User viewer = db.users.get(r.longParam("userId", -1));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Db.Group group : groupsOfType(db, 1, viewer)) {
                rows.add(groupView(db, group, viewer));
            }
            return Reply.ok(Reply.page(rows, r.intParam("pageNumber", 1), r.intParam("pageSize", 6)));
        });

        // The check-in groups, newest first, each page older than the createTime given.
        server.route("GET", "groups/daka", r -> {
            Db db = server.db;
            Db.User viewer = db.users.get(r.longParam("userId", -1));
            String before = r.param("createTime");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Db.Group group : groupsOfType(db, 2, null)) {
                if (before == null || before.isEmpty() || group.createTime.compareTo(before) < 0) {
                    rows.add(groupView(db, group, viewer));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", rows.size());
            data.put("rows", rows.subList(0, Math.min(rows.size(), r.intParam("pageSize", 10))));
            return Reply.ok(data);
        });

        // The groups a user is in, each telling whether the one who asks is a member too.
        server.route("GET", "user/{userId}/groups", r -> {
            long userId = r.longParam("userId", -1);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Db.Group group : server.db.groups) {
                if (group.member(userId) != null) {
                    Map<String, Object> row = groupView(server.db, group, r.user);
                    row.put("isGroupMember", r.user != null && group.member(r.user.id) != null);
                    rows.add(row);
                }
            }
            return Reply.ok(rows);
        });

        server.route("GET", "group/info", r -> {
            Db.Group group = server.db.group(r.param("groupId"));
            return group == null ? Reply.fail(NO_GROUP, "该群已解散")
                    : Reply.ok(groupView(server.db, group, server.db.users.get(r.longParam("userId", -1))));
        });

        // The hours the members have learnt since they joined.
        server.route("GET", "group/stay", r -> {
            Db db = server.db;
            Db.Group group = db.group(r.param("groupId"));
            if (group == null) {
                return Reply.fail(NO_GROUP, "该群已解散");
            }
            int minutes = 0;
            for (Db.Member member : group.members) {
                for (Db.LearnRecord record : db.learnRecords) {
                    minutes += record.userId == member.userId && record.startTime.compareTo(member.joinTime) >= 0 ? record.studyMinutes : 0;
                }
            }
            return Reply.ok(Math.round(minutes / 6f) / 10f);
        });

        // {userId, groupId}
        server.route("POST", "group/join", r -> {
            Db db = server.db;
            Db.Group group = db.group(r.json().get("groupId").getAsString());
            if (r.user == null || group == null) {
                return Reply.fail(NO_GROUP, "该群已解散");
            }
            if (group.member(r.user.id) == null) {
                if (group.members.size() >= group.capacity) {
                    return Reply.fail(GROUP_FULL, "该群已满");
                }
                join(group, r.user);
            }
            return Reply.ok(groupView(db, group, r.user));
        });

        server.route("POST", "group/dissolve", r -> {
            Db.Group group = server.db.group(r.param("groupId"));
            if (group == null || r.user == null || group.builderId != r.user.id) {
                return Reply.fail(100403, "只有群主可以解散该群");
            }
            server.db.groups.remove(group);
            return Reply.ok(null);
        });

        server.route("POST", "group/quit", r -> {
            Db.Group group = server.db.group(r.param("groupId"));
            if (group == null || r.user == null || group.member(r.user.id) == null || group.builderId == r.user.id) {
                return Reply.fail(100403, "群主不能退出该群");
            }
            group.members.remove(group.member(r.user.id));
            return Reply.ok(null);
        });

        // {groupId, userId, and one of groupName, groupDesc, groupNotice}: the builder's edits.
        server.route("POST", "group/update", r -> {
            JsonObject json = r.json();
            Db.Group group = server.db.group(json.get("groupId").getAsString());
            if (group == null || r.user == null || group.builderId != r.user.id) {
                return Reply.fail(100403, "只有群主可以修改");
            }
            if (json.has("groupName")) group.groupName = json.get("groupName").getAsString();
            if (json.has("groupDesc")) group.groupDesc = json.get("groupDesc").getAsString();
            if (json.has("groupNotice")) group.groupNotice = json.get("groupNotice").getAsString();
            return Reply.ok(groupView(server.db, group, r.user));
        });

        // {groupId, userId, groupNickName}
        server.route("POST", "group/nickname", r -> {
            JsonObject json = r.json();
            Db.Group group = server.db.group(json.get("groupId").getAsString());
            Db.Member member = group == null || r.user == null ? null : group.member(r.user.id);
            if (member == null) {
                return Reply.fail(100403, "你不在该群");
            }
            member.groupNickName = json.get("groupNickName").getAsString();
            return Reply.ok(groupView(server.db, group, r.user));
        });

        server.route("GET", "group/members", r -> {
            Db.Group group = server.db.group(r.param("groupId"));
            if (group == null) {
                return Reply.fail(NO_GROUP, "该群已解散");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Db.Member member : group.members) {
                rows.add(memberView(server.db, group, member));
            }
            return Reply.ok(Reply.page(rows, r.intParam("pageNumber", 1), r.intParam("pageSize", 10)));
        });

        server.route("GET", "group/diaries", r -> {
            Db.Group group = server.db.group(r.param("groupId"));
            return group == null ? Reply.fail(NO_GROUP, "该群已解散")
                    : DiaryRoutes.diaryPage(server.db, r, d -> group.member(d.userId) != null);
        });

        server.route("GET", "group/daka/detail", r -> {
            Db.Group group = server.db.group(r.param("groupId"));
            return group == null ? Reply.fail(NO_GROUP, "该群已解散") : Reply.ok(dakaDetail(group));
        });

        server.route("GET", "group/daka/taotai", r -> {
            Db db = server.db;
            Db.Group group = db.group(r.param("groupId"));
            if (group == null) {
                return Reply.fail(NO_GROUP, "该群已解散");
            }
            int out = 0;
            for (Db.Member member : group.members) {
                out += db.eliminated(group, member) ? 1 : 0;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("taotai", out);
            data.put("total", group.members.size());
            return Reply.ok(data);
        });

        // The members by check-in days; page 1 starts with the user's own row.
        server.route("GET", "group/daka/sort", r -> {
            Db db = server.db;
            Db.Group group = db.group(r.param("groupId"));
            if (group == null) {
                return Reply.fail(NO_GROUP, "该群已解散");
            }
            List<Map<String, Object>> ranked = new ArrayList<>();
            for (Db.Member member : group.members) {
                ranked.add(memberView(db, group, member));
            }
            ranked.sort((a, b) -> (Integer) b.get("studyDays") - (Integer) a.get("studyDays"));
            Map<String, Object> own = null;
            for (int i = 0; i < ranked.size(); i++) {
                ranked.get(i).put("memberOrder", i + 1);
                if (String.valueOf(r.longParam("userId", -1)).equals(ranked.get(i).get("userId"))) {
                    own = ranked.get(i);
                }
            }
            int pageNumber = r.intParam("pageNumber", 1);
            Map<String, Object> page = Reply.page(ranked, pageNumber, r.intParam("pageSize", 10));
            if (pageNumber == 1 && own != null) {
                @SuppressWarnings("unchecked")
                List<Object> rows = (List<Object>) page.get("rows");
                rows.add(0, new LinkedHashMap<>(own));
            }
            return Reply.ok(page);
        });

        // The user's friends filed under the first letter of their names (pinyin for Chinese).
        server.route("GET", "friends/all", r -> {
            Db db = server.db;
            long userId = r.longParam("userId", -1);
            Map<String, Object> data = new LinkedHashMap<>();
            List<Long> friends = db.friendsOf(userId);
            if (!friends.isEmpty()) {
                for (char c = 'A'; c <= 'Z'; c++) {
                    data.put(String.valueOf(c), new ArrayList<>());
                }
                data.put("#", new ArrayList<>());
            }
            for (long id : friends) {
                Db.User friend = db.users.get(id);
                String letter = letterOf(friend.name);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userId", userId);
                row.put("friendsUserId", friend.id);
                row.put("friendsUserNickName", friend.name);
                row.put("friendsUserAvatar", friend.avatarUrl);
                row.put("friendsUserSex", friend.sex);
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) data.get(letter);
                list.add(row);
            }
            return Reply.ok(data);
        });
    }

    static Db.Group newGroup(Db db, Db.User builder, int type) {
        Db.Group group = new Db.Group();
        group.groupId = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        group.type = type;
        group.builderId = builder.id;
        join(group, builder);
        db.groups.add(group);
        return group;
    }

    static void join(Db.Group group, Db.User user) {
        Db.Member member = new Db.Member();
        member.userId = user.id;
        member.groupNickName = user.name;
        group.members.add(member);
    }

    /** The viewer's groups of a type first, then the others, each newest first. */
    static List<Db.Group> groupsOfType(Db db, int type, Db.User viewer) {
        List<Db.Group> mine = new ArrayList<>();
        List<Db.Group> others = new ArrayList<>();
        for (Db.Group group : db.groups) {
            if (group.type == type) {
                (viewer != null && group.member(viewer.id) != null ? mine : others).add(0, group);
            }
        }
        mine.addAll(others);
        return mine;
    }

    static Map<String, Object> groupView(Db db, Db.Group group, Db.User viewer) {
        Db.Member own = viewer == null ? null : group.member(viewer.id);
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("groupId", group.groupId);
        view.put("type", group.type);
        view.put("groupTypeName", group.type == 1 ? "讨论组" : "打卡群");
        view.put("groupName", group.groupName);
        view.put("groupDesc", group.groupDesc);
        view.put("groupNotice", group.groupNotice);
        view.put("builderId", String.valueOf(group.builderId));
        view.put("avatarFile", db.users.get(group.builderId).avatarUrl);
        view.put("createTime", group.createTime);
        view.put("groupUserCount", group.members.size());
        view.put("memberCount", group.members.size());
        view.put("learningDuration", group.learningDuration);
        view.put("undoRemainDays", group.undoRemainDays);
        view.put("groupNickName", own == null ? null : own.groupNickName);
        view.put("checkBuilder", viewer != null && viewer.id == group.builderId);
        view.put("isMember", own != null);
        view.put("isEliminate", own != null && db.eliminated(group, own));
        List<Map<String, Object>> members = new ArrayList<>();
        for (Db.Member member : group.members) {
            members.add(memberView(db, group, member));
        }
        view.put("groupUserVOList", members);
        return view;
    }

    static Map<String, Object> memberView(Db db, Db.Group group, Db.Member member) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("userId", String.valueOf(member.userId));
        view.put("groupId", group.groupId);
        view.put("groupNickName", member.groupNickName);
        view.put("avatarUrl", db.users.get(member.userId).avatarUrl);
        view.put("isBuilder", member.userId == group.builderId ? 1 : 0);
        view.put("studyDays", db.studyDays(group, member));
        view.put("userState", db.eliminated(group, member) ? 2 : 1);
        return view;
    }

    static Map<String, Object> dakaDetail(Db.Group group) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("groupId", group.groupId);
        info.put("groupName", group.groupName);
        info.put("groupDesc", group.groupDesc);
        Map<String, Object> goal = new LinkedHashMap<>();
        goal.put("learningDuration", group.learningDuration);
        goal.put("undoRemainDays", group.undoRemainDays);
        goal.put("studyDifficulty", group.learningDuration >= 6 ? "困难" : group.learningDuration >= 3 ? "中等" : "简单");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("groupInfoVO", info);
        data.put("groupGoalVO", goal);
        return data;
    }

    /** "A"–"Z" by the first character (its pinyin for a Chinese one), else "#", the list of the others. */
    static String letterOf(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = name.charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        char letter = Character.toUpperCase(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : c);
        return letter >= 'A' && letter <= 'Z' ? String.valueOf(letter) : "#";
    }
}
