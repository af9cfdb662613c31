/*
 * Runs a task on the architecture-components task executor's inner executor when caseIndex is 0,
 * and directly on the calling thread for any other index.
 */
package unnamed;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

public final class DelegatingExecutor implements Executor {

    public final int caseIndex;

    public DelegatingExecutor(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public void execute(Runnable runnable) {
        switch (caseIndex) {
            case 0:
                ArchTaskExecutor.getInstance().a.b.execute(runnable);
                break;
            default:
                // Runs synchronously, so execute returns only after the task finishes, and the
                // task's exceptions reach the caller.
                runnable.run();
                break;
        }
    }
}
