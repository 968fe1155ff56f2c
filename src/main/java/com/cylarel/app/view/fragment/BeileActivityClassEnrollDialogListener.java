package com.cylarel.app.view.fragment;

import android.content.DialogInterface;

/**
 * Passes both captured strings to enroll in constructor order, then dismisses the dialog.
 */
class BeileActivityClassEnrollDialogListener implements DialogInterface.OnClickListener
  {
    final BeileActivityClassFragment fragment;
    final String firstValue;
    final String secondValue;

    BeileActivityClassEnrollDialogListener(BeileActivityClassFragment paramBeileActivityClassFragment, String paramString1, String paramString2)
    {
      fragment = paramBeileActivityClassFragment;
      firstValue = paramString1;
      secondValue = paramString2;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
      fragment.enroll(firstValue, secondValue);
      paramDialogInterface.dismiss();
    }
  }
