/*
 * Opens the keyword search screen for a city, types a keyword and checks the place list it shows.
 * Tapping a row is expected to finish the screen with RESULT_OK and the place as extras. A keyword
 * found only in other cities is expected to show a toast and set no adapter.
 */
package com.baidu.location.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.baidu.baidulocationdemo.R;
import com.zaldenix.testsupport.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Keyword search in a city: typing lists the city's places, a tap returns the place. */
public class SearchActivityTest extends AppTestBase {

	/**
	 * The city goes in as the cityName extra. The keyword is typed right after setup, and the list
	 * is read as soon as this returns.
	 */
	private SearchActivity search(String city, String keyword) {
		Intent start = new Intent(context(), SearchActivity.class).putExtra("cityName", city);
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, start).setup().get();
		type(activity, R.id.et_search_key, keyword);
		return activity;
	}

	@Test
	public void listsPlacesForKeywordAndReturnsThePick() {
		SearchActivity activity = search("深圳", "写字楼");
		ListView list = (ListView) activity.findViewById(R.id.lv_near);
		// Four places match the keyword in the city, and row 0 is the one tapped below.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("卓越时代广场", ((com.baidu.mapapi.search.core.PoiInfo) list.getAdapter().getItem(0)).name);

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

		assertTrue(activity.isFinishing());
		// Unlike the map pickers, which return 8894, this screen returns the standard RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("卓越时代广场", result.getStringExtra("name"));
		assertEquals("福田区益田路4068号", result.getStringExtra("address"));
		// The city comes back with its suffix even though the screen was started with the bare
		// name.
		assertEquals("深圳市", result.getStringExtra("city"));
		assertEquals(22.54523, result.getDoubleExtra("lat", 0), 1e-9);
		assertEquals(114.0623, result.getDoubleExtra("lng", 0), 1e-9);
	}

	@Test
	public void keywordOnlyKnownInOtherCitiesIsReported() {
		SearchActivity activity = search("深圳", "天安门");
		assertEquals("当前城市未找到", toast());
		// No adapter is set at all rather than an empty one, so getAdapter() returns null.
		assertEquals(null, ((ListView) activity.findViewById(R.id.lv_near)).getAdapter());
	}
}
