// Stand-in for com.sec.android.diagmonagent.common.logger.AppLog, the DiagMon SDK's log of an app:
// a plain stand-in that keeps the lines it is sent, which entries() reads back. d opens the log of
// the app with the given id.
package com.sec.android.diagmonagent.common.logger;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppLog {

    private static final List<String> ENTRIES = new ArrayList<>();

    private AppLog() {
    }

    public static void d(Context context, String serviceId) {
        write(serviceId, "log opened for " + context.getPackageName());
    }

    public static synchronized void write(String serviceId, String line) {
        Log.i("DIAGMON_SDK", "[" + serviceId + "] " + line);
        ENTRIES.add("[" + serviceId + "] " + line);
    }

    public static synchronized List<String> entries() {
        return new ArrayList<>(ENTRIES);
    }
}
