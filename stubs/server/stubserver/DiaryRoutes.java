/*
 * Backend stand-in: diaries and reposts, topics and their followers, comments and replies, likes
 * and shares.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class DiaryRoutes {

    static final int DIARY_GONE = 12011;
    static final int EMPTY_TEXT = 13002;

    public static void register(final StubServer server) {

        // The feed, newest first; the first page's firstCreateTime keeps later pages steady.
        server.route("GET", "diaries", r -> {
            String before = r.param("firstCreateTime");
            return diaryPage(server.db, r, d -> before == null || before.isEmpty() || d.createTime.compareTo(before) <= 0);
        });

        server.route("GET", "diaries/follow", r -> {
            Db db = server.db;
            return r.user == null ? Reply.fail(UserRoutes.NOT_SIGNED_IN, "未登录")
                    : diaryPage(db, r, d -> db.follows(r.user.id, d.userId));
        });

        server.route("GET", "user/{userId}/diaries", r -> {
            long userId = r.longParam("userId", -1);
            return diaryPage(server.db, r, d -> d.userId == userId);
        });

        server.route("GET", "topic/{id}/diaries", r -> {
            int topicId = r.intParam("id", -1);
            return diaryPage(server.db, r, d -> d.topicId != null && d.topicId == topicId);
        });

        server.route("GET", "diary/{id}", r -> {
            Db.Diary diary = server.db.diary(r.intParam("id", -1));
            return diary == null ? Reply.fail(DIARY_GONE, "日记已被删除") : Reply.ok(diaryView(server.db, diary, r.user));
        });

        server.route("POST", "diary", r -> postDiary(server.db, r, false));

        server.route("POST", "diary/forward", r -> postDiary(server.db, r, true));

        server.route("DELETE", "diary/{id}", r -> {
            Db db = server.db;
            Db.Diary diary = db.diary(r.intParam("id", -1));
            if (diary == null || r.user == null || diary.userId != r.user.id) {
                return Reply.fail(12012, "删除失败");
            }
            db.diaries.remove(diary);
            db.comments.removeIf(c -> c.diaryId == diary.id);
            db.zans.removeIf(z -> z.type == 1 && z.targetId == diary.id);
            return Reply.ok(null);
        });

        // The comments of a diary, each with its first three replies.
        server.route("GET", "diary/{id}/replies", r -> {
            Db db = server.db;
            int diaryId = r.intParam("id", -1);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Db.Comment comment : db.comments) {
                if (comment.diaryId == diaryId && comment.type == 1) {
                    rows.add(commentView(db, comment, r.user, 1, 3));
                }
            }
            return Reply.ok(Reply.page(rows, r.intParam("pageNumber", 1), r.intParam("pageSize", 10)));
        });

        // One comment with a page of its replies, newest first.
        server.route("GET", "comment/{id}", r -> {
            Db db = server.db;
            Db.Comment comment = db.comment(r.intParam("id", -1));
            if (comment == null || comment.type != 1) {
                return Reply.fail(13001, "评论已被删除");
            }
            return Reply.ok(commentView(db, comment, r.user, r.intParam("pageNumber", 1), r.intParam("pageSize", 10)));
        });

        // {replyContent, replyUserId, replyedId, replyedUserId, type}: type 1 comments on the diary
        // replyedId; 2 and 3 reply under the comment (or reply) replyedId.
        server.route("POST", "comment", r -> {
            Db db = server.db;
            JsonObject json = r.json();
            if (r.user == null) {
                return Reply.fail(UserRoutes.NOT_SIGNED_IN, "未登录");
            }
            String content = json.has("replyContent") ? json.get("replyContent").getAsString().trim() : "";
            if (content.isEmpty()) {
                return Reply.fail(EMPTY_TEXT, "评论内容不能为空");
            }
            Db.Comment comment = new Db.Comment();
            comment.type = SocialRoutes.intOf(json, "type", 1);
            int replyed = SocialRoutes.intOf(json, "replyedId", -1);
            if (comment.type == 1) {
                if (db.diary(replyed) == null) {
                    return Reply.fail(DIARY_GONE, "日记已被删除");
                }
                comment.diaryId = replyed;
            } else {
                Db.Comment parent = db.comment(replyed);
                if (parent == null) {
                    return Reply.fail(13001, "评论已被删除");
                }
                comment.diaryId = parent.diaryId;
                comment.rootId = parent.type == 1 ? parent.id : parent.rootId;
            }
            comment.id = db.nextId++;
            comment.userId = r.user.id;
            comment.replyedUserId = json.has("replyedUserId") ? json.get("replyedUserId").getAsLong() : 0;
            comment.content = content;
            db.comments.add(comment);
            return Reply.ok(replyView(db, comment, r.user));
        });

        server.route("DELETE", "comment/{id}", r -> {
            Db db = server.db;
            Db.Comment comment = db.comment(r.intParam("id", -1));
            if (comment == null || r.user == null || comment.userId != r.user.id) {
                return Reply.fail(13003, "删除失败");
            }
            db.comments.removeIf(c -> c == comment || c.rootId == comment.id);
            db.zans.removeIf(z -> z.type == 3 && z.targetId == comment.id);
            return Reply.ok(null);
        });

        // {targetId, zanUserId, zanedUserId, type}: type 1 a diary, 3 a comment.
        server.route("POST", "zan", r -> {
            Db db = server.db;
            JsonObject json = r.json();
            int type = SocialRoutes.intOf(json, "type", 1);
            int targetId = SocialRoutes.intOf(json, "targetId", -1);
            if (r.user == null || (type == 1 ? db.diary(targetId) == null : db.comment(targetId) == null)) {
                return Reply.fail(13004, "点赞失败");
            }
            if (db.zan(type, targetId, r.user.id) == null) {
                Db.Zan zan = new Db.Zan();
                zan.id = db.nextId++;
                zan.type = type;
                zan.targetId = targetId;
                zan.userId = r.user.id;
                zan.zanedUserId = json.has("zanedUserId") ? json.get("zanedUserId").getAsLong() : 0;
                db.zans.add(zan);
            }
            return Reply.ok(null);
        });

        server.route("POST", "zan/cancel", r -> {
            Db db = server.db;
            JsonObject json = r.json();
            if (r.user == null) {
                return Reply.fail(UserRoutes.NOT_SIGNED_IN, "未登录");
            }
            db.zans.remove(db.zan(SocialRoutes.intOf(json, "type", 1), SocialRoutes.intOf(json, "targetId", -1), r.user.id));
            return Reply.ok(null);
        });

        server.route("GET", "zans", r -> {
            Db db = server.db;
            int type = r.intParam("type", 1);
            int targetId = r.intParam("targetId", -1);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = db.zans.size() - 1; i >= 0; i--) {
                Db.Zan zan = db.zans.get(i);
                if (zan.type == type && zan.targetId == targetId) {
                    Db.User user = db.users.get(zan.userId);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", zan.id);
                    row.put("type", type);
                    row.put("targetId", targetId);
                    row.put("userId", zan.userId);
                    row.put("zanUserId", zan.userId);
                    row.put("zanUserName", user.name);
                    row.put("imgUrls", user.avatarUrl);
                    row.put("learnTargetName", user.currentLearnTargetName);
                    row.put("zanedUserId", zan.zanedUserId);
                    row.put("createTime", zan.createTime);
                    rows.add(row);
                }
            }
            return Reply.ok(Reply.page(rows, r.intParam("pageNumber", 1), r.intParam("pageSize", 10)));
        });

        // {id, userId}
        server.route("POST", "topic/detail", r -> {
            Db db = server.db;
            Db.Topic topic = db.topic(SocialRoutes.intOf(r.json(), "id", -1));
            if (topic == null) {
                return Reply.fail(12021, "话题不存在");
            }
            int diaryCount = 0;
            for (Db.Diary diary : db.diaries) {
                diaryCount += diary.topicId != null && diary.topicId == topic.id ? 1 : 0;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("topicId", topic.id);
            data.put("topic", topic.topic);
            data.put("diaryCount", diaryCount);
            data.put("attentionCount", topic.followers.size());
            data.put("isAttention", r.user != null && topic.followers.contains(r.user.id));
            return Reply.ok(data);
        });

        // {id, userId, attention}: true follows the topic, false stops following it.
        server.route("POST", "topic/attention", r -> {
            Db.Topic topic = server.db.topic(SocialRoutes.intOf(r.json(), "id", -1));
            if (topic == null || r.user == null) {
                return Reply.fail(12021, "话题不存在");
            }
            topic.followers.remove(r.user.id);
            if (r.json().get("attention").getAsBoolean()) {
                topic.followers.add(r.user.id);
            }
            return Reply.ok(null);
        });

        // The topics the user wrote under, newest first, and the others by how often they are used.
        server.route("GET", "topic/hot", r -> {
            Db db = server.db;
            List<String> history = new ArrayList<>();
            for (int i = db.diaries.size() - 1; i >= 0; i--) {
                Db.Topic topic = db.topic(db.diaries.get(i).topicId);
                if (r.user != null && db.diaries.get(i).userId == r.user.id && topic != null && !history.contains(topic.topic)) {
                    history.add(topic.topic);
                }
            }
            List<Db.Topic> ranked = new ArrayList<>(db.topics);
            ranked.sort((a, b) -> uses(db, b) - uses(db, a));
            List<Map<String, Object>> recommend = new ArrayList<>();
            for (Db.Topic topic : ranked) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("header", recommend.isEmpty() ? "推荐话题" : null);
                item.put("topic", topic.topic);
                item.put("isHot", uses(db, topic) > 0 && recommend.size() < 3);
                item.put("type", 1);
                recommend.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("history", history);
            data.put("recommend", recommend);
            return Reply.ok(data);
        });

        // {topic}: the topic of that name, made when it is new.
        server.route("POST", "topic/save", r -> {
            JsonElement name = r.json().get("topic");
            if (r.user == null || name == null || name.getAsString().trim().isEmpty()) {
                return Reply.fail(12022, "话题不能为空");
            }
            Db.Topic topic = server.db.topicNamed(name.getAsString().trim(), r.user.id);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", topic.id);
            data.put("topic", topic.topic);
            data.put("userId", topic.userId);
            data.put("attention", topic.followers.contains(r.user.id));
            return Reply.ok(data);
        });

        server.route("POST", "share/record", r -> {
            server.db.events.add(r.body);
            return Reply.ok(null);
        });
    }

    static int uses(Db db, Db.Topic topic) {
        int uses = 0;
        for (Db.Diary diary : db.diaries) {
            uses += diary.topicId != null && diary.topicId == topic.id ? 1 : 0;
        }
        return uses;
    }

    static Object diaryPage(Db db, Request r, Predicate<Db.Diary> filter) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = db.diaries.size() - 1; i >= 0; i--) {
            Db.Diary diary = db.diaries.get(i);
            if (filter.test(diary) && (r.user == null || !db.blocked(r.user.id, diary.userId))) {
                rows.add(diaryView(db, diary, r.user));
            }
        }
        return Reply.ok(Reply.page(rows, r.intParam("pageNumber", 1), r.intParam("pageSize", 10)));
    }

    /** {content, imgUrls, topicId} or, for a repost, {content, forwardId, topicId}. */
    static Object postDiary(Db db, Request r, boolean forward) {
        JsonObject json = r.json();
        if (r.user == null) {
            return Reply.fail(UserRoutes.NOT_SIGNED_IN, "未登录");
        }
        String content = json.has("content") ? json.get("content").getAsString().trim() : "";
        if (content.isEmpty()) {
            return Reply.fail(EMPTY_TEXT, "日记内容不能为空");
        }
        Db.Diary diary = new Db.Diary();
        if (forward) {
            Db.Diary original = db.diary(SocialRoutes.intOf(json, "forwardId", -1));
            if (original == null) {
                return Reply.fail(DIARY_GONE, "日记已被删除");
            }
            diary.createType = 1;
            diary.forwardId = original.id;
            original.forwardCount++;
        } else if (json.has("imgUrls")) {
            for (JsonElement url : json.getAsJsonArray("imgUrls")) {
                diary.imgUrls.add(url.getAsString());
            }
        }
        if (json.has("topicId") && db.topic(json.get("topicId").getAsInt()) != null) {
            diary.topicId = json.get("topicId").getAsInt();
        }
        diary.id = db.nextId++;
        diary.userId = r.user.id;
        diary.content = content;
        db.diaries.add(diary);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", diary.id);
        return Reply.ok(data);
    }

    static Map<String, Object> diaryView(Db db, Db.Diary diary, Db.User viewer) {
        Db.User author = db.users.get(diary.userId);
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("id", diary.id);
        view.put("type", "diary");
        view.put("userId", author.id);
        view.put("userName", author.name);
        view.put("userAvatarUrl", author.avatarUrl);
        view.put("userCurrentLearnTargetName", author.currentLearnTargetName);
        view.put("identityName", author.identityName);
        view.put("content", diary.content);
        view.put("imgUrls", diary.imgUrls);
        view.put("createTime", diary.createTime);
        Db.Topic topic = db.topic(diary.topicId);
        view.put("topicId", topic == null ? null : topic.id);
        view.put("topicName", topic == null ? null : topic.topic);
        view.put("createType", diary.createType);
        view.put("forwardId", diary.forwardId);
        view.put("forwardCount", diary.forwardCount);
        Db.Diary root = diary.forwardId == null ? null : db.diary(diary.forwardId);
        view.put("rootId", root == null ? null : root.id);
        view.put("rootDiary", root == null ? null : diaryView(db, root, viewer));
        int comments = 0;
        for (Db.Comment comment : db.comments) {
            comments += comment.diaryId == diary.id ? 1 : 0;
        }
        view.put("commentCount", comments);
        view.put("zanCount", db.zanCount(1, diary.id));
        view.put("zan", viewer != null && db.zan(1, diary.id, viewer.id) != null);
        view.put("author", viewer != null && viewer.id == diary.userId);
        return view;
    }

    /** A comment with a page of its replies. */
    static Map<String, Object> commentView(Db db, Db.Comment comment, Db.User viewer, int pageNumber, int pageSize) {
        Db.User user = db.users.get(comment.userId);
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("id", comment.id);
        view.put("diaryId", comment.diaryId);
        view.put("type", comment.type);
        view.put("userId", user.id);
        view.put("userName", user.name);
        view.put("userAvatarUrl", user.avatarUrl);
        view.put("userCurrentLearnTargetName", user.currentLearnTargetName);
        view.put("identityName", user.identityName);
        view.put("commentContent", comment.content);
        view.put("createTime", comment.createTime);
        view.put("zan", viewer != null && db.zan(3, comment.id, viewer.id) != null);
        view.put("zanCommentCount", db.zanCount(3, comment.id));
        Db.Diary diary = db.diary(comment.diaryId);
        view.put("author", diary != null && diary.userId == comment.userId);
        List<Map<String, Object>> replies = new ArrayList<>();
        for (int i = db.comments.size() - 1; i >= 0; i--) {
            if (db.comments.get(i).rootId == comment.id && db.comments.get(i).type != 1) {
                replies.add(replyView(db, db.comments.get(i), viewer));
            }
        }
        view.put("commentReplyCount", replies.size());
        view.put("innerDiaryReplyListPage", Reply.page(replies, pageNumber, pageSize));
        return view;
    }

    static Map<String, Object> replyView(Db db, Db.Comment reply, Db.User viewer) {
        Db.User user = db.users.get(reply.userId);
        Db.User replyed = db.users.get(reply.replyedUserId);
        Db.Diary diary = db.diary(reply.diaryId);
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("id", reply.id);
        view.put("diaryId", reply.diaryId);
        view.put("type", reply.type);
        view.put("replyedId", reply.type == 1 ? reply.diaryId : reply.rootId);
        view.put("userId", user.id);
        view.put("userName", user.name);
        view.put("userAvatarUrl", user.avatarUrl);
        view.put("replyUserId", user.id);
        view.put("replyUserName", user.name);
        view.put("replyUserAvatarUrl", user.avatarUrl);
        view.put("replyedUserId", reply.replyedUserId);
        view.put("replyedUserName", replyed == null ? null : replyed.name);
        view.put("replyContent", reply.content);
        view.put("commentContent", reply.content);
        view.put("createTime", reply.createTime);
        view.put("author", diary != null && diary.userId == reply.userId);
        view.put("zan", viewer != null && db.zan(3, reply.id, viewer.id) != null);
        view.put("zanCount", db.zanCount(3, reply.id));
        return view;
    }
}
