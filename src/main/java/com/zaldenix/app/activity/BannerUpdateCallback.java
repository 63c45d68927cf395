/*
 * Refreshes cached banner images after the version check finds changed advertisement tags. The
 * reply is parsed into activity.banner. For rcode "0", the image lists that type names are put on
 * the activity, serialized into private files, and the new tag strings are saved under config
 * keys. VersionCheckCallback compares those saved tags on the next check.
 */
package com.zaldenix.app.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.zaldenix.c.bean.BannerBean;
import com.zaldenix.c.utils.AppHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

class BannerUpdateCallback extends RequestCallBack<String> {
	final SplashActivity activity;
	/**
	 * type must equal one of the three strings tested in onSuccess; any other value parses the
	 * reply but caches nothing.
	 */
	private final String type;

	BannerUpdateCallback(SplashActivity activity, String type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Gson gson = new Gson();
		System.out.println(responseInfo.result + "()(((((((((((((((((((((((((");
		activity.banner = gson.fromJson(responseInfo.result, BannerBean.class);
		if ("0".equals(activity.banner.rcode)) {

			FileOutputStream outputfile;
			try {
				if (type.equals("top_advertisement")) {
					activity.topImages = activity.banner.data.top_advertisement.images;
					//FileOutputStream 针对文件的输出流
					outputfile = activity.openFileOutput("topAdvertisement.s", Context.MODE_PRIVATE);
					//ObjectOutputStream 对象输出流
					ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputfile);

					AppHelper.putConfigString(activity, "top_advertisement", activity.topAdvertisement);
					// writeObject needs the list and its elements to be Serializable; otherwise
					// NotSerializableException lands in the catch below.
					objectOutputStream.writeObject(activity.topImages);
					objectOutputStream.close();

				} else if (type.equals("bottom_advertisement")) {
					activity.bottomImages = activity.banner.data.bottom_advertisement.images;
					outputfile = activity.openFileOutput("bottomAdvertisement.s", Context.MODE_PRIVATE);
					ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputfile);
					objectOutputStream.writeObject(activity.bottomImages);
					objectOutputStream.close();
					AppHelper.putConfigString(activity, "bottom_advertisement", activity.bottomAdvertisement);

				} else if (type.equals("top_advertisement,bottom_advertisement")) {

					activity.topImages = activity.banner.data.top_advertisement.images;
					activity.bottomImages = activity.banner.data.bottom_advertisement.images;
					//FileOutputStream 针对文件的输出流
					outputfile = activity.openFileOutput("topAdvertisement.s", Context.MODE_PRIVATE);
					//ObjectOutputStream 对象输出流
					ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputfile);

					objectOutputStream.writeObject(activity.topImages);
					objectOutputStream.close();
					FileOutputStream underOutputfile = activity.openFileOutput("bottomAdvertisement.s", Context.MODE_PRIVATE);
					ObjectOutputStream underObjectOutputStream = new ObjectOutputStream(underOutputfile);

					underObjectOutputStream.writeObject(activity.bottomImages);
					underObjectOutputStream.close();

					System.out.println(activity.topImages.size());
					System.out.println(activity.bottomImages.size());
					System.out.println("上下都要更新了---------------------");
					// Here the tags are saved only after both writes, so an exception from a write
					// skips saving them and the next version check requests the banners again.
					AppHelper.putConfigString(activity, "bottom_advertisement", activity.bottomAdvertisement);
					AppHelper.putConfigString(activity, "top_advertisement", activity.topAdvertisement);

				}
			} catch (Exception e) {
				// Errors are only printed; image fields already assigned on the activity keep the
				// new lists.
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onFailure(HttpException e, String s) {
		// A failed request changes no file or tag, so the stored tags still differ and the next
		// check asks again.
		System.out.println("更新banner失败");
	}
}
