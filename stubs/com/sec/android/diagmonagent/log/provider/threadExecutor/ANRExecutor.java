// Stand-in for com.sec.android.diagmonagent.log.provider.threadExecutor.ANRExecutor, the DiagMon SDK's
// task that files the app's past ANRs: it reads them from the platform's record of process exits and
// writes one AppLog line for each.
package com.sec.android.diagmonagent.log.provider.threadExecutor;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;

import com.sec.android.diagmonagent.common.logger.AppLog;

public class ANRExecutor implements Runnable {

    private final Context context;
    private final String serviceId;

    public ANRExecutor(Context context, String serviceId) {
        this.context = context;
        this.serviceId = serviceId;
    }

    @Override
    public void run() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ApplicationExitInfo exit : activityManager.getHistoricalProcessExitReasons(context.getPackageName(), 0, 0)) {
            if (exit.getReason() == ApplicationExitInfo.REASON_ANR) {
                AppLog.write(serviceId, "ANR at " + exit.getTimestamp() + ": " + exit.getDescription());
            }
        }
    }
}
