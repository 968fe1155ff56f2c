/*
 * Pull-to-refresh listener for the order list. A refresh reloads it through loadPaidList, and
 * load-more does nothing.
 */
package com.cylarel.app.view.fragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class PendendPayRefreshListener implements XRecyclerView.LoadingListener
  {
    final PendendPayFragment fragment;

    PendendPayRefreshListener(PendendPayFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
      fragment.loadPaidList();
    }

    @Override
    public void onLoadMore() {
    }
  }
