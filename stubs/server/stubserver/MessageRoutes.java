/*
 * Backend stand-in: what the socket relay kept for those who were away, the user's messages
 * (friend requests, replies, reposts, likes, system messages) as the other routes leave them, the
 * app's logs, and the user's learn status as the room-opening checks ask for it.
 */
package stubserver;

import com.google.gson.JsonObject;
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

        // {pageNumber, pageSize, userId}: requests received (direction 1) and sent (2), status 1 once accepted.
        server.route("POST", "friend/applies", r -> {
            Db db = server.db;
            JsonObject json = r.json();
            long userId = json.get("userId").getAsLong();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Db.FriendLink link : db.friendLinks) {
                if (link.from == userId || link.to == userId) {
                    Db.User other = db.users.get(link.from == userId ? link.to : link.from);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", link.id);
                    row.put("userId", userId);
                    row.put("friendsUserId", other.id);
                    row.put("friendsUserNickName", other.name);
                    row.put("friendsUserAvatar", other.avatarUrl);
                    row.put("friendsUserSex", other.sex);
                    row.put("friendsUserZhiye", other.identityName);
                    row.put("friendsType", link.type);
                    row.put("applyContent", link.message);
                    row.put("direction", link.to == userId ? 1 : 2);
                    row.put("status", link.accepted ? 1 : 0);
                    row.put("createTime", link.createTime);
                    rows.add(0, row);
                }
            }
            return Reply.ok(Reply.page(rows, SocialRoutes.intOf(json, "pageNumber", 1), SocialRoutes.intOf(json, "pageSize", 10)));
        });

        // Comments on the user's diaries and replies to the user, by others.
        server.route("GET", "messages/replies", r -> {
            Db db = server.db;
            long userId = r.longParam("userId", -1);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Db.Comment comment : db.comments) {
                Db.Diary diary = db.diary(comment.diaryId);
                if (comment.replyedUserId == userId && comment.userId != userId && diary != null) {
                    Db.User from = db.users.get(comment.userId);
                    Db.Comment root = db.comment(comment.rootId);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", comment.id);
                    row.put("diaryId", comment.diaryId);
                    row.put("type", comment.type);
                    row.put("replyUserId", from.id);
                    row.put("replyUserName", from.name);
                    row.put("replyUserAvatarUrl", from.avatarUrl);
                    row.put("replyContent", comment.content);
                    row.put("replyedUserId", userId);
                    row.put("replyedContent", comment.type == 1 || root == null ? diary.content : root.content);
                    row.put("author", diary.userId == userId);
                    row.put("createTime", comment.createTime);
                    rows.add(0, row);
                }
            }
            return Reply.ok(Reply.page(rows, r.intParam("pageNumber", 1), r.intParam("pageSize", 10)));
        });

        // Reposts of the user's diaries.
        server.route("GET", "messages/forwards", r -> {
            Db db = server.db;
            long userId = r.longParam("userId", -1);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Db.Diary repost : db.diaries) {
                Db.Diary original = repost.forwardId == null ? null : db.diary(repost.forwardId);
                if (original != null && original.userId == userId && repost.userId != userId) {
                    Db.User from = db.users.get(repost.userId);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("resultId", repost.id);
                    row.put("type", 1);
                    row.put("fromUserId", from.id);
                    row.put("fromUserName", from.name);
                    row.put("fromUserAvatarUrl", from.avatarUrl);
                    row.put("forwardMessage", repost.content);
                    row.put("targetId", original.id);
                    row.put("targetUserId", userId);
                    row.put("targetContent", original.content);
                    row.put("createTime", repost.createTime);
                    rows.add(0, row);
                }
            }
            return Reply.ok(Reply.page(rows, r.intParam("pageNumber", 1), r.intParam("pageSize", 10)));
        });

        // Likes of the user's diaries (type 1) and comments (3), by others.
        server.route("GET", "messages/zans", r -> {
            Db db = server.db;
            long userId = r.longParam("userId", -1);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Db.Zan zan : db.zans) {
                Db.Diary diary = zan.type == 1 ? db.diary(zan.targetId) : null;
                Db.Comment comment = zan.type == 3 ? db.comment(zan.targetId) : null;
                if (zan.zanedUserId == userId && zan.userId != userId && (diary != null || comment != null)) {
                    Db.User from = db.users.get(zan.userId);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", zan.id);
                    row.put("type", zan.type);
                    row.put("targetId", zan.targetId);
                    row.put("rootId", diary != null ? diary.id : comment.diaryId);
                    row.put("userId", userId);
                    row.put("zanUserId", from.id);
                    row.put("zanUserName", from.name);
                    row.put("imgUrls", from.avatarUrl);
                    row.put("learnTargetName", from.currentLearnTargetName);
                    row.put("zanedUserId", userId);
                    row.put("zanedContent", diary != null ? diary.content : comment.content);
                    row.put("createTime", zan.createTime);
                    rows.add(0, row);
                }
            }
            return Reply.ok(Reply.page(rows, r.intParam("pageNumber", 1), r.intParam("pageSize", 10)));
        });

        // The user's system messages a page at a time from the newest, each page oldest first.
        server.route("GET", "messages/system", r -> {
            List<Db.Notice> all = new ArrayList<>();
            for (Db.Notice notice : server.db.notices) {
                if (notice.userId == r.longParam("userId", -1)) {
                    all.add(notice);
                }
            }
            int size = r.intParam("pageSize", 10);
            int to = Math.max(0, all.size() - (r.intParam("pageNumber", 1) - 1) * size);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("total", all.size());
            page.put("rows", new ArrayList<>(all.subList(Math.max(0, to - size), to)));
            return Reply.ok(page);
        });

        server.route("POST", "log", r -> {
            server.db.events.add(r.body);
            return Reply.ok(null);
        });

        // 1: free to open a room; 2, 12, 13: timing; 3: in a live room.
        server.route("GET", "learn/status", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("learnStatus", server.db.learnStatus(r.longParam("userId", -1)));
            return Reply.ok(data);
        });
    }
}
