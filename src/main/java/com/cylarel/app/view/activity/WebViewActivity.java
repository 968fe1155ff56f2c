/*
 * Shows one web page in a WebView under a toolbar whose title and URL come from intent extras, and
 * lets the app's own pages call back into it. onCreate binds the views, reads the extras,
 * configures and loads the WebView, pushes the activity onto ActivityStack and registers a
 * broadcast receiver, which onDestroy unregisters. When the caller asks for JavaScript and
 * AppConstants.isH5Page accepts the URL, a bridge named beile101Client is added. The bridge's
 * sign-up calls move to the UI thread and pass profile and state checks before
 * ApiEndpoints.applyActivity, and its page call opens another WebViewActivity. Back navigation
 * walks the WebView history before closing the screen.
 */
package com.cylarel.app.view.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.activity.ActivityStack;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.config.AppConstants;
import com.cylarel.app.dialog.CommonDialog;
import com.cylarel.app.dialog.DialogFactory;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.cylarel.app.update.LogUtil;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.base.BaseAppCompatActivity;
import com.growingio.android.sdk.collection.GrowingIO;

@SuppressLint("NewApi")
public class WebViewActivity extends BaseAppCompatActivity implements View.OnClickListener{

    @Bind(R.id.webview)WebView mWebView;
    @Bind(R.id.error_layout)EmptyLayout mErrorLayout;

    @Bind(R.id.toolbar_left_img)ImageView toolbarLeftImg;
    @Bind(R.id.toolbar_title_tv)TextView toolbarTitleTv;
    @Bind(R.id.toolbar_right_img)ImageView toolbarRightImg;
    @Bind(R.id.toolbar_right_tv)TextView toolbarRightTv;
    @Bind(R.id.toolbar)Toolbar toolbar;
    /**
     * Starts as true, but readIntentExtras overwrites it from the isSupportJS extra (default
     * false). setupWebView then clears it for pages that are not the app's own.
     */
    boolean supportJs = true;
    /**
     * Loaded when the Url extra is missing or empty.
     */
    public static final String DEFAULT = "http://www.kidsclass.example/";
    String url;
    private String title;
    Context context;
    String position;
    /**
     * Stays -1 when the activityType extra is absent; openNewPage sends 1.
     */
    int activityType= -1;

    /**
     * Switches the layout from the NETWORK_LOADING state, which setupWebView sets before loadUrl,
     * to HIDE_LAYOUT.
     */
    protected void onPageLoadFinished(WebView view, String url) {
        // A failed load keeps its error layout (onReceivedError) until a retry.
        if (mErrorLayout.getErrorState() != EmptyLayout.NETWORK_ERROR) {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_browser_layout);
        context = this;
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        // readIntentExtras must run after bind, since it sets up toolbar views, and before
        // setupWebView, which depends on url and supportJs.
        readIntentExtras();
        setupWebView();
        applyTypeface();
        ActivityStack.getInstance().push(this);
        //接收 活动webview切换按钮的广播
        IntentFilter intentFilter = new IntentFilter("com.cylarel.app.action.UPDATE_ACTIVITY_BTN");
        // Registered once per onCreate and paired with unregisterReceiver in onDestroy. The
        // receiver is a field initializer, so it already exists here.
        registerReceiver(updateReceiver, intentFilter);
    }

