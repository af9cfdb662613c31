/*
 * A Choreographer frame callback with two behaviours. Mode 1 runs the Runnable given to its
 * constructor when the frame fires. Any other mode treats owner as a CancellableContinuation and
 * resumes it with the frame's timestamp.
 */
package unnamed;

import android.view.Choreographer;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class FrameResumeCallback implements Choreographer.FrameCallback {

    public final int mode;
    public final Object owner;

    public FrameResumeCallback() {
        this.mode = 0;
        this.owner = null;
    }

    public FrameResumeCallback(Runnable runnable) {
        this.mode = 1;
        this.owner = runnable;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long j) {
        // doFrame receives the frame start time in nanoseconds, and the continuation branch passes
        // it on boxed as a Long.
        Object obj = this.owner;
        switch (this.mode) {
            case 1:
                ((Runnable) obj).run();
                return;
            default:
                // The first two values read here are not used
                int handlerDispatcherValue = HandlerDispatcherKt.a;
                DefaultScheduler defaultScheduler = Dispatchers.a;
                // When the coroutine's dispatcher is this same main dispatcher, resumeUndispatched
                // resumes it directly inside this frame callback. Otherwise it is dispatched as
                // usual.
                MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                ((CancellableContinuation) obj).resumeUndispatched(mainDispatcher, Long.valueOf(j));
                return;
        }
    }
}
