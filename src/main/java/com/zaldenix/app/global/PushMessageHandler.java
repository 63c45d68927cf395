/*
 * Push message handler installed by MyApplication. Custom messages are handed to a
 * CustomMessageTask posted on a Handler. Notifications for messages whose A field is 1 are built
 * from the app's own layout with title, text and icons. Any other value falls back to the
 * inherited notification.
 */
package com.zaldenix.app.global;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.garrodor.R;
import com.umeng.message.UmengMessageHandler;

class PushMessageHandler extends UmengMessageHandler {

	final MyApplication application;

	PushMessageHandler(MyApplication application) {
		this.application = application;
	}

	@Override
	public void dealWithCustomMessage(final Context context,
			final com.umeng.message.a.a msg) {
		// The Handler binds to the looper of the thread that calls this method, so the task's
		// tracking and toast run later on that thread.
		Handler handler = new Handler();
		handler.post(new CustomMessageTask(this, msg,context));
	}

	@Override
	public Notification getNotification(Context context,
			com.umeng.message.a.a msg) {
		Gson gson = new Gson();
		switch (msg.A) {
		case 1:
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			RemoteViews myNotificationView = new RemoteViews(
					context.getPackageName(), R.layout.notification_view);
			myNotificationView.setTextViewText(R.id.notification_title,
					msg.n);
			myNotificationView.setTextViewText(R.id.notification_text,
					msg.o);
			myNotificationView.setImageViewBitmap(
					R.id.notification_large_icon, getLargeIcon(context, msg));
			myNotificationView.setImageViewResource(
					R.id.notification_small_icon, getSmallIconId(context, msg));
			// The same small icon id is used in both the layout and the builder, and the
			// notification cancels itself when tapped.
			builder.setContent(myNotificationView)
					.setSmallIcon(getSmallIconId(context, msg)).setTicker(msg.m)
					.setAutoCancel(true);

			return builder.build();
		default:
			return super.getNotification(context, msg);
		}
	}
}
