/*
 * Maps just the data part of the orders reply: a list of orders, each with its id, buyer, course,
 * picture address and two prices.
 */
package com.cylarel.app.bean;

import java.util.List;

/**
 * app/myOrders 回复的 data：订单列表
 */
public class PendingPayBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int orderId;
        private String avatar;
        private String userName;
        private String courseName;
        // 原价
        private double goodsAmount;
        // 现价
        private double orderAmount;

        public int getOrderId() {
            return orderId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUserName() {
            return userName;
        }

        public String getCourseName() {
            return courseName;
        }

        public double getGoodsAmount() {
            return goodsAmount;
        }

        /**
         * The saving is goodsAmount minus this value, e.g. 300.0 and 250.0 give 50.0.
         */
        public double getOrderAmount() {
            return orderAmount;
        }
    }
}
