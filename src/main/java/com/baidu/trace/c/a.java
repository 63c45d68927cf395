/*
 * Helpers for the HTTP layer. The five-argument a appends common device parameters to a query
 * string and starts an e thread to run the request. a(String) unescapes response text, and b reads
 * a whole stream into one string. The static fields b and c choose HTTPS or HTTP inside e.run.
 */
package com.baidu.trace.c;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public final class a {

    /**
     * Requires exactly four hex digits. Because it is matched against a 4-character substring,
     * find() succeeds only when all four are hex.
     */
    private static final Pattern d_3 =
            Pattern.compile("[0-9A-Fa-f]{4}");
    /**
     * Caches the value from g.f(). It is fetched again on any request that finds it still empty.
     */
    private static String e_2 = "";
    public static int a = 0;
    /**
     * e.run uses HTTPS when b equals c, and plain HTTP when c is 0. Both defaults are 1, so HTTPS
     * is chosen.
     */
    public static int b = 1;
    public static int c = 1;

    // Turns backslash-u escape sequences with four hex digits back into characters
    static String a(String inputString) {
        if (TextUtils.isEmpty(inputString)) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder("");
            int i = 0;
            for (int len = inputString.length(); i < len; i++) {
                char c1 = inputString.charAt(i);
                // A backslash in the last position is copied as it is.
                if ((c1 != '\\') || (i >= len - 1)) {
                    sb.append(c1);
                } else {
                    i++;
                    char c2 = inputString.charAt(i);
                    if ((c2 == 'u') && (i <= len - 5)) {
                        String str = inputString.substring(i + 1, i + 5);
                        if (d_3.matcher(str).find()) {
                            sb.append((char) Integer.parseInt(str, 16));
                            i += 4;
                        } else {
                            sb.append(c1).append(c2);
                        }
                    } else {
                        // Other escapes such as "\n" stay as two literal characters.
                        sb.append(c1).append(c2);
                    }
                }
            }
            return sb.toString();
        }
    }

    public static void a(String type, String url, String method, int id, String params) {
        // params is expected to be an already encoded query with no trailing '&'. Example: "id=1"
        // becomes "id=1&os=android10&sdk_version=2.1.10&cuid=…&pcn=…".
        StringBuffer sb = new StringBuffer(params);
        sb.append("&os").append("=").append(g.b());
        sb.append("&sdk_version").append("=").append(g.c());
        if(TextUtils.isEmpty(e_2)) {
            e_2 = g.f();
        }
        sb.append("&cuid").append("=").append(e_2);
        sb.append("&pcn").append("=").append(g.g());
        String fullParams = sb.toString();
        // Fields are filled before start(), and the request runs off the caller's thread.
        e requestThread = new e();
        requestThread.a_4 = type;
        requestThread.b = id;
        requestThread.c = url;
        requestThread.d_3 = method;
        requestThread.e_2 = fullParams;
        requestThread.start();
    }

    static String b(InputStream inputStream) {
        if (inputStream == null) {
            return "";
        } else {
            String s = "";
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            try {
                String line;
                // readLine drops line breaks, so a multi-line body comes back joined without
                // newlines. A read error returns what was read so far.
                while ((line = br.readLine()) != null) {
                    s += line;
                }
            } catch (Exception e) {} finally {
                try {
                    if (br != null) {
                        br.close();
                    }
                }  catch (IOException e) {} catch (Throwable throwable) {
                    throw throwable;
                }
            }
            return s;
        }
    }
}
