/*
 * Pull-to-refresh listener for the canceled orders list. A refresh reloads the list through
 * loadCanceledOrders, and load-more does nothing.
 */
package com.cylarel.app.view.fragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class CancelOrderRefreshListener implements XRecyclerView.LoadingListener
  {
    final CancelOrderFragment fragment;

    CancelOrderRefreshListener(CancelOrderFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
      fragment.loadCanceledOrders();
    }

    @Override
    public void onLoadMore() {
    }
  }
