/*
 * Stores the wallet's credentials and seed, then finishes or moves on to check restored data.
 * enter picks one of three paths by stage. Stage 8 already has a seed, stage 1 saves the seed
 * value from the request, and every other stage first registers a mnemonic with the blockchain TA
 * to get the seed. Each path posts a register success or failure message. On success,
 * processMessage subscribes to a notices topic and then goes either to restored-data checking or
 * to clean-up.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;
import com.samsung.android.coldwalletservice.common.CWException;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.common.util.CWUtil;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.service.FCMUtils;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;
import com.samsung.android.coldwalletservice.tzsvc.ICWTUIController;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

public class RegisterSeedState extends State {
    public ICWBCTAController bctaController;
    public ICWCredentialDataManager credentialDataManager;
    public ICWTUIController tuiController;

    public RegisterSeedState(IStateController stateController) {
        super(stateController);
    }

    @Override
    public final void processMessage(Message message) {
        int what = message.what;
        IStateController controller = this.controller;
        Operation operation = controller.getOperation();
        // The operation is passed on as fetched, with no null check here. handleOperationResult
        // decides first whether the message is already handled.
        boolean intercept = handleOperationResult(message, operation);
        if (intercept) {
            return;
        }

        if (what == 2200) {
            // The topic subscription happens on every success, before the branch on stored data.
            FCMUtils.subscribeToTopic(FCMUtils.getNoticesTopic());

            String dbPassword = Registry.prefs.getString("did.indy.db.key", "");

            // A non-empty Indy database key in preferences sends the machine to
            // VerifyRestoredDataState without a status here. An empty key reports status 0 and
            // ends in clean-up.
            if(!TextUtils.isEmpty(dbPassword)) {
                controller.transitionTo(State.lookupState(VerifyRestoredDataState.class));
            } else {
                controller.sendStatus(this, 0);
                controller.transitionTo(controller.getCleanUpState());
            }

        } else if (what == 2201) {
            int resultCode = message.arg1;
            Bundle oldBundle = new Bundle();
            oldBundle.putInt("sm_internal_error_code", resultCode);
            // Failure returns result -1, with the code from arg1 under sm_internal_error_code.
            controller.sendResult(this, -1, oldBundle);
            controller.transitionTo(controller.getCleanUpState());
        }
    }

    @Override
    public final void enter() {
        IStateController controller = this.controller;

        try {
            Operation operation = controller.getOperation();
            if (operation == null) {
                // With no operation, enter returns without posting any message, so processMessage
                // gets no success or failure code.
                return;
            }
            Bundle params = operation.requestExtras;
            int stage = operation.stage;
            ICWCredentialDataManager credentialDataManager = this.credentialDataManager;
            if (stage != 8) {
                ICWTUIController tuiController = this.tuiController;
                // Stage 1 takes all five credential values from the request extras and saves them
                // as given.
                if (stage == 1) {
                    byte[] SWD_PIN = params.getByteArray("sm_seed_so");
                    byte[] pinSo = params.getByteArray("sm_pin_so");
                    byte[] pinRandom = params.getByteArray("sm_pin_random");
                    byte[] ekekSo = params.getByteArray("sm_ekek_so");
                    byte[] tekekSo = params.getByteArray("sm_tekek_so");

                    // TUI hiding, UUID creation and the backup flag all run only after
                    // saveCredential succeeds. A failed save falls through to the failure message.
                    if (this.credentialDataManager.saveCredential(SWD_PIN, pinSo, pinRandom, ekekSo, tekekSo)) {
                        tuiController.hideTUI();
                        CWCredentialDataManager.WalletKeyManager.generateWalletUuid();
                        // The backup flag is cleared on this path and set on the mnemonic path
                        // below.
                        CWUtil.setRootSeedBackup(false);
                        controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_REGISTER_SEED_SUCCESS));
                        return;
                    }

                } else {
                    byte[] tekekSo = params.getByteArray("sm_tekek_so");
                    // The mnemonic comes from the operation results, so an earlier state must have
                    // stored it. If it is missing or empty, the flow goes to failure.
                    byte[] gotten_BCTA_mnemonic = operation.results.getByteArray("sm_mnemonic_for_bcta");

                    if (gotten_BCTA_mnemonic != null && gotten_BCTA_mnemonic.length > 0) {
                        // The TA turns the mnemonic and tekek value into the seed value that is
                        // saved below, in place of a seed value from the request.
                        byte[] register_SEED = this.bctaController.registerMnemonic(gotten_BCTA_mnemonic, tekekSo);

                        if (register_SEED != null && register_SEED.length > 0) {
                            byte[] swd_pin_so = params.getByteArray("sm_pin_so");
                            byte[] sm_pin_random = params.getByteArray("sm_pin_random");
                            byte[] ekek_so = params.getByteArray("sm_ekek_so");

                            if (this.credentialDataManager.saveCredential(register_SEED, swd_pin_so, sm_pin_random, ekek_so, tekekSo)) {
                                tuiController.hideTUI();
                                CWCredentialDataManager.WalletKeyManager.generateWalletUuid();
                                CWUtil.setRootSeedBackup(true);
                                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_REGISTER_SEED_SUCCESS));
                                return;
                            }

                        }
                    }

                }

                // This is reached by either save path whenever a check or save above fails.
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_REGISTER_SEED_FAIL));
                return;
            }

            // Stage 8 saves nothing, but it still creates the wallet UUID before reporting
            // success.
            Log.debug("RegisterSeedState", "It already has seed.");
            CWCredentialDataManager.WalletKeyManager.generateWalletUuid();
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_REGISTER_SEED_SUCCESS));

        } catch (CWException e) {
            e.printStackTrace();
            // The CWException error code is sent as the message argument, which the 2201 branch
            // forwards to the caller.
            controller.sendMessage(controller.obtainMessageWithArg(Control.MSG_RESP_REGISTER_SEED_FAIL, e.errCode));
        }
    }
}
