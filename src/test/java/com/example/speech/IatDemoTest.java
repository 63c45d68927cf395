/*
 * Tests the voice search screen, started with a city name. The test taps the microphone, then
 * hands the recognizer dialog a JSON result or an error. A result must open the keyword search
 * screen with the recognized text, and that screen must prefill its search box. An error must only
 * toast its description and code.
 */
package com.example.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.baidulocationdemo.R;
import com.baidu.location.demo.SearchActivity;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.zaldenix.testsupport.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Voice search: tap the microphone, speak (the test hands the recognizer its result), get the search screen. */
public class IatDemoTest extends AppTestBase {

	/**
	 * The microphone tap starts listening; idle() runs the queued main-thread work so the start
	 * toast has been posted before the test checks it.
	 */
	private IatDemo startListening() {
		Intent start = new Intent(context(), IatDemo.class).putExtra("cityName", "深圳");
		IatDemo activity = Robolectric.buildActivity(IatDemo.class, start).setup().get();
		activity.findViewById(R.id.iv_start).performClick();
		idle();
		return activity;
	}

	@Test
	public void recognizedTextOpensTheSearchWithIt() {
		IatDemo activity = startListening();
		assertEquals(activity.getString(R.string.text_begin), toast());

		// Each word takes its first candidate.
		RecognizerDialog.deliverResult(new RecognizerResult("{\"sn\":1,\"ls\":true,\"ws\":["
				+ "{\"cw\":[{\"w\":\"科技园\",\"sc\":0},{\"w\":\"科技院\",\"sc\":0}]},"
				+ "{\"cw\":[{\"w\":\"南区\",\"sc\":0}]}]}"), true);

		// The recognized text is the first candidate of each word in order: "科技园" (not "科技院")
		// followed by "南区". The city is passed through unchanged.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("科技园南区", next.getStringExtra("speechResult"));
		assertEquals("深圳", next.getStringExtra("cityName"));
		assertTrue(next.getBooleanExtra("isFromSpeech", false));
		// the place picked there goes back to whoever opened the voice screen
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
		// The voice screen finishes itself after handing off.
		assertTrue(activity.isFinishing());

		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
		assertEquals("科技园南区", text(search, R.id.et_search_key));
	}

	@Test
	public void dictationErrorShowsItsDescription() {
		IatDemo activity = startListening();
		RecognizerDialog.deliverError(new SpeechError(10118, "您好像没有说话哦"));
		idle();

		// The toast is the error's description followed by its code in parentheses, and no screen
		// is started.
		assertEquals("您好像没有说话哦(错误码:10118)", toast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}
}
