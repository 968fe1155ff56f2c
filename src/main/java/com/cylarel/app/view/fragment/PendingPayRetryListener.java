/*
 * Retry click handler that shows the loading state in the error layout, then reloads the list
 * through loadPendingPayList.
 */
package com.cylarel.app.view.fragment;

import android.view.View;

import com.cylarel.app.ui.empty.EmptyLayout;

class PendingPayRetryListener implements View.OnClickListener
  {
    final PendingPayFragment fragment;

    PendingPayRetryListener(PendingPayFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      fragment.errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
      fragment.loadPendingPayList();
    }
  }
