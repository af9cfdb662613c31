/*
 * Consumer that completes a storage access request once a status code arrives. A nonzero status
 * goes straight back as the callback status with no result; zero reads the method name and nested
 * extras from the request bundle, runs the access through the service's didIndyManager and returns
 * its result with status 0.
 */
package unnamed;

import android.os.Bundle;

import com.samsung.android.coldwalletservice.core.CWWalletService;

import java.util.function.Consumer;

public final class WalletAccessCallback implements Consumer {
    public final CWWalletService service;
    public final int code;
    public final Bundle extras;
    public final Bundle reply;

    public WalletAccessCallback(CWWalletService service, int code, Bundle extras, Bundle reply) {
        this.service = service;
        this.code = code;
        this.extras = extras;
        this.reply = reply;
    }

    @Override
    public final void accept(final Object obj) {
        final CWWalletService service = this.service;
        final int code = this.code;
        final Bundle extras = this.extras;
        final Bundle reply = this.reply;
        // A null status throws NullPointerException on unboxing.
        final int intValue = (Integer) obj;
        if (intValue != 0) {
            CWWalletService.sendImmediateCallback(code, extras, reply, intValue, null);
            return;
        }
        final String method = extras.getString("extra_key_access_did_indy_storage_method");
        // The nested bundle may hold parcelables from the service's class loader.
        extras.setClassLoader(service.getClassLoader());
        final Bundle storageExtras = extras.getBundle("extra_key_access_did_indy_storage_extras");
        // Both branches echo the same request and reply bundles; only the status and result
        // differ.
        CWWalletService.sendImmediateCallback(code, extras, reply, 0, service.didIndyManager.accessDidIndyStorage(method, storageExtras));
    }
}
