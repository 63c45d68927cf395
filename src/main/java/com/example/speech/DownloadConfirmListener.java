/*
 * Click listener that closes the dialog and then asks the ComponentInstaller to install the speech
 * component, passing the installer's context, the URL from the SpeechUtility singleton and an APK
 * file name.
 */
package com.example.speech;

import android.content.DialogInterface;

import com.iflytek.cloud.SpeechUtility;

/**
 * 确认下载语音组件的点击监听器
 */
class DownloadConfirmListener implements
		DialogInterface.OnClickListener {
	final ComponentInstaller compInstaller;
	DownloadConfirmListener(ComponentInstaller compInstaller) {
		super();
		this.compInstaller = compInstaller;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String url = SpeechUtility.getUtility().getComponentUrl();
		String assetsApk = "SpeechService.apk";
		compInstaller.install(compInstaller.context, url, assetsApk);
	}
}
