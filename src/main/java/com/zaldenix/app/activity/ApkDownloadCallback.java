/*
 * Drives the splash screen's APK download. The downloading flag is set on start and cleared on
 * both outcomes, and the shared downloadDialog follows the byte progress. A finished file goes to
 * installApk only if its signing certificates match those of the running app; a mismatch or a
 * failed download continues through jumpToNextPage.
 */
package com.zaldenix.app.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

class ApkDownloadCallback extends RequestCallBack<File> {
	final SplashActivity activity;

	ApkDownloadCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.downloading = true;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// total and current are byte counts cast to int for the dialog's maximum and progress.
		activity.downloadDialog.setMax((int) total);
		activity.downloadDialog.setProgress((int) current);
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		// The dialog is dismissed before the signature check, so it closes on either branch.
		activity.downloadDialog.dismiss();
		activity.downloading = false;
		if (hasInstalledAppSignature(responseInfo.result)) {
			activity.installApk(responseInfo.result);
		} else {
			activity.jumpToNextPage();
		}
	}

	private boolean hasInstalledAppSignature(File apk) {
		if (apk == null || !apk.isFile()) {
			return false;
		}
		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			// Comparing as sets ignores the order and repeats of certificates, and both sides must
			// be non-empty. A missing file, an unreadable archive or an unknown package name
			// yields false.
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.downloading = false;
		activity.jumpToNextPage();
	}
}
