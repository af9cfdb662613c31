/*
 * Cancels a block posted to a coroutine HandlerContext by removing it from that context's Android
 * Handler when disposed.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class HandlerDisposable implements DisposableHandle {
    public final Runnable block;
    public final HandlerContext handlerContext;

    public HandlerDisposable(HandlerContext handlerContext, Runnable runnable) {
        this.handlerContext = handlerContext;
        this.block = runnable;
    }

    @Override // kotlinx.coroutines.DisposableHandle
    public final void dispose() {
        // removeCallbacks drops every pending post of this exact Runnable. If the block has
        // already run, the call has no effect.
        this.handlerContext.handler.removeCallbacks(this.block);
    }
}
