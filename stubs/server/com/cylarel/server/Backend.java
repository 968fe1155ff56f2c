package com.cylarel.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * State and replies of the stand-in backend (see {@link StubServer}). Every reply is worked out
 * from the request and this state: {@code code} 0 with {@code message} "OK" on success, otherwise
 * another code with a readable message (40001 = no such user, as the log-in screen expects).
 */
class Backend {

    /** Path under /api/ → the HTTP method api/ApiEndpoints uses for it. */
    static final Map<String, String> METHODS = new HashMap<>();
    /** Calls whose userId must name a known user. */
    private static final Set<String> USER_CALLS = new HashSet<>(Arrays.asList("app/complete", "app/isComplete",
            "app/vaildpwd", "app/pwd", "app/course/tobe", "app/course/done", "app/course/calendar",
            "app/course/dayDetail", "app/me", "app/myTeacher", "app/myOrders", "app/order/info", "app/order/unpaid",
            "app/order/delOrder", "app/coup/list", "app/public/apply", "app/activity/apply"));

    static {
        for (String p : new String[]{"app/getNewVersion", "app/course/tobe", "app/course/done", "app/isComplete",
                "app/course/calendar", "app/course/dayDetail", "app/order/detail", "app/order/info", "app/coup/list",
                "app/order/unpaid", "app/me", "app/myTeacher", "app/myOrders", "app/course/detail", "app/version",
                "app/h5", "app/login", "app/register", "app/reset", "app/vaildpwd", "app/pwd"}) {
            METHODS.put(p, "POST");
        }
        for (String p : new String[]{"app/sendVerifyCode", "app/complete",
                "app/order/payOrder", "app/order/firststep", "app/course/comment",
                "app/order/delOrder", "app/public/apply", "app/activity/apply"}) {
            METHODS.put(p, "GET");
        }
    }

    private static final long DAY = 24L * 3600 * 1000;
    private static final long CODE_LIFE = 10 * 60 * 1000L;
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    // Shapes of the seed (stubs/server/seed.json) and of the state
    static class User {
        String userId, mobilePhone, password, sex = "0", avatar = "", birthday = "", userName = "",
                englishName = "", pname = "", dataIntegrity = "false", level = "";
    }

    static class Teacher {
        int id, keshiedNum, studentNum, dayNum;
        String englishName, avatar, address, school, intro, beilePingyu;
    }

    static class Comment {
        int feel = -1;
        String content = "";
    }

    static class Lesson {
        int id, teacherId, days, minutes = 25, status = 1;   // status 0 = still to come
        String userId, courseName, time = "19:00";
        Comment comment4t, comment4s;
        List<String> notes = new ArrayList<>();
        long start;
    }

    static class Course {
        int number;
        String courseName;
        boolean gift;
    }

    static class Order {
        int orderId, payStatus, orderStatus, payDays;         // payStatus 2 = paid; orderStatus 10 = cancelled
        String userId, orderSn, name, payName = "", chargeId = "";
        List<Course> course = new ArrayList<>();
        double goodsAmount, orderAmount, moneyPaid;
        long payTime;
        boolean announced;                                    // already handed out by app/order/info
    }

    static class Coupon {
        String id, userId, couponName;
        double amount;
        boolean used;
        int validDays;
        long expires;
    }

    static class Event {                                      // a public class or an activity
        int id, days;
        String title, host, time = "10:00", detail = "";
        long start;
    }

    static class Version {
        int versionNo, isForce;
        String versionStr, detail, file, content;
    }

    static class Seed {
        List<User> users = new ArrayList<>();
        List<Teacher> teachers = new ArrayList<>();
        List<Lesson> lessons = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<Coupon> coupons = new ArrayList<>();
        List<Event> publicClasses = new ArrayList<>(), activities = new ArrayList<>();
        List<String> classSignups = new ArrayList<>(), activitySignups = new ArrayList<>();
        List<String> courseware = new ArrayList<>(), protocol = new ArrayList<>();
        Version version;
    }

    final String base;
    private final Seed seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<Integer, Teacher> teachers = new HashMap<>();
    private final Map<Integer, Lesson> lessons = new LinkedHashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<String, Coupon> coupons = new LinkedHashMap<>();
    private final Set<String> classSignups = new LinkedHashSet<>();     // "userId:classId"
    private final Set<String> activitySignups = new LinkedHashSet<>();  // "userId:activityId"
    private final Map<String, String> smsCodes = new HashMap<>();       // "phone|function" → code
    private final Map<String, Long> smsExpiry = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, String> pwdTokens = new HashMap<>();      // userId → token of app/vaildpwd
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1001;
    private int nextCharge = 1;

