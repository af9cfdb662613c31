/*
 * Runs the PIN step of an operation through the trusted UI controller. enter takes a wake lock and
 * starts a PIN pad operation with the value from readEkekSo when a stored PIN exists; otherwise it
 * posts the PIN-fail message. onTUIResult turns the TUI outcome into response messages.
 * processMessage acts on messages 1100 to 1106: 1100 runs the handler stored for the operation's
 * stage, and the others lead to a result or status with clean-up, a freed or restarted PIN pad.
 * handleMessage frees the foreground resource and releases the wake lock. getSecureAuthData asks
 * for secure-auth data for the sm_nonce and, when the root seed is encrypted, derives and saves a
 * TEKEK on first use.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.os.Message;

import com.samsung.android.bctui.SecureAuthResponse;
import com.samsung.android.coldwalletservice.common.CWException;
import com.samsung.android.coldwalletservice.common.util.CWUtil;
import com.samsung.android.coldwalletservice.imps.CWTUITAController.FgResourceType;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;
import com.samsung.android.coldwalletservice.tzsvc.ICWTUIController;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.function.Consumer;

import unnamed.VerifyPinOperationConsumer;

public class VerifyPINState extends State implements ICWTUIController.TUIControlCallback {
    public final ICWTUIController tuiController;
    public final ICWCredentialDataManager credentialManager;
    public final ICWBCTAController taController;
    /**
     * Stage-keyed VerifyPinOperationConsumer instances, each built with this state and an integer
     * index. Message 1100 runs the entry for operation.stage, and a stage with no entry gives
     * status -3.
     */
    public final HashMap pinMessageHandlers = new HashMap();

    public VerifyPINState(IStateController controller, ICWBCTAController taController, ICWTUIController tuiController, ICWCredentialDataManager credentialManager) {
        super(controller);
        this.taController = taController;
        this.tuiController = tuiController;
        this.credentialManager = credentialManager;
        this.pinMessageHandlers.put(2, new VerifyPinOperationConsumer(this, 0));
        this.pinMessageHandlers.put(105, new VerifyPinOperationConsumer(this, 15));
        this.pinMessageHandlers.put(10, new VerifyPinOperationConsumer(this, 16));
        this.pinMessageHandlers.put(5, new VerifyPinOperationConsumer(this, 1));
        this.pinMessageHandlers.put(2024, new VerifyPinOperationConsumer(this, 2));
        this.pinMessageHandlers.put(2022, new VerifyPinOperationConsumer(this, 3));
        this.pinMessageHandlers.put(1008, new VerifyPinOperationConsumer(this, 4));
        this.pinMessageHandlers.put(102, new VerifyPinOperationConsumer(this, 5));
        this.pinMessageHandlers.put(1012, new VerifyPinOperationConsumer(this, 6));
        this.pinMessageHandlers.put(1013, new VerifyPinOperationConsumer(this, 7));
        this.pinMessageHandlers.put(1014, new VerifyPinOperationConsumer(this, 8));
        this.pinMessageHandlers.put(1011, new VerifyPinOperationConsumer(this, 9));
        this.pinMessageHandlers.put(1, new VerifyPinOperationConsumer(this, 10));
        this.pinMessageHandlers.put(3, new VerifyPinOperationConsumer(this, 11));
        this.pinMessageHandlers.put(6, new VerifyPinOperationConsumer(this, 12));
        this.pinMessageHandlers.put(8, new VerifyPinOperationConsumer(this, 13));
        this.pinMessageHandlers.put(9, new VerifyPinOperationConsumer(this, 14));
    }

    @Override
    public void processMessage(Message message) {
        int what = message.what;
        IStateController controller = this.controller;
        Operation operation3 = controller.getOperation();
        if(operation3 == null)
            return;

        if(handleOperationResult(message, operation3))
            return;

        if (what == 1100) {
            try {
                Consumer consumer1 = (Consumer)this.pinMessageHandlers.get(operation3.stage);
                consumer1.accept(operation3);
            } catch (NullPointerException e2) {
                controller.sendStatus(this, -3);
                controller.transitionTo(controller.getCleanUpState());
            }
        } else if (what == 1101) {
            // arg1 of 1101 carries an internal error code, returned to the caller under
            // sm_internal_error_code with result -1.
            int err = message.arg1;
            Bundle bundle = new Bundle();
            bundle.putInt("sm_internal_error_code", err);
            controller.sendResult(this, -1, bundle);
            controller.transitionTo(controller.getCleanUpState());
        } else if (what == 1102) {
            // Only stage 10 reports -33 for this message; every other stage reports -2.
            if (operation3.stage == 10) {
                controller.sendStatus(this, -33);
            } else {
                controller.sendStatus(this, -2);
            }
            controller.transitionTo(controller.getCleanUpState());
        } else if (what == 1103) {
            // resetData runs before status -12 is sent, so the data is already cleared when the
            // caller is told.
            controller.resetData();
            controller.sendStatus(this, -12);
            controller.transitionTo(controller.getCleanUpState());
        } else {
            ICWTUIController mTUIController = this.tuiController;
            // Calls isTUIReady only to log it, then frees the foreground resource and unloads the
            // TA. It sends no status and does not leave the state, so a later message decides how
            // the operation ends.
            if (what == 1105) {
                Log.debug("VerifyPINState", "Waiting in CWFrozenScreenActivity");
                boolean b = mTUIController.isTUIReady();
                Log.debug("VerifyPINState", (new StringBuilder("stopSecureUi result : ")).append(b).toString());
                FgResourceType fgResourceType1 = FgResourceType.FREE;
                FgResourceType[] freeTUIResource= new FgResourceType[1];
                freeTUIResource[0] = fgResourceType1;
                mTUIController.setForegroundResources(freeTUIResource);
                mTUIController.unloadTA();
            } else if (what == 1104) {
                Log.debug("VerifyPINState", "got request to restart the tui verify pin screen");
                // Re-reads both stored values each time. verifyTUIInput and showTUI run before the
                // PIN is checked; a null or empty PIN then posts the PIN-fail message, and the PIN
                // pad is not started.
                ICWCredentialDataManager credMgr3 = this.credentialManager;
                byte[] pin = credMgr3.readPinSo();
                byte[] pinBackup = credMgr3.readEkekSo();
                mTUIController.verifyTUIInput(pin);
                mTUIController.showTUI();
                if(pin == null || pin.length <= 0 ){
                    controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_VERIFY_PIN_FAIL));
                    return;
                }

                FgResourceType fgResourceType2 = FgResourceType.PINPAD;
                FgResourceType[] fgResourceTypes = new FgResourceType[1];
                fgResourceTypes[0] = fgResourceType2;
                mTUIController.setForegroundResources(fgResourceTypes);
                mTUIController.startOperation(pinBackup, this, operation3);
            } else if (what == 1106) {
                controller.sendStatus(this, -99);
                controller.transitionTo(controller.getCleanUpState());
            }
        }

    }

    @Override
    public void enter() {
        IStateController controller = this.controller;
        controller.sendFinished(this);
        controller.acquireWakeLock();
        ICWCredentialDataManager credMgr2 = this.credentialManager;
        byte[] pin = credMgr2.readPinSo();
        byte[] pinBackup = credMgr2.readEkekSo();
        Operation operation2 = controller.getOperation();
        // A null or zero-length PIN falls through to the fail message. A real PIN claims the PIN
        // pad, starts the TUI operation with this state as callback, and returns.
        if(pin != null){
            if(pin.length > 0) {
                FgResourceType fgResourceType1 =FgResourceType.PINPAD;
                FgResourceType fgResourceTypes1[] = new FgResourceType[1];
                fgResourceTypes1[0] = fgResourceType1;
                ICWTUIController iCWTUIController2 = this.tuiController;
                iCWTUIController2.setForegroundResources(fgResourceTypes1);
                iCWTUIController2.startOperation(pinBackup, this, operation2);
                return;
            }
        }

        controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_VERIFY_PIN_FAIL));
    }

    @Override
    public void handleMessage(Message semessage) {
        FgResourceType fg1 = FgResourceType.FREE;
        FgResourceType[] fgarr1 = new FgResourceType[1];
        fgarr1[0] = fg1;
        ICWTUIController iController = this.tuiController;
        iController.setForegroundResources(fgarr1);

        IStateController stateController = this.controller;
        stateController.sendDefaultProgress(this);
        stateController.releaseWakeLock();
    }

    @Override
    public void onTUIResult(boolean tuiResult, Bundle bundle) {
        IStateController controller = this.controller;

        if (tuiResult) {
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_VERIFY_PIN_SUCCESS));
            boolean result = this.tuiController.isTUIReady();
            logDebug("VerifyPINState", (new StringBuilder("stopSecureUi result : ")).append(result).toString());
        } else {
            int errorCode = bundle.getInt("error_code");
            if (errorCode == -2) {
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_VERIFY_PIN_CANCEL));
            }else if (errorCode == 4310) {
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_VERIFY_PIN_MISMATCH));
            }else if (errorCode == 4311) {
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_VERIFY_PIN_WAITING));
            }else if (errorCode == -1) {
               controller.sendMessage(controller.obtainMessageWithArg(Control.MSG_RESP_VERIFY_PIN_FAIL, bundle.getInt("sm_internal_error_code")));
            }else {
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_VERIFY_PIN_CANCEL));
            }
        }
    }

    /**
     * Returns null when there is no operation or the TUI gives no response. With an encrypted root
     * seed, a missing wrapped KEK also returns null. Otherwise a stored TEKEK is reused, or on
     * first use generated from the wrapped KEK and saved, so later calls skip generation. A
     * generation failure returns null without saving. The returned bytes are the response's data
     * in both successful paths.
     */
    public final byte[] getSecureAuthData() {
        IStateController stateController = this.controller;
        Operation operation = stateController.getOperation();

        if(operation == null)
            return null;

        byte[] nonce = operation.results.getByteArray("sm_nonce");

        ICWBCTAController BCTAController = this.taController;
        String TAName = BCTAController.getTAName();
        SecureAuthResponse secureAuthResponse = this.tuiController.requestSecureAuth(TAName, nonce);

        if(CWUtil.isRootSeedEncrypted() && secureAuthResponse != null) {
            byte[] wrappedKekSo = secureAuthResponse.getWrappedKekSOData();
            if (wrappedKekSo == null) {
                Log.debug("VerifyPINState", "WrappedKEKSO is null");
                return null;
            } else {
                Log.debug("VerifyPINState", (new StringBuilder("WrappedKEKSO length : ")).append(wrappedKekSo.length).toString());
                ICWCredentialDataManager credentialManager = this.credentialManager;
                byte[] tekekSO = credentialManager.readTekekSo();

                if (tekekSO== null) {
                    try {
                        tekekSO = BCTAController.generateTekekSO(wrappedKekSo);
                    } catch (CWException e) {
                        e.printStackTrace();
                        return null;
                    }
                    // Passes the four stored values back as they were just read, along with the
                    // new TEKEK.
                    credentialManager.saveCredential(credentialManager.readSeedSo(), credentialManager.readPinSo(), credentialManager.readPinRandom(), credentialManager.readEkekSo(), tekekSO);
                }

                Arrays.toString(tekekSO);
                return secureAuthResponse.getData();
            }
        }else if(secureAuthResponse != null)
            return secureAuthResponse.getData();

        return null;
    }
}
