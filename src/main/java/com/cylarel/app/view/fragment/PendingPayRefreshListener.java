package com.cylarel.app.view.fragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * The first callback reloads the pending list. The second is left empty.
 */
class PendingPayRefreshListener implements XRecyclerView.a_2
  {
    final PendingPayFragment fragment;

    PendingPayRefreshListener(PendingPayFragment paramPendingPayFragment)
    {
      fragment = paramPendingPayFragment;
    }

    @Override
    public void a() {
      fragment.loadPendingPayList();
    }

    @Override
    public void b() {
    }
  }
