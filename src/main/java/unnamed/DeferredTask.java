/*
 * Runnable that defers a wallet-service reply: run passes the stored request code and both bundles
 * to CWWalletService.sendImmediateCallback, and any kind outside 0 and 1 returns without replying.
 */
package unnamed;

import android.os.Bundle;

import com.samsung.android.coldwalletservice.core.CWWalletService;

/**
 * Kinds 0 and 1 both reply -1 with no result. The library kind (profileinstaller's writer) is out.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final int requestCode;
    /**
     * Typed Object but only ever set from Bundle parameters, so the casts in run hold.
     */
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Argument order differs from field order: the request code comes first and the kind third.
     */
    public DeferredTask(final int requestCode, final Bundle bundle, final int kind, final Bundle bundle2) {
        this.kind = kind;
        this.requestCode = requestCode;
        this.firstArg = bundle;
        this.secondArg = bundle2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CWWalletService.sendImmediateCallback(this.requestCode, (Bundle) this.firstArg, (Bundle) this.secondArg, -1, null);
                return;
            }
            case 1: {
                CWWalletService.sendImmediateCallback(this.requestCode, (Bundle) this.firstArg, (Bundle) this.secondArg, -1, null);
                return;
            }
            default: {
                return;
            }
        }
    }
}