    Backend(Path seedPath, String base) throws IOException {
        this.base = base;
        seed = gson.fromJson(new String(Files.readAllBytes(seedPath), StandardCharsets.UTF_8), Seed.class);
        long now = System.currentTimeMillis();
        for (User u : seed.users) {
            // The seed keeps plain passwords. The app sends CryptoUtils.encrypt(pwd), the MD5 of the
            // UTF-8 text as upper-case hex, so they are hashed once here and compared as opaque text.
            u.password = md5(u.password);
            users.put(u.userId, u);
            nextUserId = Math.max(nextUserId, Integer.parseInt(u.userId) + 1);
        }
        for (Teacher t : seed.teachers) {
            teachers.put(t.id, t);
        }
        for (Lesson l : seed.lessons) {
            // Seed dates are days from today, so the seed never goes stale.
            l.start = at(l.days, l.time);
            if (l.start > now) {
                l.status = 0;
            }
            lessons.put(l.id, l);
        }
        for (Order o : seed.orders) {
            if (o.payStatus == 2 && o.payTime == 0) {
                o.payTime = (now + o.payDays * DAY) / 1000;
            }
            orders.put(o.orderId, o);
        }
        for (Coupon c : seed.coupons) {
            c.expires = at(c.validDays, "23:59");
            coupons.put(c.id, c);
        }
        for (Event e : seed.publicClasses) {
            e.start = at(e.days, e.time);
        }
        for (Event e : seed.activities) {
            e.start = at(e.days, e.time);
        }
        classSignups.addAll(seed.classSignups);
        activitySignups.addAll(seed.activitySignups);
    }

    // ---- api ----

    synchronized JsonObject api(String path, Map<String, String> p) {
        User u = users.get(p.get("userId"));
        if (u == null && USER_CALLS.contains(path)) return fail(40001, "用户不存在");
        switch (path) {
            case "app/login": return login(p);
            case "app/sendVerifyCode": return sendVerifyCode(p.get("mobilePhone"), p.get("function"));
            case "app/register": return register(p);
            case "app/complete": return complete(u, p);
            case "app/isComplete": return ok(userJson(u));
            case "app/reset": return reset(p);
            case "app/vaildpwd": return verifyPassword(u, p);
            case "app/pwd": return updatePassword(u, p);
            case "app/course/tobe": return pendingLessons(u);
            case "app/course/done": return finishedLessons(u, p);
            case "app/course/calendar": return monthCalendar(u, p.get("yearMonth"));
            case "app/course/dayDetail": return dayDetail(u, p.get("day"));
            case "app/course/detail": return lessonDetail(p);
            case "app/course/comment": return comment(p);
            case "app/me": return lessonSummary(u);
            case "app/myTeacher": return myTeachers(u);
            case "app/myOrders": return myOrders(u, p.get("type"));
            case "app/order/detail": return orderDetail(p);
            case "app/order/info": return newUnpaidOrder(u);
            case "app/order/unpaid": return ok(new JsonPrimitive(ordersOf(u, "non").size()));
            case "app/order/delOrder": return deleteOrder(u, p);
            case "app/order/firststep": return firstStep(p);
            case "app/order/payOrder": return payOrder(p);
            case "app/coup/list": return couponList(u);
            case "app/public/apply": return signUp(u, p.get("classId"), seed.publicClasses, classSignups, "公开课");
            case "app/activity/apply": return signUp(u, p.get("activityId"), seed.activities, activitySignups, "活动");
            case "app/version":
            case "app/getNewVersion": return version(p.get("type"));
            case "app/h5": return h5Links();
            default: return fail(404, "接口不存在: " + path);
        }
    }

    private JsonObject login(Map<String, String> p) {
        if (empty(p, "mobilePhone") || empty(p, "password")) return fail(40000, "请输入手机号和密码");
        User u = byPhone(p.get("mobilePhone"));
        if (u == null) return fail(40001, "用户不存在");
        if (!u.password.equals(p.get("password"))) return fail(40002, "密码错误");
        return ok(userJson(u));
    }

