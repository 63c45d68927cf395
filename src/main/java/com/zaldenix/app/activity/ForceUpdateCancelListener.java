/*
 * Handles declining the update dialog: when forceUpdate was set by the version check the splash
 * activity just finishes, otherwise startup continues with jumpToNextPage.
 */
package com.zaldenix.app.activity;

import android.content.DialogInterface;

class ForceUpdateCancelListener implements DialogInterface.OnClickListener {
	final SplashActivity activity;

	ForceUpdateCancelListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.forceUpdate){
			activity.finish();
		} else {
			activity.jumpToNextPage();
		}
	}
}
