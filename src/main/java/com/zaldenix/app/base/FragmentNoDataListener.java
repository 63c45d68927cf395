/*
 * No-data action built by BaseFragment.showErrorState. When the hint's button is pressed, it
 * redraws the same hint and content views with the TYPE_5 state.
 */
package com.zaldenix.app.base;

import android.view.View;

import com.zaldenix.app.global.Constants;
import com.zaldenix.ui.view.ErrorHintView;

class FragmentNoDataListener implements ErrorHintView.OperateListener
{
    final BaseFragment fragment;

    private final ErrorHintView hintView;

    private final View targetView;

    FragmentNoDataListener(BaseFragment fragment, ErrorHintView hintView, View targetView)
    {
        this.fragment = fragment;
        this.hintView = hintView;
        this.targetView = targetView;
    }

    @Override
    public void operate()
    {
        fragment.showErrorState(hintView, Constants.PushConstants.TYPE_5, targetView);
    }
}