    /** Makes a 6-digit code for this phone and use, "sends" it (prints it) and keeps it for 10 minutes. */
    private JsonObject sendVerifyCode(String phone, String function) {
        if (phone == null || !phone.matches("1\\d{10}")) return fail(40000, "手机号格式不正确");
        if ("register".equals(function)) {
            if (byPhone(phone) != null) return fail(40003, "该手机号已注册");
        } else if ("reset".equals(function)) {
            if (byPhone(phone) == null) return fail(40001, "用户不存在");
        } else {
            return fail(40000, "未知的验证码用途: " + function);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "|" + function, code);
        smsExpiry.put(phone + "|" + function, System.currentTimeMillis() + CODE_LIFE);
        String text = "您的验证码是" + code + "，10分钟内有效（" + ("register".equals(function) ? "注册" : "找回密码") + "）";
        lastSms.put(phone, text);
        System.out.println("[stub-server] SMS to " + phone + " (" + function + "): " + text);
        return ok(null);
    }

    synchronized String lastSmsTo(String phone) {
        return lastSms.get(phone);
    }

    /** Checks the code made for this phone and use, and uses it up. */
    private boolean takeCode(String phone, String function, String code) {
        String key = phone + "|" + function;
        if (code == null || !code.equals(smsCodes.get(key)) || smsExpiry.get(key) < System.currentTimeMillis()) {
            return false;
        }
        smsCodes.remove(key);
        return true;
    }

    private JsonObject register(Map<String, String> p) {
        String phone = p.get("mobilePhone");
        if (phone == null || !phone.matches("1\\d{10}") || empty(p, "password")) return fail(40000, "请输入正确的手机号和密码");
        if (byPhone(phone) != null) return fail(40003, "该手机号已注册");
        if (!takeCode(phone, "register", p.get("smsVerify"))) return fail(40004, "验证码错误或已过期");
        User u = new User();
        u.userId = "" + nextUserId++;
        u.mobilePhone = phone;
        u.password = p.get("password");
        users.put(u.userId, u);
        return ok(userJson(u));
    }

    private JsonObject complete(User u, Map<String, String> p) {
        if (empty(p, "userName") || empty(p, "englishName") || empty(p, "pname")) {
            return fail(40000, "请填写宝贝的中文名、英文名和拼音名");
        }
        u.sex = p.getOrDefault("sex", u.sex);
        u.birthday = p.getOrDefault("birthday", u.birthday);
        u.userName = p.get("userName");
        u.englishName = p.get("englishName");
        u.pname = p.get("pname");
        u.dataIntegrity = "true";
        return ok(userJson(u));
    }

    private JsonObject reset(Map<String, String> p) {
        User u = byPhone(p.get("mobilePhone"));
        if (u == null) return fail(40001, "用户不存在");
        if (empty(p, "password")) return fail(40000, "请输入新密码");
        if (!takeCode(u.mobilePhone, "reset", p.get("smsVerify"))) return fail(40004, "验证码错误或已过期");
        u.password = p.get("password");
        return ok(userJson(u));
    }

    /** Checks the old password and hands out the one-time token app/pwd needs. */
    private JsonObject verifyPassword(User u, Map<String, String> p) {
        if (!u.password.equals(p.get("password"))) return fail(40002, "原密码错误");
        String token = UUID.randomUUID().toString();
        pwdTokens.put(u.userId, token);
        JsonObject r = ok(null);
        r.addProperty("token", token);
        return r;
    }

    private JsonObject updatePassword(User u, Map<String, String> p) {
        String token = pwdTokens.get(u.userId);
        if (token == null || !token.equals(p.get("token"))) return fail(40005, "请先验证原密码");
        if (empty(p, "password")) return fail(40000, "请输入新密码");
        pwdTokens.remove(u.userId);
        u.password = p.get("password");
        return ok(null);
    }

    /** The next lesson as "upcoming" (teacherId -100 when none), the later ones as "tobe". */
    private JsonObject pendingLessons(User u) {
        List<Lesson> coming = lessonsOf(u, true);
        JsonObject upcoming = new JsonObject();
        if (coming.isEmpty()) {
            upcoming.addProperty("teacherId", -100);
            upcoming.addProperty("courseName", "");
        } else {
            upcoming = lessonJson(coming.remove(0));
        }
        JsonObject data = new JsonObject();
        data.add("upcoming", upcoming);
        data.add("tobe", lessonsJson(coming));
        return ok(data);
    }

