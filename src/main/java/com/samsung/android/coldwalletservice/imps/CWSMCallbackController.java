/*
 * Fans one state-machine result out to the requester. handleCallback first sends the result Bundle
 * to every Messenger registered on the Operation, whatever the code. Positive codes stop there.
 * Other codes also go to the caller's AIDL binder, if one was supplied. That binder is read as a
 * DID callback or a plain service callback, depending on a flag in the request extras.
 */
package com.samsung.android.coldwalletservice.imps;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.samsung.android.coldwalletservice.common.CWLog;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.tzsvc.ICWSMCallbackController;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.sdk.coldwallet.ICWServiceCallback;
import com.samsung.android.sdk.coldwallet.OpCodeInternal;
import com.samsung.android.sdk.coldwallet.ScwErrorCodeInternal;
import com.samsung.android.sdk.keystoredid.ICWDidServiceCallback;

import java.util.ArrayList;
import java.util.Locale;

public class CWSMCallbackController implements ICWSMCallbackController {
    @Override
    public final void handleCallback(Bundle b, Operation operation) {
        // A Bundle without "error_code" yields 0, so it is treated as a final result.
        int errorCode = b.getInt("error_code");
        Locale locale = Locale.ENGLISH;
        Log.d("CWSMCallbackController",
                "[CWCallback]_op:" + OpCodeInternal.toString(operation.stage) + "_errorCode:" + errorCode + ":" + ScwErrorCodeInternal.toString(errorCode));

        // Progress codes are sent to these Messengers too, because this loop runs before the
        // positive-code check.
        ArrayList<Messenger> msgr_list = operation.callbacks;
        for (Messenger mgr : msgr_list) {
            // Each recipient gets a fresh Message, since a sent Message is handed off and should
            // not be reused.
            Message result = Message.obtain();
            result.what = operation.type;
            result.arg1 = operation.requestCode;
            result.arg2 = errorCode;
            result.getData().putBundle("extra_user_data", operation.replyBundle);
            result.getData().putBundle("extra_result_bundle", b);
            try {
                // A dead Messenger only logs, so the loop still reaches the remaining Messengers
                // and the binder callback.
                mgr.send(result);
            } catch (RemoteException e) {
                Log.error("CWSMCallbackController", e.getMessage());
            }
        }

        // Positive codes are progress updates; only final results reach the service callback
        if (errorCode > 0) {
            CWLog.logInfo("CWSMCallbackController", "[Callback] Skip internal progress status ", errorCode);
            return;
        }

        IBinder binder = operation.requestExtras.getBinder("service_callback");
        if (binder != null) {
            // A missing flag reads as false, so requests that do not set it take the
            // ICWServiceCallback branch.
            if (operation.requestExtras.getBoolean("extra_key_is_indy_operation")) {
                ICWDidServiceCallback callback = ICWDidServiceCallback.Stub.asInterface(binder);
                if (callback != null) {
                    try {
                        CWLog.logInfo("CWSMCallbackController", "[Callback] ICWDidServiceCallback, errorCode = ", errorCode);
                        // Both callback kinds get the same five arguments, so only the interface
                        // used to reach the binder differs.
                        callback.onResponse(operation.requestCode, operation.type, errorCode, operation.replyBundle, b);
                    } catch (RemoteException e) {
                        Log.error("CWSMCallbackController", e.getMessage());
                    }
                }
            } else {
                ICWServiceCallback callback = ICWServiceCallback.Stub.asInterface(binder);
                if (callback != null) {
                    try {
                        CWLog.logInfo("CWSMCallbackController", "[Callback] ICWServiceCallback, errorCode = ", errorCode);
                        callback.onResponse(operation.requestCode, operation.type, errorCode, operation.replyBundle, b);
                    } catch (RemoteException e) {
                        Log.error("CWSMCallbackController", e.getMessage());
                    }
                }
            }
        }
    }
}
