/*
 * Retry action for the load-failure hint that BaseActivity.showErrorState sets up; it keeps that
 * call's hint and content views so it can redraw them before reloading.
 */
package com.zaldenix.app.base;

import android.view.View;

import com.zaldenix.app.global.Constants;
import com.zaldenix.ui.view.ErrorHintView;

class ActivityLoadFailureListener implements ErrorHintView.OperateListener
{
    final BaseActivity activity;

    private final ErrorHintView hintView;

    private final View targetView;

    ActivityLoadFailureListener(BaseActivity activity, ErrorHintView hintView, View targetView)
    {
        this.activity = activity;
        this.hintView = hintView;
        this.targetView = targetView;
    }

    @Override
    public void operate()
    {
        // This call runs before onRetry, so any state the retry sets afterwards replaces the state
        // that TYPE_4 selects here.
        activity.showErrorState(hintView, Constants.PushConstants.TYPE_4, targetView);
        activity.onRetry();
    }
}