    /** Finished lessons, newest first; limit = index of the first one, offset = page size, as the app sends them. */
    private JsonObject finishedLessons(User u, Map<String, String> p) {
        int from = number(p.get("limit")), size = number(p.get("offset"));
        if (from < 0 || size <= 0) return fail(40000, "分页参数错误");
        List<Lesson> done = lessonsOf(u, false);
        JsonObject data = new JsonObject();
        data.add("doneList", lessonsJson(done.subList(Math.min(from, done.size()), Math.min(done.size(), from + size))));
        return ok(data);
    }

    /** One entry a day with lessons in the month; flag true when one of them is still to come. */
    private JsonObject monthCalendar(User u, String month) {
        if (month == null || !month.matches("\\d{4}-\\d{2}")) return fail(40000, "月份格式应为yyyy-MM");
        Map<String, Boolean> days = new TreeMap<>();
        for (Lesson l : lessonsOf(u, null)) {
            String day = day(l.start);
            if (day.startsWith(month + "-")) {
                days.put(day, days.getOrDefault(day, false) || l.status == 0);
            }
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Boolean> e : days.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("day", e.getKey());
            d.addProperty("flag", e.getValue());
            data.add(d);
        }
        return ok(data);
    }

    private JsonObject dayDetail(User u, String day) {
        List<Lesson> list = new ArrayList<>();
        for (Lesson l : lessonsOf(u, null)) {
            if (day(l.start).equals(day)) {
                list.add(l);
            }
        }
        return ok(lessonsJson(list));
    }

    private JsonObject lessonDetail(Map<String, String> p) {
        Lesson l = lessons.get(number(p.get("id")));
        if (l == null) return fail(40400, "课程不存在");
        JsonObject data = new JsonObject();
        data.add("lesson", lessonJson(l));
        data.add("comment4s", gson.toJsonTree(l.comment4s != null ? l.comment4s : new Comment()));
        data.add("comment4t", gson.toJsonTree(l.comment4t != null ? l.comment4t : new Comment()));
        return ok(data);
    }

    /** The student's one evaluation of a finished lesson (feel 1 great, 2 so-so, 3 bad). */
    private JsonObject comment(Map<String, String> p) {
        Lesson l = lessons.get(number(p.get("id")));
        int feel = number(p.get("feel"));
        if (l == null) return fail(40400, "课程不存在");
        if (feel < 1 || feel > 3) return fail(40000, "请选择评价");
        if (l.status == 0) return fail(40900, "课程还没有上完");
        if (l.comment4s != null) return fail(40900, "这节课已经评价过了");
        l.comment4s = new Comment();
        l.comment4s.feel = feel;
        l.comment4s.content = p.getOrDefault("content", "");
        return ok(null);
    }

