package com.baidu.location.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;

/**
 * Guidance for the route plan node it is handed ("routePlanNode"). While open it is in LocationFilter3.activityList,
 * so a second jump to the navigator opens no second guidance screen.
 */
public class BNDemoGuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is added here and removed in onDestroy, so the list holds only open guidance
		// screens.
		LocationFilter3.activityList.add(this);
		TextView view = new TextView(this);
		BNRoutePlanNode node = null;
		if (getIntent().getExtras() != null) {
			// Without extras or without the key, node stays null and the plain text is shown.
			node = (BNRoutePlanNode) getIntent().getExtras().getSerializable(LocationFilter3.ROUTE_PLAN_NODE);
		}
		if (node != null) {
			view.setText("导航中，起点 " + node.getLatitude() + "," + node.getLongitude());
		} else {
			view.setText("导航中");
		}
		setContentView(view);
	}

	@Override
	protected void onDestroy() {
		LocationFilter3.activityList.remove(this);
		super.onDestroy();
	}
}
