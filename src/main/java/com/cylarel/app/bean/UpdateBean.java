/*
 * Describes the newest app version offered by the server: its number and label, an HTML change
 * log, whether the update is forced and where the package is fetched.
 */
package com.cylarel.app.bean;

/**
 * app/version 的回复
 */
public class UpdateBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        // 与本机 versionCode 比较
        private int versionNo;
        private String versionStr;
        // 更新日志（html）
        private String detail;
        // 1 为强制更新
        private int isForce;
        // apk 下载地址
        private String url;

        public int getVersionNo() {
            return versionNo;
        }

        public String getVersionStr() {
            return versionStr;
        }

        public String getDetail() {
            return detail;
        }

        /**
         * Any value other than 1, including 0 when the key is absent, means not forced.
         */
        public int getIsForce() {
            return isForce;
        }

        public String getUrl() {
            return url;
        }
    }
}
