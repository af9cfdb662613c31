// Stand-in for com.sec.android.diagmonagent.log.provider.utils.DiagMonUtil, the DiagMon SDK's helpers:
// its log tag, and d, true where the platform cannot report the app's past ANRs (before Android 11).
package com.sec.android.diagmonagent.log.provider.utils;

import android.os.Build;

public class DiagMonUtil {

    public static final String a_2 = "DIAGMON_SDK";

    private DiagMonUtil() {
    }

    public static boolean d() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R;
    }
}
