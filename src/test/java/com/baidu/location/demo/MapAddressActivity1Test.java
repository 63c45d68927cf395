/*
 * Exercises the map address picker that is opened to choose a place inside an open city. Each test
 * first writes the open-city list to private storage and then starts the activity through
 * Robolectric with a city and an optional position. It waits for a place list to fill and then
 * taps rows or city grid cells. It checks the result code, the result extras, the map centre, or a
 * refusal toast. Tests that set a location fix through a system property rely on the @After method
 * to remove it.
 */
package com.baidu.location.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.baidulocationdemo.R;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.PoiInfo;
import com.zaldenix.testsupport.AppTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** Picking an address on the map: nearby places, keyword search, city grid; the pick comes back with result 8894. */
public class MapAddressActivity1Test extends AppTestBase {

	/**
	 * The location setting is a JVM-wide system property, so clearing it after each test keeps one
	 * test's fix from reaching the next.
	 */
	@After
	public void noFix() {
		System.clearProperty(LocationClient.SETTING);
	}

	/** The open cities, as the callers write them before opening the picker. */
	private static void openCities(String[]... rows) throws Exception {
		// Each row is a city name followed by its "lat,lng" point. The rows are written as nested
		// ArrayLists, one ArrayList per city.
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		for (String[] row : rows)
			list.add(new ArrayList<String>(Arrays.asList(row)));
		// MODE_PRIVATE replaces any earlier file, so each test sees only the cities it writes
		// here. The file must exist before open() starts the activity.
		ObjectOutputStream out = new ObjectOutputStream(context().openFileOutput("city_list.s", Context.MODE_PRIVATE));
		out.writeObject(list);
		out.close();
	}

	private static MapAddressActivity1 open(String city, String position) {
		// isSelectAddressCity is always true here, and the city extra may be null
		// (firstFixWithoutCitySuffix… passes null).
		Intent start = new Intent(context(), MapAddressActivity1.class).putExtra("isSelectAddressCity", true)
				.putExtra("city", city);
		// When the position is left out, the activity has no starting point and must locate first,
		// as withoutAPositionItLocatesAndListsPlacesAroundTheFix relies on.
		if (position != null)
			start.putExtra("position", position);
		return Robolectric.buildActivity(MapAddressActivity1.class, start).setup().get();
	}

	private static ListView listed(MapAddressActivity1 activity, int listId) {
		ListView list = (ListView) activity.findViewById(listId);
		// The list only fills once a search reply arrives, so this blocks until the adapter exists
		// and holds at least one row.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	private static String name(ListView list, int row) {
		return ((PoiInfo) list.getAdapter().getItem(row)).name;
	}

