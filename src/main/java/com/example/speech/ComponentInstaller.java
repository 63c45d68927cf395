/*
 * Installs a speech component. install first copies the named asset APK into the external cache
 * dir and opens the package installer on it. When that copy fails it opens the download url
 * instead. It returns false only when neither is available.
 */
package com.example.speech;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 安装语音组件：assets 中带有安装包时从本地安装，否则到给出的地址下载。
 */
public class ComponentInstaller {
	final Context context;

	public ComponentInstaller(Context context) {
		this.context = context;
	}

	/**
	 * @param url       组件下载地址，本地没有安装包时使用
	 * @param assetsApk assets 中的安装包文件名
	 */
	public boolean install(Context context, String url, String assetsApk) {
		// The context argument, not the field, is used for both the copy and the start.
		File apk = copyFromAssets(context, assetsApk);
		Intent intent;
		if (apk != null) {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		} else if (!TextUtils.isEmpty(url)) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		} else {
			return false;
		}
		// NEW_TASK lets the intent start from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	/** 复制到外部缓存目录，安装程序才能读取；没有该文件时返回 null */
	private static File copyFromAssets(Context context, String assetsApk) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			return null;
		}
		File target = new File(dir, assetsApk);
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = context.getAssets().open(assetsApk);
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int n;
			// Copies 8 KB at a time until read returns -1 at the end of the asset.
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// A missing asset makes open throw IOException, the method returns null, and install
			// falls back to the url.
			return target;
		} catch (IOException e) {
			return null;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
