// Stand-in for xUtils 2 BitmapUtils: loads an image over HTTP (honouring HttpUtils' base-url setting) into an ImageView.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {

	public BitmapUtils(Context context) {
	}

	/** Loads {@code uri} in the background and sets it on {@code container} if it is an ImageView; on failure the view is left as it is. */
	public <T extends View> void display(final T container, final String uri) {
		if (container == null || uri == null || uri.isEmpty()) {
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(HttpUtils.rewrite(uri)).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					if (conn.getResponseCode() >= 300) {
						return;
					}
					InputStream in = conn.getInputStream();
					byte[] data;
					try {
						data = HttpUtils.readAll(in);
					} finally {
						in.close();
					}
					final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					if (bitmap == null) {
						return;
					}
					main.post(new Runnable() {
						@Override
						public void run() {
							if (container instanceof ImageView) {
								((ImageView) container).setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					// left blank on failure
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}, "xutils-bitmap");
		t.setDaemon(true);
		t.start();
	}
}
