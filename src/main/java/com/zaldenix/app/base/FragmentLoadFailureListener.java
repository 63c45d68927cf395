/*
 * Load-failure action built by BaseFragment.showErrorState; it keeps that call's hint and content
 * views so it can redraw them before asking the fragment to reload.
 */
package com.zaldenix.app.base;

import android.view.View;

import com.zaldenix.app.global.Constants;
import com.zaldenix.ui.view.ErrorHintView;

class FragmentLoadFailureListener implements ErrorHintView.OperateListener
{
    final BaseFragment fragment;

    private final ErrorHintView hintView;

    private final View targetView;

    FragmentLoadFailureListener(BaseFragment fragment, ErrorHintView hintView, View targetView)
    {
        this.fragment = fragment;
        this.hintView = hintView;
        this.targetView = targetView;
    }

    @Override
    public void operate()
    {
        // This call runs before onRetry, so any state that the fragment's retry sets afterwards
        // replaces this one.
        fragment.showErrorState(hintView, Constants.PushConstants.TYPE_4, targetView);
        fragment.onRetry();
    }
}
