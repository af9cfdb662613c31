// Stand-in for com.sec.android.diagmonagent.common.util.executor.SingleThreadExecutor, the DiagMon SDK's
// one background thread: b gives it, a runs a task on it.
package com.sec.android.diagmonagent.common.util.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadExecutor {

    private static final SingleThreadExecutor INSTANCE = new SingleThreadExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "DiagMon");
        thread.setDaemon(true);
        return thread;
    });

    private SingleThreadExecutor() {
    }

    public static SingleThreadExecutor b() {
        return INSTANCE;
    }

    public void a(Runnable task) {
        executor.execute(task);
    }
}
