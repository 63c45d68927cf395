/*
 * Groups app-wide constants into nested holder classes: keys for broadcast intents and a
 * permission name, server text-file addresses, push action names with numeric type codes, and
 * names for error-state codes. The classes only hold values and have no behaviour. ErrorState
 * copies the TYPE values when it is first loaded, and two of its names share code 3, so a receiver
 * cannot tell them apart by value.
 */
package com.zaldenix.app.global;

/**
 * 配置相关常量类
 */
public class Constants {

	public static final class BroadcastConstants {
		public static final String BROADCAST_INTENT_KEY = "broadcast_intent";

		public static final String BROADCAST_NOTICE_KEY = "broadcast_notice";
		
		public static final String FILTER_CODE_KEY = "filterCode";

		public static final String ORDER_CANCEL_PERMISSION = "com.garrodor.permission.ORDER_CANCEL";
	}

	public static final class ServerUrls {
		public static final String APPS_LIST_URL = "http://cdn.example/@/server_anime/apps/apps.txt";
		public static final String MENU_JSON_URL = "http://cdn.example/@/server_anime/menujson/menujson.txt";
	}

	public static final class PushConstants {
		public static final String YMENG_PUSH = "ymeng_push";		
		public static final String ORDER_OK = "order_ok";
		public static final String ORDER_CANCEL = "order_cancel";
		public static final String RECHARGE_OK = "recharge_ok";
		public static final String START_WORK = "start_work";
		public static final String STOP_WORK = "stop_work";
		public static final String JIAYOU_NAVIGATION = "jiayou_navigation";
		public static final String DAISHOUHUOKUAN = "daishouhuokuan";
		public static final String TASK_FINISH = "task_finish";
		/**
		 * The TYPE codes are static but not final, so they can be reassigned at run time. They are
		 * not compile-time constants, so they cannot be used as switch case labels.
		 */
		public static int TYPE_1 = 1;
		public static int TYPE_2 = 2;
		public static int TYPE_3 = 3;
		public static int TYPE_4 = 4;
		public static int TYPE_5 = 5;
		public static final String FINISH = "finish";
	}

	/**
	 * Names the order detail screen uses for the showErrorState codes TYPE_1..TYPE_3.
	 */
	public static final class ErrorState {
		/** Content shown. */
		public static final int TIP_HINT = PushConstants.TYPE_1;
		/** Content could not be read: failure hint with retry. */
		public static final int TIP_CONTENT = PushConstants.TYPE_3;
		/** Server not answering: failure hint with retry. */
		public static final int TIP_SERVER = PushConstants.TYPE_3;
		/** No network. */
		public static final int TIP_CONNECTION = PushConstants.TYPE_2;
	}
}
