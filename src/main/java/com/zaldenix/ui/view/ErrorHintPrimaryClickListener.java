/*
 * Forwards a primary-hint click to the OperateListener of the holder's error hint view, which must
 * be set before any click.
 */
package com.zaldenix.ui.view;

import android.view.View;

class ErrorHintPrimaryClickListener implements View.OnClickListener {
    final ErrorHintView.PrimaryHint holder;

    ErrorHintPrimaryClickListener(ErrorHintView.PrimaryHint holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.errorHintView.mOperateListener.onOperate();
    }
}
