package com.cylarel.app.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cylarel.app.config.AppConstants;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.update.StringUtils;

class BeileActivityClassWebViewClient extends WebViewClient
  {
    final BeileActivityClassFragment fragment;

    BeileActivityClassWebViewClient(BeileActivityClassFragment paramBeileActivityClassFragment)
    {
      fragment = paramBeileActivityClassFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
    {
      // Returning true keeps the WebView from loading the URL. Empty and tel: URLs, and links to
      // other sites than the app's H5 pages, are handled here.
      boolean bool = true;
      if (!StringUtils.isEmpty(paramString))
      {
        if (paramString.startsWith("tel:"))
        {
          // the dialer opens with the number (DIAL with the call permission and a ready SIM, else
          // VIEW); the call is the user's to place
          TelephonyManager localTelephonyManager = (TelephonyManager)fragment.getActivity().getSystemService("phone");
          Intent localIntent;
          if ((fragment.getActivity().getPackageManager().checkPermission("android.permission.CALL_PHONE", NetworkUtils.getPackageName(fragment.getActivity())) == 0) && (localTelephonyManager.getSimState() == 5))
            localIntent = new Intent("android.intent.action.DIAL", Uri.parse(paramString));
          else
            localIntent = new Intent("android.intent.action.VIEW", Uri.parse(paramString));
          // The tel: link itself is never loaded in the page.
          fragment.startActivity(localIntent);
        }
        else if (!AppConstants.isH5Page(paramString))
        {
          // Other sites open in the browser, not in this page with beile101Client.
          fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(paramString)));
        }
        else
        {
          fragment.mErrorLayout.setErrorType(2);
          // The default returns false, so the WebView loads the H5 page itself after type 2 is
          // set.
          bool = super.shouldOverrideUrlLoading(paramWebView, paramString);
        }
      }
      return bool;
    }

    @Override
    public void onPageFinished(WebView paramWebView, String paramString)
    {
      // Base handling runs before the fragment checks for a load error.
      super.onPageFinished(paramWebView, paramString);
      fragment.showLoadError(paramWebView, paramString);
    }
  }
