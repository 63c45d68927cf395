package com.example.speech;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog; the held ComponentInstaller is not used.
 */
class DismissListener implements DialogInterface.OnClickListener{

	final ComponentInstaller config;
	DismissListener(ComponentInstaller config) {
		super();
		this.config = config;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();		
	}
	
}
