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
		this.fragment.codeButton.setTextColor(Color.WHITE);
		if (this.fragment.countdown > 0) {
			this.fragment.countdown--;
			this.fragment.codeButton.setText("("+this.fragment.countdown+")");
			this.fragment.handler.sendEmptyMessageDelayed(0, 1000L);
			return;
		}
		this.fragment.countdown = 60;
		this.fragment.codeButton.setText("发送验证码");
	}
}
