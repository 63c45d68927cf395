// Stand-in for the Umeng push PushAgent: registration makes a device token on this device and reports it; messages arrive only through a test's deliverCustomMessage / deliverNotification, taps through clickNotification.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
	private static PushAgent instance;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean enabled;
	private int displayNumber;
	private int notificationId;
	private UmengMessageHandler messageHandler = new UmengMessageHandler();
	private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void setDisplayNotificationNumber(int number) {
		displayNumber = number;
	}

	public void onAppStart() {
	}

	/** Turns push on; the token (made once per install) is reported to the callback on the main thread. */
	public void enable(final IUmengRegisterCallback callback) {
		enabled = true;
		String token = UmengRegistrar.getRegistrationId(context);
		// Umeng issues the token from its servers; here a random 44-character id is stored in
		// preferences.
		if (token.length() == 0) {
			token = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").substring(0, 44);
			UmengRegistrar.prefs(context).edit().putString(UmengRegistrar.KEY_TOKEN, token).commit();
		}
		final String registrationId = token;
		if (callback != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onRegistered(registrationId);
				}
			});
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isRegistered() {
		return getRegistrationId().length() > 0;
	}

	public String getRegistrationId() {
		return UmengRegistrar.getRegistrationId(context);
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	/** Test hook: a custom (silent) message arrives; it goes to the message handler. */
	public static void deliverCustomMessage(com.umeng.message.a.a msg) {
		PushAgent agent = instance;
		if (agent != null && agent.enabled) {
			agent.messageHandler.dealWithCustomMessage(agent.context, msg);
		}
	}

	/** Test hook: a notification message arrives; the handler builds it and it is posted. Returns it, or null when push is off. */
	public static Notification deliverNotification(com.umeng.message.a.a msg) {
		PushAgent agent = instance;
		if (agent == null || !agent.enabled) {
			return null;
		}
		Notification notification = agent.messageHandler.getNotification(agent.context, msg);
		if (notification != null) {
			NotificationManager manager = (NotificationManager) agent.context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			int slots = agent.displayNumber > 0 ? agent.displayNumber : 1;
			manager.notify(agent.notificationId++ % slots, notification);
		}
		return notification;
	}

	/** Test hook: the user taps a notification whose action is custom; it goes to the click handler. */
	public static void clickNotification(com.umeng.message.a.a msg) {
		PushAgent agent = instance;
		if (agent != null) {
			agent.clickHandler.dealWithCustomAction(agent.context, msg);
		}
	}
}
