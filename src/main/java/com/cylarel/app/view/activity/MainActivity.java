/*
 * Runs the app's main tabbed screen. onCreate binds the views, turns the toolbar into a
 * custom-view action bar and builds one tab for each MainTab value. It then starts a background
 * loop that asks the server for the user's unpaid order count every 20 seconds. Network callbacks
 * show the count on one tab's indicator and pass it to MyFragment.instance, while the toolbar
 * setters change the toolbar for each page. The static instance and the volatile running flag are
 * shared with other code and with the polling thread, and onDestroy stops the loop and clears
 * instance.
 */
package com.cylarel.app.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.activity.ActivityStack;
import com.cylarel.app.activity.BackPressHandler;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.PendingPayOrderBean;
import com.cylarel.app.bean.Result;
import com.cylarel.app.config.MainTab;
import com.cylarel.app.okhttp.RequestCall;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.update.AppUpdater;
import com.cylarel.app.update.LogUtil;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.view.fragment.MyFragment;
import com.cylarel.app.widget.BadgeView;
import com.cylarel.app.widget.MyFragmentTabHost;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener,
        TabHost.OnTabChangeListener {

    /**
     * Prefix for the log tags written by the network callbacks below.
     */
    protected static final String logTag = MainActivity.class.getSimpleName();

    /**
     * Points at the most recently created MainActivity. It is set in onCreate and cleared when
     * that activity is destroyed.
     */
    public static MainActivity instance;

    /**
     * Created in initView; onKeyDown passes back-key presses to it.
     */
    private BackPressHandler keyExitHandler;

    @Bind(android.R.id.tabhost)
    MyFragmentTabHost mTabHost;

    @Bind(R.id.toolbar)
    Toolbar myToolbar;

    @Bind(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;

    @Bind(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;

    @Bind(R.id.toolbar_right_img)
    ImageView toolbarRightImg;

    /**
     * Attached to the ME tab's tab_mes view in initTabs; onTabChanged clears and hides it when
     * that tab is selected.
     */
    private BadgeView badgeView;

    /**
     * True when the last successful count response held a count above zero.
     */
    public boolean isVisibleRemind;
    /**
     * These two point into the indicator of the tab whose title matches the literal in initTabs;
     * they stay null if no title matches.
     */
    RelativeLayout newMessLayout;
    TextView unpaidCountView;
    /**
     * Last count read from the server; optInt makes it 0 when "data" is absent or not a number.
     */
    public int unpaidOrderNum = 0;

    /**
     * Filled by checkPendingOrder just before WaitPayLessonDetailActivity is started.
     */
    public PendingPayOrderBean newPendingOrderBean;
    /**
     * Volatile so that the false written in onDestroy is seen by the polling thread's loop check.
     */
    volatile boolean running = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before bind, which finds views in the content, and bind must
        // come before setSupportActionBar so myToolbar is not null.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        instance = this;
        setSupportActionBar(myToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Passing only DISPLAY_SHOW_CUSTOM turns off the other display options, so the title
            // comes from the toolbar's own child views.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        // 初始化Fresco
        Fresco.initialize(this);
        initView();

        // Pushed here; onDestroy passes the same instance to finishActivity.
        ActivityStack.getInstance().push(this);
        // 启动一个轮循线程, 检查是否有未支付的订单
        running = true;
        new Thread(pollTask).start();

        // A one-shot web view request kept in AppContext: its values go into the extras, then the
        // fields are reset so a later onCreate does not open the page again.
        if (AppContext.getInstance().openWebView) {
            Intent newIntent = new Intent();
            newIntent.putExtra("isSupportJS", AppContext.getInstance().supportJs);
            newIntent.putExtra("Url", AppContext.getInstance().webViewUrl);
            newIntent.putExtra("Title", AppContext.getInstance().webViewTitle);
            newIntent.setClass(this, WebViewActivity.class);
            startActivity(newIntent);

            AppContext.getInstance().supportJs = false;
            AppContext.getInstance().webViewUrl = "";
            AppContext.getInstance().webViewTitle = "";
            AppContext.getInstance().openWebView = false;
        }
    }

    /**
     * Each pass fetches the count and then sleeps 20000 ms. running is only checked between
     * passes, so after onDestroy the thread can wait up to 20 s more before it ends. An
     * interrupted sleep is only printed, and the loop keeps going.
     */
    Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            while (running) {
                try {
                    getUnpaidOrderNum();
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * The left calendar icon becomes clickable. The right image is hidden and its listener
     * removed, so it gets no clicks on this page.
     */
    public void setLessonPagerToolbar() {
        myToolbar.setVisibility(View.VISIBLE);
        toolbarLeftImg.setVisibility(View.VISIBLE);
        toolbarLeftImg.setImageResource(R.drawable.calendar_icon);
        toolbarLeftImg.setOnClickListener(this);
        toolbarTitleTv.setVisibility(View.VISIBLE);
        toolbarTitleTv.setText(R.string.main_tab_name_lesson);
        toolbarRightImg.setVisibility(View.GONE);
        toolbarRightImg.setOnClickListener(null);
    }

    /**
     * Shows the title only, and both images lose their listeners.
     */
    public void setBeiLePagerToolbar() {
        myToolbar.setVisibility(View.VISIBLE);
        toolbarLeftImg.setVisibility(View.GONE);
        toolbarLeftImg.setOnClickListener(null);
        toolbarTitleTv.setVisibility(View.VISIBLE);
        toolbarTitleTv.setText(getResources().getString(R.string.main_tab_name_beile));
        toolbarRightImg.setVisibility(View.GONE);
        toolbarRightImg.setOnClickListener(null);
    }

    /**
     * Hides the whole toolbar, so the title and side images on it are not shown on this page.
     */
    public void setMePagerToolbar() {
        myToolbar.setVisibility(View.GONE);
        toolbarLeftImg.setVisibility(View.GONE);
        toolbarLeftImg.setOnClickListener(null);
        toolbarTitleTv.setVisibility(View.GONE);
        toolbarRightImg.setVisibility(View.VISIBLE);
        toolbarRightImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A click on the left icon opens the calendar only when the user is logged in; otherwise
        // it does nothing. A click on the right image is only logged.
        switch (view.getId()) {
            case R.id.toolbar_left_img:
                if (AppContext.getInstance().isLoggedIn()) {
                    Intent newIntent = new Intent();
                    newIntent.setClass(this, LessonCalendarActivity.class);
                    startActivity(newIntent);
                }
                break;
            case R.id.toolbar_right_img:
                LogUtil.log("设置设置设置", "设置设置设置");
                break;
        }
    }

    // Listen for the back button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to keyExitHandler only when the preference is true, which is also its
        // value when unset; the handler's result is returned as the consumed flag. Other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && AppContext.getBoolean("BEILE_KEY_DOUBLE_CLICK_EXIT", true)) {
            return keyExitHandler.handleKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Setting running to false ends the poll loop after its current sleep. instance is cleared
        // only if it still points here, so a newer MainActivity keeps its reference.
        super.onDestroy();
        ActivityStack.getInstance().finishActivity(this);
        running = false;
        AppUpdater.clearInstance();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The tab host is set up with the realtabcontent container before tabs are added. The change
     * listener is attached after tab 0 is chosen, so onTabChanged runs only for later switches.
     * The pending-order and update checks start once the tabs exist.
     */
    public void initView() {
        FontManager.getInstance(this).applyFont(toolbarTitleTv);

        keyExitHandler = new BackPressHandler(this);

        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // setShowDividers only exists on API 11 and later, so older versions skip it.
        if (android.os.Build.VERSION.SDK_INT > 10) {
            mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }
        initTabs();
        mTabHost.setCurrentTab(0);
        mTabHost.setOnTabChangedListener(this);
        mTabHost.setBackgroundColor(getResources().getColor(R.color.white));

        checkPendingOrder();
        checkUpdate();
    }

    /**
     * 初始化tab
     */
    private void initTabs() {
        // Tabs are added in MainTab declaration order, so tab widget child i below is the
        // indicator that was just added for tabs[i].
        MainTab[] tabs = MainTab.values();
        final int size = tabs.length;
        for (int i = 0; i < size; i++) {
            MainTab mainTab = tabs[i];
            // Each tab's tag is its title string; onTabChanged and getCurrentFragment both rely on
            // this to find tabs.
            TabHost.TabSpec tab = mTabHost.newTabSpec(getString(mainTab.getTitleRes()));
            View indicator = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_indicator, null);

            ImageView image = (ImageView) indicator.findViewById(R.id.img);
            TextView title = (TextView) indicator.findViewById(R.id.tab_title);

            FontManager.getInstance(this).applyFont(title);
            RelativeLayout newMessView = (RelativeLayout) indicator.findViewById(R.id.new_mess_layout);
            TextView countTV = (TextView) indicator.findViewById(R.id.count_tv);
            image.setImageDrawable(getResources().getDrawable(mainTab.getIconRes()));
            title.setText(getString(mainTab.getTitleRes()));
            tab.setIndicator(indicator);
            // Placeholder content, an empty View created for each tab.
            tab.setContent(new TabHost.TabContentFactory() {

                @Override
                public View createTabContent(String tag) {
                    return new View(MainActivity.this);
                }
            });

            // Only the tab whose title equals this literal keeps its unpaid-count layout and count
            // view for getUnpaidOrderNum, and even that starts hidden. All other tabs hide theirs
            // for good.
            if (title.getText().toString().equals("我的")) {
                newMessLayout = newMessView;
                newMessLayout.setVisibility(View.GONE);

                unpaidCountView = countTV;
            } else {
                newMessView.setVisibility(View.GONE);
            }

            mTabHost.addTab(tab, mainTab.getFragmentClass(), null);
            // Only the ME tab gets a badge: top-right, 10 sp text, centred.
            if (mainTab.equals(MainTab.ME)) {
                View mesView = indicator.findViewById(R.id.tab_mes);
                badgeView = new BadgeView(this, mesView);
                badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
                badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                badgeView.setBackgroundResource(R.drawable.notification_bg);
                badgeView.setGravity(Gravity.CENTER);
            }
            // Child i exists here because addTab above has just added it.
            mTabHost.getTabWidget().getChildAt(i).setOnTouchListener(this);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // Only the indicator of the current tab is marked selected; all the others are cleared.
        int size = mTabHost.getTabWidget().getTabCount();
        for (int i = 0; i < size; i++) {
            View v = mTabHost.getTabWidget().getChildAt(i);
            if (i == mTabHost.getCurrentTab()) {
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }

        /** 消息红点处理 */
        if (tabId.equals(getString(MainTab.ME.getTitleRes()))) {
            // Opening the ME tab clears and hides its badge.
            badgeView.setText("");
            badgeView.hide();
        }
        // Asks for the options menu to be rebuilt for the newly selected tab.
        supportInvalidateOptionsMenu();
    }

    /**
     * Looks the fragment up by the current tab's tag, which is the tab title string.
     */
    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Passes the touch to the activity's own handler, and returns false so the tab widget
        // still handles it and the tab still switches.
        super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN && view.equals(mTabHost.getCurrentTabView())) {
        }
        return false;
    }

    /**
     * Runs only when the network is available. The response's code is read with Gson, and on code
     * 0 its "data" member is read again as a string. For example, {"code":0,"data":{}} gives "{}",
     * which opens nothing, while a non-empty object is parsed into newPendingOrderBean and opens
     * the detail screen. A missing "data" leaves the string empty. Any parse exception is printed
     * and otherwise ignored.
     */
    private void checkPendingOrder() {
        if (NetworkUtils.isNetworkAvailable()) {
            ApiEndpoints.getOrderDetail(AppContext.getInstance().loadUser().getUserId(), null, new BaseCallback() {
                @Override
                public void onError(RequestCall request, Exception e) {
                    LogUtil.log(logTag + "// onError", e.toString());
                }

                @Override
                public void onResponse(String jsonStr) {
                    LogUtil.log(logTag + "//onResponse", jsonStr);

                    try {
                        Gson gson = new Gson();
                        Result result = gson.fromJson(jsonStr, Result.class);
                        if (result.getCode() == 0) {
                            // Stays empty if getString throws, so the screen is not opened.
                            String data = "";
                            try {
                                JSONObject dataObj = new JSONObject(jsonStr);
                                data = dataObj.getString("data");
                            } catch (JSONException e) {
                            }

                            if (!StringUtils.isEmpty(data) && !data.equals("{}")) {
                                newPendingOrderBean = gson.fromJson(data, PendingPayOrderBean.class);
                                Intent newIntent = new Intent();
                                newIntent.setClass(MainActivity.this, WaitPayLessonDetailActivity.class);
                                startActivity(newIntent);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Called from the polling thread every 20 s, and makes a request only when the user is logged
     * in and the network is available. For example, {"code":0,"data":3} sets unpaidOrderNum to 3,
     * shows the layout with "3" and sends (true, 3) to MyFragment. A missing or zero "data" hides
     * the layout and sends false. Responses with any other code change nothing.
     */
    public void getUnpaidOrderNum() {
        if (AppContext.getInstance().isLoggedIn()) {
            if (NetworkUtils.isNetworkAvailable()) {
                ApiEndpoints.getUnpaidOrders(AppContext.getInstance().loadUser().getUserId(), new BaseCallback() {
                    @Override
                    public void onError(RequestCall request, Exception e) {
                        LogUtil.log(logTag + "// onError", e.toString());
                    }

                    @Override
                    public void onResponse(String jsonStr) {
                        LogUtil.log(logTag + "//onResponse / OrderNum = ", jsonStr);

                        try {
                            Gson gson = new Gson();
                            Result result = gson.fromJson(jsonStr, Result.class);
                            if (result.getCode() == 0) {
                                try {
                                    JSONObject dataObj = new JSONObject(jsonStr);
                                    unpaidOrderNum = dataObj.optInt("data", 0);

                                    if (unpaidOrderNum > 0) {
                                        isVisibleRemind = true;
                                        newMessLayout.setVisibility(View.VISIBLE);
                                        unpaidCountView.setText(unpaidOrderNum + "");
                                        // MyFragment.instance may be null when that fragment does
                                        // not exist, so it is checked before use.
                                        if (MyFragment.instance != null) {
                                            MyFragment.instance.updateNewMessageBadge(true, unpaidOrderNum);
                                        }

                                    } else {
                                        isVisibleRemind = false;
                                        newMessLayout.setVisibility(View.GONE);
                                        if (MyFragment.instance != null) {
                                            MyFragment.instance.updateNewMessageBadge(false, unpaidOrderNum);
                                        }
                                    }

                                } catch (JSONException e) {
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
            }
        }
    }

    /**
     * Skipped when the preference is false; it defaults to true. The Handler is bound to the
     * calling thread's looper, which is the main thread when reached from onCreate, and runs the
     * check 2000 ms later. manualCheck is set to false before checkUpdate is called.
     */
    private void checkUpdate() {
        if (AppContext.getBoolean("BEILE_KEY_CHECK_UPDATE", true)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUpdater.getInstance(MainActivity.this).manualCheck = false;
                    AppUpdater.getInstance(MainActivity.this).checkUpdate();
                }
            }, 2000);
        }
    }
}
