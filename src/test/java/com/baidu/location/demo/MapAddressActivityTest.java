/*
 * Drives the centre-pin map picker through Robolectric and reads the popup shown above the pin.
 * One test lets the activity locate from a fix set as a system property. It then expects the
 * address under the pin to be returned with result 8894. The other test starts from a given place
 * and moves the map to a new point. It expects the place under the pin to replace the given one.
 */
package com.baidu.location.demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.baidulocationdemo.R;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.zaldenix.testsupport.AppTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The map picker with a centre pin: locates, shows the address under the pin, OK returns it with result 8894. */
public class MapAddressActivityTest extends AppTestBase {

	/**
	 * Clears the global location setting so the fix set in one test does not leak into the next.
	 */
	@After
	public void noFix() {
		System.clearProperty(LocationClient.SETTING);
	}

	@Test
	public void locatesAndReturnsTheAddressUnderThePin() {
		// The fix's city has a suffix; the expected result keeps the city without it ("深圳"), while
		// the address joins the suffixed city and the street.
		System.setProperty(LocationClient.SETTING, "22.5452,114.0623,深圳市,福田区益田路4068号");
		MapAddressActivity activity = Robolectric.buildActivity(MapAddressActivity.class,
				new Intent(context(), MapAddressActivity.class)).setup().get();
		// The popup above the pin only shows once the address under it has resolved, so the text
		// is read after waiting for it.
		waitFor(() -> activity.centerPopWindow.isShowing());
		TextView tips = (TextView) activity.centerPopView.findViewById(R.id.locationTips);
		assertEquals("深圳市福田区益田路4068号", tips.getText().toString());

		activity.findViewById(R.id.btn_ok).performClick();

		assertEquals(8894, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("深圳", result.getStringExtra("city"));
		assertEquals("深圳市福田区益田路4068号", result.getStringExtra("address"));
		assertEquals("22.5452,114.0623", result.getStringExtra("position"));
	}

	@Test
	public void draggingAwayFromTheGivenPlaceReturnsThePlaceUnderThePin() {
		// Starts from a known place, so the popup's name label is expected to show that place's
		// name first.
		Intent start = new Intent(context(), MapAddressActivity.class).putExtra("position", "22.54523,114.0623")
				.putExtra("address", "福田区益田路4068号").putExtra("city", "深圳").putExtra("name", "卓越时代广场");
		MapAddressActivity activity = Robolectric.buildActivity(MapAddressActivity.class, start).setup().get();
		TextView name = (TextView) activity.centerPopView.findViewById(R.id.locationName);
		waitFor(() -> "卓越时代广场".equals(name.getText().toString()));

		// the user drags the map until the pin is over the other place
		activity.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(22.54754, 114.09262)));
		// After the move, the label changes to the place at the new point, and OK returns that
		// place.
		waitFor(() -> "华强北".equals(name.getText().toString()));
		activity.findViewById(R.id.btn_ok).performClick();

		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("深圳市福田区华强北路1002号", result.getStringExtra("address"));
		assertEquals("22.54754,114.09262", result.getStringExtra("position"));
		// The start name is not carried over once the pin has left the given place.
		assertEquals(null, result.getStringExtra("name"));
	}
}
