/*
 * Puts the current countdown value on the send-code button, then sends an immediate message to the
 * activity's handler to start the ticks.
 */
package com.zaldenix.app.activity;

class PswCountdownRunnable implements Runnable {
	final EditPswActivity activity;

	PswCountdownRunnable(final EditPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getCodeButton.setText(activity.countdown + "");
		activity.handler.sendEmptyMessage(0);
	}
}
