// Stand-in for the Umeng push UmengMessageHandler: custom messages and the notification built for a message.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

public class UmengMessageHandler {
	public UmengMessageHandler() {
	}

	public void dealWithCustomMessage(Context context, com.umeng.message.a.a msg) {
	}

	/** The default notification: title, text and ticker of the message with the app icon. */
	public Notification getNotification(Context context, com.umeng.message.a.a msg) {
		return new NotificationCompat.Builder(context)
				.setContentTitle(msg.n)
				.setContentText(msg.o)
				.setTicker(msg.m)
				.setSmallIcon(getSmallIconId(context, msg))
				.setLargeIcon(getLargeIcon(context, msg))
				.setAutoCancel(true)
				.build();
	}

	public int getSmallIconId(Context context, com.umeng.message.a.a msg) {
		return context.getApplicationInfo().icon;
	}

	/** The app icon as a bitmap, or null if it is not a bitmap. */
	public Bitmap getLargeIcon(Context context, com.umeng.message.a.a msg) {
		int icon = context.getApplicationInfo().icon;
		return icon == 0 ? null : BitmapFactory.decodeResource(context.getResources(), icon);
	}
}
