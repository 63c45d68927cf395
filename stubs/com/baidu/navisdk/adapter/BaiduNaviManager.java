// Stand-in for the Baidu navigation SDK's BaiduNaviManager (plain): init reports success, a route plan with two or more nodes jumps to the navigator, on the main thread.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BaiduNaviManager {

	public interface NaviInitListener {
		void onAuthResult(int status, String msg);

		void initStart();

		void initSuccess();

		void initFailed();
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}

	public interface TTSPlayStateListener {
		void playStart();

		void playEnd();
	}

	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
	private static boolean inited;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	public static boolean isNaviInited() {
		return inited;
	}

	/**
	 * The activity, folder and TTS arguments are ignored in this stub; the navigation SDK uses
	 * them.
	 */
	public void init(Activity activity, String sdcardRootPath, String appFolderName, final NaviInitListener listener,
			BNOuterTTSPlayerCallback ttsCallback, Handler ttsHandler, TTSPlayStateListener ttsStateListener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.initStart();
					listener.onAuthResult(0, "");
				}
				inited = true;
				if (listener != null)
					listener.initSuccess();
			}
		});
	}

	/**
	 * Preference and isGPSNav are ignored here; the SDK plans by the preference.
	 */
	public boolean launchNavigator(Activity activity, final List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav,
			final RoutePlanListener listener) {
		if (!inited || listener == null)
			return false;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (nodes != null && nodes.size() >= 2)
					listener.onJumpToNavigator();
				else
					listener.onRoutePlanFailed();
			}
		});
		return true;
	}
}
