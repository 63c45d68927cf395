/*
 * Sends one byte array once on its own thread through a.a(data, handler). For the CONNECT and
 * ENTER input types, it first records the current time in seconds in G.a or G.b, then passes the
 * type to G.a. When d.g() is false, nothing is sent and message 19 is posted.
 */
package com.baidu.trace.b;

import android.os.Handler;

import com.baidu.trace.G;

public final class i extends Thread  {

    private byte[] b;
    private Handler a_4;
    private com.baidu.trace.c.i c;

    public i(Handler handler, byte[] data, com.baidu.trace.c.i inputType) {
        this.a_4 = null;
        this.b = null;
        c = null;
        this.a_4 = handler;
        this.b = data;
        c = inputType;
    }

    @Override
    public final void run() {
        if(com.baidu.trace.b.d.g()) {
            // A null or empty array skips both the timestamp step and the send.
            if (b != null && b.length > 0) {
                if (c != null) {
                    if (com.baidu.trace.c.i.CONNECT == c) {
                        G.a = com.baidu.trace.c.g.a();
                    } else if (com.baidu.trace.c.i.ENTER == c) {
                        G.b = com.baidu.trace.c.g.a();
                    }
                    G.a(c);
                }
                com.baidu.trace.b.a.a(b, a_4);
            }
            // Drops the array reference after sending so the thread keeps no payload.
            b = null;
        } else {
            if(a_4 != null) {
                a_4.obtainMessage(19).sendToTarget();
            }
        }
    }
}