    private void applyTypeface() {
        TextView[] tfArray = new TextView[] {
               toolbarTitleTv,toolbarRightTv
        };
        for(int i=0;i<tfArray.length;i++){
            FontManager.getInstance(this).applyFont(tfArray[i]);
        }
    }

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi", "JavascriptInterface" })
    @JavascriptInterface
    private void setupWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        if(NetworkUtils.isNetworkAvailable()){
            // The cache mode is chosen once, from connectivity at setup time. Online, pages always
            // come from the network. Offline, only cached copies load, so a page never visited
            // before fails to load.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }else{
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

        // Appends /beile101Client to the WebView's default user agent, so every request carries
        // it.
        final String userAgent = mWebView.getSettings().getUserAgentString() + "/beile101Client";
        mWebView.getSettings().setUserAgentString(userAgent);

        // webViewClient and chromeClient are field initializers, which run when the activity is
        // constructed, so both are set by the time onCreate reaches here.
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(chromeClient);

        // beile101Client 只给本应用的 H5 页面, 其他站点的页面不带它
        supportJs = supportJs && AppConstants.isH5Page(url);
        if(supportJs){
            mWebView.addJavascriptInterface(new BeileJavaScriptInterface(), "beile101Client");
        }

        GrowingIO.trackWebView(mWebView, chromeClient);

        // The loading state is shown before loadUrl so that it covers the first load.
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        if(StringUtils.isEmpty(url)){
            url = DEFAULT;
        }

        mWebView.loadUrl(url);
        mErrorLayout.setOnLayoutClickListener(new WebViewActivityRetryListener(this));

    }

