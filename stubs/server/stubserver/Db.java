/*
 * Backend stand-in: the in-memory state behind the routes. Reference data (cities, schools,
 * learn targets, VIP plans) is seeded; everything else is created by the app's own calls.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Db {

    /** A user as the app's PersonalInfo bean reads it; the counts are worked out per view. */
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
        public transient String vipValidDate;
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

    public static class Follow {
        public long fan;
        public long star;
        public String createTime = now();
    }

    /** A friend request; accepted, it is a friendship. */
    public static class FriendLink {
        public int id;
        public long from;
        public long to;
        public String message;
        public int type;
        public boolean accepted;
        public String createTime = now();
    }

    /** A learning session: type 1 alone, 2 on a live call. */
    public static class LearnRecord {
        public int id;
        public long userId;
        public String learnName;
        public int type = 1;
        public String startTime;
        public String endTime;
        public int studyMinutes;
    }

    /** What a user times: its words, mode (1 count-up, 2 countdown of minutes), icon and background. */
    public static class LearnContent {
        public int id;
        public transient long userId;
        public int model;
        public String content;
        public int minutes;
        public int iconId;
        public String imageUrl;
        public int backgroundId = 70;
        public String backgroundUrl;
        public String copy;
        public boolean steep;
    }

    /** A user's open session: when it began, the time banked before its current run, its pauses. */
    public static class LearnSession {
        public int contentId;
        public String name;
        public String startTime = now();
        public long runStart = System.currentTimeMillis();
        public long bankedMillis;
        public boolean paused;
        public int pauses;

        public long learnedMillis() {
            return bankedMillis + (paused ? 0 : System.currentTimeMillis() - runStart);
        }
    }

    public static class Order {
        public String outTradeNo;
        public long userId;
        public int goodsNumber;
        public String payType;
        public boolean paid;
        public String createTime = now();
    }

    public static class Topic {
        public int id;
        public String topic;
        public long userId;
        public final List<Long> followers = new ArrayList<>();
    }

    public static class Diary {
        public int id;
        public long userId;
        public String content;
        public List<String> imgUrls = new ArrayList<>();
        public Integer topicId;
        /** 0 an original, 1 a repost of forwardId. */
        public int createType;
        public Integer forwardId;
        public int forwardCount;
        public String createTime = now();
    }

    /** A comment (type 1, on a diary) or a reply (2 or 3, under the comment rootId). */
    public static class Comment {
        public int id;
        public int diaryId;
        public int rootId;
        public int type;
        public long userId;
        public long replyedUserId;
        public String content;
        public String createTime = now();
    }

    /** A like: type 1 of a diary, 3 of a comment. */
    public static class Zan {
        public int id;
        public int type;
        public int targetId;
        public long userId;
        public long zanedUserId;
        public String createTime = now();
    }

    /** A study group: type 1 discussion, 2 check-in (a daily goal; too many missed days eliminate). */
    public static class Group {
        public String groupId;
        public int type;
        public String groupName;
        public String groupDesc;
        public String groupNotice;
        public long builderId;
        public int capacity = 50;
        public int learningDuration;
        public int undoRemainDays;
        public String createTime = now();
        public final List<Member> members = new ArrayList<>();

        public Member member(long userId) {
            for (Member member : members) {
                if (member.userId == userId) {
                    return member;
                }
            }
            return null;
        }
    }

    public static class Member {
        public long userId;
        public String groupNickName;
        public String joinTime = now();
    }

    /** A frame the socket relay passed on, kept for those who were away. */
    public static class Message {
        public long id;
        public String type;
        public String fromUserId;
        public String toId;
        public String json;
        /** The receiver's app acknowledged it. */
        public boolean acked;
    }

    /** A system message to a user. */
    public static class Notice {
        public long userId;
        public String content;
        public long createDateTime = System.currentTimeMillis();
    }

    /** The maintenance notice: state 1 shows it. */
    public int maintenState;
    public String maintenTitle = "";
    public String maintenDesc = "";

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Long> tokens = new LinkedHashMap<>();
    public final Map<String, InviteCode> inviteCodes = new LinkedHashMap<>();
    public final List<Follow> follows = new ArrayList<>();
    public final List<FriendLink> friendLinks = new ArrayList<>();
    public final List<long[]> blocks = new ArrayList<>();
    public final List<LearnRecord> learnRecords = new ArrayList<>();
    public final List<LearnContent> learnContents = new ArrayList<>();
    public final Map<Long, LearnSession> sessions = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Topic> topics = new ArrayList<>();
    public final List<Diary> diaries = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Zan> zans = new ArrayList<>();
    public final List<Group> groups = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    /** Each connected user's app as its last status frame said: 1 in front, 0 behind. */
    public final Map<Long, Integer> appStatus = new LinkedHashMap<>();
    /** What users reported, shared and clicked, as they sent it. */
    public final List<String> reports = new ArrayList<>();
    public final List<String> events = new ArrayList<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    private long nextUserId = 1000;
    private int nextTargetId = 100;
    public int nextId = 1;

    public final Map<String, List<String>> cities = new LinkedHashMap<>();
    public final List<String> schools = new ArrayList<>();
    public final List<Target> targets = new ArrayList<>();
    /** VIP plans: id, name, price, original price, days. */
    public final Object[][] vipPlans = {{1, "月卡", 18.0, 30.0, 30}, {2, "季卡", 45.0, 90.0, 90}, {3, "年卡", 128.0, 360.0, 365}};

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
        for (String name : new String[]{"学习打卡", "连麦计时", "考研日记", "读书笔记"}) {
            topicNamed(name, 0);
        }
        // the topics of a diary posted from focus timing and from a live room, under the ids the app sends
        topicNamed("学习打卡", 0).id = 495;
        topicNamed("连麦计时", 0).id = 2074;
        // two rooms of each type, their seats laid out as the classroom shows the type
        for (String[] type : ROOM_TYPES) {
            for (int r = 1; r <= 2; r++) {
                StudyRoom room = new StudyRoom();
                room.id = nextId++;
                room.type = Integer.parseInt(type[0]);
                room.roomName = type[1] + "自习室" + r;
                int seats = room.type == 100 ? 8 : room.type == 400 ? 10 : 16;
                room.roomJoinerMax = seats * 2;
                for (int n = 1; n <= seats; n++) {
                    Seat seat = new Seat();
                    seat.id = nextId++;
                    seat.num = n;
                    seat.roomId = room.id;
                    room.seats.add(seat);
                }
                studyRooms.add(room);
            }
        }
    }

    /** The user of an "Authorization: Bearer <token>" header. */
    public User userByToken(String authorization) {
        String token = authorization == null ? null : authorization.replaceFirst("^Bearer ", "");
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

    public boolean follows(long fan, long star) {
        for (Follow follow : follows) {
            if (follow.fan == fan && follow.star == star) {
                return true;
            }
        }
        return false;
    }

    /** The request between two users, either way round, or null. */
    public FriendLink friendLink(long a, long b) {
        for (FriendLink link : friendLinks) {
            if (link.from == a && link.to == b || link.from == b && link.to == a) {
                return link;
            }
        }
        return null;
    }

    public List<Long> friendsOf(long userId) {
        List<Long> friends = new ArrayList<>();
        for (FriendLink link : friendLinks) {
            if (link.accepted && (link.from == userId || link.to == userId)) {
                friends.add(link.from == userId ? link.to : link.from);
            }
        }
        return friends;
    }

    public boolean blocked(long user, long other) {
        for (long[] block : blocks) {
            if (block[0] == user && block[1] == other) {
                return true;
            }
        }
        return false;
    }

    public int studyMinutes(long userId) {
        int minutes = 0;
        for (LearnRecord record : learnRecords) {
            if (record.userId == userId) {
                minutes += record.studyMinutes;
            }
        }
        return minutes;
    }

    /** A user as the viewer sees them: profile, counts and the two's relation. */
    public Map<String, Object> view(User user, User viewer) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("id", user.id);
        view.put("name", user.name);
        view.put("avatarUrl", user.avatarUrl);
        view.put("backgroundUrl", user.backgroundUrl);
        view.put("birthday", user.birthday);
        view.put("sex", user.sex);
        view.put("identity", user.identity);
        view.put("identityName", user.identityName);
        view.put("city", user.city);
        view.put("school", user.school);
        view.put("currentLearnTargetId", user.currentLearnTargetId);
        view.put("currentLearnTargetName", user.currentLearnTargetName);
        view.put("createTime", user.createTime);
        view.put("vipStatus", user.vipStatus);
        int fans = 0;
        int following = 0;
        for (Follow follow : follows) {
            fans += follow.star == user.id ? 1 : 0;
            following += follow.fan == user.id ? 1 : 0;
        }
        int diaryCount = 0;
        for (Diary diary : diaries) {
            diaryCount += diary.userId == user.id ? 1 : 0;
        }
        int studyCount = 0;
        for (LearnRecord record : learnRecords) {
            studyCount += record.userId == user.id ? 1 : 0;
        }
        view.put("fansCount", fans);
        view.put("followCount", following);
        view.put("friendCount", friendsOf(user.id).size());
        view.put("diaryCount", diaryCount);
        view.put("studyCount", studyCount);
        view.put("studyHours", Math.round(studyMinutes(user.id) / 6f) / 10f);
        boolean self = viewer != null && viewer.id == user.id;
        FriendLink link = viewer == null ? null : friendLink(viewer.id, user.id);
        view.put("isFans", self ? -1 : viewer != null && follows(viewer.id, user.id) ? 1 : 0);
        view.put("isFriend", self ? -1 : link == null ? 0 : link.accepted ? 1 : 2);
        Seat seat = seatOf(user.id);
        view.put("status", learnStatus(user.id));
        view.put("online", Integer.valueOf(1).equals(appStatus.get(user.id)) ? 1 : 0);
        view.put("roomId", seat == null ? 0 : seat.roomId);
        view.put("roomType", seat == null ? 0 : studyRoom(seat.roomId).type);
        view.put("blackStatus", viewer == null || self ? 0 : blocked(viewer.id, user.id) ? 1 : blocked(user.id, viewer.id) ? 2 : 0);
        return view;
    }

    public Topic topicNamed(String name, long userId) {
        for (Topic topic : topics) {
            if (topic.topic.equals(name)) {
                return topic;
            }
        }
        Topic topic = new Topic();
        topic.id = nextId++;
        topic.topic = name;
        topic.userId = userId;
        topics.add(topic);
        return topic;
    }

    public Topic topic(Integer id) {
        for (Topic topic : topics) {
            if (id != null && topic.id == id) {
                return topic;
            }
        }
        return null;
    }

    public Diary diary(int id) {
        for (Diary diary : diaries) {
            if (diary.id == id) {
                return diary;
            }
        }
        return null;
    }

    public Comment comment(int id) {
        for (Comment comment : comments) {
            if (comment.id == id) {
                return comment;
            }
        }
        return null;
    }

    public Zan zan(int type, int targetId, long userId) {
        for (Zan zan : zans) {
            if (zan.type == type && zan.targetId == targetId && zan.userId == userId) {
                return zan;
            }
        }
        return null;
    }

    public int zanCount(int type, int targetId) {
        int count = 0;
        for (Zan zan : zans) {
            count += zan.type == type && zan.targetId == targetId ? 1 : 0;
        }
        return count;
    }

    public Group group(String groupId) {
        for (Group group : groups) {
            if (group.groupId.equals(groupId)) {
                return group;
            }
        }
        return null;
    }

    public void notify(long userId, String content) {
        Notice notice = new Notice();
        notice.userId = userId;
        notice.content = content;
        notices.add(notice);
    }

    /** Minutes the user learnt on a day ("yyyy-MM-dd"). */
    public int minutesOn(long userId, String day) {
        int minutes = 0;
        for (LearnRecord record : learnRecords) {
            minutes += record.userId == userId && record.startTime.startsWith(day) ? record.studyMinutes : 0;
        }
        return minutes;
    }

    /** 1 free, 2 timing, 12 paused, 13 timing again after a pause, 3 in a live room, 60 seated in a study room. */
    public int learnStatus(long userId) {
        LearnSession session = sessions.get(userId);
        return roomOf(userId) != null ? 3 : seatOf(userId) != null ? 60
                : session == null ? 1 : session.paused ? 12 : session.pauses > 0 ? 13 : 2;
    }

    /** A study room of a type (100 primary school, 200 high school, 300 college, 400 working). */
    public static class StudyRoom {
        public int id;
        public int type;
        public String roomName;
        public int roomJoinerMax;
        public String createTime = now();
        public final List<Seat> seats = new ArrayList<>();
        public final transient List<Long> joiners = new ArrayList<>();
    }

    /** A seat; userId is null while it is free. */
    public static class Seat {
        public int id;
        public int num;
        public int roomId;
        public Long userId;
        public int minutes;
        public String seatingTime;
        public String studyContent;
        public int useOtherApps;
    }

    public static final String[][] ROOM_TYPES = {{"100", "中小学"}, {"200", "高中"}, {"300", "大学"}, {"400", "在职"}};
    public final List<StudyRoom> studyRooms = new ArrayList<>();
    /** The learn content each user last took a seat with. */
    public final Map<Long, Integer> lastRoomContent = new LinkedHashMap<>();

    public StudyRoom studyRoom(int id) {
        for (StudyRoom room : studyRooms) {
            if (room.id == id) {
                return room;
            }
        }
        return null;
    }

    public StudyRoom studyRoomOf(long userId) {
        for (StudyRoom room : studyRooms) {
            if (room.joiners.contains(userId)) {
                return room;
            }
        }
        return null;
    }

    public Seat seatOf(long userId) {
        for (StudyRoom room : studyRooms) {
            for (Seat seat : room.seats) {
                if (seat.userId != null && seat.userId == userId) {
                    return seat;
                }
            }
        }
        return null;
    }

    /** A live room: its owner and the users on its mic are its publishers, the others its audience. */
    public static class Room {
        public int id;
        public long ownerUserId;
        public String roomName;
        public String studyContent;
        public String roomAvatar;
        public int roomPublisherMax;
        public int onlyVipApply;
        public String createTime;
        public transient long createdMillis;
        public transient boolean closed;
        public final transient List<Long> publishers = new ArrayList<>();
        public final transient List<Long> audiences = new ArrayList<>();
        public final transient List<MicRequest> requests = new ArrayList<>();
        public final transient List<String> invites = new ArrayList<>();

        public boolean has(long userId) {
            return publishers.contains(userId) || audiences.contains(userId);
        }
    }

    /** A request for the mic: 1 waiting, 2 agreed, 3 withdrawn by its sender. */
    public static class MicRequest {
        public int id;
        public long userId;
        public int publisherState = 1;
        public String applyTime;
    }

    public final List<Room> rooms = new ArrayList<>();

    public Room room(int id) {
        for (Room room : rooms) {
            if (room.id == id) {
                return room;
            }
        }
        return null;
    }

    /** The open room the user is in, if any. */
    public Room roomOf(long userId) {
        for (Room room : rooms) {
            if (!room.closed && room.has(userId)) {
                return room;
            }
        }
        return null;
    }

    /** Days since joining a check-in group (today included) on which the member met its goal. */
    public int studyDays(Group group, Member member) {
        int days = 0;
        for (String day : daysSince(member.joinTime)) {
            days += minutesOn(member.userId, day) >= group.learningDuration * 60 ? 1 : 0;
        }
        return days;
    }

    /** A member missed more finished days than the group allows. */
    public boolean eliminated(Group group, Member member) {
        List<String> days = daysSince(member.joinTime);
        int missed = 0;
        for (String day : days.subList(0, days.size() - 1)) {
            missed += minutesOn(member.userId, day) >= group.learningDuration * 60 ? 0 : 1;
        }
        return group.type == 2 && missed > group.undoRemainDays;
    }

    static List<String> daysSince(String time) {
        List<String> days = new ArrayList<>();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
        try {
            java.util.Calendar day = java.util.Calendar.getInstance();
            day.setTime(format.parse(time.substring(0, 10)));
            String today = format.format(new java.util.Date());
            while (format.format(day.getTime()).compareTo(today) <= 0) {
                days.add(format.format(day.getTime()));
                day.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
        return days;
    }

    /** Makes an order paid, as the payment provider's notice would: only a test calls this. */
    public void markPaid(String outTradeNo) {
        Order order = orders.get(outTradeNo);
        order.paid = true;
        User user = users.get(order.userId);
        user.vipStatus = 1;
        int days = (Integer) vipPlans[Math.max(0, Math.min(vipPlans.length, order.goodsNumber) - 1)][4];
        user.vipValidDate = new java.text.SimpleDateFormat("yyyy-MM-dd")
                .format(new java.util.Date(System.currentTimeMillis() + days * 86400000L));
    }

    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }
}
