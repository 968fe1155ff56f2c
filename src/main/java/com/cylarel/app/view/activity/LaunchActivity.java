/*
 * Shows the launch screen and prepares app-wide state before moving on. If a live MainActivity is
 * already on ActivityStack, the activity finishes itself; otherwise it copies web-view launch
 * extras into AppContext. It then records the screen size, starts JPush with a notification style,
 * sends a LaunchHandler message after 3000 ms and loads the H5 link configuration. That
 * configuration comes from the network, or from the saved copy when offline. autoLogin checks the
 * stored user's status online, or goes straight to the main screen when offline.
 */
package com.cylarel.app.view.activity;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.cylarel.app.R;
import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.activity.ActivityStack;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.H5;
import com.cylarel.app.config.AppConstants;
import com.cylarel.app.update.LogUtil;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.update.StringUtils;

public class LaunchActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //避免启动页多次启动
        Activity activity = ActivityStack.getActivity(MainActivity.class);
        if (activity != null && !activity.isFinishing()) {
            finish();
        } else {
            // Stores whether to open a web view, whether it supports JS, its URL and its title on
            // AppContext, so later screens can read them after this activity is gone.
            AppContext.getInstance().openWebView = getIntent().getBooleanExtra("isOpenWebView", false);
            AppContext.getInstance().supportJs = getIntent().getBooleanExtra("isSupportJS", false);
            AppContext.getInstance().webViewUrl = getIntent().getStringExtra("Url");
            AppContext.getInstance().webViewTitle = getIntent().getStringExtra("Title");

        }
        setContentView(R.layout.launch_layout);

        initDisplayAndPush();

        LaunchHandler launchHandler = new LaunchHandler(this);
        // The message is sent 3000 ms (three seconds) later; the launch layout stays on screen
        // until then.
        launchHandler.sendEmptyMessageDelayed(0, 3000);

        loadH5Config();
    }


    final void autoLogin() {
        final Intent intent = new Intent();
        // Online, the isComplete callback receives the stored user id and the still-empty intent,
        // and is left to choose the target. Offline, MainActivity opens at once with handStart 0
        // and this screen finishes.
        if (NetworkUtils.isNetworkAvailable()) {
            ApiEndpoints.isComplete(AppContext.getInstance().loadUser().getUserId(), new LaunchLoginCallback(LaunchActivity.this,
                    intent));
        } else {
            LogUtil.log("没有网络", "无网络登录");
            intent.setClass(LaunchActivity.this, MainActivity.class);
            intent.putExtra("handStart", 0);
            startActivity(intent);
            finish();
        }
    }


    private void initDisplayAndPush() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        AppContext.screenWidth = dm.widthPixels;
        AppContext.screenHeight = dm.heightPixels;
        // Widths of 320 or less are scaled by density. For example, 320 × 480 at density 1.5
        // becomes 480 × 720, using ceil to round up.
        if (AppContext.screenWidth <= 320) {
            AppContext.screenWidth = (int) Math.ceil(AppContext.screenWidth * density);
            AppContext.screenHeight = (int) Math.ceil(AppContext.screenHeight * density);
        }

        //极光推送
        JPushInterface.init(getApplicationContext());
        setupPushNotification();
    }


    private void setupPushNotification() {
        BasicPushNotificationBuilder basicPushNotificationBuilder = new BasicPushNotificationBuilder(this);
        basicPushNotificationBuilder.statusBarDrawable = R.drawable.ic_launcher;
        basicPushNotificationBuilder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        basicPushNotificationBuilder.notificationDefaults = Notification.DEFAULT_SOUND; // 设置为声音
        // Registers this builder under id 1, giving notifications the launcher icon, the default
        // sound and auto-cancel when tapped.
        JPushInterface.setPushNotificationBuilder(1, basicPushNotificationBuilder);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for Back skips super.onKeyDown, so the default back handling does not
        // start from this key press; other keys go to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 极光统计
        JPushInterface.onPause(LaunchActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 极光统计
        JPushInterface.onResume(LaunchActivity.this);
    }


    private void loadH5Config() {
        if (NetworkUtils.isNetworkAvailable()) {
            ApiEndpoints.getH5(new H5LinksCallback(this));
        } else {
            applySavedH5Config();
        }
    }

    final void applySavedH5Config() {
        H5.DataBean h5 = AppContext.getInstance().loadH5().getData();
        // The five URLs are copied only when saved data exists and its protocol URL is non-empty;
        // otherwise AppConstants keeps its current values.
        if (h5 != null && !StringUtils.isEmpty(AppContext.getInstance().loadH5().getData().getProtocol())) {
            AppConstants.ACTIVITY_URL = h5.getActivity();
            AppConstants.PERSONAL_ACTIVITIES_URL = h5.getMyactivity();
            AppConstants.NOTES_URL = h5.getNote();
            AppConstants.AGREEMENT_URL = h5.getProtocol();
            AppConstants.PUBLIC_CLASS_URL = h5.getPublicclass();
        }
    }
}
