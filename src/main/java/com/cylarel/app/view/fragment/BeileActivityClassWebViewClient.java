package com.cylarel.app.view.fragment;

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

class BeileActivityClassWebViewClient extends WebViewClient
  {
    final BeileActivityClassFragment fragment;

    BeileActivityClassWebViewClient(BeileActivityClassFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
      // Returning true keeps the WebView from loading the URL. Empty and tel: URLs, and links to
      // other sites than the app's H5 pages, are handled here.
      boolean handled = true;
      if (!StringUtils.isEmpty(url))
      {
        if (url.startsWith("tel:"))
        {
          // the dialer opens with the number (DIAL with the call permission and a ready SIM, else
          // VIEW); the call is the user's to place
          TelephonyManager telephonyManager = (TelephonyManager)fragment.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
          Intent intent;
          if ((fragment.getActivity().getPackageManager().checkPermission("android.permission.CALL_PHONE", NetworkUtils.getPackageName(fragment.getActivity())) == PackageManager.PERMISSION_GRANTED) && (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY))
            intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
          else
            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
          // The tel: link itself is never loaded in the page.
          fragment.startActivity(intent);
        }
        else if (!AppConstants.isH5Page(url))
        {
          // Other sites open in the browser, not in this page with beile101Client.
          fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }
        else
        {
          fragment.mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
          // The default returns false, so the WebView loads the H5 page itself after type 2 is
          // set.
          handled = super.shouldOverrideUrlLoading(view, url);
        }
      }
      return handled;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
      // Base handling runs before the fragment checks for a load error.
      super.onPageFinished(view, url);
      fragment.showLoadError(view, url);
    }
  }
