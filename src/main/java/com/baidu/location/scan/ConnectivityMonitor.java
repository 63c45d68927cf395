/*
 * Tracks whether Wi-Fi is connected and, while it is, runs a self-reposting ScanTask every
 * SCAN_INTERVAL. start2 registers a broadcast receiver whose broadcasts call
 * updateConnectionState, and a change to connected posts the first task. Disconnection or
 * pauseScan ends the chain after its next run, and resumeScan restarts it. stop unregisters the
 * receiver and drops any pending task, while taskScheduled keeps only one chain pending.
 */
package com.baidu.location.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.baidu.location.LocationService2;
import com.baidu.location.config.LocationConstants;
import com.baidu.location.policy.ScanPolicy;

/**
 * 监听当前WIFI的连接状态
 */
public class ConnectivityMonitor {
	private static ConnectivityMonitor instance = null;

	private ConnectivityReceiver receiver = null;
	private boolean connected = false;
	private boolean receiverRegistered = false;
	private boolean taskScheduled = false;
	private boolean scanEnabled = true;
	private boolean started = false;

	/**
	 * Bound to the looper of the thread that first calls getInstance, so that thread needs a
	 * Looper, and every ScanTask runs there.
	 */
	final Handler handler = new Handler();

	class ScanTask implements Runnable {
		private ScanTask() {}

		@Override
		public void run() {
			if (connected && LocationStateHolder.getInstance().isReady()
					&& ScanPolicy.getInstance().canScan()) {
				new ScanTaskThread(this).start();
			}
			
			// The scheduler is asked to schedule whenever the device is connected and the state
			// holder is ready, even when the policy blocks this scan.
			if( connected && LocationStateHolder.getInstance().isReady()){
			ScanScheduler.getInstance().schedule();
			}

			// When the chain ends, taskScheduled goes false so that updateConnectionState or
			// resumeScan can post a fresh task.
			if (connected && scanEnabled) {
				handler.postDelayed(this, LocationConstants.SCAN_INTERVAL);
				taskScheduled = true;
			} else {
				taskScheduled = false;
			}
		}
	};

	private class ConnectivityReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context ctx, Intent intent) {
			if (ctx != null && handler != null)
				updateConnectionState();
		}

	};

	/**
	 * Only a change from disconnected to connected posts a new ScanTask, and only when none is
	 * pending; further CONNECTED broadcasts leave the running chain alone. If reading the state
	 * throws, it stays UNKNOWN and counts as disconnected.
	 */
	private void updateConnectionState() {				
		NetworkInfo.State state = NetworkInfo.State.UNKNOWN;
		try {
			ConnectivityManager cm = (ConnectivityManager) LocationService2.getServiceContext().getSystemService(
							Context.CONNECTIVITY_SERVICE);

			// 1 为 WIFI 网络类型
			state = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		} catch (Exception e) {

		}

		if (NetworkInfo.State.CONNECTED == state) {
			if (!connected) {
				connected = true;						
				if (!taskScheduled)
					handler.postDelayed(new ScanTask(), LocationConstants.SCAN_INTERVAL);
				taskScheduled = true;
			}
		} else {
			// A pending ScanTask is not removed; it runs once more, skips the scan and ends the
			// chain.
			connected = false;
		}
	}

	public static synchronized ConnectivityMonitor getInstance() {
		if (instance == null) {
			instance = new ConnectivityMonitor();
		}

		return instance;
	}

	public synchronized void start2() {
		if (LocationService2.isServing == false || started == true)
			return;

		try {
			receiver = new ConnectivityReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);

			LocationService2.getServiceContext().registerReceiver(receiver, filter);
			receiverRegistered = true;
			// Reads the current state right away instead of waiting for the first broadcast.
			updateConnectionState();
		} catch (Exception e) {

		}

		scanEnabled = true;
		started = true;		
	}

	public synchronized void stop() {
		if (!started)
			return;
		
		try {
			LocationService2.getServiceContext().unregisterReceiver(receiver);
		} catch (Exception e) {

		}

		scanEnabled = false;
		// Removes any pending ScanTask, so no run happens after stop.
		handler.removeCallbacksAndMessages(null);
		taskScheduled = false;
		connected = false;
		receiver = null;		
		started = false;
	}

	public void resumeScan() {
		if(!started)
			return;
		
		scanEnabled = true;
		if (!taskScheduled && scanEnabled) {
			handler.postDelayed(new ScanTask(), LocationConstants.SCAN_INTERVAL);
			taskScheduled = true;
		}		
	}

	/**
	 * A pending task still runs once, possibly scanning, and then does not repost itself.
	 */
	public void pauseScan() {
		scanEnabled = false;	
	}
}
