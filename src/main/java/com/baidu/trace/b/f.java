/*
 * Repeats connection attempts while b stays true, creating a new b callback for each attempt. c
 * counts the retries left, and b() waits 6 seconds after each failure. A false result from d.g()
 * ends the loop and posts message 19.
 */
package com.baidu.trace.b;

import android.os.Handler;

public final  class f extends Thread {

    Handler a_4;
    int c;
    boolean b;

    public f(Handler handler) {
        // Starting at 30, failures bring c down to 0, so the 31st failed attempt stops the loop.
        c = 30;
        b = true;
        this.a_4 = handler;
    }

    public final void a() {
        b = false;
    }

    // Counts down the remaining retries and waits before the next attempt
    public final void b() {
        com.baidu.trace.b.a.d();
        c--;
        try {
            Thread.sleep(6000L);
        } catch (InterruptedException e) {}
    }

    @Override
    public final void run() {
        while (b) {
            if(com.baidu.trace.b.d.g()) {
                com.baidu.trace.b.b.a(new b(this));
            } else {
                b = false;
                if(a_4 != null) {
                    a_4.obtainMessage(19).sendToTarget();
                }
            }
        }
    }
}
