/*
 * Item click handler for the order list. It reads the order id at the clicked position from
 * payBean's list and opens WaitPayLessonDetailActivity with that id as the orderId string extra.
 */
package com.cylarel.app.view.fragment;

import android.content.Intent;
import android.view.View;

import com.cylarel.app.view.activity.WaitPayLessonDetailActivity;
import com.cylarel.app.view.adapter.BaseQuickAdapter;

class PendendPayItemClickListener implements BaseQuickAdapter.OnItemClickListener
  {
    final PendendPayFragment fragment;

    PendendPayItemClickListener(PendendPayFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
      Intent intent = new Intent();
      // Requires payBean to be set and its list to hold the clicked position; appending an empty
      // string turns the id into text.
      intent.putExtra("orderId", fragment.payBean.getList().get(position).getOrderId()+"");
      intent.setClass(fragment.getActivity(), WaitPayLessonDetailActivity.class);
      fragment.startActivity(intent);
    }
  }
