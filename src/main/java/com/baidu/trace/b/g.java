/*
 * Reads incoming stream data in a loop. Each pass gets a DataInputStream from a.b() and hands it
 * to d.a. A read exception or a false result from d.a stops the loop and posts message 4. A false
 * d.g() stops it and posts message 19. a() asks the loop to stop from another thread.
 */
package com.baidu.trace.b;

import android.os.Handler;

import java.io.DataInputStream;

public final class g extends Thread {

    private Handler a_4;
    /**
     * volatile so a stop requested by a() on another thread is seen by the loop.
     */
    private volatile boolean b;
    private DataInputStream c;

    public g(Handler handler) {
        b = true;
        c = null;
        this.a_4 = null;
        this.a_4 = handler;
    }

    public final void a() {
        b = false;
    }

    @Override
    public final void run() {
        while (b) {
            if(com.baidu.trace.b.d.g()) {
                try {
                    c = com.baidu.trace.b.a.b();
                    if (c == null) {
                        // A null stream just loops again at once, with no wait.
                        continue;
                    }
                    if (com.baidu.trace.d.a(c)) {
                        c = null;
                    } else {
                        // Turns a false result into an exception so it takes the same
                        // stop-and-report path as a read failure.
                        throw new Exception();
                    }
                } catch (Exception e) {
                    // Checks the flag so a failure caused by an earlier a() stop posts no message
                    // 4.
                    if (b) {
                        b = false;
                        if (a_4 != null) {
                            a_4.obtainMessage(4).sendToTarget();
                        }
                    }
                    break;
                }
            } else {
                b = false;
                if(a_4 != null) {
                    a_4.obtainMessage(19).sendToTarget();
                }
            }
        }
    }
}
