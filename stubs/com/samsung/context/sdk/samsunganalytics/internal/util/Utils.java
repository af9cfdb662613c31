// Stand-in for com.samsung.context.sdk.samsunganalytics.internal.util.Utils, the analytics SDK's helpers
// that the app calls: h logs a warning, e flattens a map into one field value, d tells whether the
// device has analytics off (the system property "stub.analytics.off").
package com.samsung.context.sdk.samsunganalytics.internal.util;

import android.content.Context;
import android.os.SystemProperties;
import android.util.Log;

import java.util.Map;

public class Utils {

    private static final String TAG = "SamsungAnalytics";

    private Utils() {
    }

    public static void h(String message) {
        Log.w(TAG, message);
    }

    /** The entries of {@code map} as key, value pairs joined with the delimiters of {@code depth}. */
    public static String e(Map<String, ?> map, Depth depth) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (out.length() > 0) {
                out.append(depth.entryDelimiter);
            }
            out.append(entry.getKey()).append(depth.keyValueDelimiter).append(entry.getValue());
        }
        return out.toString();
    }

    public static boolean d(Context context) {
        return SystemProperties.getBoolean("stub.analytics.off", false);
    }

    /** How deep a flattened map sits in a log, which picks delimiters that the outer level does not use. */
    public enum Depth {
        TWO_DEPTH("\u0002", "\u0003");

        final String keyValueDelimiter;
        final String entryDelimiter;

        Depth(String keyValueDelimiter, String entryDelimiter) {
            this.keyValueDelimiter = keyValueDelimiter;
            this.entryDelimiter = entryDelimiter;
        }
    }
}
