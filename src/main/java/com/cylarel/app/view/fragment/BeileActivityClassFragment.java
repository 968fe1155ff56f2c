/*
 * Shows the activity-class web page in a WebView and lets that page start enrollment through a
 * JavaScript bridge named beile101Client. initView builds the URL from AppConstants.ACTIVITY_URL
 * and the logged-in user's id, sets caching, user agent and bridge, then loads the page under a
 * loading state. A page call to freeEntryBtnAndroid is moved to the UI thread, where onEnrollClick
 * picks a toast, a complete-info dialog or a confirm dialog; confirming leads to enroll and its
 * server request. A broadcast receiver lives from onCreate to onDestroy, and the static instance
 * field exposes the fragment last created.
 */
package com.cylarel.app.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.config.AppConstants;
import com.cylarel.app.dialog.CommonDialog;
import com.cylarel.app.dialog.DialogFactory;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.cylarel.app.update.LogUtil;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.activity.WebViewActivity;
import com.cylarel.app.view.base.BaseFragment;
import com.growingio.android.sdk.collection.GrowingIO;

/**
 * @ClassName: BeileActivityClassFragment
 * @Description:  活动课堂界面
 */

public class BeileActivityClassFragment extends BaseFragment implements  View.OnClickListener{

    /**
     * Replaced in initView before its only read, so this starting value is never part of a loaded
     * URL.
     */
    private String baseUrl = "http://www.kids-learning.example";
    /**
     * Built once per view creation and given both to loadUrl and to the retry listener.
     */
    private String userUrl;

    @Bind(R.id.webview)
   WebView activityWebview;
    @Bind(R.id.error_layout)//网络监控
    EmptyLayout mErrorLayout;	//网络判断层


    /**
     * Always true here; if it were false, initView would skip the bridge and the page's calls into
     * the app would find no object.
     */
    private boolean jsEnabled = true;

    //更新活动课堂按钮
    private final BroadcastReceiver updateReceiver = new ActivityUpdateReceiver(this);



    /**
     * Set in onCreateView, so it refers to the fragment whose view was built most recently.
     */
    public static BeileActivityClassFragment instance = null;

    /**
     * Both clients are created with this fragment and attached in initView; the chrome client is
     * also passed to GrowingIO so the tracker sees the same client the WebView uses.
     */
    private WebChromeClient chromeClient = new BeileActivityClassChromeClient(this);
    private WebViewClient webViewClient = new BeileActivityClassWebViewClient(this);


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_beile_webview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView, because initView uses activityWebview and
        // mErrorLayout at once.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        instance = this;
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the receiver active for the
        // whole fragment, even while its view is rebuilt.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cylarel.app.action.UPDATE_ACTIVITY_BTN");
        getActivity().registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public void initView(View view) {
        // The trailing '?' lets the query pair follow directly: for user id 42 the loaded URL is
        // ACTIVITY_URL?userId=42.
        baseUrl = AppConstants.ACTIVITY_URL+"?";
        LogUtil.log("活动defaultUrl", " ====== " + baseUrl);

        userUrl = baseUrl+ "userId=" + AppContext.getInstance().loadUser().getUserId();

        activityWebview.getSettings().setJavaScriptEnabled(true);
        activityWebview.getSettings().setDomStorageEnabled(true);// 启用 DOM storage API

        // 有网络时不使用缓存，无网络时只读缓存
        if (NetworkUtils.isNetworkAvailable()) {
            // Cache mode is chosen once, when the view is built: online every load skips the
            // cache, offline only cached content is shown, so a page never cached cannot load
            // offline.
            activityWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置 缓存模式
        } else {
            activityWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY); // 设置缓存模式
        }
        //设置自定义的UserAgent标识,便于客户端识别
        String ua =activityWebview.getSettings().getUserAgentString()+"/beile101Client";
        // The page can tell it runs inside the app by the '/beile101Client' suffix added to the
        // stock user agent.
        activityWebview.getSettings().setUserAgentString(ua);
        activityWebview.setWebViewClient(webViewClient);
        activityWebview.setWebChromeClient(chromeClient);
        if (jsEnabled) {
            // The page sees this object as a global named beile101Client; the names
            // freeEntryBtnAndroid and openNewPageAndroid must match the calls in the page script.
            activityWebview.addJavascriptInterface(new BeileJavaScriptInterface(),
                    "beile101Client");//加入 cylarel 与js互动 ，在 html5和Android交互是使用，如果修改，方法需要同步修改。
        }

        // GIO埋点
        GrowingIO.trackWebView(activityWebview, chromeClient);

        String url = userUrl;

