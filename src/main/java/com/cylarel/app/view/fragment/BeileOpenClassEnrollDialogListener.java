/*
 * Dialog button listener that starts the open-class sign-up for the stored class id and position,
 * then dismisses the dialog.
 */
package com.cylarel.app.view.fragment;

import android.content.DialogInterface;

class BeileOpenClassEnrollDialogListener implements DialogInterface.OnClickListener
  {
    final BeileOpenClassFragment fragment;
    /**
     * Both values go to enroll unchanged; this listener does not check them.
     */
    final String classId;
    final String position;

    BeileOpenClassEnrollDialogListener(BeileOpenClassFragment fragment, String classId, String position)
    {
      this.fragment = fragment;
      this.classId = classId;
      this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      fragment.enroll(classId, position);
      dialog.dismiss();
    }
  }
