/*
 * Declares a click handler receiving the View and a no-argument reset.
 */
package com.zaldenix.callback;

import android.view.View;

public interface ViewCallback {
    public void handleClick(View v);
    public void reset();
}
