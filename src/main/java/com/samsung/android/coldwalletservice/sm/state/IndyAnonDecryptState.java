/*
 * Opens an encrypted message for an IndyAnonDecrypt operation by calling
 * indyController.didIndyCryptoBoxSealOpen with the operation's recipient verkey and encrypted
 * message and the seed read from credentialManager. enter does this work synchronously, stores the
 * output on the operation and posts a success or failure message to the controller. processMessage
 * answers code 4300 by returning the decrypted bytes under extra_key_indy_anon_decrypt with result
 * 0 and cleaning up. It answers code 4301 by moving to failure with the operation's resultCode.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.os.Message;

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.CWDidIndyOperation;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.sdk.keystoredid.initialdidassociation.SSIKeystoreException;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

public class IndyAnonDecryptState extends State {
    /**
     * Both fields must be set before the state is entered, because enter dereferences them without
     * a check.
     */
    public ICWCredentialDataManager credentialManager;
    public CWDidIndyController indyController;

    public IndyAnonDecryptState(IStateController controller) {
        super(controller);
    }

    @Override
    public void processMessage(Message msg) {
        int what = msg.what;
        Operation operation = controller.getOperation();
        // The controller may consume the message first, and only messages it passes on reach the
        // 4300 and 4301 branches.
        if (controller.interceptMessage(this, what, operation, msg)) {
            return;
        } else if (what == 4300) {
            CWDidIndyOperation.IndyAnonDecrypt indyOperation = (CWDidIndyOperation.IndyAnonDecrypt) operation;
            Bundle extras = new Bundle();
            // decryptedMessage is the value enter stored before it posted its success message.
            extras.putByteArray("extra_key_indy_anon_decrypt", indyOperation.decryptedMessage);
            controller.sendResult(this, 0, extras);
            controller.transitionTo(controller.getCleanUpState());
            return;
        } else if (what == 4301) {
            CWDidIndyOperation didOperation = (CWDidIndyOperation) operation;
            // resultCode holds the SDK error code when enter caught an SSIKeystoreException;
            // otherwise it keeps whatever value the operation already had.
            controller.transitionToFailure(this, didOperation.resultCode);
            return;
        }
    }

    @Override
    public void enter() {
        if (controller.getOperation() instanceof CWDidIndyOperation.IndyAnonDecrypt) {
            CWDidIndyOperation.IndyAnonDecrypt operation = (CWDidIndyOperation.IndyAnonDecrypt) controller.getOperation();
            try {
                // The seed is read for each call and handed straight to the decryption; nothing is
                // cached on the state.
                operation.decryptedMessage = indyController.didIndyCryptoBoxSealOpen(
                        operation.recipientVerkey, operation.encryptedMessage, credentialManager.readSeedSo());
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_ANON_DECRYPT_SUCCESS));
            } catch (SSIKeystoreException e) {
                logError("IndyAnonDecryptState", e.getMessage());
                // The SDK error code is kept on the operation so that the failure transition can
                // report it.
                operation.resultCode = e.getSdkErrorCode();
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_ANON_DECRYPT_FAIL));
            }
        } else {
            // Any other operation type is failed without calling indyController.
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_ANON_DECRYPT_FAIL));
        }
    }

}
