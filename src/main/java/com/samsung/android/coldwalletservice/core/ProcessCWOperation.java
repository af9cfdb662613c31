/*
 * Routes one incoming wallet request by its numeric operation type. Types 1004, 1005 and 1006
 * become operation objects queued on the given state machine, and each gets an id from
 * sm.nextRequestId(). Types 1008, 1009, 1011 and 1012 to 1015 instead arm a delayed DeferredTask
 * on a main-looper TimeoutHandler. They then open an activity, passing it the caller's token,
 * request and user data plus a Messenger for that same handler. Any other type is answered at once
 * through CWWalletService.sendImmediateCallback with code -19.
 */
package com.samsung.android.coldwalletservice.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.sm.CWOperation;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.sm.Operation;

import java.util.ArrayList;

import unnamed.DeferredTask;

public class ProcessCWOperation {
    /**
     * Handler.postDelayed reads this value as milliseconds, so the deferred task fires 10000 ms
     * after it is posted.
     */
    private static final long WAITING_TIMEOUT_SEC = 10000;

    /**
     * requestInfo must be non-null for types 1004 to 1006, because those cases read keys from it
     * directly. The other types only forward it.
     */
    public static void dispatchOperation(
            CWStateMachine sm,
            int operationType,
            Bundle requestInfo,
            int fromPackageToken,
            Bundle userdata,
            Context packageServiceContext) {
        switch (operationType) {
            case 1004: {
                // Bundle.getString returns null when the key is absent, so derivationPath can end
                // up null.
                String hdPath = requestInfo.getString("hd_path");
                int index = sm.nextRequestId();
                CWOperation.GetPublicKey op = new CWOperation.GetPublicKey(fromPackageToken, requestInfo, index, userdata);
                // 1004 is the only type that also sets derivationPath and fromExternalApp on the
                // queued operation.
                op.stage = operationType;
                op.derivationPath = hdPath;
                op.fromExternalApp = true;
                sm.enqueueOperation(op);
                break;
            }
            case 1005: {
                ArrayList<String> hdPathList = requestInfo.getStringArrayList("hd_path_list");
                int index = sm.nextRequestId();
                // No stage is assigned for this type, unlike 1004 and 1006.
                CWOperation.GetPublicKeyList op = new CWOperation.GetPublicKeyList(fromPackageToken, requestInfo, userdata, index, hdPathList);
                sm.enqueueOperation(op);
                break;
            }
            case 1006: {
                ArrayList<String> hdPathList = requestInfo.getStringArrayList("hd_path_list");
                int index = sm.nextRequestId();
                Operation op = new CWOperation.GetAddressList(fromPackageToken, requestInfo, userdata, index, hdPathList);
                op.stage = operationType;
                sm.enqueueOperation(op);
                break;
            }
            case 1008:
            case 1009:
            case 1012:
            case 1013:
            case 1014: {
                // A new handler is made for each request and bound to the main looper, so the
                // deferred task runs on the main thread whichever thread called this method.
                Handler timeoutHandler = new CWWalletService.TimeoutHandler(Looper.getMainLooper());
                // Posted before startActivity, so the 10000 ms delay counts from dispatch rather
                // than from when the activity appears. The 1 is forwarded unchanged.
                timeoutHandler.postDelayed(new DeferredTask(fromPackageToken, requestInfo, 1, userdata), WAITING_TIMEOUT_SEC);
                Context context = ContextHolder.context;
                // The Intent's component is built from ContextHolder.context, but the launch goes
                // through packageServiceContext. Starting from a non-Activity context needs
                // FLAG_ACTIVITY_NEW_TASK, and MULTIPLE_TASK with it lets each request open its own
                // task. The Messenger wraps timeoutHandler so the activity can post to the handler
                // holding the deferred task.
                packageServiceContext.startActivity(
                        new Intent(
                                context,
                                com.samsung.android.coldwalletservice.ui.CWFingerprintAuthActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                                .putExtra("extra_token", fromPackageToken)
                                .putExtra("extra_req_info", requestInfo)
                                .putExtra("extra_userdata", userdata)
                                .putExtra("timeout_handler", new Messenger(timeoutHandler)));
                break;
            }
            case 1011:
            case 1015: {
                // Same timeout-then-launch sequence as the case above, but the activity started is
                // CWPersonalSignActivity.
                Handler timeoutHandler = new CWWalletService.TimeoutHandler(Looper.getMainLooper());
                timeoutHandler.postDelayed(new DeferredTask(fromPackageToken, requestInfo, 1, userdata), WAITING_TIMEOUT_SEC);
                packageServiceContext.startActivity(
                        new Intent(
                                ContextHolder.context,
                                com.samsung.android.coldwalletservice.ui.CWPersonalSignActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                                .putExtra("extra_token", fromPackageToken)
                                .putExtra("extra_req_info", requestInfo)
                                .putExtra("extra_userdata", userdata)
                                .putExtra("timeout_handler", new Messenger(timeoutHandler)));
                break;
            }
            default: {
                // Unlisted types, including 1007 and 1010, get an immediate reply with code -19
                // and a null payload. Nothing is queued or launched for them.
                CWWalletService.sendImmediateCallback(
                        fromPackageToken,
                        requestInfo,
                        userdata,
                        -19,
                        null);
                break;
            }
        }
    }

}
