/*
 * Backend stand-in: VIP plans, privileges and state, and payment orders. No payment provider can
 * be reached, so an order stays unpaid unless a test marks it paid (Db.markPaid).
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VipRoutes {

    static final int FREE_MINUTES = 30;
    static final int FREE_TIMES = 3;

    public static void register(final StubServer server) {

        // A member's days left (level 200); otherwise the free call trial (level 10).
        server.route("GET", "vip/progress", r -> {
            if (r.user == null) {
                return Reply.fail(UserRoutes.NOT_SIGNED_IN, "未登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            Map<String, Object> row = new LinkedHashMap<>();
            if (r.user.vipStatus == 1) {
                row.put("level", 200);
                row.put("validDate", r.user.vipValidDate);
                row.put("currRemainDays", daysUntil(r.user.vipValidDate));
            } else {
                row.put("level", 10);
                row.put("freeMinutesEveryTime", FREE_MINUTES);
                row.put("totalFreeNum", FREE_TIMES);
                row.put("freeNum", FREE_TIMES);
            }
            row.put("userId", r.user.id);
            rows.add(row);
            return Reply.ok(rows);
        });

        server.route("GET", "vip/gather", r -> {
            Db.User user = server.db.users.get(r.longParam("userId", -1));
            if (user == null) {
                return Reply.fail(10003, "用户不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            Map<String, Object> free = new LinkedHashMap<>();
            free.put("freeTimes", FREE_TIMES);
            data.put("freeTimesUser", free);
            Map<String, Object> experience = new LinkedHashMap<>();
            experience.put("freeNum", FREE_TIMES);
            experience.put("freeTimes", FREE_MINUTES);
            experience.put("totalFreeNum", FREE_TIMES);
            data.put("liveExperience", experience);
            data.put("isAllow", user.vipStatus == 1);
            data.put("isCreateRoom", user.vipStatus == 1);
            if (user.vipStatus == 1) {
                Map<String, Object> vip = new LinkedHashMap<>();
                vip.put("validDate", user.vipValidDate);
                data.put("vipUser", vip);
            }
            return Reply.ok(data);
        });

        server.route("GET", "vip/prices", r -> {
            List<Map<String, Object>> plans = new ArrayList<>();
            for (Object[] plan : server.db.vipPlans) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", plan[0]);
                item.put("name", plan[1]);
                item.put("price", plan[2]);
                item.put("originalPrice", plan[3]);
                item.put("content", plan[4] + "天会员");
                item.put("type", 1);
                item.put("selected", plans.isEmpty() ? 1 : 0);
                plans.add(item);
            }
            return Reply.ok(plans);
        });

        server.route("GET", "vip/privileges", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            String[][] privileges = {{"无限连麦", "连麦自习不限次数"}, {"创建房间", "创建自己的自习室"}, {"专属标识", "头像旁的会员标识"}};
            for (String[] privilege : privileges) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("title", privilege[0]);
                row.put("content", privilege[1]);
                row.put("imageUrl", null);
                rows.add(row);
            }
            return Reply.ok(rows);
        });

        server.route("GET", "pay/ways", r -> {
            List<Map<String, Object>> ways = new ArrayList<>();
            String[][] all = {{"ALIPAY", "支付宝"}, {"WECHAT", "微信支付"}};
            for (String[] way : all) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("code", way[0]);
                item.put("name", way[1]);
                ways.add(item);
            }
            return Reply.ok(ways);
        });

        server.route("POST", "pay/alipay/order", r -> {
            Db.Order order = newOrder(server.db, r, "ALIPAY");
            if (order == null) {
                return Reply.fail(16001, "下单失败");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("outTradeNo", order.outTradeNo);
            // The body is a plain two-field text with no signature in this stub, while a real
            // Alipay app order string carries the app's order parameters and a signature, which
            // the Alipay SDK checks before it opens payment.
            info.put("body", "out_trade_no=" + order.outTradeNo + "&goods=" + order.goodsNumber);
            return Reply.ok(info);
        });

        server.route("POST", "pay/wechat/order", r -> {
            Db.Order order = newOrder(server.db, r, "WECHAT");
            if (order == null) {
                return Reply.fail(16001, "下单失败");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("outTradeNo", order.outTradeNo);
            // appId, partnerId and sign are fixed texts in this stub, while a real WeChat Pay app
            // order gives the merchant's registered ids and a signature over these fields, which
            // the WeChat SDK checks before it opens payment.
            info.put("appId", "wx-stand-in");
            info.put("partnerId", "stand-in");
            info.put("prepayId", "prepay-" + order.outTradeNo);
            info.put("packageValue", "Sign=WXPay");
            info.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            info.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            info.put("sign", "unsigned");
            return Reply.ok(info);
        });

        server.route("GET", "pay/status", r -> {
            Db.Order order = server.db.orders.get(r.param("outTradeNo"));
            if (order == null || r.user == null || order.userId != r.user.id) {
                return Reply.fail(16002, "订单不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("outTradeNo", order.outTradeNo);
            data.put("payType", order.payType);
            data.put("goodsNumber", order.goodsNumber);
            data.put("userId", order.userId);
            data.put("createTime", order.createTime);
            data.put("orderStatus", order.paid ? "PAY_SUCCESS" : "WAIT_PAY");
            return Reply.ok(data);
        });
    }

    static Db.Order newOrder(Db db, Request r, String payType) {
        int goods = SocialRoutes.intOf(r.json(), "goodsNumber", 0);
        if (r.user == null || goods < 1 || goods > db.vipPlans.length) {
            return null;
        }
        Db.Order order = new Db.Order();
        order.outTradeNo = "T" + System.currentTimeMillis() + db.nextId++;
        order.userId = r.user.id;
        order.goodsNumber = goods;
        order.payType = payType;
        db.orders.put(order.outTradeNo, order);
        return order;
    }

    static long daysUntil(String date) {
        try {
            long end = new java.text.SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
            return Math.max(0, (end - System.currentTimeMillis()) / 86400000L);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
