/*
 * Retry action for the network-error hint; pressing the hint's button only calls the activity's
 * onRetry hook.
 */
package com.zaldenix.app.base;

import com.zaldenix.ui.view.ErrorHintView;

class ActivityNetErrorListener implements ErrorHintView.OperateListener
{
    final BaseActivity activity;

    ActivityNetErrorListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void operate()
    {
        activity.onRetry();
    }
}
