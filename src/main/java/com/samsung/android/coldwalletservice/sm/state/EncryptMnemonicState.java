/*
 * Drives the re-encryption step of the mnemonic. enter() does the work against the block chain TA
 * and the credential store, then reports by posting a message. processMessage() turns that message
 * into a status or a result for the caller. The two methods share only the controller's current
 * operation: enter() reads its request extras and processMessage() reads its stage. Both replies
 * end in the clean-up state, so the state never comes back into enter() by itself.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.os.Message;

import com.samsung.android.coldwalletservice.common.CWException;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

/**
 * Loads the block chain TA, has it re-encrypt the mnemonic with the KEKs from the request, and
 * stores what it returns. enter() posts 502 on success, 503 on a failed load or incomplete
 * response, and 503 with the error code on a CWException.
 */
public class EncryptMnemonicState extends State {
    /**
     * Neither field is set by the constructor, so both must be assigned before enter() runs;
     * otherwise the first call on them throws a NullPointerException.
     */
    public ICWBCTAController ctaController;
    public ICWCredentialDataManager credentialManager;

    public EncryptMnemonicState(final IStateController stateController) {
        super(stateController);
    }

    @Override
    public final void processMessage(final Message msg) {
        int what = msg.what;
        IStateController sc = controller;

        Operation operation = sc.getOperation();
        if (operation == null) {
            return;
        }

        // handleOperationResult sees every message first. When it returns true, the message counts
        // as consumed and none of the codes below are checked.
        if (handleOperationResult(msg, operation)) {
            return;
        }

        // A success reply counts as success only when the operation is at stage 2. At any other
        // stage the caller gets status -3 instead of 0, and both paths still go to clean-up.
        if (what == 502) {
            if (operation.stage == 2) {
                sc.sendStatus(this, 0);
                sc.transitionTo(sc.getCleanUpState());
            } else {
                sc.sendStatus(this, -3);
                sc.transitionTo(sc.getCleanUpState());
            }
        } else if (what == 503) {
            // arg1 is the internal error code. Only the 503 sent for a CWException carries one.
            int internalErrCode = msg.arg1;
            Bundle result = new Bundle();
            result.putInt("sm_internal_error_code", internalErrCode);
            sc.sendResult(this, -1, result);

            sc.transitionTo(sc.getCleanUpState());
        }
    }

    @Override
    public final void enter() {
        ICWBCTAController ctaController = this.ctaController;
        ICWCredentialDataManager credentialManager = this.credentialManager;
        IStateController sc = controller;

        // sendFinished runs before the operation is checked, so it runs even when enter() returns
        // early without posting any reply.
        sc.sendFinished(this);

        Operation operation = sc.getOperation();
        if (operation == null) {
            return;
        }

        // encryptMnemonic receives the stored seed blob first, then the request value under
        // sm_wrapped_old_kek_so, then the one under sm_wrapped_kek_so. Reordering these reads
        // changes the argument order the TA sees.
        byte[] wrappedOldKek = credentialManager.readSeedSo();
        Bundle requestExtras = operation.requestExtras;
        byte[] wrappedNewKekSo = requestExtras.getByteArray("sm_wrapped_old_kek_so");
        byte[] wrappedNewKekBcta = requestExtras.getByteArray("sm_wrapped_kek_so");
        byte[] ekekUsingDhSo = requestExtras.getByteArray("sm_ekek_so");
        byte[] pinSo = requestExtras.getByteArray("sm_pin_so");

        try {
            // readPinRandom is called here to load the TA and again at save time, so each use gets
            // whatever the store returns at that call.
            boolean loaded = ctaController.loadBlockChainTA(credentialManager.readPinRandom());
            if (!loaded) {
                sc.sendMessage(sc.obtainMessage(Control.MSG_RESP_ENCRYPT_MNEMONIC_FAIL));
                return;
            }
            ICWBCTAController.EncryptMnemonicResponse response =
                    ctaController.encryptMnemonic(wrappedOldKek, wrappedNewKekSo, wrappedNewKekBcta);

            // Saving happens only when both the key and the encrypted mnemonic are present and
            // non-empty. A null response, or either array being empty, posts the failure reply
            // without an error argument.
            if (response != null && response.key != null && response.key.length != 0
                    && response.encryptedMnemonic != null && response.encryptedMnemonic.length != 0) {
                // The stored credential combines the TA's new encrypted mnemonic and key with the
                // PIN and EKEK from the request, so nothing is saved from an incomplete response.
                credentialManager.saveCredential(response.encryptedMnemonic, pinSo,
                        credentialManager.readPinRandom(), ekekUsingDhSo, response.key);

                sc.sendMessage(sc.obtainMessage(Control.MSG_RESP_ENCRYPT_MNEMONIC_SUCCESS));
            } else {
                sc.sendMessage(sc.obtainMessage(Control.MSG_RESP_ENCRYPT_MNEMONIC_FAIL));
            }

        } catch (CWException cwe) {
            cwe.printStackTrace();
            sc.sendMessage(sc.obtainMessageWithArg(Control.MSG_RESP_ENCRYPT_MNEMONIC_FAIL, cwe.errCode));
        }
    }

    @Override
    public final void handleMessage(final Message msg) {
        // Every message passed here only triggers the default progress report; its content is not
        // inspected.
        controller.sendDefaultProgress(this);
    }
}
