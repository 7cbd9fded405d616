/*
 * Backend stand-in: focus timing. Learn contents with their icons and backgrounds, the open
 * session of each user (start, pauses, end), the records it leaves, and what is worked out from
 * them: today's ranking, check-in progress, the summary, the share picture and the statistics.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class LearnRoutes {

    static final int CONTENT_EXISTS = 15101;
    static final int NO_SESSION = 15102;
    static final String QUICK_NAME = "学习计时";
    /** The icons to choose from: id, name, colour. */
    static final Object[][] ICONS = {{1, "书本", 0x42A5F5}, {2, "笔记", 0x66BB6A}, {3, "单词", 0xFFA726}, {4, "题目", 0xAB47BC}};
    /** The backgrounds: id, colour, words; 70 is the plain one, with no picture. */
    static final Object[][] BACKGROUNDS = {{70, 0, "专注当下"}, {71, 0x37474F, "书山有路勤为径"}, {72, 0x1B5E20, "学海无涯苦作舟"},
            {73, 0x0D47A1, "不积跬步，无以至千里"}};
    static final String[] WEEK_DAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    public static void register(final StubServer server) {
        for (Object[] icon : ICONS) {
            server.db.files.put("learn-icon-" + icon[0] + ".png", png(96, 96, (Integer) icon[2], null));
        }
        for (Object[] background : BACKGROUNDS) {
            if ((Integer) background[1] != 0) {
                server.db.files.put("learn-bg-" + background[0] + ".png", png(270, 480, (Integer) background[1], null));
            }
        }

        server.route("GET", "dic", r -> {
            List<Map<String, Object>> entries = new ArrayList<>();
            for (Object[] icon : ICONS) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("id", icon[0]);
                entry.put("name", icon[1]);
                entry.put("data", r.baseUrl + "files/learn-icon-" + icon[0] + ".png");
                entries.add(entry);
            }
            Map<String, Object> dic = new LinkedHashMap<>();
            dic.put("code", r.param("key"));
            dic.put("dicDataSet", "LEARN_ICON_LIST".equals(r.param("key")) ? entries : new ArrayList<>());
            return Reply.ok(dic);
        });

        server.route("GET", "learn/backgrounds", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object[] background : BACKGROUNDS) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", background[0]);
                row.put("backgroundUrl", backgroundUrl(r, (Integer) background[0]));
                row.put("copy", background[2]);
                rows.add(row);
            }
            return Reply.ok(rows);
        });

        // The user's contents, the one being timed first.
        server.route("GET", "learn/contents", r -> {
            if (r.user == null) {
                return Reply.fail(UserRoutes.NOT_SIGNED_IN, "未登录");
            }
            Db.LearnSession session = server.db.sessions.get(r.user.id);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Db.LearnContent content : server.db.learnContents) {
                if (content.userId == r.user.id) {
                    boolean timed = session != null && session.contentId == content.id;
                    rows.add(timed ? 0 : rows.size(), contentView(server.db, content));
                }
            }
            return Reply.ok(rows);
        });

        server.route("POST", "learn/content", r -> saveContent(server.db, r, null));

        server.route("POST", "learn/content/update", r -> {
            Db.LearnContent content = content(server.db, r.user, r.json().get("id").getAsInt());
            return content == null ? Reply.fail(404, "学习内容不存在") : saveContent(server.db, r, content);
        });

        server.route("DELETE", "learn/content/{id}", r -> {
            Db.LearnContent content = content(server.db, r.user, r.intParam("id", -1));
            if (content == null) {
                return Reply.fail(404, "学习内容不存在");
            }
            server.db.learnContents.remove(content);
            return Reply.ok(null);
        });

        // A count-up content to start at once: the user's own "学习计时" (15101) or a new one.
        server.route("GET", "learn/content/quick", r -> {
            if (r.user == null) {
                return Reply.fail(UserRoutes.NOT_SIGNED_IN, "未登录");
            }
            for (Db.LearnContent content : server.db.learnContents) {
                if (content.userId == r.user.id && QUICK_NAME.equals(content.content)) {
                    Map<String, Object> reply = Reply.ok(contentView(server.db, content));
                    reply.put("code", CONTENT_EXISTS);
                    return reply;
                }
            }
            Db.LearnContent content = new Db.LearnContent();
            content.id = server.db.nextId++;
            content.userId = r.user.id;
            content.model = 1;
            content.content = QUICK_NAME;
            server.db.learnContents.add(content);
            return Reply.ok(contentView(server.db, content));
        });

        // {id, and backgroundUrl, copy or steep}
        server.route("POST", "learn/background", r -> {
            JsonObject json = r.json();
            Db.LearnContent content = content(server.db, r.user, json.get("id").getAsInt());
            if (content == null) {
                return Reply.fail(404, "学习内容不存在");
            }
            if (json.has("backgroundUrl")) {
                content.backgroundUrl = json.get("backgroundUrl").getAsString();
                content.backgroundId = 70;
                for (Object[] background : BACKGROUNDS) {
                    if (content.backgroundUrl.equals(backgroundUrl(r, (Integer) background[0]))) {
                        content.backgroundId = (Integer) background[0];
                    }
                }
            }
            if (json.has("copy")) {
                content.copy = json.get("copy").getAsString();
            }
            if (json.has("steep")) {
                content.steep = json.get("steep").getAsBoolean();
            }
            return Reply.ok(contentView(server.db, content));
        });

        // The user's session: its state and seconds so far; likes and joins, which nothing makes.
        server.route("GET", "learn/info", r -> {
            long userId = r.longParam("userId", -1);
            Db.LearnSession session = server.db.sessions.get(userId);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("zanList", new ArrayList<>());
            info.put("cardList", new ArrayList<>());
            info.put("learnTime", session == null ? 0 : session.learnedMillis() / 1000);
            info.put("learnStatus", server.db.learnStatus(userId));
            return Reply.ok(info);
        });

        // {type 11 start | 13 pause, studyInfoName, userId, contentId}
        server.route("POST", "learn/start", r -> {
            JsonObject json = r.json();
            Db.LearnSession session = server.db.sessions.get(r.user.id);
            if (json.get("type").getAsInt() == 11) {
                session = new Db.LearnSession();
                session.contentId = json.get("contentId").getAsInt();
                session.name = json.has("studyInfoName") ? json.get("studyInfoName").getAsString() : QUICK_NAME;
                server.db.sessions.put(r.user.id, session);
            } else if (session == null) {
                return Reply.fail(NO_SESSION, "当前没有计时");
            } else if (!session.paused) {
                session.bankedMillis = session.learnedMillis();
                session.paused = true;
                session.pauses++;
            }
            return Reply.ok(null);
        });

        // {type 1 finish | 14 resume, ...}; a finish answers its minutes.
        server.route("POST", "learn/stop", r -> {
            Db.LearnSession session = server.db.sessions.get(r.user.id);
            if (session == null) {
                return Reply.fail(NO_SESSION, "当前没有计时");
            }
            if (r.json().get("type").getAsInt() == 14) {
                if (session.paused) {
                    session.runStart = System.currentTimeMillis();
                    session.paused = false;
                }
                return Reply.ok(null);
            }
            return Reply.ok(end(server.db, r.user.id, true));
        });

        server.route("POST", "learn/keep", r -> server.db.sessions.containsKey(r.user.id)
                ? Reply.ok(end(server.db, r.user.id, true)) : Reply.fail(NO_SESSION, "当前没有计时"));

        server.route("POST", "learn/abandon", r -> server.db.sessions.containsKey(r.user.id)
                ? Reply.ok(end(server.db, r.user.id, false)) : Reply.fail(NO_SESSION, "当前没有计时"));

        server.route("POST", "learn/notify/cancel", r -> Reply.ok(null));

        // The last session, today's hours and the days learnt.
        server.route("GET", "learn/done", r -> {
            Db.LearnRecord last = lastRecord(server.db, r.user);
            return last == null ? Reply.fail(NO_SESSION, "还没有学习记录") : Reply.ok(doneView(server.db, last));
        });

        server.route("POST", "learn/label", r -> {
            Db.LearnRecord last = lastRecord(server.db, r.user);
            if (last == null) {
                return Reply.fail(NO_SESSION, "还没有学习记录");
            }
            last.learnName = r.param("studyInfoName");
            return Reply.ok(doneView(server.db, last));
        });

        server.route("GET", "learn/tags", r -> {
            LinkedHashSet<String> names = new LinkedHashSet<>();
            for (int i = server.db.learnRecords.size() - 1; i >= 0; i--) {
                Db.LearnRecord record = server.db.learnRecords.get(i);
                if (r.user != null && record.userId == r.user.id) {
                    names.add(record.learnName);
                }
            }
            return Reply.ok(new ArrayList<>(names));
        });

        // Today's ranking among friends, before the last session and now.
        server.route("GET", "learn/sort", r -> {
            Db.LearnRecord last = lastRecord(server.db, r.user);
            String today = today();
            int lastMinutes = last != null && last.startTime.startsWith(today) ? last.studyMinutes : 0;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("startSort", place(ranking(server.db, r.user.id, today, lastMinutes), r.user.id));
            List<Map<String, Object>> ranking = ranking(server.db, r.user.id, today, 0);
            data.put("endSort", place(ranking, r.user.id));
            data.put("learnRankList", ranking);
            return Reply.ok(data);
        });

        // The user's check-in groups: today's minutes against the goal (hours), and the days met.
        server.route("GET", "learn/daka", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Db.Group group : server.db.groups) {
                Db.Member member = group.member(r.user.id);
                if (group.type == 2 && member != null) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("groupId", group.groupId);
                    row.put("groupName", group.groupName);
                    row.put("learningDuration", group.learningDuration);
                    row.put("todayMinutes", server.db.minutesOn(r.user.id, today()));
                    row.put("studyDays", server.db.studyDays(group, member));
                    rows.add(row);
                }
            }
            return Reply.ok(rows);
        });

        // A poster of the last seven days, a bar for each day's minutes.
        server.route("GET", "learn/share/pic", r -> {
            int[] bars = new int[7];
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -6);
            for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
                bars[i] = server.db.minutesOn(r.user.id, format(day));
            }
            String name = "learn-share-" + r.user.id + "-" + server.db.nextId++ + ".png";
            server.db.files.put(name, png(270, 480, 0x5C6BC0, bars));
            return Reply.ok(r.baseUrl + "files/" + name);
        });

        // Learning of today and of all time.
        server.route("GET", "learn/overview", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String prefix : new String[]{today(), ""}) {
                int times = 0;
                int minutes = 0;
                for (Db.LearnRecord record : server.db.learnRecords) {
                    if (record.userId == r.user.id && record.startTime.startsWith(prefix)) {
                        times++;
                        minutes += record.studyMinutes;
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("times", times);
                row.put("duration", minutes);
                row.put("avg", times == 0 ? 0 : Math.round(minutes * 10f / times) / 10f);
                rows.add(row);
            }
            return Reply.ok(rows);
        });

        // Minutes per learn content between two days.
        server.route("GET", "learn/chart", r -> {
            Map<String, Integer> minutes = new LinkedHashMap<>();
            for (Db.LearnRecord record : records(server.db, r)) {
                minutes.merge(record.learnName, record.studyMinutes, Integer::sum);
            }
            return Reply.ok(chart(minutes));
        });

        // Minutes per day, or per month over a range longer than a month.
        server.route("GET", "learn/chart/range", r -> {
            Map<String, Integer> minutes = new TreeMap<>();
            Calendar day = parse(day(r.param("startDate")));
            Calendar end = parse(day(r.param("endDate")));
            boolean monthly = (end.getTimeInMillis() - day.getTimeInMillis()) / 86400000L > 31;
            for (; !day.after(end); day.add(Calendar.DAY_OF_MONTH, 1)) {
                minutes.put(format(day).substring(0, monthly ? 7 : 10), 0);
            }
            for (Db.LearnRecord record : records(server.db, r)) {
                minutes.merge(record.startTime.substring(0, monthly ? 7 : 10), record.studyMinutes, Integer::sum);
            }
            return Reply.ok(chart(minutes));
        });

        // This week's minutes per weekday and content, and per content.
        server.route("GET", "learn/chart/week", r -> {
            Calendar day = Calendar.getInstance();
            day.setFirstDayOfWeek(Calendar.MONDAY);
            day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            List<Map<String, Map<String, Integer>>> list = new ArrayList<>();
            Map<String, Integer> subItem = new LinkedHashMap<>();
            int total = 0;
            for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
                Map<String, Integer> names = new LinkedHashMap<>();
                for (Db.LearnRecord record : server.db.learnRecords) {
                    if (record.userId == r.user.id && record.startTime.startsWith(format(day))) {
                        names.merge(record.learnName, record.studyMinutes, Integer::sum);
                        subItem.merge(record.learnName, record.studyMinutes, Integer::sum);
                        total += record.studyMinutes;
                    }
                }
                Map<String, Map<String, Integer>> weekDay = new LinkedHashMap<>();
                weekDay.put(WEEK_DAYS[i], names);
                list.add(weekDay);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", total);
            data.put("list", list);
            data.put("subItem", subItem);
            return Reply.ok(data);
        });
    }

    static Object saveContent(Db db, Request r, Db.LearnContent content) {
        if (r.user == null) {
            return Reply.fail(UserRoutes.NOT_SIGNED_IN, "未登录");
        }
        JsonObject json = r.json();
        String words = json.get("content").getAsString();
        for (Db.LearnContent other : db.learnContents) {
            if (other.userId == r.user.id && other != content && other.content.equals(words)) {
                return Reply.fail(CONTENT_EXISTS, "当前学习内容已存在");
            }
        }
        if (content == null) {
            content = new Db.LearnContent();
            content.id = db.nextId++;
            content.userId = r.user.id;
            db.learnContents.add(content);
        }
        content.content = words;
        content.model = json.has("model") ? json.get("model").getAsInt() : Math.max(1, content.model);
        content.minutes = json.has("minutes") ? json.get("minutes").getAsInt() : content.minutes;
        content.imageUrl = json.has("imageUrl") ? json.get("imageUrl").getAsString() : null;
        for (Object[] icon : ICONS) {
            if (content.imageUrl != null && content.imageUrl.endsWith("/learn-icon-" + icon[0] + ".png")) {
                content.iconId = (Integer) icon[0];
            }
        }
        return Reply.ok(contentView(db, content));
    }

    static Db.LearnContent content(Db db, Db.User user, int id) {
        for (Db.LearnContent content : db.learnContents) {
            if (user != null && content.userId == user.id && content.id == id) {
                return content;
            }
        }
        return null;
    }

    /** status 1: idle; 2: its session is open. */
    static Map<String, Object> contentView(Db db, Db.LearnContent content) {
        Db.LearnSession session = db.sessions.get(content.userId);
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("id", content.id);
        view.put("status", session != null && session.contentId == content.id ? 2 : 1);
        view.put("model", content.model);
        view.put("content", content.content);
        view.put("minutes", content.minutes);
        view.put("iconId", content.iconId);
        view.put("backgroundId", content.backgroundId);
        view.put("backgroundUrl", content.backgroundUrl);
        view.put("copy", content.copy);
        view.put("steep", content.steep);
        view.put("lastUsed", Integer.valueOf(content.id).equals(db.lastRoomContent.get(content.userId)) ? 1 : 0);
        return view;
    }

    static String backgroundUrl(Request r, int id) {
        return id == 70 ? null : r.baseUrl + "files/learn-bg-" + id + ".png";
    }

    /** Closes the user's session; kept, it becomes a record of its whole minutes. */
    static Map<String, Object> end(Db db, long userId, boolean keep) {
        Db.LearnSession session = db.sessions.remove(userId);
        int minutes = (int) (session.learnedMillis() / 60000);
        if (keep) {
            Db.LearnRecord record = new Db.LearnRecord();
            record.id = db.nextId++;
            record.userId = userId;
            record.learnName = session.name;
            record.startTime = session.startTime;
            record.endTime = Db.now();
            record.studyMinutes = minutes;
            db.learnRecords.add(record);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("studyMinutes", keep ? minutes : 0);
        return data;
    }

    static Db.LearnRecord lastRecord(Db db, Db.User user) {
        for (int i = db.learnRecords.size() - 1; i >= 0; i--) {
            if (user != null && db.learnRecords.get(i).userId == user.id) {
                return db.learnRecords.get(i);
            }
        }
        return null;
    }

    static Map<String, Object> doneView(Db db, Db.LearnRecord record) {
        LinkedHashSet<String> days = new LinkedHashSet<>();
        for (Db.LearnRecord other : db.learnRecords) {
            if (other.userId == record.userId) {
                days.add(other.startTime.substring(0, 10));
            }
        }
        Map<String, Object> done = new LinkedHashMap<>();
        done.put("studyMinutes", record.studyMinutes);
        done.put("studyInfoName", record.learnName);
        done.put("todayHours", Math.round(db.minutesOn(record.userId, today()) / 6f) / 10f);
        done.put("studyDays", days.size());
        return done;
    }

    /** The user and friends by their minutes on days starting with prefix, less the user's own minus. */
    static List<Map<String, Object>> ranking(Db db, long userId, String prefix, int minus) {
        List<Long> ranked = new ArrayList<>(db.friendsOf(userId));
        ranked.add(userId);
        List<Map<String, Object>> ranking = new ArrayList<>();
        for (long id : ranked) {
            int minutes = id == userId ? -minus : 0;
            for (Db.LearnRecord record : db.learnRecords) {
                minutes += record.userId == id && record.startTime.startsWith(prefix) ? record.studyMinutes : 0;
            }
            Db.User user = db.users.get(id);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("friendId", id);
            item.put("friendName", user.name);
            item.put("friendHead", user.avatarUrl);
            item.put("learnMinutes", minutes);
            ranking.add(item);
        }
        ranking.sort((a, b) -> (Integer) b.get("learnMinutes") - (Integer) a.get("learnMinutes"));
        for (int i = 0; i < ranking.size(); i++) {
            ranking.get(i).put("index", i + 1);
        }
        return ranking;
    }

    static int place(List<Map<String, Object>> ranking, long userId) {
        for (Map<String, Object> item : ranking) {
            if ((Long) item.get("friendId") == userId) {
                return (Integer) item.get("index");
            }
        }
        return 0;
    }

    /** The user's records from startDate to endDate. */
    static List<Db.LearnRecord> records(Db db, Request r) {
        List<Db.LearnRecord> records = new ArrayList<>();
        for (Db.LearnRecord record : db.learnRecords) {
            String day = record.startTime.substring(0, 10);
            if (record.userId == r.user.id && day.compareTo(day(r.param("startDate"))) >= 0
                    && day.compareTo(day(r.param("endDate"))) <= 0) {
                records.add(record);
            }
        }
        return records;
    }

    static Map<String, Object> chart(Map<String, Integer> minutes) {
        List<Map<String, Object>> list = new ArrayList<>();
        int total = 0;
        for (Map.Entry<String, Integer> entry : minutes.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("x_coordinate", entry.getKey());
            item.put("studyMinutes", entry.getValue());
            list.add(item);
            total += entry.getValue();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", total);
        data.put("list", list);
        return data;
    }

    /** A day as "yyyy-MM-dd"; the range calendar sends "yyyyMMdd". */
    static String day(String day) {
        return day.length() == 8 ? day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6) : day;
    }

    static String today() {
        return format(Calendar.getInstance());
    }

    static String format(Calendar day) {
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    static Calendar parse(String day) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
        } catch (ParseException e) {
            throw new IllegalArgumentException(day, e);
        }
        return calendar;
    }

    /** A picture of one colour, with white bars rising from the bottom by their share of the largest. */
    static byte[] png(int width, int height, int rgb, int[] bars) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(rgb));
        graphics.fillRect(0, 0, width, height);
        int most = 1;
        for (int i = 0; bars != null && i < bars.length; i++) {
            most = Math.max(most, bars[i]);
        }
        graphics.setColor(Color.WHITE);
        for (int i = 0; bars != null && i < bars.length; i++) {
            int barHeight = bars[i] * height / 2 / most;
            graphics.fillRect(i * width / bars.length + 4, height - barHeight, width / bars.length - 8, barHeight);
        }
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
