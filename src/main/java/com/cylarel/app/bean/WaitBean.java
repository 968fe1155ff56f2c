/*
 * Models the upcoming lessons: the single next lesson, then the rest as a list, each with start
 * time, course, teacher, picture and courseware address. Every level is Serializable so a parsed
 * reply can be stored as one object. Only the next lesson carries teacherId, and its value also
 * marks that no lesson is waiting.
 */
package com.cylarel.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * app/course/tobe 的回复：下一节课和其余待上的课（缓存为 "waitBean"）
 */
public class WaitBean implements Serializable {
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

    public static class DataBean implements Serializable {
        /**
         * Can be null if the reply omits it, a case separate from the teacherId marker.
         */
        private UpcomingBean upcoming;
        /**
         * Null when the reply has no tobe key.
         */
        private List<TobeBean> tobe;

        public UpcomingBean getUpcoming() {
            return upcoming;
        }

        public List<TobeBean> getTobe() {
            return tobe;
        }

        /**
         * Serializable like its outer class, because a non-Serializable nested type would make
         * storing the whole reply fail at runtime.
         */
        public static class UpcomingBean implements Serializable {
            // -100 表示没有待上的课
            private int teacherId;
            // 上课时间（毫秒）
            private long classStartDate;
            private String courseName;
            private String teacherEnglish;
            private String avatar;
            // 课件 pdf 的地址
            private String coursewareId;

            public int getTeacherId() {
                return teacherId;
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
        }

        /**
         * Has no teacherId, so a list entry cannot itself signal the no-lesson case.
         */
        public static class TobeBean implements Serializable {
            // 上课时间（毫秒）
            private long classStartDate;
            private String courseName;
            private String teacherEnglish;
            private String avatar;
            // 课件 pdf 的地址
            private String coursewareId;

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
        }
    }
}
