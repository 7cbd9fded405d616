/*
 * Backend stand-in: the in-memory state behind the routes. Reference data (cities, schools,
 * learn targets) is seeded; everything else is created by the app's own calls.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Db {

    /** A user as the app's PersonalInfo bean reads it. */
    public static class User {
        public long id;
        public transient String openId;

        public String openId() {
            return openId;
        }
        public String name;
        public String avatarUrl;
        public String backgroundUrl;
        public String birthday;
        public int sex;
        public String identity;
        public String identityName;
        public String city;
        public String school;
        public int currentLearnTargetId;
        public String currentLearnTargetName;
        public String createTime;
        public int vipStatus;
        public int fansCount;
        public int followCount;
        public int friendCount;
        public int diaryCount;
        public float studyHours;
        public int isFans;
        public int isFriend;
        public int blackStatus;
    }

    public static class InviteCode {
        public String code;
        public long ownerId;
        public Long usedBy;
    }

    public static class Target {
        public int id;
        public String targetName;
        public int parentId;
        public String parentName;
        public int type;

        Target(int id, String targetName, int parentId, String parentName, int type) {
            this.id = id;
            this.targetName = targetName;
            this.parentId = parentId;
            this.parentName = parentName;
            this.type = type;
        }
    }

    /** The maintenance notice: state 1 shows it. */
    public int maintenState;
    public String maintenTitle = "";
    public String maintenDesc = "";

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Long> tokens = new LinkedHashMap<>();
    public final Map<String, InviteCode> inviteCodes = new LinkedHashMap<>();
    private long nextUserId = 1000;
    private int nextTargetId = 100;

    public final Map<String, List<String>> cities = new LinkedHashMap<>();
    public final List<String> schools = new ArrayList<>();
    public final List<Target> targets = new ArrayList<>();

    public Db() {
        cities.put("北京", Arrays.asList("北京市"));
        cities.put("广东", Arrays.asList("广州市", "深圳市", "珠海市"));
        cities.put("浙江", Arrays.asList("杭州市", "宁波市"));
        schools.addAll(Arrays.asList("北京大学", "清华大学", "北京师范大学", "中山大学", "华南理工大学", "深圳大学",
                "浙江大学", "宁波大学", "杭州第二中学", "北京四中"));
        String[][] groups = {{"考研", "数学一", "英语一", "政治"}, {"考公", "行测", "申论"}, {"语言", "雅思", "托福", "四六级"}};
        for (String[] group : groups) {
            int parent = nextTargetId++;
            targets.add(new Target(parent, group[0], 0, null, 0));
            for (int i = 1; i < group.length; i++) {
                targets.add(new Target(nextTargetId++, group[0] + group[i], parent, group[0], 0));
            }
        }
        int recommend = nextTargetId++;
        targets.add(new Target(recommend, "推荐", 0, null, 1));
        for (String tag : new String[]{"早起打卡", "每天背单词", "读完一本书", "考研上岸", "期末复习"}) {
            targets.add(new Target(nextTargetId++, tag, recommend, "推荐", 1));
        }
    }

    public User userByToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** The user of a WeChat account, created (with three invite codes) at its first sign-in. */
    public User userOfOpenId(String openId) {
        for (User user : users.values()) {
            if (openId.equals(user.openId)) {
                return user;
            }
        }
        User user = new User();
        user.id = nextUserId++;
        user.openId = openId;
        user.createTime = now();
        users.put(user.id, user);
        for (int i = 0; i < 3; i++) {
            InviteCode code = new InviteCode();
            code.code = UUID.randomUUID().toString().replace("-", "").substring(0, 6).toUpperCase();
            code.ownerId = user.id;
            inviteCodes.put(code.code, code);
        }
        return user;
    }

    public String newToken(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.id);
        return token;
    }

    public Target target(int id) {
        for (Target target : targets) {
            if (target.id == id) {
                return target;
            }
        }
        return null;
    }

    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }
}
