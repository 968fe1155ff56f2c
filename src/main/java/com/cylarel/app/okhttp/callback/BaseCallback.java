/*
 * Callers subclass it and pass it to RequestCall.execute; each execute ends in exactly one of the
 * two methods.
 */
package com.cylarel.app.okhttp.callback;

import com.cylarel.app.okhttp.RequestCall;

/**
 * 请求回调，两个方法都在主线程调用。onResponse 收到的是回复正文的字符串。
 */
public abstract class BaseCallback {
    public abstract void onResponse(String response);

    public abstract void onError(RequestCall request, Exception e);
}
