/*
 * Each execute makes a new OkHttp Call from the same Request, so one RequestCall can be run again,
 * for example from the onError handler it is passed to. Errors are logged through OkLog on the
 * network thread before they are handed to the main thread.
 */
package com.cylarel.app.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.okhttp.util.OkLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 已构建好的请求（HttpManager 的 build() 返回）。execute 在 OkHttp 的线程池里发送，
 * 回复的字符串或错误在主线程交给 BaseCallback；onError 的第一个参数就是这个请求本身。
 */
public class RequestCall {
    private final OkHttpClient client;
    private final Request request;

    public RequestCall(OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public void execute(final BaseCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful()) {
                        deliverError(callback, new IOException("HTTP " + response.code() + " " + request.url()));
                        return;
                    }
                    // A missing body is delivered as "", and a failure while reading it goes to
                    // onError through the catch below.
                    deliverResponse(callback, body == null ? "" : body.string());
                } catch (IOException e) {
                    deliverError(callback, e);
                } finally {
                    // Runs on every path, including the early return, so the response is always
                    // closed.
                    response.close();
                }
            }
        });
    }

    private void deliverResponse(final BaseCallback callback, final String response) {
        // A Handler on the main looper moves the callback off OkHttp's worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(response);
            }
        });
    }

    private void deliverError(final BaseCallback callback, final Exception e) {
        OkLog.logError(request.method() + " " + request.url() + " " + e);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(RequestCall.this, e);
            }
        });
    }
}
