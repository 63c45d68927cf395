/*
 * Feeds hand-built push messages through PushAgent's entry points for custom messages,
 * notifications and notification taps, then checks the effect. A custom message or a tapped
 * notification shows a toast with its custom string. Type 1 builds the notification_view layout
 * with the title and text, and other types do not use that layout.
 */
package com.zaldenix.app.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.garrodor.R;
import com.umeng.message.PushAgent;
import com.zaldenix.testsupport.AppTestBase;

import org.junit.Test;

/** Push as MyApplication sets it up: custom messages, notifications and taps. */
public class PushTest extends AppTestBase {

	/**
	 * The arguments are copied into the message fields as they stand. The title is written to both
	 * n and m.
	 */
	private static com.umeng.message.a.a message(int type, String title, String text, String custom) {
		com.umeng.message.a.a msg = new com.umeng.message.a.a();
		msg.A = type;
		msg.n = title;
		msg.o = text;
		msg.m = title;
		msg.u = custom;
		return msg;
	}

	@Test
	public void customMessageShowsItsText() {
		PushAgent.deliverCustomMessage(message(0, null, null, "司机已接单"));
		idle();
		assertEquals("司机已接单", toast());
	}

	@Test
	public void typeOneMessageBuildsTheCustomNotification() {
		// The returned notification's contentView is inflated against the app context to read its
		// title and text. The shadow NotificationManager then confirms that exactly one
		// notification was posted.
		Notification notification = PushAgent.deliverNotification(message(1, "订单通知", "您的订单已完成", null));

		assertEquals(R.layout.notification_view, notification.contentView.getLayoutId());
		View view = notification.contentView.apply(context(), null);
		assertEquals("订单通知", text(view, R.id.notification_title));
		assertEquals("您的订单已完成", text(view, R.id.notification_text));
		NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
	}

	@Test
	public void otherTypeGetsTheDefaultNotification() {
		Notification notification = PushAgent.deliverNotification(message(2, "系统消息", "欢迎使用", null));

		// This passes whether the default notification has no custom view or uses a different
		// layout.
		assertTrue(notification.contentView == null
				|| notification.contentView.getLayoutId() != R.layout.notification_view);
	}

	@Test
	public void tapOnCustomActionNotificationShowsItsText() {
		// A tap on a type-0 message must show its custom string as a toast.
		PushAgent.clickNotification(message(0, "活动", "点击查看", "优惠券已到账"));
		assertEquals("优惠券已到账", toast());
	}
}