	private static void tap(ListView list, int row) {
		// Builds a fresh row view from the adapter and passes the row index as both position and
		// id, so the click reaches the activity's item listener without any layout.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	@Test
	public void picksANearbyPlace() throws Exception {
		openCities(new String[] { "深圳", "22.543,114.058" });
		MapAddressActivity1 activity = open("深圳", "22.543,114.058");
		ListView nearby = listed(activity, R.id.lv_poi);
		// The start position gives two nearby places in this order, which the tap below depends on
		// (row 0).
		assertEquals(Arrays.asList("平安金融中心", "卓越时代广场"), Arrays.asList(name(nearby, 0), name(nearby, 1)));

		tap(nearby, 0);

		assertEquals(8894, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("平安金融中心", result.getStringExtra("name"));
		assertEquals("福田区益田路5033号", result.getStringExtra("address"));
		assertEquals("深圳", result.getStringExtra("city"));
		// The returned position is the picked place's own point, not the start point passed to
		// open().
		assertEquals("22.542,114.0615", result.getStringExtra("position"));
		assertEquals(22.542, result.getDoubleExtra("lat", 0), 1e-9);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void keywordSearchInTheCityReturnsThePick() throws Exception {
		openCities(new String[] { "深圳", "22.543,114.058" });
		MapAddressActivity1 activity = open("深圳", "22.543,114.058");
		// Typing switches to the separate search list, which must become visible and holds the
		// keyword's match in row 0.
		type(activity, R.id.et_search_key, "赛格");
		ListView found = listed(activity, R.id.lv_search);
		assertEquals(View.VISIBLE, found.getVisibility());
		assertEquals("赛格广场", name(found, 0));

		tap(found, 0);

		assertEquals(8894, shadowOf(activity).getResultCode());
		assertEquals("赛格广场", shadowOf(activity).getResultIntent().getStringExtra("name"));
		assertEquals("深圳", shadowOf(activity).getResultIntent().getStringExtra("city"));
	}

	@Test
	public void cityGridMovesTheMapToThePickedCity() throws Exception {
		// The grid lists cities in the order they are written, so cell 1 is the second row, the
		// northern city.
		openCities(new String[] { "深圳", "22.543,114.058" }, new String[] { "北京", "39.915,116.404" });
		MapAddressActivity1 activity = open("深圳", "22.543,114.058");
		listed(activity, R.id.lv_poi);
		activity.findViewById(R.id.ll_city).performClick();
		GridView grid = (GridView) activity.findViewById(R.id.lv_city);
		assertEquals(View.VISIBLE, grid.getVisibility());

		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		ListView nearby = (ListView) activity.findViewById(R.id.lv_poi);
		// The nearby list reloads for the new city, so the test waits until its first row is a
		// place there.
		waitFor(() -> "北京东方广场".equals(name(nearby, 0)));

		assertEquals("北京", text(activity, R.id.tv_city));
		assertEquals(39.915, activity.mBaiduMap.getMapStatus().target.latitude, 1e-9);
	}

	@Test
	public void placeInACityNotOpenIsRefused() throws Exception {
		openCities(new String[] { "深圳", "22.543,114.058" });
		// Only the first city is open, but the start point lies in the second city. Tapping a
		// place there must show the refusal toast and leave the activity open.
		MapAddressActivity1 activity = open("深圳", "39.915,116.404");
		tap(listed(activity, R.id.lv_poi), 0);

		assertEquals("该城市暂未开放务,请重新选择", toast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void withoutAPositionItLocatesAndListsPlacesAroundTheFix() throws Exception {
		openCities(new String[] { "深圳", "22.543,114.058" });
		// The fix's city carries a suffix ("深圳市") while the open list names the bare city, yet
		// places are still listed around the fix and the map centres on it.
		System.setProperty(LocationClient.SETTING, "22.5452,114.0623,深圳市,福田区益田路4068号");
		MapAddressActivity1 activity = open("深圳", null);

		assertEquals("卓越时代广场", name(listed(activity, R.id.lv_poi), 0));
		assertEquals(22.5452, activity.mBaiduMap.getMapStatus().target.latitude, 1e-9);
	}

	@Test
	public void firstFixWithoutCitySuffixOrWithoutCityExtraCentresOnTheFix() throws Exception {
		openCities(new String[] { "深圳", "22.543,114.058" });
		System.setProperty(LocationClient.SETTING, "22.5452,114.0623,深圳,福田区益田路4068号");
		MapAddressActivity1 bareCity = open("深圳", null);
		assertEquals("卓越时代广场", name(listed(bareCity, R.id.lv_poi), 0));
		assertEquals(22.5452, bareCity.mBaiduMap.getMapStatus().target.latitude, 1e-9);

		// This second fix has coordinates only, and the city extra is null as well. The map still
		// centres on the fix latitude.
		System.setProperty(LocationClient.SETTING, "22.5452,114.0623");
		MapAddressActivity1 noCity = open(null, null);
		assertEquals("卓越时代广场", name(listed(noCity, R.id.lv_poi), 0));
		assertEquals(22.5452, noCity.mBaiduMap.getMapStatus().target.latitude, 1e-9);
	}

	@Test
	public void pickingTheDefaultCityWithoutAFixMovesToItsPoint() throws Exception {
		openCities(new String[] { "深圳", "22.543,114.058" }, new String[] { "北京", "39.915,116.404" });
		// The picker opens on the second city with no fix set. Choosing grid cell 0 must move the
		// map to the first city's stored point (22.543) and reload its places.
		MapAddressActivity1 activity = open("北京", "39.915,116.404");
		listed(activity, R.id.lv_poi);
		activity.findViewById(R.id.ll_city).performClick();
		GridView grid = (GridView) activity.findViewById(R.id.lv_city);

		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		ListView nearby = (ListView) activity.findViewById(R.id.lv_poi);
		waitFor(() -> "平安金融中心".equals(name(nearby, 0)));

		assertEquals(22.543, activity.mBaiduMap.getMapStatus().target.latitude, 1e-9);
	}
}
