/*
 * Links one socket connection attempt to the f thread that launched it. The static a(b) opens the
 * socket, then reports success or failure through the callback, which posts to f's handler or asks
 * f to wait and retry.
 */
package com.baidu.trace.b;

import java.net.InetSocketAddress;
import java.net.Socket;

public class b {

    final f a_4;

    b(f connectionThread) {
        a_4 = connectionThread;
    }

    // Opens the gateway socket and reports the outcome to the callback
    protected static void a(b callback) {
        try {
            a.a = new Socket();
            // Waits at most 8000 ms for the connect. Any exception goes to the failure path.
            a.a.connect(new InetSocketAddress("gateway.yingyan.baidu.com", 8300), 8000);
            a.a.setKeepAlive(true);
            if(a.c()) {
                callback.a();
            } else {
                callback.b();
            }
        } catch (Exception e) {
            com.baidu.trace.d.a("socket connect failed");
            callback.b();
        }
    }

    /**
     * Success stops f's loop by clearing its flag, then posts message 1.
     */
    public void a() {
        a_4.b = false;
        a_4.a_4.obtainMessage(1).sendToTarget();
    }

    public void b() {
        // Retries while f has attempts left. f.b() decrements the count and sleeps. At zero, the
        // loop stops and message 19 is posted.
        if ((a_4.c > 0)) {
            a_4.b();

        } else {
            a_4.b = false;
            a_4.a_4.obtainMessage(19).sendToTarget();
        }
    }
}
