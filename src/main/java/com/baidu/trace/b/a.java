package com.baidu.trace.b;

import android.os.Handler;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Holds the gateway socket that b opens, and reads from and writes to it.
 */
public final class a {

    static Socket a;

    // True while the socket is open and connected
    static boolean c() {
        // isConnected stays true after close, so isClosed is checked as well.
        return a != null && a.isConnected() && !a.isClosed();
    }

    // Closes the socket before the next attempt
    static void d() {
        if (a != null) {
            try {
                a.close();
            } catch (Exception e) {}
        }
        // The field is cleared even if close throws, so c() reports false afterwards.
        a = null;
    }

    static DataInputStream b() {
        if (!c()) {
            return null;
        }
        try {
            // Each call returns a new wrapper, or null when there is no usable socket.
            return new DataInputStream(a.getInputStream());
        } catch (Exception e) {
            return null;
        }
    }

    // Writes one payload; a failed write closes the socket and reports message 4 like a failed read
    static void a(byte[] data, Handler handler) {
        try {
            if (!c()) {
                // A missing socket is handled the same way as a failed write.
                throw new Exception();
            }
            OutputStream out = a.getOutputStream();
            out.write(data);
            out.flush();
        } catch (Exception e) {
            com.baidu.trace.d.a("socket send failed");
            d();
            if (handler != null) {
                handler.obtainMessage(4).sendToTarget();
            }
        }
    }
}