        // The loading state is shown before loadUrl starts; nothing in this method clears it
        // again.
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);

        activityWebview.loadUrl(url);

        // The retry listener gets this fragment and the same user URL that was just loaded.
        mErrorLayout.setOnLayoutClickListener(new BeileActivityClassRetryListener(this,url));

    }



    /**
     * 显示加载错误
     */
    protected void showLoadError(final WebView view, final String url) {
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }



    /**
     * Branches on the state string from the page: "0" means enrollment is open, "1" already
     * enrolled, and any other value ended. With "0", only a data-integrity flag exactly equal to
     * "true" reaches the confirm dialog; "false", "TRUE" or an empty value opens the complete-info
     * dialog instead. enrollState must not be null, since equals is called on it.
     */
    private void onEnrollClick(String jsActivityId,String enrollState,String position) {
        LogUtil.log("activityId", " = " + jsActivityId);
        LogUtil.log("isclick", " = " + enrollState);
        LogUtil.log("position", " = " + position);
        if(enrollState.equals("0")){
            String integrityJudgment = AppContext.getInstance().loadUser().getDataIntegrity();
            if(StringUtils.isEmpty(integrityJudgment) || !integrityJudgment.equals("true")){
                showPerfectInfoDialog();
            }else{
                //调起报名的对话框
                showConfirmEnrollDialog(jsActivityId,position);
            }
        }else if(enrollState.equals("1")){

            AppContext.showToast("您已经报过名了哦~");


        }else{

            AppContext.showToast("抱歉，此活动已经结束了哦~");
        }
    }



    //报名提示对话框！前往完善信息
    private void showPerfectInfoDialog() {
        // widthMode is static and shared by every CommonDialog, so it is set to the default before
        // each dialog is built.
        CommonDialog.widthMode = CommonDialog.MODE_DEFAULT;
        CommonDialog dialog = DialogFactory.createDialogNotCanceledOnTouch(getActivity());
        dialog.setHtmlMessage("报名前必须先完善宝贝的信息哦~");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setPositiveButton(R.string.to_perfext_text, new BeileActivityClassFillInfoListener(this));
        dialog.setNegativeButton(R.string.cancel_text, null);
        dialog.show();
    }

    //确认报名对话框
    private void showConfirmEnrollDialog(final String jsActivityId, final String position){
        CommonDialog.widthMode = CommonDialog.MODE_DEFAULT;
        CommonDialog dialog = DialogFactory.createDialogNotCanceledOnTouch(getActivity());
        dialog.setHtmlMessage("确定要报名吗？");
        dialog.setCanceledOnTouchOutside(true);
        // The positive-button listener receives this fragment with the activity id and list
        // position from the page; the negative button gets no listener.
        dialog.setPositiveButton(R.string.ok_text, new BeileActivityClassEnrollDialogListener(this, jsActivityId, position));
        dialog.setNegativeButton(R.string.cancel_text,null);
        dialog.show();
    }

    //进行报名
    final void enroll(String jsActivityId, final String position){
        // _isVisible is set before showWaitDialog, both inherited from BaseFragment.
        _isVisible = true;
        showWaitDialog("报名中,请稍后...");
        // The request carries the current user's id and the page's activity id; the callback is
        // given this fragment and the position from the page.
        ApiEndpoints.applyActivity( AppContext.getInstance().loadUser().getUserId(), jsActivityId,new BeileActivityClassEnrollCallback(this,position));
    }



    /**
     * Starts WebViewActivity with JavaScript support on and the page's URL, title and position
     * under the keys Url, Title and position, plus activityType 0.
     */
    private void openWebPage(String url,String isClick,String title,String position) {
        LogUtil.log("url", " = " + url);
        LogUtil.log("title", " = " + title);
        Intent i = new Intent();
        i.putExtra("isSupportJS", true);
        i.putExtra("Url", url);
        i.putExtra("Title", title);
        i.putExtra("position",position);
        i.putExtra("activityType",0);
        i.setClass(getActivity(), WebViewActivity.class);
        getActivity().startActivity(i);
    }

    @SuppressLint("ParcelCreator")
    class BeileJavaScriptInterface implements Parcelable {

        /**
         * HTML调用Android的代码
         */

        @JavascriptInterface
        public void freeEntryBtnAndroid(final String jsActivityId,final String enrollState, final String position) {
            // 网页在 WebView 的后台线程里调用, 对话框和提示放到主线程
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onEnrollClick(jsActivityId,enrollState,position);
                }
            });
        }

        //Web调用原生方法
        @JavascriptInterface
        public void openNewPageAndroid(String url,String isClick, String title,String position) {

           // Unlike freeEntryBtnAndroid, this call is not posted to the UI thread; it runs on the
           // thread the WebView calls it on.
           openWebPage(url,isClick,title,position);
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
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends broadcast delivery using the same activity the receiver was registered with in
        // onCreate.
        getActivity().unregisterReceiver(updateReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check guards the case where the view fields are not bound.
        if (activityWebview != null) {
            activityWebview.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // WebView.onPause exists from API 11 (HONEYCOMB), hence the version check; onResume above
        // makes the matching call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && activityWebview != null) {
            activityWebview.onPause();
        }
    }
}
