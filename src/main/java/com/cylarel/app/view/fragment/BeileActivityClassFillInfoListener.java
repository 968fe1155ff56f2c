/*
 * Dialog button listener that opens FillInformationActivity with the boolean extra
 * isResetAcountInfor set to true, then dismisses the dialog.
 */
package com.cylarel.app.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.cylarel.app.view.activity.FillInformationActivity;

class BeileActivityClassFillInfoListener implements DialogInterface.OnClickListener
  {
    final BeileActivityClassFragment fragment;

    BeileActivityClassFillInfoListener(BeileActivityClassFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent();
      // getActivity() supplies the context, so the fragment must still be attached when the button
      // is clicked.
      intent.setClass(fragment.getActivity(), FillInformationActivity.class);
      intent.putExtra("isResetAcountInfor", true);
      fragment.startActivity(intent);
      dialog.dismiss();
    }
  }
