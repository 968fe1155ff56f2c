package com.cylarel.app.view.fragment;

import android.view.View;

/**
 * Sets error type 2 first, then reloads; the callback sets the final type.
 */
class PendingPayRetryListener implements View.OnClickListener
  {
    final PendingPayFragment fragment;

    PendingPayRetryListener(PendingPayFragment paramPendingPayFragment)
    {
      fragment = paramPendingPayFragment;
    }

    @Override
    public void onClick(View paramView) {
      fragment.errorLayout.setErrorType(2);
      fragment.loadPendingPayList();
    }
  }
