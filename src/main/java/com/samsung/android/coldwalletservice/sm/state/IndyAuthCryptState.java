/*
 * Encrypts a message for an IndyAuthCrypt operation by calling indyController.didIndyAuthCrypt
 * with the sender verkey, the recipient verkey, the message and the seed from credentialManager.
 * enter runs the call synchronously, stores the bytes in the operation's walletHandleBytes field
 * and posts a success or failure message. processMessage lets the controller intercept first. It
 * then answers code 4600 by returning those bytes under extra_key_indy_encrypted_message with
 * result 0, or answers code 4601 by moving to failure with the operation's resultCode.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.os.Message;

import com.samsung.android.coldwalletservice.common.CWException;
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.CWDidIndyOperation;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.sdk.keystoredid.initialdidassociation.SSIKeystoreException;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

public class IndyAuthCryptState extends State {
    /**
     * Both fields must be assigned before enter runs, because each use dereferences them directly.
     */
    public ICWCredentialDataManager credentialManager;
    public CWDidIndyController indyController;

    public IndyAuthCryptState(IStateController controller) {
        super(controller);
    }

    @Override
    public void processMessage(Message msg) {
        int what = msg.what;
        Operation operation = controller.getOperation();
        if (controller.interceptMessage(this, what, operation, msg)) {
            return;
        } else if (what == 4600) {
            CWDidIndyOperation.IndyAuthCrypt indyOperation = (CWDidIndyOperation.IndyAuthCrypt) operation;
            Bundle extras = new Bundle();
            // The encrypted output travels in walletHandleBytes, which enter filled before posting
            // its success message.
            extras.putByteArray("extra_key_indy_encrypted_message", indyOperation.walletHandleBytes);
            controller.sendResult(this, 0, extras);
            controller.transitionTo(controller.getCleanUpState());
            return;
        } else if (what == 4601) {
            CWDidIndyOperation didOperation = (CWDidIndyOperation) operation;
            // Only an SSIKeystoreException sets resultCode in enter. A CWException or a wrong
            // operation type leaves the value the operation already carried.
            controller.transitionToFailure(this, didOperation.resultCode);
            return;
        }
    }

    @Override
    public void enter() {
        if (controller.getOperation() instanceof CWDidIndyOperation.IndyAuthCrypt) {
            CWDidIndyOperation.IndyAuthCrypt operation = (CWDidIndyOperation.IndyAuthCrypt) controller.getOperation();
            // The call blocks the state machine's thread until the encryption returns or throws.
            try {
                operation.walletHandleBytes = indyController.didIndyAuthCrypt(
                        operation.senderVerkey, operation.recipientVerkey, operation.message, credentialManager.readSeedSo());
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_AUTH_CRYPT_SUCCESS));
            } catch (SSIKeystoreException e) {
                logError("IndyAuthCryptState", e.getMessage());
                // The SDK error code is copied onto the operation for the failure transition.
                operation.resultCode = e.getSdkErrorCode();
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_AUTH_CRYPT_FAIL));
            } catch (CWException e) {
                // A CWException is logged and failed, but it leaves resultCode unchanged.
                logError("IndyAuthCryptState", e.getMessage());
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_AUTH_CRYPT_FAIL));
            }
        } else {
            // Operations of any other type fail immediately without touching the key material.
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_AUTH_CRYPT_FAIL));
        }
    }

}
