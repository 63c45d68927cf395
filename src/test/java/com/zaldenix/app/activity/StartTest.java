/*
 * Starts SplashActivity as the launcher would, then follows the chain of started activities
 * through Robolectric's shadows, advancing the main looper so the splash animation and the HTTP
 * replies get delivered. Whether the guide appears depends on the "is_user_guide_showed" flag in
 * config, so tests that want the direct path to main set that flag first. The version check is
 * tested two ways: through the server, with setLatestVersion, and by feeding canned JSON straight
 * into VersionCheckCallback's onSuccess and onFailure. The banner test reads back the serialized
 * lists the splash writes to the files directory and checks that MainActivity's home tab uses
 * them.
 */
package com.zaldenix.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.LocationService2;
import com.garrodor.R;
import com.lidroid.xutils.http.ResponseInfo;
import com.zaldenix.testsupport.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.time.Duration;
import java.util.List;

/** The start: splash (version check, banner refresh), the guide on the first run, then the main screen. */
public class StartTest extends AppTestBase {

	private static SplashActivity launch() {
		Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup takes the activity through create, start and resume, so the splash's start-up work
		// has already been queued when this returns.
		return Robolectric.buildActivity(SplashActivity.class, start).setup().get();
	}

	/** Runs the clock (the splash animation, the replies) until the activity starts another one; null after 10 s. */
	private static Intent next(Activity current) throws InterruptedException {
		// The deadline is wall-clock time. Each pass advances the looper by 200 ms and then sleeps
		// 20 ms of real time, so reply threads get a chance to post their results.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			// getNextStartedActivity removes the intent it returns, so a second call sees only a
			// later start.
			Intent next = shadowOf(current).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(20);
		}
		return null;
	}

	private static String target(Intent intent) {
		// The intent must be explicit; an implicit one has no component, and this line then throws
		// NullPointerException.
		return intent.getComponent().getClassName();
	}

	@Test
	public void firstRunGoesFromSplashThroughTheGuideToMain() throws Exception {
		SplashActivity splash = launch();
		Intent guideIntent = next(splash);
		assertEquals(GuideActivity.class.getName(), target(guideIntent));
		assertTrue(splash.isFinishing());

		// The guide is built from the very intent the splash sent.
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_guide);
		assertEquals(3, pages.getAdapter().getCount());
		// The start button stays hidden until the last of the three pages is shown.
		assertEquals(View.INVISIBLE, guide.findViewById(R.id.btn_start).getVisibility());
		pages.setCurrentItem(2);
		assertEquals(View.VISIBLE, guide.findViewById(R.id.btn_start).getVisibility());
		guide.findViewById(R.id.btn_start).performClick();

		assertEquals(MainActivity.class.getName(), target(shadowOf(guide).getNextStartedActivity()));
		// Tapping start records the flag that later runs check, in order to skip the guide.
		assertTrue(config().getBoolean("is_user_guide_showed", false));
	}

	@Test
	public void aLaterRunGoesFromSplashStraightToMain() throws Exception {
		config().edit().putBoolean("is_user_guide_showed", true).commit();
		assertEquals(MainActivity.class.getName(), target(next(launch())));
		// The app reports its own version to the server as "1.0".
		assertEquals("1.0", server.store().lastRequest("user/check_version").params.get("version_no"));
	}

	@Test
	public void aNewerServerVersionOffersTheUpdate() throws Exception {
		// The second argument false makes the update optional, which the negative button below
		// relies on.
		server.store().setLatestVersion("2.0", false);
		try {
			SplashActivity splash = launch();
			// Polls for the dialog for at most 500 passes, each advancing 200 ms of looper time.
			for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				Thread.sleep(20);
			}
			AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
			assertNotNull(update);
			assertEquals("发现新版本", shadowOf(update).getTitle().toString());
			assertEquals("发现新版本 2.0", shadowOf(update).getMessage().toString());
			// While the dialog is shown, the splash waits for the user and starts nothing.
			assertNull(shadowOf(splash).getNextStartedActivity());

			// not a forced update: 取消 goes on with the start
			update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			idle();
			// The guide follows because this test leaves the guide flag unset.
			assertEquals(GuideActivity.class.getName(), target(shadowOf(splash).getNextStartedActivity()));
		} finally {
			// Restored in finally, so later tests see no newer version even if an assertion fails.
			server.store().setLatestVersion("1.0", false);
		}
	}

	@Test
	public void aThreePartServerVersionIsComparedPartByPart() {
		SplashActivity splash = launch();
		// The app is at "1.0" and the reply offers "1.0.1". Only the third part is greater, yet a
		// dialog is still expected.
		new VersionCheckCallback(splash).onSuccess(new ResponseInfo<String>(200, "{\"rcode\":\"0\",\"data\":{\"top_advertisement\":\"\","
				+ "\"bottom_advertisement\":\"\",\"version\":{\"version_no\":\"1.0.1\",\"desc\":\"1.0.1\",\"is_force\":false}}}"));
		// Here the dialog's message is the reply's desc text, "1.0.1".
		assertEquals("1.0.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void theSplashStopsLocatingWhenItCloses() throws Exception {
		config().edit().putBoolean("is_user_guide_showed", true).commit();
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// locationClient is read directly from the activity's field.
		assertTrue(splash.get().locationClient.isStarted());
		// Lets the start finish before the activity is torn down.
		next(splash.get());
		splash.pause().stop().destroy();

		assertFalse(splash.get().locationClient.isStarted());
		// The service stopped on teardown must be LocationService2.
		assertEquals(LocationService2.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void aVersionCheckErrorCodeClosesTheSplashAndAFailureGoesOn() {
		SplashActivity splash = launch();
		// Each call removes one queued intent, so the loop empties the queue and its body has
		// nothing to do.
		while (shadowOf(splash).getNextStartedActivity() != null) {
			// only what the error reply starts counts
		}
		// A non-zero rcode ("3") is an error reply, and the check below expects the splash to
		// finish without starting anything.
		new VersionCheckCallback(splash).onSuccess(new ResponseInfo<String>(200, "{\"rcode\":\"3\",\"msg\":\"维护中\"}"));
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());

		SplashActivity again = launch();
		// A failure, here with a null exception, must not stop the start: the splash goes on to
		// the guide.
		new VersionCheckCallback(again).onFailure(null, "timeout");
		assertEquals(GuideActivity.class.getName(), target(shadowOf(again).getNextStartedActivity()));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theBannerRefreshStoresTheFilesTheHomeTabShows() throws Exception {
		config().edit().putBoolean("is_user_guide_showed", true).commit();
		next(launch());
		File top = new File(context().getFilesDir(), "topAdvertisement.s");
		File bottom = new File(context().getFilesDir(), "bottomAdvertisement.s");
		// Waits for both banner files and the stored bottom tag, for at most 500 passes of 100 ms
		// of looper time each.
		for (int i = 0; i < 500 && !(top.exists() && bottom.exists()
				&& !config().getString("bottom_advertisement", "").isEmpty()); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		List<List<String>> rows;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(top))) {
			// Each row is a list whose element 0 is the image URL and element 1 is the link it
			// opens.
			rows = (List<List<String>>) in.readObject();
		}
		assertEquals(3, rows.size());
		// Image URLs are built on server.baseUrl().
		assertEquals(server.baseUrl() + "/api/v1/user/images/banner_top1.png", rows.get(0).get(0));
		assertEquals("https://www.example.com/promo/1", rows.get(0).get(1));
		// the banner tags are kept, so the next start does not fetch the same banners again
		assertFalse(config().getString("top_advertisement", "").isEmpty());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup dots = (ViewGroup) main.findViewById(R.id.ll_top_container);
		// The home tab shows one indicator dot for each of the three stored rows.
		assertEquals(3, dots.getChildCount());
		// The second banner's image must be requested from the server, which shows the home tab
		// loads the pictures named in the file.
		for (int i = 0; i < 500 && server.store().lastRequest("images/banner_top2.png") == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertNotNull(server.store().lastRequest("images/banner_top2.png"));
	}
}
