/*
 * Creates threads that all share the single name given at construction and run at the highest
 * priority Java allows.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String threadName;

    public NamedThreadFactory(String threadName) {
        this.threadName = threadName;
    }

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, this.threadName);
        // 10 equals Thread.MAX_PRIORITY. Daemon status and thread group are inherited from the
        // calling thread.
        thread.setPriority(10);
        return thread;
    }
}
