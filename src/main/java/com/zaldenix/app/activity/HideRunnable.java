/*
 * When run, hides the order screen's price grid with GONE, so it also stops taking layout space.
 */
package com.zaldenix.app.activity;

import android.view.View;

class HideRunnable implements Runnable {
    final EditOrderActivity activity;

    HideRunnable(EditOrderActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.priceGridView.setVisibility(View.GONE);
    }
}
