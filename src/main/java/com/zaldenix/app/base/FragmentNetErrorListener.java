/*
 * Network-error action for fragments; pressing the hint's button only calls the fragment's onRetry
 * hook.
 */
package com.zaldenix.app.base;

import com.zaldenix.ui.view.ErrorHintView;

class FragmentNetErrorListener implements ErrorHintView.OperateListener
{
    final BaseFragment fragment;

    FragmentNetErrorListener(BaseFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void operate()
    {
        fragment.onRetry();
    }
}
