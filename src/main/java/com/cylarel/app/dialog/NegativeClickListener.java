/*
 * Forwards a negative-button click to the given listener with the CommonDialog and which 0. When
 * no listener was given, it goes to the dialog's defaultClickListener, which dismisses.
 */
package com.cylarel.app.dialog;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener{

	final CommonDialog dialog;
	final DialogInterface.OnClickListener clickListener;
	
	NegativeClickListener(CommonDialog dialog, DialogInterface.OnClickListener clickListener){
		this.dialog = dialog;
		this.clickListener = clickListener;
	}
	
	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(dialog, 0);
		} else { //Use default listener as none specified
			dialog.defaultClickListener.onClick(dialog, 0);
		}
	}
}
