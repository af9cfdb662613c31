// Stand-in for com.samsung.context.sdk.samsunganalytics.internal.util.Debug, the analytics SDK's debug
// log: a writes one line at debug level.
package com.samsung.context.sdk.samsunganalytics.internal.util;

import android.util.Log;

public class Debug {

    private Debug() {
    }

    public static void a(String message) {
        Log.d("SamsungAnalytics", message);
    }
}
