/*
 * Models one page of finished lessons, wrapped in a code and message, with each lesson's status,
 * start time, teacher, picture, replay address and rating state. Every level implements
 * Serializable so a parsed page can be stored as one object. Only getters exist, so values come
 * from deserialisation that matches fields to the reply's keys by name.
 */
package com.cylarel.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * app/course/done 的回复：已上的课，分页（第一页缓存为 "doneBean"）
 */
public class DoneBean implements Serializable {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Nested types must be Serializable too, or serialising the outer object fails at runtime with
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * Null when the reply carries no list.
         */
        private List<DoneListBean> doneList;

        public List<DoneListBean> getDoneList() {
            return doneList;
        }

        public static class DoneListBean implements Serializable {
            private int id;
            // 1 完成 2 请假 3 迟到 4 缺席 5 取消 6 重新安排
            private int status;
            // 上课时间（毫秒）
            private long classStartDate;
            private String courseName;
            private String teacherEnglish;
            private String avatar;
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

            public String getStudentUrl() {
                return studentUrl;
            }

            public int getHaveComments() {
                return haveComments;
            }
        }
    }
}
