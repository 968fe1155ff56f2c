/*
 * Builds HTTP requests on one shared OkHttpClient: get() or post() makes a fresh RequestBuilder,
 * url() and params() fill it in, and build() turns it into a RequestCall that runs the request.
 * Only build() reads the url and params, so the order of the setters does not matter.
 */
package com.cylarel.app.okhttp;

import com.cylarel.app.okhttp.util.Preconditions;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 网络请求入口：HttpManager.getInstance().get()/post().url(..).params(..).build().execute(callback)
 */
public class HttpManager {
    private static HttpManager instance;

    private final OkHttpClient okHttpClient;

    private HttpManager() {
        // One client with 15-second connect, read and write timeouts serves every request, so all
        // calls share its connection pool and these limits.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized lazy creation, so two threads calling at once still get the same instance.
     */
    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public RequestBuilder get() {
        return new RequestBuilder(okHttpClient, "GET");
    }

    public RequestBuilder post() {
        return new RequestBuilder(okHttpClient, "POST");
    }

    /**
     * GET 的参数拼在 url 的查询串里，POST 的参数作为表单提交；值为 null 的参数不发送
     */
    public static class RequestBuilder {
        private final OkHttpClient client;
        private final String method;
        private String url;
        /**
         * Kept by reference and read in build(), so changes made to the map before that call reach
         * the request.
         */
        private Map<String, String> params;

        RequestBuilder(OkHttpClient client, String method) {
            this.client = client;
            this.method = method;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public RequestCall build() {
            // A null url, or one that HttpUrl.parse rejects such as text without http or https,
            // goes to Preconditions.throwIllegalArgument with the url in the message.
            HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
            if (httpUrl == null) {
                Preconditions.throwIllegalArgument("url is invalid: %s", url);
            }
            Request.Builder builder = new Request.Builder();
            if ("GET".equals(method)) {
                HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                        }
                    }
                }
                builder.url(urlBuilder.build()).get();
            } else {
                FormBody.Builder formBuilder = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            formBuilder.add(entry.getKey(), entry.getValue());
                        }
                    }
                }
                // With no usable params, the POST still carries an empty form body.
                builder.url(httpUrl).post(formBuilder.build());
            }
            return new RequestCall(client, builder.build());
        }
    }
}
