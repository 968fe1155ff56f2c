/*
 * Pull-to-refresh listener for the pending order list. A refresh reloads it through
 * loadPendingPayList, and load-more does nothing.
 */
package com.cylarel.app.view.fragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class PendingPayRefreshListener implements XRecyclerView.LoadingListener
  {
    final PendingPayFragment fragment;

    PendingPayRefreshListener(PendingPayFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
      fragment.loadPendingPayList();
    }

    @Override
    public void onLoadMore() {
    }
  }
