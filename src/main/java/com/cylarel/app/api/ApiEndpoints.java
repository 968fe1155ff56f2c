/*
 * Thin request builders for the server API. Every method fills a new HashMap with its arguments
 * under the server's parameter names. It passes that map, with a path relative to HttpApi.baseUrl,
 * to HttpApi.post or HttpApi.get. Nothing is validated or returned here, and the outcome arrives
 * only through the BaseCallback the caller supplies. POST or GET is fixed per endpoint, so a new
 * method must use the verb its endpoint expects. HashMap accepts null values, so a null argument
 * goes into the map unchanged and the HTTP layer decides what to do with it.
 */
package com.cylarel.app.api;

import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.update.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiEndpoints {
    /**
     * The map keys, such as version_no, must match the server's names exactly; the Java parameter
     * names play no part in the request.
     */
    public static void checkVersion(String versionNum,String type, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("version_no", versionNum);
        params.put("type",type);
        HttpApi.post("app/getNewVersion", params, c);
    }

    public static void login(String moblie, String pwd, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", moblie);
        params.put("password", pwd);
        HttpApi.post("app/login", params, c);
    }

    public static void getPendingCourses(String userId, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        HttpApi.post("app/course/tobe", params, c);
    }

    /**
     * The paging values limit and offset are forwarded as text, unparsed, so the caller must pass
     * them already formatted.
     */
    public static void getFinishedCourses(String userId, String limit, String offset, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("limit", limit);
        params.put("offset", offset);
        HttpApi.post("app/course/done", params, c);
    }

    public static void sendVerifyCode(String moblie, String func, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", moblie);
        params.put("function", func);
        // This call uses GET, while register and resetPassword POST the code back under the
        // smsVerify key.
        HttpApi.get("app/sendVerifyCode", params, c);
    }

    public static void register(String moblie, String pwd, String code, String channel, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", moblie);
        params.put("password", pwd);
        params.put("smsVerify", code);
        params.put("channel", channel);
        HttpApi.post("app/register", params, c);
    }

    /**
     * The arguments map one-to-one onto keys but under different names: date is sent as birthday,
     * name as userName and enName as englishName.
     */
    public static void completeProfile(String userId, String sex, String date, String name, String enName, String pname, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("sex", sex);
        params.put("birthday", date);
        params.put("userName", name);
        params.put("englishName", enName);
        params.put("pname", pname);
        HttpApi.get("app/complete", params, c);
    }


    public static void isComplete(String userId, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        HttpApi.post("app/isComplete", params, c);
    }

    public static void resetPassword(String mobilePhone, String password, String vc, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", mobilePhone);
        params.put("password", password);
        params.put("smsVerify", vc);
        HttpApi.post("app/reset", params, c);
    }

    public static void payOrder(String orderId, String couponId, String payChannel, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // The coupon is optional: an empty couponId leaves the key out entirely instead of sending
        // an empty parameter.
        if (!StringUtils.isEmpty(couponId))
            params.put("couponId", couponId);
        params.put("payChannel", payChannel);
        HttpApi.get("app/order/payOrder", params, c);
    }

    public static void verifyPassword(String userId, String password, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("password", password);
        HttpApi.post("app/vaildpwd", params, c);
    }

    public static void updatePassword(String userId, String password, String token, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("password", password);
        params.put("token", token);
        HttpApi.post("app/pwd", params, c);
    }

    public static void getCourseCalendar(String userId, String yearMonth, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("yearMonth", yearMonth);
        HttpApi.post("app/course/calendar", params, c);
    }

    public static void getCourseDayDetail(String userId, String day, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("day", day);
        HttpApi.post("app/course/dayDetail", params, c);
    }

    public static void getFirstStepOrder(String orderId, String couponId, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // Same optional-coupon rule as payOrder, so both order calls send an identical parameter
        // set for the same order and coupon.
        if (!StringUtils.isEmpty(couponId))
            params.put("couponId", couponId);
        HttpApi.get("app/order/firststep", params, c);
    }

    public static void getOrderDetail(String userId, String orderid, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        // The endpoint is chosen by userId. When it is empty, only orderid is sent to
        // app/order/detail. Otherwise only userId goes to app/order/info and orderid is dropped.
        if (StringUtils.isEmpty(userId)) {
            params.put("orderId", orderid);
            HttpApi.post("app/order/detail", params, c);
        } else {
            params.put("userId", userId);
            HttpApi.post("app/order/info", params, c);
        }
    }

    public static void getCoupons(String userId, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        HttpApi.post("app/coup/list", params, c);
    }

    public static void getUnpaidOrders(String userId, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        HttpApi.post("app/order/unpaid", params, c);
    }

    public static void getUserInfo(String userId, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        HttpApi.post("app/me", params, c);
    }

    public static void commentCourse(String classId, String content, String score, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("id", classId);
        // Empty comment text is omitted, while the score is always sent under feel, even when
        // empty.
        if (!StringUtils.isEmpty(content))
            params.put("content", content);
        params.put("feel", score);
        HttpApi.get("app/course/comment", params, c);
    }

    public static void getMyTeacher(String userId, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        HttpApi.post("app/myTeacher", params, c);
    }

    public static void getMyOrders(String userId, String orderType, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // orderType is forwarded unchanged under the key type; its allowed values are defined by
        // the server.
        params.put("type", orderType);
        HttpApi.post("app/myOrders", params, c);
    }

    public static void getCourseDetail(String courseId, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("id", courseId);
        HttpApi.post("app/course/detail", params, c);
    }

    public static void deleteOrder(String userId, String orderId, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("orderId", orderId);
        HttpApi.get("app/order/delOrder", params, c);
    }

    public static void applyPublicClass(String userId, String classId, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("classId", classId);
        HttpApi.get("app/public/apply", params, c);
    }

    public static void applyActivity(String userId, String activityId, BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("activityId", activityId);
        HttpApi.get("app/activity/apply", params, c);
    }

    /**
     * Always sends type "0" and no version number, unlike checkVersion, where the caller chooses
     * both.
     */
    public static void getVersion(BaseCallback c) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "0");
        HttpApi.post("app/version", params, c);
    }

    public static void getH5(BaseCallback c) {
        // There are no parameters, but an empty map is still passed so the request builder always
        // receives a map.
        HttpApi.post("app/h5", new HashMap<String, String>(), c);
    }
}
