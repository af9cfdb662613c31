/*
 * Function used as an error handler: it logs the throwable's message under the CWWalletService tag
 * and sends that service an immediate callback for the stored request with status -1 and no
 * result. It returns null.
 */
package unnamed;

import android.os.Bundle;

import com.samsung.android.coldwalletservice.core.CWWalletService;
import com.samsung.android.coldwalletservice.utils.Log;

import java.util.function.Function;

public final class ErrorResponder implements Function {
    public final int requestCode;
    public final Bundle extras;
    public final Bundle reply;

    public ErrorResponder(int requestCode, Bundle extras, Bundle reply) {
        this.requestCode = requestCode;
        this.extras = extras;
        this.reply = reply;
    }

    @Override
    public final Object apply(final Object o) {
        final Throwable t = (Throwable) o;
        Log.error("CWWalletService", t.getMessage());
        CWWalletService.sendImmediateCallback(requestCode, extras, reply, -1, null);
        return null;
    }
}
