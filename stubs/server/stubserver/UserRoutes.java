/*
 * Backend stand-in: sign-in, profiles, invite codes, cities, schools and learn targets.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserRoutes {

    static final int NOT_SIGNED_IN = 401;
    static final Map<String, String> IDENTITY_NAMES = new LinkedHashMap<>();

    static {
        IDENTITY_NAMES.put("primary_and_middle_school", "中小学生");
        IDENTITY_NAMES.put("college_student", "大学生");
        IDENTITY_NAMES.put("office_worker", "上班族");
        IDENTITY_NAMES.put("liberals", "自由职业");
    }

    public static void register(final StubServer server) {

        server.route("GET", "backend/mainten", r -> {
            Db db = server.db;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("state", db.maintenState);
            data.put("title", db.maintenTitle);
            data.put("upgradeDesc", db.maintenDesc);
            return Reply.ok(data);
        });

        // WeChat's code is "<account>:<n>"; the account is the user's WeChat identity.
        server.route("POST", "user/login/wechat", r -> {
            Db db = server.db;
            String code = r.param("code");
            if (code == null || !code.contains(":")) {
                return Reply.fail(10001, "微信授权无效");
            }
            int known = db.users.size();
            // Unlike real WeChat sign-in, where the app's code is an opaque one-time value that a
            // server must exchange with WeChat to learn the openid, this stub takes the identity
            // straight from the text before the first colon and checks nothing else in the code.
            Db.User user = db.userOfOpenId(code.substring(0, code.indexOf(':')));
            if (db.users.size() > known) {
                db.notify(user.id, "欢迎来到同桌！使用前请阅读用户协议：" + r.baseUrl + "docs/user_agreement.html");
            }
            Map<String, Object> reply = Reply.ok(db.view(user, user));
            reply.put("token", "Bearer " + db.newToken(user));
            return reply;
        });

        server.route("GET", "user/info", r -> {
            Db db = server.db;
            return r.user == null ? Reply.fail(NOT_SIGNED_IN, "未登录") : Reply.ok(db.view(r.user, r.user));
        });

        server.route("PUT", "user/{userId}", r -> {
            Db db = server.db;
            Db.User user = db.users.get(r.longParam("userId", -1));
            if (user == null || user != r.user) {
                return Reply.fail(NOT_SIGNED_IN, "未登录");
            }
            JsonObject json = r.json();
            if (json.has("name")) user.name = json.get("name").getAsString();
            if (json.has("birthday")) user.birthday = json.get("birthday").getAsString();
            if (json.has("sex")) user.sex = json.get("sex").getAsInt();
            if (json.has("identity")) {
                user.identity = json.get("identity").getAsString();
                user.identityName = IDENTITY_NAMES.get(user.identity);
            }
            if (json.has("city")) user.city = json.get("city").getAsString();
            if (json.has("school")) user.school = json.get("school").getAsString();
            if (json.has("avatarUrl")) user.avatarUrl = json.get("avatarUrl").getAsString();
            if (json.has("backgroundUrl")) user.backgroundUrl = json.get("backgroundUrl").getAsString();
            return Reply.ok(db.view(user, user));
        });

        // data 0: the code can be used; 1: it is unknown or used.
        server.route("GET", "user/invite/check", r -> {
            Db db = server.db;
            Db.InviteCode code = db.inviteCodes.get(String.valueOf(r.param("code")).toUpperCase());
            boolean usable = code != null && code.usedBy == null;
            return Reply.ok(usable ? 0 : 1);
        });

        server.route("POST", "user/invite/bind", r -> {
            Db db = server.db;
            if (r.user == null) {
                return Reply.fail(NOT_SIGNED_IN, "未登录");
            }
            Db.InviteCode code = db.inviteCodes.get(String.valueOf(r.param("code")).toUpperCase());
            if (code == null || code.usedBy != null || code.ownerId == r.user.id) {
                return Reply.fail(15001, "该邀请码已失效");
            }
            code.usedBy = r.user.id;
            return Reply.ok(null);
        });

        // The user's codes, each with the name of its owner, who shares it.
        server.route("GET", "user/invite/codes", r -> {
            Db db = server.db;
            if (r.user == null) {
                return Reply.fail(NOT_SIGNED_IN, "未登录");
            }
            List<Map<String, Object>> codes = new ArrayList<>();
            for (Db.InviteCode code : db.inviteCodes.values()) {
                if (code.ownerId == r.user.id) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("code", code.code);
                    item.put("used", code.usedBy != null);
                    item.put("userName", db.users.get(code.ownerId).name);
                    item.put("link", r.baseUrl + "invite?code=" + code.code);
                    codes.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("inviteCodeList", codes);
            data.put("giveMinutes", 60);
            return Reply.ok(data);
        });

        server.route("GET", "cities", r -> {
            Db db = server.db;
            List<Map<String, Object>> provinces = new ArrayList<>();
            int id = 1;
            for (Map.Entry<String, List<String>> province : db.cities.entrySet()) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("id", id++);
                p.put("name", province.getKey());
                List<Map<String, Object>> children = new ArrayList<>();
                for (String city : province.getValue()) {
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("id", id++);
                    c.put("name", city);
                    children.add(c);
                }
                p.put("cityList", children);
                provinces.add(p);
            }
            return Reply.ok(provinces);
        });

        server.route("GET", "schools", r -> {
            Db db = server.db;
            String keyword = r.param("keyword");
            List<String> found = new ArrayList<>();
            for (String school : db.schools) {
                if (keyword == null || keyword.isEmpty() || school.contains(keyword)) {
                    found.add(school);
                }
            }
            return Reply.ok(Reply.page(found, r.intParam("pageNumber", 1), r.intParam("pageSize", 50)));
        });

        // type 0: exam targets under their groups; type 1: recommended tags.
        server.route("GET", "targets", r -> {
            Db db = server.db;
            int type = r.intParam("type", 0);
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Db.Target group : db.targets) {
                if (group.parentId != 0 || group.type != type) continue;
                List<Db.Target> children = new ArrayList<>();
                for (Db.Target t : db.targets) {
                    if (t.parentId == group.id) children.add(t);
                }
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("id", group.id);
                g.put("targetName", group.targetName);
                g.put("targetType", type);
                g.put("targetVOList", children);
                groups.add(g);
            }
            return Reply.ok(groups);
        });

        server.route("PUT", "user/target", r -> {
            Db db = server.db;
            JsonObject json = r.json();
            Db.User user = db.users.get(json.get("userId").getAsLong());
            Db.Target target = db.target(json.get("targetId").getAsInt());
            if (user == null || user != r.user || target == null) {
                return Reply.fail(10002, "目标无效");
            }
            user.currentLearnTargetId = target.id;
            user.currentLearnTargetName = target.targetName;
            return Reply.ok(null);
        });

        server.route("POST", "user/target", r -> {
            Db db = server.db;
            JsonObject json = r.json();
            Db.User user = db.users.get(json.get("userId").getAsLong());
            String name = json.has("targetName") ? json.get("targetName").getAsString().trim() : "";
            if (user == null || user != r.user || name.isEmpty()) {
                return Reply.fail(10002, "目标无效");
            }
            user.currentLearnTargetId = 0;
            user.currentLearnTargetName = name;
            return Reply.ok(null);
        });
    }
}
