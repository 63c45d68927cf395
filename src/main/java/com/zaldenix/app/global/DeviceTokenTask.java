/*
 * Posted by PushRegisterCallback after registration; when run, it calls onAppStart on the
 * application's push agent.
 */
package com.zaldenix.app.global;

class DeviceTokenTask implements Runnable {
	final PushRegisterCallback callback;
	
	DeviceTokenTask(PushRegisterCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		callback.application.pushAgent.onAppStart();
	}

}
