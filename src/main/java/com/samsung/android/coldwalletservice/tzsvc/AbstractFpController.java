/*
 * Bridges fingerprint identification results from the shared FingerprintController singleton to a
 * callback that subclasses or callers assign after construction. Results that arrive while no
 * callback is set are logged and dropped.
 */
package com.samsung.android.coldwalletservice.tzsvc;

import android.content.Context;

import com.samsung.android.coldwalletservice.auth.FingerprintController;
import com.samsung.android.coldwalletservice.utils.Log;

public abstract class AbstractFpController implements FingerprintController.FingerIdentifyListener {

    public interface FPControlCallback {
        void onFingerResult(int result, String message);
    }

    public final String tag = "CWFPController";
    public final Context context;
    public FPControlCallback callback;

    public AbstractFpController(Context context) {
        this.context = context;
    }

    /**
     * Static, so it cancels identification on the shared singleton no matter which controller
     * started it.
     */
    public static void stopFingerIdentify() {
        FingerprintController.getInstance().cancelIdentify();
    }

    @Override
    public final void onIdentifyResult(int i, String str) {
        Log.debug(tag, "onIdentifyResult() status=" + i + " msg=" + str);
        if (callback == null) {
            return;
        }
        callback.onFingerResult(i, str);
    }
}
