/*
 * Lists the user's teachers with profile text, counts and a picture address; success is read from
 * the message text, not a numeric code. Only getters exist and deserialisation matches fields to
 * the reply's keys by name, so avator and beilePingyu must keep these spellings.
 */
package com.cylarel.app.bean;

import java.util.List;

/**
 * app/myTeacher 的回复，message 为 "OK" 表示成功
 */
public class MyTeacherBean {
    private String message;
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String englishName;
        // 已上课时
        private int keshiedNum;
        private String address;
        /**
         * Counts such as this and dayNum stay 0 when the reply omits them.
         */
        private int studentNum;
        private int dayNum;
        // 头像地址
        private String avator;
        private String school;
        private String intro;
        // 评语
        private String beilePingyu;

        public String getEnglishName() {
            return englishName;
        }

        public int getKeshiedNum() {
            return keshiedNum;
        }

        public String getAddress() {
            return address;
        }

        public int getStudentNum() {
            return studentNum;
        }

        public int getDayNum() {
            return dayNum;
        }

        public String getAvator() {
            return avator;
        }

        public String getSchool() {
            return school;
        }

        public String getIntro() {
            return intro;
        }

        public String getBeilePingyu() {
            return beilePingyu;
        }
    }
}
