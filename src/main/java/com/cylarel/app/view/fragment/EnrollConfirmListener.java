package com.cylarel.app.view.fragment;

import android.content.DialogInterface;

/**
 * Passes both captured strings to enrollClass in constructor order, then dismisses the dialog.
 */
class EnrollConfirmListener implements DialogInterface.OnClickListener
  {
    final ClassNotesFragment fragment;
    final String firstValue;
    final String secondValue;

    EnrollConfirmListener(ClassNotesFragment paramClassNotesFragment, String paramString1, String paramString2)
    {
      fragment = paramClassNotesFragment;
      firstValue = paramString1;
      secondValue = paramString2;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
      fragment.enrollClass(firstValue, secondValue);
      paramDialogInterface.dismiss();
    }
  }
