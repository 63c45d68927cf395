package com.zaldenix.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrodor.R;
import com.zaldenix.app.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * Starts the app as Android would: the backend stand-in, then the application and SplashActivity under Robolectric;
 * follows the screens it opens (Guide on first run: last page, btn_start), then shows each of Main's four tabs,
 * printing the screen's activity and visible texts and saving a screenshot under target/.
 * Run by README's start command: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		BackendServer server = BackendServer.start(Integer.getInteger("backend.port", 0));
		System.setProperty("xutils.base.url", server.baseUrl());
		try {
			Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			Activity current = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
			show(current, "splash");
			for (int hops = 0; hops < 5; hops++) {
				Intent next = waitForNextActivity(current);
				if (next == null) {
					break;
				}
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				current = Robolectric.buildActivity(type, next).setup().get();
				show(current, type.getSimpleName());
				View pager = current.findViewById(R.id.vp_guide);
				if (pager instanceof ViewPager) {
					ViewPager guide = (ViewPager) pager;
					guide.setCurrentItem(guide.getAdapter().getCount() - 1);
					idle(1);
					current.findViewById(R.id.btn_start).performClick();
				}
			}
			View host = current.findViewById(android.R.id.tabhost);
			if (host instanceof FragmentTabHost) {
				FragmentTabHost tabs = (FragmentTabHost) host;
				for (int i = 3; i >= 0; i--) {
					tabs.setCurrentTab(i);
					idle(3);
					show(current, "tab-" + tabs.getCurrentTabTag());
				}
			}
		} finally {
			server.stop();
		}
	}

	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Runs the screen's clock (animations, requests to the backend) until it starts another activity. */
	private static Intent waitForNextActivity(Activity current) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			idle(1);
			Intent next = shadowOf(current).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	private static void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		List<String> texts = new ArrayList<>();
		collectTexts(root, texts);
		System.out.println("SCREEN " + activity.getClass().getName() + " [" + name + "] texts: " + texts);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}
}
