/*
 * Bridge listener that updates the controller state and passes each result on to all registered
 * controller listeners.
 */
package com.samsung.android.coldwalletservice.auth;

import java.util.ArrayList;
import java.util.Iterator;

class IdentifyResultForwarder implements FingerprintController.FingerIdentifyListener {
    public final FingerprintController controller;

    public IdentifyResultForwarder(FingerprintController controller) {
        this.controller = controller;
    }

    @Override
    public final void onIdentifyResult(int status, String message) {
        // Status 13 is sent right after the authenticate call, so only other statuses end a
        // pending start (102 back to 100).
        if (status != 13 && this.controller.state == 102) {
            this.controller.state = 100;
        }
        if (this.controller.listeners != null) {
            // Iterates over a copy, so listeners can change the list during callbacks.
            Iterator it = new ArrayList(this.controller.listeners).iterator();
            while (it.hasNext()) {
                FingerprintController.FingerIdentifyListener fingerIdentifyListener = (FingerprintController.FingerIdentifyListener) it.next();
                if (fingerIdentifyListener != null) {
                    fingerIdentifyListener.onIdentifyResult(status, message);
                }
            }
        }
    }
}
