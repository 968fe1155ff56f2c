/*
 * Shows the public-class web page in a WebView and lets that page start enrollment through a
 * JavaScript bridge named beile101Client. initView builds the URL from
 * AppConstants.PUBLIC_CLASS_URL and the user's id, sets caching, user agent and bridge, and loads
 * it while the error layout shows loading. When the page calls freeEntryBtnAndroid, the call is
 * posted to the UI thread, and onEnrollClick decides between a toast, a complete-info dialog and a
 * confirm dialog. Confirming leads to enroll, which sends the public-class request with a callback
 * bound to this fragment.
 */
package com.cylarel.app.view.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.cylarel.app.view.base.BaseFragment;
import com.growingio.android.sdk.collection.GrowingIO;

/**
 * @ClassName: BeileOpenClassFragment
 * @Description: 公开课堂界面
 */

public class BeileOpenClassFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Replaced in initView before it is read, so this starting value never reaches a loaded URL.
     */
    private String baseUrl = "http://www.kids-learning.example";
    /**
     * Built in initView and used both for loadUrl and for the retry listener.
     */
    private String userUrl;
    @Bind(R.id.webview)
    WebView openWebview;
    @Bind(R.id.error_layout)//网络监控
    EmptyLayout mErrorLayout;	//网络判断层


    /**
     * Always true here; with false the bridge would not be added, and the page's enroll call would
     * have no object to reach.
     */
    private boolean jsEnabled = true;


    private Handler webHandler = new BeileOpenClassHandler(this);
    /**
     * The fragment passes itself to each of these objects; the chrome client is shared between the
     * WebView and the GrowingIO tracking call.
     */
    private WebChromeClient chromeClient = new BeileOpenClassChromeClient(this);
    private WebViewClient webViewClient = new BeileOpenClassWebViewClient(this);


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_beile_webview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding must come before initView, which uses openWebview and mErrorLayout at once.
        ButterKnife.bind(this, view);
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
    }

    @Override
    public void initView(View view) {
        // With the '?' added, user id 42 gives the URL PUBLIC_CLASS_URL?userId=42.
        baseUrl = AppConstants.PUBLIC_CLASS_URL + "?";
        LogUtil.log("公开课defaultUrl", " ====== " + baseUrl);
        userUrl = baseUrl + "userId=" + AppContext.getInstance().loadUser().getUserId();


        openWebview.getSettings().setJavaScriptEnabled(true);

        openWebview.getSettings().setDomStorageEnabled(true);// 启用 DOM storage API
        // 有网络时不使用缓存，无网络时只读缓存
        if (NetworkUtils.isNetworkAvailable()) {
            // Decided once per view creation: online, loads always skip the cache; offline, only
            // cached content can be shown.
            openWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置 缓存模式
        } else {
            openWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY); // 设置缓存模式
        }
        //设置自定义的UserAgent标识,便于客户端识别
        String ua = openWebview.getSettings().getUserAgentString() + "/beile101Client";
        // The '/beile101Client' suffix on the stock user agent lets the page detect the app.
        openWebview.getSettings().setUserAgentString(ua);
        openWebview.setWebViewClient(webViewClient);
        openWebview.setWebChromeClient(chromeClient);
        if (jsEnabled) {
            // The page calls into this object as the global beile101Client; method names here must
            // match the calls in the page script.
            openWebview.addJavascriptInterface(new BeileJavaScriptInterface(),
                    "beile101Client");//加入 cylarel 与js互动 ，在 html5和Android交互是使用，如果修改，方法需要同步修改。
        }

        // GIO埋点
        GrowingIO.trackWebView(openWebview, chromeClient);

        String url = userUrl;

        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);

        openWebview.loadUrl(url);

        // The retry listener is given this fragment and the URL that was just loaded.
        mErrorLayout.setOnLayoutClickListener(new BeileOpenClassRetryListener(this, url));

    }

    /**
     * 显示加载错误
     */
    protected void showLoadError(final WebView view, final String url) {
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    /**
     * The state string from the page selects the branch: "0" is open, "1" already enrolled,
     * anything else ended. For "0", only the exact data-integrity value "true" leads to the
     * confirm dialog, and any other value opens the complete-info dialog. jsEnrollState must not
     * be null, since equals is called on it.
     */
    private void onEnrollClick(String jsClassId, String jsEnrollState, String position) {
        LogUtil.log("classId", " = " + jsClassId);
        LogUtil.log("enrollState", " = " + jsEnrollState);
        LogUtil.log("position", " = " + position);
        if (jsEnrollState.equals("0")) {
            String integrityJudgment = AppContext.getInstance().loadUser().getDataIntegrity();
            if (StringUtils.isEmpty(integrityJudgment) || !integrityJudgment.equals("true")) {
                showPerfectInfoDialog();
            } else {
                //调起报名的对话框
                showConfirmEnrollDialog(jsClassId, position);
            }
        } else if (jsEnrollState.equals("1")) {

            AppContext.showToast("您已经报过名了哦~");


        } else {

            AppContext.showToast("抱歉，此公开课已经结束了哦~");
        }
    }

    //报名提示对话框！前往完善信息
    private void showPerfectInfoDialog() {
        // CommonDialog.widthMode is static and shared across dialogs, so it is reset to the
        // default first.
        CommonDialog.widthMode = CommonDialog.MODE_DEFAULT;
        CommonDialog dialog = DialogFactory.createDialogNotCanceledOnTouch(getActivity());
        dialog.setHtmlMessage("报名前必须先完善宝贝的信息哦~");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setPositiveButton(R.string.to_perfext_text, new BeileOpenClassFillInfoListener(this));
        dialog.setNegativeButton(R.string.cancel_text, null);
        dialog.show();
    }

    //确认报名对话框
    private void showConfirmEnrollDialog(final String classId, final String position) {
        CommonDialog.widthMode = CommonDialog.MODE_DEFAULT;
        CommonDialog dialog = DialogFactory.createDialogNotCanceledOnTouch(getActivity());
        dialog.setHtmlMessage("确定要报名吗？");
        dialog.setCanceledOnTouchOutside(true);
        // The confirm listener gets this fragment, the class id and the list position; cancel has
        // no listener attached.
        dialog.setPositiveButton(R.string.ok_text, new BeileOpenClassEnrollDialogListener(this, classId, position));
        dialog.setNegativeButton(R.string.cancel_text, null);
        dialog.show();
    }

    final void enroll(String classId, String position) {
        // _isVisible and showWaitDialog belong to BaseFragment; the wait dialog is shown before
        // the request starts.
        _isVisible = true;
        showWaitDialog("报名中,请稍后...");
        // Sends the current user's id with the class id; the callback is given this fragment and
        // the page's list position.
        ApiEndpoints.applyPublicClass(AppContext.getInstance().loadUser().getUserId(), classId, new BeileOpenClassEnrollCallback(this, position));
    }



    /**
     * Object handed to the page with freeEntryBtnAndroid as its only script-callable method; its
     * Parcelable methods write no fields.
     */
    @SuppressLint("ParcelCreator")
    class BeileJavaScriptInterface implements Parcelable {

        /**
         * HTML调用Android的代码
         */

        @JavascriptInterface
        public void freeEntryBtnAndroid(final String classId, final String enrollState, final String position) {
            // 网页在 WebView 的后台线程里调用, 对话框和提示放到主线程
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread, so onEnrollClick can build dialogs and show toasts.
                    onEnrollClick(classId, enrollState, position);
                }
            });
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
        if (openWebview != null) {
            openWebview.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // WebView.onPause needs API 11 (HONEYCOMB); it pairs with the onResume call above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && openWebview != null) {
            openWebview.onPause();

        }
    }
}