    /** Lessons taken (done or late), lessons to come, minutes taken, level. */
    private JsonObject lessonSummary(User u) {
        int already = 0, minutes = 0;
        for (Lesson l : lessonsOf(u, false)) {
            if (l.status == 1 || l.status == 3) {
                already++;
                minutes += l.minutes;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("already", already);
        data.addProperty("coming", lessonsOf(u, true).size());
        data.addProperty("classLength", minutes);
        data.addProperty("level", u.level);
        return ok(data);
    }

    /** The teachers of the user's lessons. */
    private JsonObject myTeachers(User u) {
        Set<Integer> seen = new HashSet<>();
        JsonArray data = new JsonArray();
        for (Lesson l : lessonsOf(u, null)) {
            Teacher t = teachers.get(l.teacherId);
            if (t != null && seen.add(t.id)) {
                JsonObject j = gson.toJsonTree(t).getAsJsonObject();
                j.remove("avatar");
                j.addProperty("avator", link(t.avatar));
                data.add(j);
            }
        }
        return ok(data);
    }

    private JsonObject myOrders(User u, String type) {
        if (!Arrays.asList("non", "paid", "canceled").contains(type)) return fail(40000, "未知的订单类型: " + type);
        JsonArray list = new JsonArray();
        for (Order o : ordersOf(u, type)) {
            JsonObject j = new JsonObject();
            j.addProperty("orderId", o.orderId);
            j.addProperty("avatar", link(u.avatar));
            j.addProperty("userName", u.userName);
            j.addProperty("courseName", o.name);
            j.addProperty("goodsAmount", o.goodsAmount);
            j.addProperty("orderAmount", o.orderAmount);
            list.add(j);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    private JsonObject orderDetail(Map<String, String> p) {
        Order o = orders.get(number(p.get("orderId")));
        return o == null ? fail(40400, "订单不存在") : ok(orderJson(o));
    }

    /** The newest unpaid order not handed out yet ({} when none); each one is handed out once. */
    private JsonObject newUnpaidOrder(User u) {
        Order found = null;
        for (Order o : ordersOf(u, "non")) {
            if (!o.announced && (found == null || o.orderId > found.orderId)) {
                found = o;
            }
        }
        if (found == null) return ok(new JsonObject());
        found.announced = true;
        return ok(orderJson(found));
    }

    private JsonObject deleteOrder(User u, Map<String, String> p) {
        Order o = orders.get(number(p.get("orderId")));
        if (o == null || !o.userId.equals(u.userId)) return fail(40400, "订单不存在");
        if (!state(o).equals("canceled")) return fail(40900, "只能删除已取消的订单");
        orders.remove(o.orderId);
        return ok(null);
    }

    private JsonObject couponList(User u) {
        JsonArray data = new JsonArray();
        for (Coupon c : coupons.values()) {
            if (c.userId.equals(u.userId)) {
                JsonObject j = new JsonObject();
                j.addProperty("id", c.id);
                j.addProperty("couponName", c.couponName);
                j.addProperty("amount", c.amount);
                j.addProperty("status", couponStatus(c));
                data.add(j);
            }
        }
        return ok(data);
    }

    /** The step before paying: an order the coupon covers is paid here and now (isSuccess). */
    private JsonObject firstStep(Map<String, String> p) {
        PayCheck pc = new PayCheck(p);
        if (pc.error != null) return pc.error;
        pc.payIfCovered();
        JsonObject data = new JsonObject();
        data.addProperty("isSuccess", pc.order.payStatus == 2);
        data.addProperty("pay", pc.order.payStatus == 2 ? 0 : pc.pay);
        return ok(data);
    }

    /** Result 1 when the order is (now) paid; otherwise a charge for the pay SDK, and the order stays unpaid. */
    private JsonObject payOrder(Map<String, String> p) {
        String channel = p.get("payChannel");
        if (!"alipay".equals(channel) && !"wx".equals(channel)) return fail(40000, "不支持的支付方式: " + channel);
        PayCheck pc = new PayCheck(p);
        if (pc.error != null) return pc.error;
        pc.payIfCovered();
        Order o = pc.order;
        JsonObject data = new JsonObject();
        data.addProperty("result", o.payStatus == 2 ? 1 : 0);
        if (o.payStatus != 2) {
            o.chargeId = String.format("ch_stub%08d", nextCharge++);
            JsonObject charge = new JsonObject();
            charge.addProperty("id", o.chargeId);
            charge.addProperty("object", "charge");
            charge.addProperty("channel", channel);
            charge.addProperty("order_no", o.orderSn);
            charge.addProperty("amount", Math.round(pc.pay * 100));
            charge.addProperty("currency", "cny");
            charge.addProperty("subject", o.name);
            charge.addProperty("body", o.name);
            charge.addProperty("paid", false);
            charge.addProperty("livemode", false);
            charge.addProperty("created", System.currentTimeMillis() / 1000);
            charge.addProperty("coupon_id", pc.coupon == null ? "" : pc.coupon.id);
            data.add("charge", charge);
        }
        return ok(data);
    }

    /** The order and coupon of a pay request and what is left to pay, or the failure reply. */
    private class PayCheck {
        Order order;
        Coupon coupon;
        JsonObject error;
        double pay;

        PayCheck(Map<String, String> p) {
            order = orders.get(number(p.get("orderId")));
            if (order == null || state(order).equals("canceled")) {
                error = order == null ? fail(40400, "订单不存在") : fail(40900, "订单已取消");
                return;
            }
            if (!empty(p, "couponId") && order.payStatus == 0) {
                coupon = coupons.get(p.get("couponId"));
                if (coupon == null || !coupon.userId.equals(order.userId)) {
                    error = fail(40400, "优惠券不存在");
                    return;
                }
                if (couponStatus(coupon) != 0) {
                    error = fail(40900, couponStatus(coupon) == 1 ? "优惠券已被使用" : "优惠券已过期");
                    return;
                }
            }
            pay = Math.max(0, Math.round((order.orderAmount - (coupon == null ? 0 : coupon.amount)) * 100) / 100.0);
        }

        /** An unpaid order that costs nothing after the coupon is paid at once, using up the coupon. */
        void payIfCovered() {
            if (order.payStatus == 0 && pay == 0) {
                order.payStatus = 2;
                order.moneyPaid = 0;
                order.payName = "优惠券";
                order.payTime = System.currentTimeMillis() / 1000;
                if (coupon != null) {
                    coupon.used = true;
                }
            }
        }
    }

    private JsonObject signUp(User u, String id, List<Event> events, Set<String> signups, String what) {
        Event e = event(events, number(id));
        if (e == null) return fail(40400, what + "不存在");
        if (!"true".equals(u.dataIntegrity)) return fail(40900, "报名前必须先完善宝贝的信息哦~");
        if (e.start < System.currentTimeMillis()) return fail(40900, "抱歉，此" + what + "已经结束了");
        if (!signups.add(u.userId + ":" + e.id)) return fail(40900, "您已经报过名了哦~");
        return ok(null);
    }

    /** The current Android (type 0) version and its download link. */
    private JsonObject version(String type) {
        if (!"0".equals(type)) return fail(40000, "未知的平台类型: " + type);
        Version v = seed.version;
        JsonObject data = new JsonObject();
        data.addProperty("versionNo", v.versionNo);
        data.addProperty("versionStr", v.versionStr);
        data.addProperty("detail", v.detail);
        data.addProperty("isForce", v.isForce);
        data.addProperty("url", base + "files/" + v.file);
        return ok(data);
    }

    private JsonObject h5Links() {
        JsonObject data = new JsonObject();
        for (String name : new String[]{"activity", "myactivity", "note", "protocol", "publicclass"}) {
            data.addProperty(name, base + "h5/" + name);
        }
        return ok(data);
    }

    // ---- H5 pages and files ----

    /**
     * The pages behind the H5 links, plain lists. Their buttons call the screens' JS bridge
     * beile101Client (freeEntryBtnAndroid / openNewPageAndroid; a() on the notes page) with the
     * item's id, its state and its position; changeBtn(position) marks a button signed up after a
     * sign-up, changeBtn() the only one of a detail page; shuaxin() reloads.
     */
    synchronized String page(String path, Map<String, String> p) {
        String uid = p.getOrDefault("userId", "");
        StringBuilder b = new StringBuilder();
        int i = 0;
        switch (path) {
            case "h5/publicclass":
                for (Event e : seed.publicClasses) {
                    b.append("<li><b>").append(esc(e.title)).append("</b> ").append(esc(e.host)).append(' ').append(time(e.start))
                            .append(button("freeEntryBtnAndroid", e.id, state(e, classSignups, uid), i++, "1")).append("</li>\n");
                }
                return html("公开课堂", "1", b);
            case "h5/activity":
                for (Event e : seed.activities) {
                    String state = state(e, activitySignups, uid);
                    b.append("<li><b>").append(esc(e.title)).append("</b> ").append(esc(e.host)).append(' ').append(time(e.start))
                            .append(" <a href=\"#\" onclick=\"beile101Client.openNewPageAndroid(").append(js(detailUrl(e, uid)))
                            .append(',').append(js(state)).append(',').append(js(e.title)).append(',').append(js("" + i))
                            .append(");return false;\">详情</a>").append(button("freeEntryBtnAndroid", e.id, state, i++, "1"))
                            .append("</li>\n");
                }
                return html("活动课堂", "1", b);
            case "h5/activity/detail": {
                Event e = event(seed.activities, number(p.get("id")));
                if (e == null) return null;
                String state = state(e, activitySignups, uid);
                b.append("<li>").append(esc(e.host)).append(' ').append(time(e.start)).append("</li>\n<li>")
                        .append(esc(e.detail)).append("</li>\n<li><button data-pos=\"0\" data-state=\"").append(state)
                        .append("\" onclick=\"beile101Client.freeEntryBtnAndroid(").append(js("" + e.id))
                        .append(",this.getAttribute('data-state'))\">").append(label(state, "1")).append("</button></li>\n");
                return html(e.title, "1", b);
            }
            case "h5/myactivity":
                for (Event e : seed.activities) {
                    if (activitySignups.contains(uid + ":" + e.id)) {
                        b.append("<li><a href=\"#\" onclick=\"beile101Client.openNewPageAndroid(").append(js(detailUrl(e, uid)))
                                .append(',').append(js(e.title)).append(',').append(js(e.title)).append(");return false;\">")
                                .append(esc(e.title)).append("</a> ").append(time(e.start)).append("</li>\n");
                    }
                }
                return html("我的活动", "1", b.length() > 0 ? b : b.append("<li>还没有报名任何活动</li>\n"));
            case "h5/note": {
                Lesson l = lessons.get(number(p.get("id")));
                if (l == null) return null;
                b.append("<li><b>").append(esc(l.courseName)).append("</b> ").append(time(l.start)).append("</li>\n");
                for (String note : l.notes) {
                    b.append("<li>").append(esc(note)).append("</li>\n");
                }
                b.append("<li><b>推荐公开课</b></li>\n");
                for (Event e : seed.publicClasses) {
                    if (e.start > System.currentTimeMillis()) {
                        // the notes page's bridge a(): "false" = already signed up
                        String state = classSignups.contains(l.userId + ":" + e.id) ? "false" : "true";
                        b.append("<li>").append(esc(e.title)).append(' ').append(time(e.start))
                                .append(button("a", e.id, state, i++, "false")).append("</li>\n");
                    }
                }
                return html("课堂笔记", "false", b);
            }
            case "h5/protocol":
                for (String para : seed.protocol) {
                    b.append("<li>").append(esc(para)).append("</li>\n");
                }
                return html("用户协议", "1", b);
            case "replay": {
                Lesson l = lessons.get(number(p.get("id")));
                if (l == null || l.status != 1 && l.status != 3) return null;
                Teacher t = teachers.get(l.teacherId);
                b.append("<li><b>").append(esc(l.courseName)).append("</b></li>\n<li>").append(t == null ? "" : esc(t.englishName))
                        .append(' ').append(time(l.start)).append(' ').append(l.minutes).append("分钟</li>\n<li><a href=\"")
                        .append(esc(courseware(l))).append("\">课件</a></li>\n");
                return html("课程回放", "1", b);
            }
            default:
                return null;
        }
    }

    /** The title of the courseware of this lesson, or null. */
    synchronized String coursewareTitle(String lessonId) {
        Lesson l = lessons.get(number(lessonId));
        return l == null || courseware(l).isEmpty() ? null : l.courseName.replace(".pdf", "");
    }

    List<String> coursewareLines() {
        return seed.courseware;
    }

    String updateFileName() {
        return seed.version.file;
    }

    byte[] updateFileBytes() {
        return seed.version.content.getBytes(StandardCharsets.UTF_8);
    }

    private String detailUrl(Event e, String uid) {
        return base + "h5/activity/detail?id=" + e.id + "&userId=" + uid;
    }

    /** "0" can sign up, "1" signed up, "2" over. */
    private static String state(Event e, Set<String> signups, String uid) {
        return e.start < System.currentTimeMillis() ? "2" : signups.contains(uid + ":" + e.id) ? "1" : "0";
    }

    private static String html(String title, String signedUp, StringBuilder items) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>\n<script>\n"
                + "function changeBtn(p){var bs=document.querySelectorAll('button[data-pos]');"
                + "for(var i=0;i<bs.length;i++){if(p===undefined||p===''||bs[i].getAttribute('data-pos')===String(p)){"
                + "bs[i].setAttribute('data-state','" + signedUp + "');bs[i].innerHTML='已报名';}}}\n"
                + "function shuaxin(){location.reload();}\n</script></head>\n<body><h3>" + esc(title) + "</h3>\n<ul>\n"
                + items + "</ul></body></html>\n";
    }

    private static String button(String bridge, int id, String state, int pos, String signedUp) {
        return " <button data-pos=\"" + pos + "\" data-state=\"" + state + "\" onclick=\"beile101Client." + bridge + "("
                + js("" + id) + ",this.getAttribute('data-state')," + js("" + pos) + ")\">" + label(state, signedUp) + "</button>";
    }

    private static String label(String state, String signedUp) {
        return state.equals(signedUp) ? "已报名" : state.equals("2") ? "已结束" : "免费报名";
    }

    // ---- helpers ----

    static JsonObject ok(JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("message", "OK");
        if (data != null) {
            r.add("data", data);
        }
        return r;
    }

    static JsonObject fail(int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        return r;
    }

    private JsonObject userJson(User u) {
        JsonObject j = new JsonObject();
        j.addProperty("userId", u.userId);
        j.addProperty("mobilePhone", u.mobilePhone);
        j.addProperty("dataIntegrity", u.dataIntegrity);
        j.addProperty("sex", u.sex);
        j.addProperty("avatar", link(u.avatar));
        j.addProperty("birthday", u.birthday);
        j.addProperty("userName", u.userName);
        j.addProperty("englishName", u.englishName);
        j.addProperty("pname", u.pname);
        return j;
    }

    /** One shape for every lesson list (to come, finished, a calendar day). */
    private JsonObject lessonJson(Lesson l) {
        Teacher t = teachers.get(l.teacherId);
        JsonObject j = new JsonObject();
        j.addProperty("id", l.id);
        j.addProperty("teacherId", l.teacherId);
        j.addProperty("status", l.status);
        j.addProperty("classStartDate", l.start);
        j.addProperty("courseName", l.courseName);
        j.addProperty("teacherEnglish", t == null ? "" : t.englishName);
        j.addProperty("avatar", t == null ? "" : link(t.avatar));
        j.addProperty("coursewareId", courseware(l));
        // a replay only of a lesson that was held (done or late)
        j.addProperty("studentUrl", l.status == 1 || l.status == 3 ? base + "replay?id=" + l.id : "");
        j.addProperty("haveComments", l.comment4s == null ? 0 : 1);
        return j;
    }

    private JsonArray lessonsJson(List<Lesson> list) {
        JsonArray a = new JsonArray();
        for (Lesson l : list) {
            a.add(lessonJson(l));
        }
        return a;
    }

    private JsonObject orderJson(Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("orderId", o.orderId);
        j.addProperty("orderSn", o.orderSn);
        j.addProperty("name", o.name);
        j.add("course", gson.toJsonTree(o.course));
        j.addProperty("payStatus", o.payStatus);
        j.addProperty("orderStatus", o.orderStatus);
        j.addProperty("orderAmount", o.orderAmount);
        j.addProperty("goodsAmount", o.goodsAmount);
        int usable = 0;
        for (Coupon c : coupons.values()) {
            if (c.userId.equals(o.userId) && couponStatus(c) == 0) {
                usable++;
            }
        }
        j.addProperty("couponNum", usable);
        j.addProperty("moneyPaid", o.moneyPaid);
        j.addProperty("payName", o.payName);
        j.addProperty("payTime", o.payTime);
        return j;
    }

    /** The link of the lesson's courseware PDF; "" while it has none (its course name names no PDF). */
    private String courseware(Lesson l) {
        return l.courseName.endsWith(".pdf") ? base + "files/courseware/" + l.id + ".pdf" : "";
    }

    /** "non" unpaid, "paid", or "canceled" (unpaid with order status 10). */
    private static String state(Order o) {
        return o.payStatus == 2 ? "paid" : o.orderStatus == 10 ? "canceled" : "non";
    }

    /** 0 usable, 1 used, -1 expired. */
    private static int couponStatus(Coupon c) {
        return c.used ? 1 : c.expires < System.currentTimeMillis() ? -1 : 0;
    }

    private List<Order> ordersOf(User u, String state) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId.equals(u.userId) && state(o).equals(state)) {
                list.add(o);
            }
        }
        return list;
    }

    /** The user's lessons by start time: to come (true), finished newest first (false), or all (null). */
    private List<Lesson> lessonsOf(User u, Boolean coming) {
        List<Lesson> list = new ArrayList<>();
        for (Lesson l : lessons.values()) {
            if (l.userId.equals(u.userId) && (coming == null || coming == (l.status == 0))) {
                list.add(l);
            }
        }
        Comparator<Lesson> byStart = Comparator.comparingLong(l -> l.start);
        list.sort(Boolean.FALSE.equals(coming) ? byStart.reversed() : byStart);
        return list;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.mobilePhone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private static Event event(List<Event> events, int id) {
        for (Event e : events) {
            if (e.id == id) {
                return e;
            }
        }
        return null;
    }

    private String link(String path) {
        return path == null || path.isEmpty() ? "" : path.startsWith("http") ? path : base + path;
    }

    private static boolean empty(Map<String, String> p, String key) {
        return p.get(key) == null || p.get(key).trim().isEmpty();
    }

    /** The number in s, or -1. */
    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Days from today at HH:mm, local time. */
    private static long at(int days, String time) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        String[] hm = time.split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A JS string literal, escaped for a double-quoted HTML attribute. */
    private static String js(String s) {
        return esc(gson.toJson(s));
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