    private void readIntentExtras() {
        // Reads the same extra keys that openNewPage writes, so the two must change together.
        supportJs = getIntent().getBooleanExtra("isSupportJS", false);
        url = getIntent().getStringExtra("Url");
        title = getIntent().getStringExtra("Title");
        position = getIntent().getStringExtra("position");
        activityType = getIntent().getIntExtra("activityType",-1);
        toolbarLeftImg.setVisibility(View.VISIBLE);
        toolbarRightImg.setVisibility(View.GONE);
        toolbarRightTv.setVisibility(View.GONE);
        toolbarTitleTv.setVisibility(View.VISIBLE);
        toolbarLeftImg.setOnClickListener(this);
        // A missing Title extra gives null, which TextView shows as empty text.
        toolbarTitleTv.setText(title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first, and closes the activity only when no earlier
        // page remains. For example, after following two links, three presses leave the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_left_img:
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }
    private final BroadcastReceiver updateReceiver = new WebViewActivityUpdateReceiver(this);
    private WebViewClient webViewClient = new WebViewActivityClient(this);
    private WebChromeClient chromeClient = new WebViewActivityChromeClient(this);

    @SuppressLint("ParcelCreator")
    class BeileJavaScriptInterface implements Parcelable{
        // 网页在 WebView 的后台线程里调用, 对话框和提示放到主线程
        @JavascriptInterface
        public void freeEntryBtnAndroid(final String activityId, final String isClick) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleActivityClick(activityId,isClick);
                }
            });
        }

        @JavascriptInterface
        public void freeEntryBtnAndroid(final String activityId, final String isClick,final String position) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleActivityClickWithPosition(activityId,isClick,position);
                }
            });
        }

        /**
         * Runs on the calling thread, rather than being posted to the UI thread like the sign-up
         * calls.
         */
        @JavascriptInterface
        public void openNewPageAndroid(String url, String webTitle,String title) {
            openNewPage(url, webTitle,title);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mWebView != null){
            // Resumes the WebView along with the activity. The null check covers calls made while
            // the views are not bound.
            mWebView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry pushed in onCreate and drops the receiver registered there.
        ActivityStack.getInstance().finishActivity(this);

        unregisterReceiver(updateReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // WebView.onPause exists only from Honeycomb on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && mWebView != null) {
            mWebView.onPause();
        }
    }

    /**
     *  处理免费报名按钮的点击
     */
    private void handleActivityClick(String activityId, String isClick) {
        LogUtil.log("activityId"," = "+activityId);
        LogUtil.log("isclick"," = "+isClick);

        // isClick must not be null, since equals is called on it. "0" means sign-up is open and
        // leads to the profile check, and "1" means the user has already signed up. Any other
        // value, such as "2", is treated as an ended activity.
        if(isClick.equals("0")){ // isclick:0 允许报名，1 已报名
            String isComplete = AppContext.getInstance().loadUser().getDataIntegrity();
            // Only the exact string "true" counts as complete; an empty or any other value shows
            // the profile dialog. So with "0" and "false", the user sees that dialog instead of
            // the confirm dialog.
            if(StringUtils.isEmpty(isComplete) || !isComplete.equals("true")){  // 资料未完善
                showCompleteProfileDialog();
            }else{
                showSignUpConfirm(activityId);
            }
        }else if(isClick.equals("1")){
            AppContext.showToast("您已经报过名了哦~");
        }else{ // 其他：活动已经结束
            AppContext.showToast("抱歉，此活动已经结束了哦~");
        }
    }

    /**
     *  处理免费报名按钮的点击，带position
     */
    private void handleActivityClickWithPosition(String activityId, String isClick,String position) {
        LogUtil.log("activityId"," = "+activityId);
        LogUtil.log("isclick"," = "+isClick);
        LogUtil.log("position"," = "+position);

        // Makes the same checks as handleActivityClick, but a complete profile signs up at once
        // through signUp, with no confirm dialog. position is the page's argument and shadows the
        // field read from the intent.
        if(isClick.equals("0")){ // isclick:0 允许报名，1 已报名
            String isComplete = AppContext.getInstance().loadUser().getDataIntegrity();
            if(StringUtils.isEmpty(isComplete) || !isComplete.equals("true")){  // 资料未完善
                showCompleteProfileDialog();
            }else{
                signUp(activityId, position);
            }
        }else if(isClick.equals("1")){
            AppContext.showToast("您已经报过名了哦~");
        }else{ // 其他：活动已经结束
            AppContext.showToast("抱歉，此活动已经结束了哦~");
        }
    }


    /**
     *  打开新的webview页面
     */
    private void openNewPage(String url, String webTitle,String title) {
        LogUtil.log("url"," = "+url);
        LogUtil.log("title"," = "+title);
        Intent intent = new Intent();
        // The new screen asks for JavaScript, but its setupWebView still drops the bridge unless
        // AppConstants.isH5Page accepts the new url.
        intent.putExtra("isSupportJS", true);
        intent.putExtra("Url", url);
        intent.putExtra("Title", title);
        intent.putExtra("activityType", 1);
        intent.setClass(this, WebViewActivity.class);
        startActivity(intent);
    }


    /**
     * 完善帐号信息
     */
    private void showCompleteProfileDialog() {
        // widthMode is a static on CommonDialog and is set before the dialog is created. It stays
        // MODE_DEFAULT for any dialog built later too.
        CommonDialog.widthMode = CommonDialog.MODE_DEFAULT;
        final CommonDialog dialog = DialogFactory.createDialogNotCanceledOnTouch(this);
        dialog.setHtmlMessage("报名前必须先完善宝贝的信息哦~");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setPositiveButton(R.string.to_perfext_text, new WebViewActivityFillInfoListener(this));
        dialog.setNegativeButton(R.string.cancel_text, null);
        dialog.show();
    }

    /**
     *  提醒用户是否要报名
     * @param activityId
     */
    private void showSignUpConfirm(String activityId) {
        CommonDialog.widthMode = CommonDialog.MODE_DEFAULT;
        final CommonDialog dialog = DialogFactory.createDialogNotCanceledOnTouch(this);
        dialog.setHtmlMessage("确定要报名吗？");
        dialog.setCanceledOnTouchOutside(true);
        // The confirm listener receives activityId, so the id sent by the page travels with the
        // positive button.
        dialog.setPositiveButton(R.string.ok_text, new WebViewActivityConfirmListener(this,activityId));
        dialog.setNegativeButton(R.string.cancel_text, null);
        dialog.show();
    }


    /**
     * 报名活动
     * @param activityId: 报名的活动ID
     */
    final void signUp(String activityId, String position) {
        // The inherited _isVisible flag is set before showWaitDialog. The callback receives
        // position, so the position is available when the sign-up request returns.
        _isVisible = true;
        showWaitDialog("报名中,请稍后...");
        ApiEndpoints.applyActivity(AppContext.getInstance().loadUser().getUserId(), activityId,
                new WebViewActivitySignUpCallback(this,position));
    }
}
