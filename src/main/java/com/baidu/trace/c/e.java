/*
 * Runs one HTTP or HTTPS request on its own thread from fields set by c.a's five-argument a: a_4
 * is the result type, b the id, c the URL, d_3 the method and e_2 the parameters. run picks the
 * protocol from c.a's b and c fields, builds the URL, sets timeouts, sends and reads. It then
 * passes the id and the decoded text, or code 0 and a message, to e, d or k according to the type.
 */
package com.baidu.trace.c;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

import javax.net.ssl.HttpsURLConnection;

final class e extends Thread {

    /**
     * Passed to the callback only on success. Failures always report 0.
     */
    int b;
    String d_3;
    /**
     * Goes into the URL after "?" for GET and into the body for POST.
     */
    String e_2;
    String a_4;
    String c;

    private URL a() {
        URL url = null;
        try {
            // Only "GET" and "POST" build a URL. Any other method returns null, and run reports
            // failure.
            if ("GET".equals(d_3)) {
                url = new URL(c + "?" + e_2);
            } else if ("POST".equals(d_3)) {
                url = new URL(c);
            }
        } catch (MalformedURLException e) {
            com.baidu.trace.d.a("creates a new URL instance failed");
            return url;
        } return url;
    }

    private boolean a(HttpURLConnection httpURLConnection) {
        boolean configured = true;
        try {
            // setRequestMethod throws a ProtocolException, which is an IOException, for an unknown
            // method, so false is returned.
            httpURLConnection.setRequestMethod(d_3);
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
        } catch (IOException e) {
            com.baidu.trace.d.a("init HttpURLConnection  failed");
            configured = false;
        } return configured;
    }

    private String b(HttpURLConnection httpURLConnection) {
        InputStream inputStream = null;
        String s = null;
        try {
            // HttpsURLConnection extends HttpURLConnection, so this branch also takes HTTPS
            // connections.
            if (httpURLConnection instanceof HttpURLConnection) {
                if ("GET".equals(d_3)) {
                    // A GET that returns anything other than 200 leaves the stream null, so a.b
                    // returns "". run then treats that empty string as a successful response.
                    if (httpURLConnection.getResponseCode() == 200) {
                       inputStream = httpURLConnection.getInputStream();
                    }
                } else if ("POST".equals(d_3)) {
                    httpURLConnection.setDoOutput(true);
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    // The body is encoded with the platform default charset. For an error status,
                    // getInputStream throws, and s stays null.
                    outputStream.write(e_2.getBytes());
                    outputStream.flush();
                    outputStream.close();
                    inputStream = httpURLConnection.getInputStream();
                }
            } else if (httpURLConnection instanceof HttpsURLConnection) {
                if ("POST".equals(d_3)) {
                    byte[] bytes = e_2.getBytes();
                    httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                    httpURLConnection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
                    httpURLConnection.setRequestMethod(d_3);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setDoInput(true);
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    outputStream.write(bytes);
                    outputStream.flush();
                    outputStream.close();
                    inputStream = httpURLConnection.getInputStream();
                } else if ("GET".equals(d_3)) {
                    httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                    httpURLConnection.setRequestMethod(d_3);
                    if (httpURLConnection.getResponseCode() == 200) {
                        inputStream = httpURLConnection.getInputStream();
                    }
                }
            }
            // a.b closes its reader, so the close below runs on a stream that may already be
            // closed.
            s = a.b(inputStream);
        } catch (Exception ex) {
            com.baidu.trace.d.a("parse https or http response failed");
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {} catch (Throwable throwable) {
                throw throwable;
            }
        }
        return s;
    }

    @Override
    public final void run() {
        URL url = null;
        String result = null;
        try {
            // Casting the opened connection to HttpsURLConnection throws for an http: URL. The
            // catch below leaves result null, which is reported as a failure.
            if(a.b == a.c) {
                int HTTPS = a.b;
                url = a();
                if (url != null) {
                    HttpsURLConnection httpsURLConnection = (HttpsURLConnection)url.openConnection();
                    if (a(httpsURLConnection)) {
                        result = b(httpsURLConnection);
                    } else {
                        result = null;
                    }
                } else {
                    url = null;
                }
            } else if(a.c == 0) {
                url = a();
                if(url != null) {
                    HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
                    if(a(httpURLConnection)) {
                        result = b(httpURLConnection);
                    }
                }
            }
        } catch (Exception e) {
            com.baidu.trace.d.a("opening the https or http connection  failed");
        }

        // A type other than geofence, entity or track gets no callback at all.
        if(result == null) {
            if("geofence".equals(a_4)) {
                com.baidu.trace.e.a(0, "请求失败");
            } else if("entity".equals(a_4)) {
                com.baidu.trace.d.a(0, "请求失败");
            } else if("track".equals(a_4)) {
                com.baidu.trace.k.a(0, "请求失败");
            }
        } else {
            if("geofence".equals(a_4)) {
                try {
                    // Geofence responses are URL-decoded as UTF-8, while entity and track
                    // responses go through a.a's unescaping. A decoding exception reports code 0
                    // with a separate message.
                    com.baidu.trace.e.a(b, URLDecoder.decode(result, "UTF-8"));
                } catch (Exception e) {
                    com.baidu.trace.e.a(0, "请求响应解析失败");
                }
            } else if("entity".equals(a_4)) {
                try {
                    com.baidu.trace.d.a(b, a.a(result));
                } catch (Exception e) {
                    com.baidu.trace.d.a(0, "请求响应解析失败");
                }
            } else if("track".equals(a_4)) {
                try {
                    com.baidu.trace.k.a(b, a.a(result));
                } catch (Exception e) {
                    com.baidu.trace.k.a(0, "请求响应解析失败");
                }
            }
        }
    }
}
