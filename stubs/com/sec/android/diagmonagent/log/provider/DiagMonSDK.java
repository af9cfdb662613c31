// Stand-in for com.sec.android.diagmonagent.log.provider.DiagMonSDK, the entry of Samsung's DiagMon
// diagnostics SDK (an outside reporting service; no registry serves it): a plain stand-in. d sets up
// the app's configuration a; a(Application) has the app's uncaught exceptions written to AppLog before
// the previous handler runs.
package com.sec.android.diagmonagent.log.provider;

import android.app.Application;

import com.sec.android.diagmonagent.common.logger.AppLog;

public class DiagMonSDK {

    public static DiagMonConfig a;

    private DiagMonSDK() {
    }

    public static void d(Application application) {
        a = new DiagMonConfig(application, application.getPackageName());
    }

    public static synchronized void a(Application application) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof CrashLogger) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogger(application.getPackageName(), previous));
    }

    private static final class CrashLogger implements Thread.UncaughtExceptionHandler {
        private final String packageName;
        private final Thread.UncaughtExceptionHandler previous;

        CrashLogger(String packageName, Thread.UncaughtExceptionHandler previous) {
            this.packageName = packageName;
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable error) {
            AppLog.write(packageName, "crash in " + thread.getName() + ": " + error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        }
    }
}
