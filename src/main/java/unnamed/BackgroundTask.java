package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.web3j.utils.Async;

/**
 * Kind 0 calls the alarm receiver's static hook, kind 1 shuts down web3j's shared Async executor,
 * and any other kind does nothing.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    private final void noOp() {}

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AlarmManagerSchedulerBroadcastReceiver.a();
                return;
            }
            case 1: {
                final ExecutorService a = Async.a;
                // Tries a graceful stop first and waits up to 60 s. It then forces cancellation
                // and waits another 60 s, so the whole wait can reach about 120 s.
                a.shutdown();
                try {
                    final TimeUnit unit = TimeUnit.SECONDS;
                    if (!a.awaitTermination(60L, unit)) {
                        a.shutdownNow();
                        if (!a.awaitTermination(60L, unit)) {
                            System.err.println("Thread pool did not terminate");
                        }
                    }
                }
                catch (InterruptedException ex) {
                    a.shutdownNow();
                    // Restores the interrupt flag so code further up the stack still sees the
                    // interruption.
                    Thread.currentThread().interrupt();
                }
                return;
            }
            default: {
                return;
            }
        }
    }
}
