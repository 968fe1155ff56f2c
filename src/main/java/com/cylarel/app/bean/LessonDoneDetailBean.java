/*
 * Models the detail of one finished lesson: the lesson itself plus the student's and the teacher's
 * feedback, each a feel score and free text. Only the student's feedback has setters, so that part
 * can be changed on an existing instance while the lesson and the teacher's comment keep the
 * values read from the reply.
 */
package com.cylarel.app.bean;

/**
 * app/course/detail 的回复：已上课详情、学生评价和老师评语
 */
public class LessonDoneDetailBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each of the three parts stays null if the reply omits it, so check it before calling its
         * getters.
         */
        private LessonBean lesson;
        // 学生的评价
        private Comment4sBean comment4s;
        // 老师的评语
        private Comment4tBean comment4t;

        public LessonBean getLesson() {
            return lesson;
        }

        public Comment4sBean getComment4s() {
            return comment4s;
        }

        public Comment4tBean getComment4t() {
            return comment4t;
        }

        public static class LessonBean {
            private String avatar;
            private String teacherEnglish;
            private String courseName;
            // 上课时间（毫秒）
            private long classStartDate;
            // 1 完成 2 请假 3 迟到 4 缺席 5 取消 6 重新安排
            private int status;
            /**
             * Replay address, as in the other lesson models.
             */
            private String studentUrl;

            public String getAvatar() {
                return avatar;
            }

            public String getTeacherEnglish() {
                return teacherEnglish;
            }

            public String getCourseName() {
                return courseName;
            }

            public long getClassStartDate() {
                return classStartDate;
            }

            public int getStatus() {
                return status;
            }

            public String getStudentUrl() {
                return studentUrl;
            }
        }

        /**
         * Since -1, not 0, marks no rating, an instance whose feel was never set holds 0, which is
         * none of the listed values.
         */
        public static class Comment4sBean {
            // -1 未评价 1 太棒了 2 一般般 3 很糟糕
            private int feel;
            private String content;

            public int getFeel() {
                return feel;
            }

            public void setFeel(int feel) {
                this.feel = feel;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        public static class Comment4tBean {
            // -1 未评价 1 太棒了 2 一般般 3 很糟糕
            private int feel;
            private String content;

            public int getFeel() {
                return feel;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
