/*
 * Lists the days of a month that have lessons, each as a date string with a flag choosing its dot
 * colour; success is read from the message text, not a numeric code.
 */
package com.cylarel.app.bean;

import java.util.List;

/**
 * app/course/calendar 的回复：一个月里有课的日子，message 为 "OK" 表示成功
 */
public class MouthCalendarBean {
    private String message;
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        // yyyy-MM-dd
        private String day;
        // true 标橙点，false 标灰点
        private boolean flag;

        public String getDay() {
            return day;
        }

        public boolean isFlag() {
            return flag;
        }
    }
}
