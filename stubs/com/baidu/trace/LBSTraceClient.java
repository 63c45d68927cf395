// Stand-in for the Baidu trace SDK's LBSTraceClient (plain): no trace client is started here, so there is no client context.
package com.baidu.trace;

import android.content.Context;

public class LBSTraceClient {

	static Context clientContext;

	public static Context getClientContext() {
		return clientContext;
	}
}
