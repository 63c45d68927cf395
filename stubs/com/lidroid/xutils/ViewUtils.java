// Stand-in for xUtils 2 ViewUtils: fills the handler class's own @ViewInject fields with findViewById.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

	private ViewUtils() {
	}

	/** Injects from the activity's window; before any content view exists there is nothing to find. */
	public static void inject(Activity activity) {
		if (activity.getWindow() == null || activity.getWindow().peekDecorView() == null) {
			return;
		}
		inject(activity, activity.getWindow().getDecorView());
	}

	/** Injects from {@code root}; a null root injects nothing. */
	public static void inject(Object handler, View root) {
		if (handler == null || root == null) {
			return;
		}
		// Only @ViewInject fields are filled; xUtils 2 also binds event annotations.
		for (Field field : handler.getClass().getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject == null) {
				continue;
			}
			View view = root.findViewById(inject.value());
			if (view == null) {
				continue;
			}
			try {
				field.setAccessible(true);
				field.set(handler, view);
			} catch (IllegalAccessException e) {
				throw new RuntimeException("cannot inject " + field, e);
			}
		}
	}
}
