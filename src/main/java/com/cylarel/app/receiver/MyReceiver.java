/*
 * Handles JPush broadcasts. Every broadcast's extras are logged, and only an opened notification
 * leads to navigation. The extras JSON is scanned for a title and url. These go to WebViewActivity
 * when MainActivity is on ActivityStack and not finishing, or otherwise to LaunchActivity.
 */
package com.cylarel.app.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.cylarel.app.activity.ActivityStack;
import com.cylarel.app.view.activity.LaunchActivity;
import com.cylarel.app.view.activity.MainActivity;
import com.cylarel.app.view.activity.WebViewActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义广播接受器
 *
 */

public class MyReceiver extends BroadcastReceiver{
    private static final String TAG = MyReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: "
                + bundleToString(bundle));
        // Only ACTION_NOTIFICATION_OPENED passes this test; a received notification or any other
        // action is only logged.
        if (!JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())
                && JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            openTargetActivity(context , bundle);
        }
    }

    /**
     * 打开目标Activity
     * 如果主界面存在且未结束，直接打开网页界面
     * 否则打开启动界面，并进行相应的跳转
     */
    private static void openTargetActivity(Context context , Bundle bundle){
        String url = "";
        String title = "";
        //JPushInterface.EXTRA_EXTRA :extras为JSON格式
        Iterator<String> it = bundle.keySet().iterator();
        // Only the EXTRA_EXTRA key is used. url and title stay empty strings when it is absent,
        // empty or not valid JSON.
        while (it.hasNext()) {
            String key = it.next();
            if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if(bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()){
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> jsonKeys = json.keys();
                    // Keys other than title and url are ignored, and optString returns their text
                    // form.
                    while (jsonKeys.hasNext()){
                        String myKey = jsonKeys.next().toString();
                        if (myKey.equals("title")){
                            title = json.optString(myKey);
                        } else if (myKey.equals("url")) {
                            url = json.optString(myKey);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }
            }
        }
        Activity mainActivity = ActivityStack.getActivity(MainActivity.class);
        // An instance that is on the stack but already finishing takes the launch-screen path
        // instead.
        if (mainActivity != null && !mainActivity.isFinishing()) {
            Intent intent = new Intent();
            intent.putExtra("isSupportJS", false);
            intent.putExtra("Url", url);
            intent.putExtra("Title" , title);
            // The receiver's Context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, WebViewActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            // The launch screen gets the same URL and title plus isOpenWebView=true, so it can
            // continue to the web page after starting.
            intent.putExtra("isOpenWebView", true);
            intent.putExtra("isSupportJS", false);
            intent.putExtra("Url", url);
            intent.putExtra("Title" , title);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, LaunchActivity.class);
            context.startActivity(intent);
        }
    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // Builds a multi-line dump for the debug log. The notification id and connection-change
        // entries use typed getters because getString returns null for non-string values.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extras string adds no line. Valid JSON is expanded to one line per
                // inner key, for example "key:<EXTRA_EXTRA>, value: [url - ...]".
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
