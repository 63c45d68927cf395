/*
 * Starts the registration countdown by showing the current countdown value on the button and
 * sending the first message to the countdown handler.
 */
package com.zaldenix.app.fragment;

class CountdownTick implements Runnable {
	CountdownTick(RegistFragment registFragment) {
		this.fragment = registFragment;
	}
	final RegistFragment fragment;
	@Override
	public void run() {
		this.fragment.getCodeButton.setText(this.fragment.countdown + "");
		this.fragment.countdownHandler.sendEmptyMessage(0);
	}
}
