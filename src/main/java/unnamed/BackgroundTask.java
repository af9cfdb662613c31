package unnamed;

/**
 * The operation handler that does nothing, as the app builds it. The library kinds this class also
 * served (datatransport's alarm hook, web3j's executor shutdown) are out.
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
            default: {
                return;
            }
        }
    }
}
