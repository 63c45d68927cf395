/*
 * A lazily created singleton holding a stack of activities; addActivity pushes onto the end, so
 * the newest is on top.
 */
package com.zaldenix.app.global;

import java.util.Stack;

import android.app.Activity;

/**
 * Keeps the activities that register themselves, newest last.
 */
public class AppManager {

	private static AppManager instance;

	private final Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	/**
	 * synchronized so two threads cannot each create an instance.
	 */
	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}
}
