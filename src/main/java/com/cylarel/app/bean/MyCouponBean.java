/*
 * Lists the user's coupons, each with an id string, an amount, a name and a usage status.
 */
package com.cylarel.app.bean;

import java.util.List;

/**
 * app/coup/list 的回复：优惠券
 */
public class MyCouponBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /**
         * A double, so amounts such as 12.5 keep their fraction.
         */
        private double amount;
        private String couponName;
        // 0 可用 1 已使用 -1 已过期
        private int status;

        public String getId() {
            return id;
        }

        public double getAmount() {
            return amount;
        }

        public String getCouponName() {
            return couponName;
        }

        public int getStatus() {
            return status;
        }
    }
}
