/*
 * Maps the parts every reply shares, code and message, plus an optional token; the rest of a reply
 * is left unparsed here.
 */
package com.cylarel.app.bean;

/**
 * 通用回复。code 为 0 表示成功；data 随接口而变，由各回调自行解析，这里不声明
 */
public class Result {
    private int code;
    private String message;
    // app/vaildpwd 回复的令牌，修改密码时带上
    private String token;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
