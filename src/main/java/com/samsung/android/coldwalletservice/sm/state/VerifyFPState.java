/*
 * Runs the fingerprint step of an operation. When operation.paused is set, enter first answers a
 * nonce challenge through AuthFramework. It then registers the CWFPController as a listener of the
 * FingerprintController singleton under its bridge lock, and starts identification at once for
 * every stage except 1, 4 and 8. Fingerprint events arrive through onFingerResult and are reposted
 * as a message carrying key_fp_status and key_fp_message. processMessage reads those keys from
 * 1400 messages, dispatches on the status, and also handles stop, hand-over to PIN entry, timeout
 * and stage-based transitions. handleMessage undoes the listener registration and cancels
 * identification once no listeners remain.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.os.Message;

import com.samsung.android.coldwalletservice.auth.AuthFramework;
import com.samsung.android.coldwalletservice.auth.AuthResult;
import com.samsung.android.coldwalletservice.auth.FingerprintController;
import com.samsung.android.coldwalletservice.auth.FpStatus;
import com.samsung.android.coldwalletservice.imps.CWFPController;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.tzsvc.AbstractFpController;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;
import com.samsung.android.coldwalletservice.utils.Log;

import java.util.HashMap;
import java.util.function.Consumer;

import unnamed.BackgroundTask;
import unnamed.MultiConsumer;
import unnamed.StateConsumer;
import unnamed.StateTransitionTask;

public class VerifyFPState extends State implements AbstractFpController.FPControlCallback {
    public final ICWBCTAController taController;
    public final CWFPController fpController;
    public final HashMap fpMessageHandlers = new HashMap();
    public final HashMap operationHandlers = new HashMap();
    /**
     * Keyed by the fingerprint status in key_fp_status, not by stage. processMessage looks up the
     * status of each 1400 message here, and a status without an entry ends the operation with
     * status -7.
     */
    public final HashMap fpStatusHandlers = new HashMap();

    public VerifyFPState(IStateController stateController, ICWBCTAController cwbctaController, CWFPController controller) {
        super(stateController);
        this.taController = cwbctaController;
        this.fpController = controller;

        fpMessageHandlers.put(5, new StateTransitionTask(this, 0));
        fpMessageHandlers.put(1011, new StateTransitionTask(this,3));
        fpMessageHandlers.put(2024, new StateTransitionTask(this,4));
        fpMessageHandlers.put(2022, new StateTransitionTask(this,5));
        fpMessageHandlers.put(9, new StateTransitionTask(this,6));

        operationHandlers.put(1, new BackgroundTask(2));
        operationHandlers.put(4, new BackgroundTask(2));
        operationHandlers.put(8, new BackgroundTask(2));
        operationHandlers.put(3, new StateTransitionTask(this,7));
        operationHandlers.put(6, new StateTransitionTask(this,1));
        operationHandlers.put(105, new StateTransitionTask(this,2));

        fpStatusHandlers.put(7, new MultiConsumer(this,4));
        fpStatusHandlers.put(12, new StateConsumer(2));
        fpStatusHandlers.put(13, new StateConsumer(2));
        fpStatusHandlers.put(6, new StateConsumer(2));
        fpStatusHandlers.put(2, new StateConsumer(2));
        fpStatusHandlers.put(5, new StateConsumer(2));
        fpStatusHandlers.put(9, new StateConsumer(2));
    }

    @Override
    public void processMessage(Message message) {
        int what = message.what;
        IStateController controller = this.controller;
        Operation operation = controller.getOperation();

        if(operation == null)
            return;

        CWFPController fpController = this.fpController;

        Bundle results = operation.results;
        int requestCode = operation.requestCode;

        // Counts only for the current request, since arg1 must equal requestCode. clearSettings
        // runs only when the operation is already marked finished. The operation's results become
        // the message data before status -2 is sent.
        if(what == 100003 && requestCode == message.arg1) {
            if (operation.finished)
                controller.clearSettings();

            fpController.getClass();
            AbstractFpController.stopFingerIdentify();

            message.setData(results);
            controller.sendStatus(this, -2);
            controller.transitionTo(controller.getCleanUpState());
            return;
        }
        if(what == 1400) {
            // getInt returns 0 when key_fp_status is missing. 0 has no entry in fpStatusHandlers,
            // so that case ends with status -7.
            int status = message.getData().getInt("key_fp_status");
            String msg = message.getData().getString("key_fp_message");

            logDebug("VerifyFPState", new StringBuilder().
                    append("FpStatus=").append(FpStatus.getStatusString(status)).append(" help text : ").append(msg).toString());

            message.setData(results);
            try {
                // A status without a handler throws on accept and is treated as unexpected:
                // identification stops and status -7 ends the operation. Either way, the status
                // and text are forwarded below as result 10, so the caller sees every status,
                // including the one that ended the operation.
                Consumer consumer1 = (Consumer)fpStatusHandlers.get(status);
                consumer1.accept(operation);
            } catch (NullPointerException e) {
                if (operation.finished)
                    controller.clearSettings();

                fpController.getClass();
                AbstractFpController.stopFingerIdentify();

                controller.sendStatus(this, -7);
                controller.transitionTo(controller.getCleanUpState());
            }

            Bundle bundle = new Bundle();
            bundle.putInt("key_fp_status", status);
            bundle.putString("key_fp_message", msg);
            bundle.putInt("error_code", 10);
            controller.sendResult(this, 10, bundle);
            return;
        }

        // Identification always stops here. Stages 1, 4 and 8 move to the explain UI, mnemonic and
        // seed registration states; any other stage stays in this state.
        if(message.what == 200015 && requestCode == message.arg1) {
            fpController.getClass();
            AbstractFpController.stopFingerIdentify();

            if (operation.stage == 1) {
                controller.transitionTo(State.lookupState(ShowExplainUiState.class));
            } else if (operation.stage == 4) {
                controller.transitionTo(State.lookupState(GetMnemonicFromTUIState.class));
            } else if (operation.stage == 8) {
                controller.transitionTo(State.lookupState(RegisterSeedState.class));
            }
        }

        // 2601 is not matched against a request code and ends whichever operation is current with
        // status -7.
        if (message.what == 2601) {
            message.setData(results);
            controller.sendStatus(this, -7);
            controller.transitionTo(controller.getCleanUpState());
        }else {
            Operation operation3 = controller.getOperation();
            if (operation3 != null) {
                int requestCode2 = operation3.requestCode;
                // Hands over to VerifyPINState after stopping identification, with the operation's
                // results attached as the message data.
                if (message.what == 200004 && requestCode2 == message.arg1) {
                    fpController.getClass();
                    AbstractFpController.stopFingerIdentify();

                    message.setData(results);
                    controller.transitionTo(State.lookupState(VerifyPINState.class));
                }else {
                    // 200013 starts identification, which is how stages 1, 4 and 8 begin scanning
                    // after enter skipped it. 200014 stops it without leaving the state.
                    if (message.what == 200013 && requestCode2 == message.arg1) {
                        fpController.getClass();
                        FingerprintController bioController7 =
                                FingerprintController.getInstance();
                        bioController7.startIdentify();
                    }

                    if (message.what == 200014 && requestCode2 == message.arg1) {
                        fpController.getClass();
                        AbstractFpController.stopFingerIdentify();
                    }

                    if (controller.isCurrentTimeout(message)) {
                        if (operation.finished)
                            controller.clearSettings();

                        controller.sendStatus(this, -5);
                        controller.transitionTo(controller.getCleanUpState());
                    }
                }
            }
        }
    }

    @Override
    public void enter() {
        Operation operation = this.controller.getOperation();
        if (operation == null) {
            return;
        }else {
            logDebug("VerifyFPState", new StringBuilder().
                    append("needToChallenge=").
                    append(operation.paused).toString());

            if (operation.paused) {
                byte[] challenge = operation.results.getByteArray("sm_nonce");
                String s2 = taController.getTAName();

                if(challenge != null && challenge.length > 0) {
                    CWFPController challengeController = this.fpController;
                    challengeController.getClass();
                    boolean result;
                    if (FingerprintController.getInstance().fingerprintSupported) {
                        AuthResult authResult = AuthFramework.processFpta(challengeController.context, 1, s2, challenge);
                        result = authResult.success;
                        Log.info("CWFPController", "AuthResult : " + result + ", ErrorCode : " + authResult.code);
                    } else {
                        result = false;
                    }
                    logDebug("VerifyFPState", new StringBuilder().
                            append("challengeSuccess=").append(result).toString());

                    if (!result) {
                        IStateController controller = this.controller;
                        controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SET_FP_CHALLENGE_FAIL));
                        return;
                    }
                }
            }

            CWFPController fpController = this.fpController;
            fpController.callback = this;

            FingerprintController fingerprintController = FingerprintController.getInstance();
            // saveTraces(true) pairs with the saveTraces(false) in handleMessage, which runs only
            // when this controller was actually removed from the list.
            if(!fingerprintController.listeners.contains(fpController)) {
                Object obj = FingerprintController.FingerprintBridge.LOCK;
                synchronized (obj) {
                    fingerprintController.listeners.add(fpController);
                    fingerprintController.saveTraces(true);
                }
            }

            // Stages 1, 4 and 8 do not scan on entry; message 200013 starts them later.
            if(operation.stage != 1
                    && operation.stage != 4
                    && operation.stage != 8) {
                this.fpController.getClass();
                FingerprintController meansController1 = FingerprintController.getInstance();
                meansController1.startIdentify();
            }

            this.controller.setTimer(60000L);
        }
    }

    @Override
    public void handleMessage(Message message) {
        IStateController controller = this.controller;
        CWFPController fpController = this.fpController;

        fpController.getClass();
        FingerprintController fingerprintController = FingerprintController.getInstance();

        Object object = FingerprintController.FingerprintBridge.LOCK;
        synchronized (object) {
            if(fingerprintController.listeners.remove(fpController))
                fingerprintController.saveTraces(false);

            if(fingerprintController.listeners.size() == 0)
                fingerprintController.cancelIdentify();
        }

        this.fpController.callback = null;
        controller.clearTimer();
    }

    @Override
    public void onFingerResult(int fplibStatus, String patchMsg) {
        Log.debug("VerifyFPState", (new StringBuilder("onFpStatusChanged() status=")).append(fplibStatus).append(" text=").append(patchMsg).toString());

        IStateController iStateController = this.controller;

        Message message = iStateController.obtainMessage(Control.MSG_RESP_VERIFY_FP_STATUS);
        message.getData().putInt("key_fp_status", fplibStatus);
        message.getData().putString("key_fp_message", patchMsg);
        iStateController.sendMessage(message);
    }
}
