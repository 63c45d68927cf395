package com.baidu.location.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Opened after a task status was sent ("from" = 2 from LocationFilter3).
 */
public class SendTransport extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		// A missing "from" reads as 0; only 2 shows the signed-for text.
		view.setText(getIntent().getIntExtra("from", 0) == 2 ? "已签收，任务状态已更新" : "运输任务");
		setContentView(view);
	}
}
