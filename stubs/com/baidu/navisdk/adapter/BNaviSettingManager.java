// Stand-in for the Baidu navigation SDK's BNaviSettingManager (plain: keeps the settings).
package com.baidu.navisdk.adapter;

public class BNaviSettingManager {

	static int dayNightMode, showTotalRoadConditionBar, voiceMode, powerSaveMode, realRoadCondition;

	public static void setDayNightMode(int mode) {
		dayNightMode = mode;
	}

	public static void setShowTotalRoadConditionBar(int mode) {
		showTotalRoadConditionBar = mode;
	}

	public static void setVoiceMode(int mode) {
		voiceMode = mode;
	}

	public static void setPowerSaveMode(int mode) {
		powerSaveMode = mode;
	}

	public static void setRealRoadCondition(int mode) {
		realRoadCondition = mode;
	}
}
