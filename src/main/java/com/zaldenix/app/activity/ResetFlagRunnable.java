/*
 * Sets MainActivity's exitPending back to false when it runs.
 */
package com.zaldenix.app.activity;

class ResetFlagRunnable implements Runnable {
    final MainActivity activity;

    ResetFlagRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
