/*
 * Turns a relative path into a full URL and issues a POST or GET through the shared HttpManager,
 * passing the parameter map and callback straight through.
 */
package com.cylarel.app.api;

import android.app.Activity;

import com.cylarel.app.okhttp.HttpManager;
import com.cylarel.app.okhttp.callback.BaseCallback;

import java.util.Map;

public class HttpApi {
    /**
     * This is mutable and ends with a slash, so paths are appended without a leading slash, for
     * example "app/login". Changing it redirects every later request.
     */
    public static String baseUrl = "https://www.app-server.example:9090/api/";
    public static final String HOST = "www.app-server.example";


    public static void init(Activity activity) {
    }


    public static void post(String url, Map<String, String> map, BaseCallback baseCallback) {
        HttpManager.getInstance().post().url(baseUrl + url).params(map).build().execute(baseCallback);
    }

    public static void get(String url, Map<String, String> map, BaseCallback baseCallback) {
        HttpManager.getInstance().get().url(baseUrl + url).params(map).build().execute(baseCallback);
    }

}
