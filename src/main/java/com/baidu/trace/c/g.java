/*
 * Static helpers for device identity, build strings, time, numeric checks, Wi-Fi scan comparison
 * and the last known location fix. The six-argument a caches a fix together with a local
 * timestamp, and h() builds a TraceLocation from that cache. c(Context) starts a scan and compares
 * it, through a(List, List), with a reference scan kept in c. All state is static and is shared by
 * every caller.
 */
package com.baidu.trace.c;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.LBSTraceService;
import com.baidu.trace.TraceJniInterface;
import com.baidu.trace.TraceLocation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public final class g {

    /**
     * b holds the latest scan results. c holds the reference scan, which is kept until a
     * non-matching scan replaces it.
     */
    private static List b = null;
    public static boolean a = false;
    private static float h = 0.0F;
    private static int j = 0;
    /**
     * f is longitude and e is latitude. Both stay null until the six-argument a has run.
     */
    private static Double f = null;
    private static Double e = null;
    private static double g = 0.0;
    private static List c = null;
    private static float i = 0.0F;
    private static String k = "";
    private static WifiManager d = null;

    public static int a() {
        // Seconds since the epoch, truncated to int.
        return (int)(System.currentTimeMillis()/1000L);
    }

    public static String a(Context context) {
        String s = "";
        try {
            // Any exception, including a missing permission, is swallowed and "" is returned.
            s = ((TelephonyManager)context.getSystemService("phone")).getDeviceId();
        } catch (Exception e) {}
        return s;
    }

    public static void a(double latitude, double longitude, double radius, int satellites, float speed, float direction) {
        e = latitude;
        f = longitude;
        g = radius;
        j = satellites;
        h = speed;
        i = direction;
        Calendar cal = Calendar.getInstance();
        // Uses the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        k = sdf.format(cal.getTime());
    }

    public static boolean a(double value) {
        // Exclusive bounds: 5e-7 gives true, 1e-6 gives false.
        return (value < 1e-06 && value > -1e-06 );
    }

    public static boolean a(int val, int min, int max) {
        // Both bounds are inclusive: a(5, 5, 10) is true.
        return val >= min && val <= max;
    }

    // Tells whether two Wi-Fi scans share enough access points (by BSSID)
    public static boolean a(List list1, List list2) {
        if (list1 == null || list2 == null) return false;
        int count1 = list1.size();
        int count2 = list2.size();
        int count = count1 + count2;
        if (count1 == 0 || count2 == 0) {
            return false;
        }

        int matches = 0;
        for (int index1 = 0; index1 < count1; index1++) {
            String bssid1 = ((ScanResult) list1.get(index1)).BSSID;
            // An entry with a null BSSID is skipped and never counts as a match.
            if (bssid1 == null) continue;

            for (int index2 = 0; index2 < count2; index2++) {
                String bssid2 =((ScanResult)list2.get(index2)).BSSID;
                if (bssid1.equals(bssid2)) {
                    matches++;
                    // Each entry of list1 counts at most once, though two entries of list1 may
                    // match the same entry of list2.
                    break;
                }
            }
        }
        // When either scan has five or fewer entries, the stricter rule below applies.
        if (count1 > 5 && count2 > 5) {
            // Large scans match when more than half of all entries match. Example: 8 and 10
            // entries give count 18, so matches must be 5 or more, as 10 > 9.
            return (matches << 1) > (int)((float)count * 0.5F);
        }
        // Small scans match only when twice the matches equals the total. For example, 3 and 3
        // entries need all 3 matched, and an odd total never matches.
        return matches << 1 == count;
    }

    public static String[] a(String inputString, String sign) {
        String[] outputStrings = null;
        if(!TextUtils.isEmpty(inputString)) {
            try {
                // split treats sign as a regular expression. An invalid pattern, or null or empty
                // input, returns null.
                outputStrings = inputString.split(sign);
            } catch (Exception e) {}
        }
        return outputStrings;
    }

    public static String b() {
        // No separator is added: release "9" gives "android9".
        return "android" + Build.VERSION.RELEASE;
    }

    public static String b(Context context) {
        String s = "";
        String serial = s;
        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
            if(telephonyManager != null) {
                // A null serial, a missing service or any exception all give "".
                if(telephonyManager.getSimSerialNumber() == null) {
                    serial = s;
                } else {
                    serial = telephonyManager.getSimSerialNumber();
                }
            }
        } catch (Exception e) {}
        return serial;
    }

    public static String c() {
        // Fixed version sent as sdk_version by c.a.
        return "2.1.10";
    }

    // Starts a Wi-Fi scan and tells whether its results match the previously kept scan
    public static boolean c(Context context) {
        if (d == null) {
            // Fetched once and cached. Contexts passed in later calls are ignored.
            d = (WifiManager)context.getSystemService("wifi");
        }

        boolean matched = false;
        // startScan is asynchronous, so getScanResults may return an earlier scan's results.
        d.startScan();
        b = d.getScanResults();
        // With no reference yet, or an empty one, the current scan becomes the reference and false
        // is returned. A match keeps the old reference, and a mismatch replaces it.
        if (c != null && c.size()!= 0) {
            if (a(b, c)) {
                matched = true;
            } else {
                c = null;
                c = b;
                matched = false;
            }
        } else {
            c = b;
        }
        return matched;
    }

    public static String d() {
        return Build.BRAND + "-" + Build.MODEL;
    }

    public static String e() {
        return Build.CPU_ABI;
    }

    public static String f() {
       Context context;
       // Prefers the client context and falls back to the service context.
       if(LBSTraceClient.getClientContext() != null)  {
           context = LBSTraceClient.getClientContext();
       } else {
           context = LBSTraceService.getServiceContext();
       }
       return  l.a(context);
   }

    public static String g() {
        String s = "";
        try {
            Context context;
            if(LBSTraceClient.getClientContext() != null)  {
                context = LBSTraceClient.getClientContext();
            } else {
                context = LBSTraceService.getServiceContext();
            }
            // When both contexts are null, the exception is caught and "" is returned.
            s = context.getPackageName();
        } catch(Exception e) {}
        return s;
    }

    public static TraceLocation h() {
        TraceLocation loc;
        double[] ll = TraceJniInterface.transCoordinate(e, f);
        // Uses the converted pair and passes 2 only when exactly two values come back. Otherwise
        // it uses the raw cached coordinates and passes 1.
        if( ll != null && 2 == ll.length) {
            loc = new TraceLocation("",
                                     "",
                                     "",
                                     ll[0],
                                     ll[1],
                                     2,
                                     g,
                                     h, i,
                                     j,
                                     k);
        } else {
             loc = new TraceLocation("",
                                   "",
                                   "",
                                   e,
                                   f,
                                   1,
                                   g,
                                   h,
                                   i,
                                   j,

                                k);
        }
        return loc;
    }
}
