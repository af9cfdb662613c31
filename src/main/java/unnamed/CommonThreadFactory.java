package unnamed;

import com.samsung.android.coldwalletservice.common.CommonExecutor;
import com.samsung.android.coldwalletservice.utils.Log;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import org.apache.commons.io.input.ReadAheadInputStream;

/**
 * operation 0 builds named executor worker threads; any other value builds daemon read-ahead
 * threads.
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
                ThreadLocal threadLocal;
                threadLocal = ReadAheadInputStream.p;
                t = new Thread(r, "commons-io-read-ahead");
                // Daemon status keeps an unfinished read-ahead from holding the JVM open.
                t.setDaemon(true);
                break;
            }
            case 0:
                {
                    ScheduledExecutorService scheduledThreadPoolExecutor = CommonExecutor.scheduler;
                    Log.print("CommonExecutor", "WorkerThreadFactory - newThread");
                    t = new Thread(r);
                    // Priority 4 is one step below Thread.NORM_PRIORITY (5).
                    t.setPriority(4);
                    StringBuilder sb = new StringBuilder();
                    sb.append("ExecutorThreadFactory - ");
                    long threadId = t.getId();
                    sb.append(threadId);
                    // The name is set after construction because it needs the thread's own id,
                    // e.g. "ExecutorThreadFactory - 42".
                    t.setName(sb.toString());
                    break;
                }
        }
        return t;
    }
}
