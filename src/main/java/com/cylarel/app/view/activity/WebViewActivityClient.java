package com.cylarel.app.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cylarel.app.config.AppConstants;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.update.StringUtils;

class WebViewActivityClient extends WebViewClient {
    final WebViewActivity activity;

    WebViewActivityClient(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * tel links are never loaded in the page, and an empty url is also reported as handled.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!StringUtils.isEmpty(url)) {
            if (url.startsWith("tel:")) {
                TelephonyManager telManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                Intent intent;
                // The dialer opens with the link's number (DIAL with CALL_PHONE granted and a ready
                // SIM, else VIEW); the call is the user's to place.
                if (activity.getPackageManager().checkPermission(Manifest.permission.CALL_PHONE, NetworkUtils.getPackageName(activity.context)) == PackageManager.PERMISSION_GRANTED) {
                    //已拥有权限
                    if (telManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    }
                } else {
                    //没有权限，弹出拨号界面
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                }
                activity.startActivity(intent);
            } else if (activity.supportJs && !AppConstants.isH5Page(url)) {
                // A page with beile101Client opens other sites' links in the browser, not in place.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                // Other links set the error layout type before loading, and the default handling
                // decides the return value.
                activity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
        return true;
    }

    /**
     * Every finished load, including an error page, goes to onPageLoadFinished together with its
     * url.
     */
    public void onPageFinished(WebView view, String url) {
        activity.onPageLoadFinished(view, url);
    }

    /**
     * A failed load shows the error layout; a tap on it loads the page again.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }
}
