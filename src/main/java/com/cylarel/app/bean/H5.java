/*
 * Carries the server's H5 page addresses, one string per page, inside a reply with a numeric code.
 * Unlike most reply models here, the data and each address have setters, so an instance can be
 * filled from locally held values as well as from a parsed reply.
 */
package com.cylarel.app.bean;

/**
 * app/h5 的回复：各 H5 页面的地址
 */
public class H5 {
    private int code;
    /**
     * Null until the reply or setData supplies it.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The field names are the reply's keys, so their exact lower-case spelling must stay for the
     * addresses to be read.
     */
    public static class DataBean {
        private String activity;
        private String note;
        private String publicclass;
        private String myactivity;
        private String protocol;

        public String getActivity() {
            return activity;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getPublicclass() {
            return publicclass;
        }

        public void setPublicclass(String publicclass) {
            this.publicclass = publicclass;
        }

        public String getMyactivity() {
            return myactivity;
        }

        public void setMyactivity(String myactivity) {
            this.myactivity = myactivity;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }
    }
}
