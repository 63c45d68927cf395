/*
 * Runs on the looper the push message handler posted it to. It first reports a click on the pushed
 * message through UTrack, then shows the message's u field in a long toast.
 */
package com.zaldenix.app.global;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UTrack;

class CustomMessageTask implements Runnable {
	private final com.umeng.message.a.a msg;
	private final Context context;
	final PushMessageHandler handler;
	
	CustomMessageTask(PushMessageHandler handler, com.umeng.message.a.a msg, Context context) {
		this.handler = handler;
		this.msg = msg;
		this.context = context;
	}
	
	@Override
	public void run() {
		UTrack.getInstance(handler.application.getApplicationContext()).trackMsgClick(msg);
		Toast.makeText(context, msg.u, Toast.LENGTH_LONG)
				.show();
	}

}
