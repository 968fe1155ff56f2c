/*
 * Dialog button action that carries one class's ids into the fragment's enrolment call. It never
 * reads which, so it acts the same on whatever button it is attached to.
 */
package com.cylarel.app.view.fragment;

import android.content.DialogInterface;

/**
 * Passes both captured strings to enrollClass in constructor order, then dismisses the dialog.
 */
class EnrollConfirmListener implements DialogInterface.OnClickListener
  {
    final ClassNotesFragment fragment;
    final String classId;
    final String position;

    EnrollConfirmListener(ClassNotesFragment fragment, String classId, String position)
    {
      this.fragment = fragment;
      this.classId = classId;
      this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      fragment.enrollClass(classId, position);
      dialog.dismiss();
    }
  }
