// Stand-in for the Baidu trace SDK's LBSTraceService (plain): no trace service runs here, so there is no service context.
package com.baidu.trace;

import android.content.Context;

public class LBSTraceService {

	static Context serviceContext;

	public static Context getServiceContext() {
		return serviceContext;
	}
}
