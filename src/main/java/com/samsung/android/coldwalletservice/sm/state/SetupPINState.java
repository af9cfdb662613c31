/*
 * Runs PIN setup or PIN change in the trusted UI and routes the result through the state machine.
 * enter() takes a wake lock, chooses change mode for stage 2, locks the foreground to the PIN pad
 * and starts the TUI with this object as callback. onTUIResult stores the returned secure objects,
 * either in op.requestExtras for later states or directly in the credential data manager, and
 * posts a success, fail, cancel or error message. processMessage maps response 400 to the next
 * state by stage, and 401, 402, 403 and 200003 to a status or result followed by clean-up.
 * handleMessage frees the PIN pad and releases the wake lock.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.os.Message;

import com.samsung.android.coldwalletservice.auth.FingerprintController;
import com.samsung.android.coldwalletservice.common.CWException;
import com.samsung.android.coldwalletservice.common.util.CWUtil;
import com.samsung.android.coldwalletservice.imps.CWTUITAController;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;
import com.samsung.android.coldwalletservice.tzsvc.ICWTUIController;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

/**
 * Setup PIN state
 * step 1. start setup PIN TUI
 * step 2. process TUI result
 * step 3. process TUI stop result(success, fail)
 */
public class SetupPINState extends State implements ICWTUIController.TUIControlCallback {
    /**
     * Assigned from outside; enter(), handleMessage and onTUIResult all use it without a null
     * check.
     */
    public ICWTUIController tuiController;
    public ICWBCTAController bctaController;
    public ICWCredentialDataManager credentialDataManager;

    public SetupPINState(IStateController sm) {
        super(sm);
    }

    @Override
    public final void processMessage(Message msg) {
        int msgWhat = msg.what;
        Operation op = controller.getOperation();
        // The operation is checked before handleOperationResult, so with no operation every
        // message is ignored.
        if (op == null) {
            return;
        } else if (handleOperationResult(msg, op)) {
            return;
        }

        if (msgWhat == 400) {
            int currentStage = op.stage;

            /*
             * goto state
             * 1. ShowExplainUI : stage 1
             * 2. GetMnemonicFromTUI : stage 4
             * 3. EncryptMnemonicState : stage 2
             */
            if (currentStage == 1) {
                controller.sendStatus(this, 1);
                if (FingerprintController.hasFingerprintEnrolledAndEnabled()) {
                    controller.transitionTo(State.lookupState(VerifyFPState.class));
                } else {
                    controller.transitionTo(State.lookupState(ShowExplainUiState.class));
                }
            } else if (currentStage == 4) {
                controller.sendStatus(this, 1);
                if (FingerprintController.hasFingerprintEnrolledAndEnabled()) {
                    controller.transitionTo(State.lookupState(VerifyFPState.class));
                } else {
                    controller.transitionTo(State.lookupState(GetMnemonicFromTUIState.class));
                }
            } else if (currentStage == 2) {
                if (CWUtil.isRootSeedEncrypted()) {
                    controller.transitionTo(State.lookupState(EncryptMnemonicState.class));
                } else {
                    controller.sendStatus(this, 0);
                    controller.transitionTo(controller.getCleanUpState());
                }
            } else {
                // Any stage other than 1, 2 or 4 ends with status -3.
                controller.sendStatus(this, -3);
                controller.transitionTo(controller.getCleanUpState());
            }
        } else if (msgWhat == 401) {
            // Settings are cleared only for an operation already marked finished; 403 below does
            // the same.
            if (op.finished) {
                controller.clearSettings();
            }

            int error = msg.arg1;

            Bundle data = new Bundle();
            data.putInt("sm_internal_error_code", error);
            // The caller always sees -1, and the TUI's internal code rides along in the bundle.
            controller.sendResult(this, -1, data);

            controller.transitionTo(controller.getCleanUpState());
        } else if (msgWhat == 402) {
            controller.sendStatus(this, -2);
            controller.transitionTo(controller.getCleanUpState());
        } else if (msgWhat == 403) {
            if (op.finished) {
                controller.clearSettings();
            }

            int error = msg.arg1;

            Bundle data = new Bundle();
            data.putInt("sm_internal_error_code", error);
            controller.sendResult(this, -1, data);

            controller.transitionTo(controller.getCleanUpState());
        } else if (msgWhat == 200003) {
            // Posted by onTUIResult when the TUI error code is 4320.
            controller.sendStatus(this, -105);
            controller.transitionTo(controller.getCleanUpState());
        }
    }

