/*
 * Ends the user guide by saving is_user_guide_showed as true, which SplashActivity reads to skip
 * the guide on later starts. It then opens MainActivity and finishes the guide screen so Back does
 * not return to it.
 */
package com.zaldenix.app.activity;

import android.content.Intent;
import android.view.View;

import com.zaldenix.c.utils.AppHelper;

class GuideFinishListener implements View.OnClickListener{
	final GuideActivity activity;

	GuideFinishListener(final GuideActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// 记录是否展示过用户向导标识
		AppHelper.putConfigBoolean(activity, "is_user_guide_showed", true);
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
