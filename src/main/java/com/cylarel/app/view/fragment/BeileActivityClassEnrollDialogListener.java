/*
 * Dialog button listener that starts the fragment's sign-up for the stored activity id and
 * position, then dismisses the dialog.
 */
package com.cylarel.app.view.fragment;

import android.content.DialogInterface;

class BeileActivityClassEnrollDialogListener implements DialogInterface.OnClickListener
  {
    final BeileActivityClassFragment fragment;
    /**
     * Both ids go to enroll unchanged; this listener does not check them.
     */
    final String activityId;
    final String position;

    BeileActivityClassEnrollDialogListener(BeileActivityClassFragment fragment, String activityId, String position)
    {
      this.fragment = fragment;
      this.activityId = activityId;
      this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      fragment.enroll(activityId, position);
      dialog.dismiss();
    }
  }
