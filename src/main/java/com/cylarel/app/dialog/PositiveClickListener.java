/*
 * Forwards a positive-button click like NegativeClickListener, also with which 0, so a listener
 * shared by both buttons cannot tell them apart by which.
 */
package com.cylarel.app.dialog;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener{
	
	final CommonDialog dialog;
	final DialogInterface.OnClickListener clickListener;
	
	PositiveClickListener(CommonDialog dialog, DialogInterface.OnClickListener clickListener){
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
