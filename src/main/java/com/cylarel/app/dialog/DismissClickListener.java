/*
 * Dismisses whichever DialogInterface onClick receives, not the stored dialog; CommonDialog uses
 * it as the default for buttons without a listener.
 */
package com.cylarel.app.dialog;

import android.content.DialogInterface;

/**
 * Default click listener to dismiss the dialog
 */
class DismissClickListener implements DialogInterface.OnClickListener{
	final CommonDialog dialog;
	
	DismissClickListener(CommonDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}	
}
