/*
 * Shows a web page in a WebView under a custom toolbar. onCreate binds the views, then
 * loadIntentData reads the title and address from the starting intent's "data" bundle, sets up the
 * toolbar and web settings, and starts loading. WebClient and ChromeClient keep the error layout
 * in step with the load: it shows loading at the start, hides when the page finishes or passes 90
 * percent, and shows a network error when a load fails. The back key and the toolbar's left image
 * both go back through the web history before closing the screen, and the lifecycle methods pass
 * resume, pause and destroy on to the WebView.
 */
package com.cylarel.app.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.activity.ActivityStack;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.base.BaseAppCompatActivity;
import com.growingio.android.sdk.collection.GrowingIO;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewBrowserActivity extends BaseAppCompatActivity implements View.OnClickListener  {
    /**
     * Used when the bundle has no "uri" entry; url starts as this value.
     */
    public static final String DEFAULT = "http://www.cylarel.com/";
    /**
     * The same object as this, kept so WebClient can pass the activity when it looks up the
     * package name.
     */
    private Activity activity;
    GestureDetector gestureDetector;
    /**
     * Replaced in loadIntentData, and again by WebClient with the address of any load that fails.
     */
    String url = DEFAULT;
    private int doubleTapCount = 1;
    private String title;
    /**
     * Set only in initWebSettings, so onPageLoadStarted must not run before that.
     */
    private CookieManager cookieManager;

    @Bind(R.id.webview)
    WebView mWebView;
    @Bind(R.id.error_layout)
    EmptyLayout mErrorLayout;
    @Bind(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @Bind(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    @Bind(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @Bind(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_browser_layout);
        // Binding has to follow setContentView so the binder finds the layout's views, and it has
        // to come before loadIntentData, which uses the bound fields.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // setDisplayOptions replaces every flag, so only the custom view is shown and the
            // default title and home items are hidden.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        activity = this;
        loadIntentData();
        applyToolbarStyle();
        // Paired with finishActivity in onDestroy.
        ActivityStack.getInstance().push(this);
    }

    private void applyToolbarStyle() {
        TextView[] views = {toolbarTitleTv, toolbarRightTv};
        for (int i = 0; i < views.length; i++) {
            FontManager.getInstance(WebViewBrowserActivity.this).applyFont(views[i]);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void loadIntentData() {
        // The intent must carry a "data" bundle; getBundleExtra returns null without one and the
        // next line would throw.
        Bundle intentBundle = getIntent().getBundleExtra("data");
        title = intentBundle.getString("title", "");
        // A missing key falls back to an empty title or to DEFAULT.
        url = intentBundle.getString("uri", DEFAULT);
        toolbarLeftImg.setVisibility(View.VISIBLE);
        toolbarRightImg.setVisibility(View.GONE);
        toolbarRightTv.setVisibility(View.GONE);
        toolbarTitleTv.setVisibility(View.VISIBLE);
        toolbarLeftImg.setOnClickListener(this);
        toolbarTitleTv.setText(title);
        mWebView.setVisibility(View.VISIBLE);
        // The settings and both clients are installed before loadUrl, so the first load already
        // reports to WebClient and ChromeClient.
        initWebSettings();
        // This name comes from a plain "title" extra on the intent, not from the bundle read
        // above, so it reads "h5_null" when that extra is absent.
        setTitleName("h5_" + getIntent().getStringExtra("title"));
        // The loading state stays until a client callback hides it or replaces it with an error.
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        mWebView.loadUrl(url);
        gestureDetector = new GestureDetector(this, new GestureListener());
        mWebView.setOnTouchListener(new WebViewBrowserTouchListener(this));
        mErrorLayout.setOnLayoutClickListener(new WebViewBrowserRetryListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_left_img:
                // Steps back through the page history first and closes the screen only when there
                // is none, the same as the back key.
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decides how each navigation is handled and turns load events into error-layout states.
     */
    private class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // true tells the WebView the app has handled the address, so an empty address is never
            // loaded and a tel: address is not opened as a page.
            boolean flag = true;
            if (!StringUtils.isEmpty(url)) {
                if (url.startsWith("tel:")) {// 跳过该网页, 打开拨号界面, 由用户拨出
                    TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    Intent intent;
                    // A dial screen is used only when the app holds CALL_PHONE and the SIM is
                    // ready; otherwise the tel: address goes out as a plain view intent to
                    // whatever app handles it.
                    if ((getPackageManager().checkPermission(Manifest.permission.CALL_PHONE, NetworkUtils.getPackageName(activity)) == PackageManager.PERMISSION_GRANTED)
                            && (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY)) {
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    }
                    startActivity(intent);
                } else {// 继续 下载, 播放网页资源 并显示 加载界面
                    mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    // The base class returns false, so the WebView loads the address itself.
                    flag = super.shouldOverrideUrlLoading(view, url);
                }
            }
            return flag;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onPageLoadFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // url here is the activity's field, since this callback has no parameter of that name.
            url = failingUrl;
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    /**
     * Shows loading and sets the cookie stored under "beile_cookie" in AppContext's config for the
     * page's address; cookieManager must already be set.
     */
    protected void onPageLoadStarted(WebView view, String url) {
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        cookieManager.setCookie(url, AppContext.getInstance().getConfigValue("beile_cookie"));
    }

    protected void onPageLoadFinished(WebView view, String url) {
        // A failed load keeps its error layout (onReceivedError) until a retry.
        if (mErrorLayout.getErrorState() != EmptyLayout.NETWORK_ERROR) {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
    }

    /**
     * An empty hook for subclasses, called by ChromeClient when a page title arrives.
     */
    protected void onTitleReceived(WebView view, String title) {

    }

    /**
     * An empty hook for subclasses, called by ChromeClient when a page icon arrives.
     */
    protected void onIconReceived(WebView view, Bitmap icon) {

    }

    /**
     * Forwards title and icon events to the hooks above and hides the loading overlay early as
     * progress rises.
     */
    private class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            onTitleReceived(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
            onIconReceived(view, icon);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress above 90 counts as shown, so 91 hides the overlay and 90 does not; a
            // network error set by a failed load is left in place.
            if (newProgress > 90 && mErrorLayout.getErrorState() != EmptyLayout.NETWORK_ERROR) {
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        }
    }

    private void initWebSettings() {
        cookieManager = CookieManager.getInstance();
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);// 支持执行Javascript脚本
        // The cache mode is chosen once, when the screen opens: with a network pages are always
        // fetched fresh, and offline only pages already in the cache can load.
        if (NetworkUtils.isNetworkAvailable()) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        settings.setAllowFileAccess(true);// 允许 WebView 使用 File 协议
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);// 设置是否支持 一些HTML 的标签
        settings.setLoadWithOverviewMode(true);// 当页面宽大于WebView 宽时,是否进行缩放
        /** >= 11 WebView */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setDisplayZoomControls(false);
        }
        ChromeClient chromeClient = new ChromeClient();
        mWebView.setWebViewClient(new WebClient());
        mWebView.setWebChromeClient(chromeClient);
        // GrowingIO is given the same ChromeClient instance the WebView uses.
        GrowingIO.trackWebView(mWebView, chromeClient);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // The back key follows the same rule as the toolbar's left image: web history first, then
        // close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is resumed and paused along with the screen, so the page's work stops while
        // the screen is not in front.
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().finishActivity(this);
        // The WebView is destroyed last, after the activity leaves ActivityStack, and nothing may
        // use mWebView after this.
        mWebView.destroy();
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Counts each double tap, then leaves handling to the base listener, which returns false.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (doubleTapCount % 2 == 0) {
                doubleTapCount++;
            } else {
                doubleTapCount++;
            }
            return super.onDoubleTap(e);
        }
    }
}
