/*
 * Counts the registration code button down once per second: while fragment.countdown is positive,
 * each message decrements it, shows it as "(n)" and reposts itself after 1000 ms; at zero it
 * resets the counter to 60 and restores the button's send-code label.
 */
package com.zaldenix.app.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
	  CountdownHandler(
			RegistFragment registFragment) {
		this.fragment = registFragment;
	}

	final RegistFragment fragment;
	@Override
	public void handleMessage(Message message) {
		this.fragment.getCodeButton.setTextColor(Color.WHITE);
		if (this.fragment.countdown > 0) {
			this.fragment.countdown--;
			this.fragment.getCodeButton.setText("("+this.fragment.countdown+")");
			this.fragment.countdownHandler.sendEmptyMessageDelayed(0, 1000L);
			return;
		}
		this.fragment.countdown = 60;
		this.fragment.getCodeButton.setText("发送验证码");
	}
}
