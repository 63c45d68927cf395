package com.baidu.trace.b;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.LBSTraceService;

/**
 * Readiness check for the socket threads.
 */
public final class d {

    // True when the trace client or service is running and a network is connected
    static boolean g() {
        Context context = LBSTraceClient.getClientContext();
        if (context == null) {
            // The client's context is used first; the service's context is used only when the
            // client's is null.
            context = LBSTraceService.getServiceContext();
        }
        if (context == null) {
            return false;
        }
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            // Any exception during the lookup counts as no network.
            return false;
        }
    }
}
