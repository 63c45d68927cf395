/*
 * Drives the send-code countdown one tick per message. While countdown is above zero, each tick
 * decrements it, shows it on the button and posts the next message a second later. At zero it
 * resets countdown to 60 and restores the plain label, so starting from 60 the button shows 59
 * down to 0.
 */
package com.zaldenix.app.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

class PswCountdownHandler extends Handler {

	final EditPswActivity activity;

	PswCountdownHandler(final EditPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.getCodeButton.setTextColor(Color.WHITE);// 颜色重置
		if (activity.countdown > 0) {
			activity.countdown--;
			// 更新序号
			activity.getCodeButton.setText("发送验证码(" + activity.countdown + ")");
			// 执行下一次循环
			activity.handler.sendEmptyMessageDelayed(0, 1000);
		} else { // 结束循环
			activity.countdown = 60;
			activity.getCodeButton.setText("发送验证码");
		}
	}

}
