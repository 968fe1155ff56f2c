/*
 * Retry click handler that shows the loading state in the error layout, then asks the fragment to
 * reload the canceled orders.
 */
package com.cylarel.app.view.fragment;

import android.view.View;

import com.cylarel.app.ui.empty.EmptyLayout;

class CancelOrderRetryListener implements View.OnClickListener
  {
    final CancelOrderFragment fragment;

    CancelOrderRetryListener(CancelOrderFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      fragment.errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
      fragment.loadCanceledOrders();
    }
  }
