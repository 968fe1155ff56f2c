package com.cylarel.app.view.fragment;

import android.content.Intent;
import android.view.View;

import com.cylarel.app.view.activity.WaitPayLessonDetailActivity;
import com.cylarel.app.view.adapter.BaseQuickAdapter;

/**
 * The position indexes payBean's list directly. It lines up because the callback hands that same
 * list to the adapter. The id is sent as a string extra.
 */
class PendendPayItemClickListener implements BaseQuickAdapter.OnItemClickListener
  {
    final PendendPayFragment fragment;

    PendendPayItemClickListener(PendendPayFragment paramPendendPayFragment)
    {
      fragment = paramPendendPayFragment;
    }

    @Override
    public void onItemClick(View paramView, int paramInt) {
      Intent localIntent = new Intent();
      localIntent.putExtra("orderId", fragment.payBean.getList().get(paramInt).getOrderId()+"");
      localIntent.setClass(fragment.getActivity(), WaitPayLessonDetailActivity.class);
      fragment.startActivity(localIntent);
    }
  }