    @Override
    public final void enter() {
        controller.sendFinished(this);
        // The wake lock is taken even when there is no operation.
        controller.acquireWakeLock();
        // start setup PIN TUI
        boolean isChangePinMode = false;
        Operation op = controller.getOperation();
        if (op == null) {
            return;
        } else if (op.stage == 2) {
            // Stage 2 is the only stage that starts the TUI in change-PIN mode.
            isChangePinMode = true;
        }

        // The PIN pad foreground set here is switched back to FREE in handleMessage.
        tuiController.setForegroundResources(
                new CWTUITAController.FgResourceType[]{CWTUITAController.FgResourceType.PINPAD});
        tuiController.startSetupPin(this /* callback */, isChangePinMode);
    }

    @Override
    public final void handleMessage(Message msg) {
        tuiController.setForegroundResources(
                new CWTUITAController.FgResourceType[]{CWTUITAController.FgResourceType.FREE});
        controller.sendDefaultProgress(this);
        controller.releaseWakeLock();
    }

    @Override
    public final void onTUIResult(boolean result, Bundle data) {
        if (result) {
            // The secure UI is stopped and its result only logged, before any checks, so it stops
            // even when the PIN object is missing.
            logDebug("SetupPINState", "stopSecureUi result : " + tuiController.stopSecureUi());
            byte[] pinSO = data.getByteArray("sm_pin_so");
            byte[] encryptedEKEK = data.getByteArray("sm_ekek_so");
            byte[] wrappedKEK = data.getByteArray("sm_wrapped_kek_so");
            byte[] wrappedOldKEK = data.getByteArray("sm_wrapped_old_kek_so");
            byte[] pinRandomSO = data.getByteArray("sm_pin_random");

            // A missing or empty PIN object fails every stage.
            if (pinSO == null || pinSO.length <= 0) {
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SETUP_PIN_FAIL));
                return;
            }

            Operation op = controller.getOperation();
            // With no operation no response is posted at all.
            if (op == null)
                return;

            int currentStage = op.stage;
            // The PIN objects go where the later states read them: the request extras.
            Bundle results = op.requestExtras;

            boolean success = true;
            /*
             * If Current stage is 1 or 4
             * it uses pinRandomSO.
             */
            if (currentStage == 1 || currentStage == 4) {
                results.putByteArray("sm_pin_so", pinSO);
                results.putByteArray("sm_pin_random", pinRandomSO);

                try {
                    // The blockchain TA must be loaded with the PIN random before generateTekekSO
                    // runs. If either step throws, success turns false, but the PIN entries
                    // already placed in the bundle stay there.
                    bctaController.loadBlockChainTA(pinRandomSO);
                    results.putByteArray("sm_tekek_so", bctaController.generateTekekSO(wrappedKEK));
                    results.putByteArray("sm_ekek_so", encryptedEKEK);
                } catch (CWException e) {
                    e.printStackTrace();
                    success = false;
                }
            } else if (CWUtil.isRootSeedEncrypted()) {
                // Old and new wrapped KEKs are both kept for the re-encryption done in
                // EncryptMnemonicState.
                results.putByteArray("sm_ekek_so", encryptedEKEK);
                results.putByteArray("sm_wrapped_old_kek_so", wrappedOldKEK);
                results.putByteArray("sm_wrapped_kek_so", wrappedKEK);
                results.putByteArray("sm_pin_so", pinSO);
            } else {
                logDebug("SetupPINState", "Change Pin : Save to DataManager");
                byte[] secCounterIndex = credentialDataManager.readSeedSo();
                // Only the PIN object is new; seed, PIN random, ekek and tekek are read back from
                // storage and saved together, and the boolean from saveCredential decides success.
                success = credentialDataManager.saveCredential(secCounterIndex, pinSO,
                        credentialDataManager.readPinRandom(),
                        credentialDataManager.readEkekSo(),
                        credentialDataManager.readTekekSo());
            }

            if (success) {
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SETUP_PIN_SUCCESS));
            } else {
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SETUP_PIN_FAIL));
            }
            return;
        }

        // Bundle.getInt returns 0 for a missing key. The mapping is 4320 to 200003 (status -105),
        // 4340 to 403 and -2 to cancel, and any other code, including 0, to 401.
        int errorCode = data.getInt("error_code");
        if (errorCode == 4320) {
            controller.sendMessage(controller.obtainMessage(200003));
        } else if (errorCode == 4340) {
            controller.sendMessage(controller.obtainMessageWithArg(
                    403, data.getInt("sm_internal_error_code")));
        } else if (errorCode == -2) {
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SETUP_PIN_CANCEL));
        } else {
            controller.sendMessage(controller.obtainMessageWithArg(
                    401, data.getInt("sm_internal_error_code")));
        }
    }
}
