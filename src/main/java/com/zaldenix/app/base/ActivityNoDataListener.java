/*
 * No-data action built by BaseActivity.showErrorState; it keeps that call's hint and content views
 * so it can redraw them before asking the activity to reload.
 */
package com.zaldenix.app.base;

import android.view.View;

import com.zaldenix.app.global.Constants;
import com.zaldenix.ui.view.ErrorHintView;

class ActivityNoDataListener implements ErrorHintView.OperateListener
{
    final BaseActivity activity;

    private final ErrorHintView hintView;

    private final View targetView;

    ActivityNoDataListener(BaseActivity activity, ErrorHintView hintView, View targetView)
    {
        this.activity = activity;
        this.hintView = hintView;
        this.targetView = targetView;
    }

    @Override
    public void operate()
    {
        // This call runs first, so whatever state onRetry sets afterwards replaces the TYPE_5
        // state.
        activity.showErrorState(hintView, Constants.PushConstants.TYPE_5, targetView);
        activity.onRetry();
    }
}
