/*
 * Provides a process-wide scheduled thread pool and a main-thread Handler, both created once at
 * class load, plus a wrapper that runs a task and forwards any failure to the main thread.
 */
package com.samsung.android.coldwalletservice.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import unnamed.ActionRunnable;
import unnamed.CommonThreadFactory;

public final class CommonExecutor {

    public static final ScheduledExecutorService scheduler;
    public static final Handler mainHandler;

    static {
        // Leaves one core free, with a floor of one thread: 8 processors give 7 threads, and 1
        // processor gives 0, raised to 1.
        int numCores = Runtime.getRuntime().availableProcessors() - 1;
        if (numCores < 1) {
            numCores = 1;
        }
        CWLog.logInfo("CommonExecutor", "numOfThreads", numCores);
        scheduler = Executors.newScheduledThreadPool(numCores, new CommonThreadFactory(0));
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static class ThrowExceptionRunnable implements Runnable {
        public Runnable delegate;

        @Override
        public final void run() {
            try {
                // delegate must be set before the task runs; any Throwable, including the
                // NullPointerException from a null delegate, is posted to mainHandler instead of
                // propagating out of the pool thread.
                delegate.run();
            } catch (Throwable tr) {
                boolean isUs = CWFeature.isUs;
                mainHandler.post(new ActionRunnable(tr, 7));
            }
        }
    }

}
