/*
 * Starts the APK download when the update dialog is confirmed, but only if external storage is
 * mounted. Otherwise it toasts that the SD card is unavailable and continues with jumpToNextPage.
 */
package com.zaldenix.app.activity;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final SplashActivity activity;

	DownloadConfirmListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			activity.downloadDialog.show();
			activity.downloadApk();
		} else {
			Toast.makeText(activity.getApplicationContext(), "sd卡不可用", Toast.LENGTH_LONG).show();
			activity.jumpToNextPage();
		}

	}

}
