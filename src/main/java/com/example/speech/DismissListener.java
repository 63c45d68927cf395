/*
 * Dialog button listener whose click only dismisses the dialog, whichever button was pressed.
 */
package com.example.speech;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener{

	final ComponentInstaller compInstaller;
	DismissListener(ComponentInstaller compInstaller) {
		super();
		this.compInstaller = compInstaller;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();		
	}
	
}
