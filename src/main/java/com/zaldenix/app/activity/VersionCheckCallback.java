/*
 * Runs the splash screen's startup check, and the reply becomes activity.updateInfo. A good rcode
 * copies the advertisement tags, share data and force flag onto SplashActivity, requests fresh
 * banners for whichever stored tags differ, and then either shows the update dialog or moves on. A
 * non-zero rcode finishes the activity, and a transport failure goes straight to jumpToNextPage.
 */
package com.zaldenix.app.activity;

import com.google.gson.Gson;
import com.zaldenix.c.bean.UpdateBean;
import com.zaldenix.c.utils.AppHelper;
import com.zaldenix.c.utils.VersionUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class VersionCheckCallback extends RequestCallBack<String> {
	final SplashActivity activity;

	VersionCheckCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		Gson gson = new Gson();
		activity.updateInfo = gson.fromJson(responseInfo.result, UpdateBean.class);
		System.out.println(responseInfo.result + "+++++++++++++");
		if ("0".equals(activity.updateInfo.rcode)) {
			// Stored tags default to "", so on a first run any non-empty server tag counts as
			// changed. A null server tag also counts as changed, since equals(null) is false.
			String storedTopAdvertisement = AppHelper.getConfigString(activity, "top_advertisement", "");
			String storedBottomAdvertisement = AppHelper.getConfigString(activity, "bottom_advertisement", "");
			AppHelper.getConfigString(activity, "share", "");
			activity.topAdvertisement = activity.updateInfo.data.top_advertisement;
			activity.bottomAdvertisement = activity.updateInfo.data.bottom_advertisement;
			activity.share = activity.updateInfo.data.share;
			activity.forceUpdate = activity.updateInfo.data.version.is_force;
			System.out.println(storedTopAdvertisement + "<<<<<<<<<<<<<<<<<<<<");
			System.out.println(activity.updateInfo.data.top_advertisement + "<<<<<<<<<<<<<<<<<<<<");
			// The three branches use the type strings BannerUpdateCallback tests for; if neither
			// tag changed, no banner request is made.
			if (!storedTopAdvertisement.equals(activity.topAdvertisement) && storedBottomAdvertisement.equals(activity.bottomAdvertisement)) {
				activity.checkHotUpdate("top_advertisement");

			} else if (!storedBottomAdvertisement.equals(activity.bottomAdvertisement) && storedTopAdvertisement.equals(activity.topAdvertisement)) {

				activity.checkHotUpdate("bottom_advertisement");
			} else if (!storedBottomAdvertisement.equals(activity.bottomAdvertisement) && !storedTopAdvertisement.equals(activity.topAdvertisement)) {
				activity.checkHotUpdate("top_advertisement,bottom_advertisement");

			}

			// Both branches act the same way; is_force only matters later, through forceUpdate in
			// ForceUpdateCancelListener.
			if (activity.updateInfo.data.version.is_force) {
				if (isOlder(VersionUtils.getVersionName(activity), activity.updateInfo.data.version.version_no)) {
					activity.showUpdateDialog();
				} else {
					activity.jumpToNextPage();
				}
			} else {
				if (isOlder(VersionUtils.getVersionName(activity), activity.updateInfo.data.version.version_no)) {
					activity.showUpdateDialog();
				} else {
					activity.jumpToNextPage();
				}
			}

		} else {
			activity.finish();
		}

	}

	/** Compares dotted versions part by part as numbers: "1.9" is older than "1.10", "1.0" older than "1.0.1". */
	private static boolean isOlder(String installed, String latest) {
		// "2.0" against "1.10" stops at the first part, where 2 > 1, and returns false. "1.2"
		// against "1.2.0" pads with 0, finds no difference and returns false. A part that isn't a
		// plain integer makes parseInt throw NumberFormatException.
		String[] a = installed.split("\\."), b = latest.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y)
				return x < y;
		}
		return false;
	}

	/** 请求网络数据时候发生错误的回调，返回失败信息和错误码 */
	@Override
	public void onFailure(HttpException error, String msg) {
		System.out.println("请求错误");
		activity.jumpToNextPage();

	}
}
