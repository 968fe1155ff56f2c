package com.cylarel.app.view.fragment;

import android.content.DialogInterface;

/**
 * Passes both captured strings to enroll in constructor order, then dismisses the dialog.
 */
class BeileOpenClassEnrollDialogListener implements DialogInterface.OnClickListener
  {
    final BeileOpenClassFragment fragment;
    final String firstValue;
    final String secondValue;

    BeileOpenClassEnrollDialogListener(BeileOpenClassFragment paramBeileOpenClassFragment, String paramString1, String paramString2)
    {
      fragment = paramBeileOpenClassFragment;
      firstValue = paramString1;
      secondValue = paramString2;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
      fragment.enroll(firstValue, secondValue);
      paramDialogInterface.dismiss();
    }
  }
