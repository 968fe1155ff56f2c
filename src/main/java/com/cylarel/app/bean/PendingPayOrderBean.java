/*
 * Describes one order in full: its number, courses, pay and order states, prices, coupon count
 * and, once paid, how and when. Pay state and order state are separate fields, so a cancelled
 * order is seen in orderStatus whatever payStatus holds.
 */
package com.cylarel.app.bean;

import java.util.List;

/**
 * app/order/detail 和 app/order/info 回复的 data：订单详情
 */
public class PendingPayOrderBean {
    private String orderSn;
    private int orderId;
    private String name;
    /**
     * Null when the reply has no course key.
     */
    private List<CourseBean> course;
    // 0 待支付 2 已支付
    private int payStatus;
    // 10 已取消
    private int orderStatus;
    private double orderAmount;
    private double goodsAmount;
    // 可用优惠券数
    private int couponNum;
    private double moneyPaid;
    private String payName;
    // 支付时间（秒）
    private long payTime;

    public String getOrderSn() {
        return orderSn;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getName() {
        return name;
    }

    public List<CourseBean> getCourse() {
        return course;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public double getGoodsAmount() {
        return goodsAmount;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public double getMoneyPaid() {
        return moneyPaid;
    }

    public String getPayName() {
        return payName;
    }

    /**
     * Seconds, unlike the lessons' millisecond times, so multiply by 1000 for Java time APIs; for
     * example, 90 becomes 90000.
     */
    public long getPayTime() {
        return payTime;
    }

    public static class CourseBean {
        private int number;
        private String courseName;
        // 赠送的课
        private boolean gift;

        public int getNumber() {
            return number;
        }

        public String getCourseName() {
            return courseName;
        }

        public boolean isGift() {
            return gift;
        }
    }
}
