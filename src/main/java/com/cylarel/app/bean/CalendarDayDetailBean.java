/*
 * Holds the lessons of one day as read from the server, one DataBean per lesson with its status,
 * start time, teacher and course addresses. There are only getters, so values arrive through
 * deserialisation, which matches fields to the reply's keys by name; renaming a field drops its
 * value.
 */
package com.cylarel.app.bean;

import java.util.List;

/**
 * app/course/dayDetail 的回复：某一天的课
 */
public class CalendarDayDetailBean {
    /**
     * Stays null when the reply has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One lesson. Its start time is a long because millisecond times exceed the int range.
     */
    public static class DataBean {
        private int id;
        // 1 完成 2 请假 3 迟到 4 缺席 5 取消 6 重新安排
        private int status;
        // 上课时间（毫秒）
        private long classStartDate;
        private String courseName;
        private String teacherEnglish;
        private String avatar;
        // 课件 pdf 的地址
        private String coursewareId;
        // 课程回放地址
        private String studentUrl;
        // 0 为未评价
        private int haveComments;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public long getClassStartDate() {
            return classStartDate;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getTeacherEnglish() {
            return teacherEnglish;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCoursewareId() {
            return coursewareId;
        }

        public String getStudentUrl() {
            return studentUrl;
        }

        public int getHaveComments() {
            return haveComments;
        }
    }
}
