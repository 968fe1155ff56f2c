package com.cylarel.app.view.fragment;

import android.content.Intent;
import android.view.View;

import com.cylarel.app.view.activity.WaitPayLessonDetailActivity;
import com.cylarel.app.view.adapter.BaseQuickAdapter;

class CancelOrderItemClickListener implements BaseQuickAdapter.OnItemClickListener
  {
    final CancelOrderFragment fragment;

    CancelOrderItemClickListener(CancelOrderFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
      Intent intent = new Intent();
      // orders must hold the items at the adapter's positions, otherwise the lookup fails. The id is
      // sent as a string extra.
      intent.putExtra("orderId", fragment.orders.get(position).getOrderId()+"");
      intent.setClass(fragment.getActivity(), WaitPayLessonDetailActivity.class);
      fragment.startActivity(intent);
    }
  }
