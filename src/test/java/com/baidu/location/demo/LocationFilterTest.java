package com.baidu.location.demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.baidulocationdemo.R;
import com.baidu.location.LocationClient;
import com.zaldenix.testsupport.AppTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The location map: locates, names the place under the pin, and moves to a place picked in the search screen. */
public class LocationFilterTest extends AppTestBase {

	@After
	public void noFix() {
		System.clearProperty(LocationClient.SETTING);
	}

	@Test
	public void locatesAndMovesToTheSearchedPlace() {
		System.setProperty(LocationClient.SETTING, "22.5452,114.0623,深圳市,福田区益田路4068号");
		LocationFilter activity = Robolectric.buildActivity(LocationFilter.class,
				new Intent(context(), LocationFilter.class)).setup().get();
		TextView name = (TextView) activity.centerPopView.findViewById(R.id.locationName);
		waitFor(() -> "会展中心".equals(name.getText().toString()));

		activity.findViewById(R.id.tv_search_key).performClick();
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("深圳市", search.getStringExtra("cityName"));

		shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("lat", 22.54754)
				.putExtra("lng", 114.09262).putExtra("city", "深圳市").putExtra("address", "福田区华强北路1002号"));
		waitFor(() -> "华强北".equals(name.getText().toString()));
		assertEquals(22.54754, activity.mBaiduMap.getMapStatus().target.latitude, 1e-9);
		assertEquals("已移动到所选位置", toast());
	}
}
