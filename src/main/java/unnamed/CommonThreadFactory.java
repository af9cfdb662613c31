/*
 * Creates the worker threads for the shared executor. Each new thread wraps the given task and
 * runs at priority 4, one step below the normal priority of 5. Each thread is named after its own
 * thread id. The operation value given at construction is stored, but every value reaches the same
 * single branch.
 */
package unnamed;

import com.samsung.android.coldwalletservice.common.CommonExecutor;
import com.samsung.android.coldwalletservice.utils.Log;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Builds the named executor worker threads (operation 0, the one CommonExecutor uses).
 */
public final class CommonThreadFactory implements ThreadFactory {
    public final int operation;
    public CommonThreadFactory(int i) {
        super();
        this.operation = i;
    }

    @Override
    public final Thread newThread(final Runnable r) {
        Thread t;
        switch (operation) {
            default:
                {
                    ScheduledExecutorService scheduledThreadPoolExecutor = CommonExecutor.scheduler;
                    Log.print("CommonExecutor", "WorkerThreadFactory - newThread");
                    t = new Thread(r);
                    t.setPriority(4);
                    StringBuilder sb = new StringBuilder();
                    sb.append("ExecutorThreadFactory - ");
                    long threadId = t.getId();
                    sb.append(threadId);
                    // The name is set after construction because the id exists only once the
                    // Thread object does. For example, id 42 gives "ExecutorThreadFactory - 42".
                    t.setName(sb.toString());
                    break;
                }
        }
        return t;
    }
}
