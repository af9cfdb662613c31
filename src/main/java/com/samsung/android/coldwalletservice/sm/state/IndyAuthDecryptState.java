/*
 * Decrypts an authenticated message for an IndyAuthDecrypt operation by calling
 * indyController.didIndyAuthDecrypt with the sender verkey, the encrypted message and the seed
 * from credentialManager. enter runs the call synchronously and writes the returned string into
 * the operation's recipientVerkey field. It then posts a success or failure message.
 * processMessage answers code 4700 by returning that string under
 * extra_key_indy_auth_decrypt_result with result 0 and cleaning up. It answers code 4701 by moving
 * to failure with the operation's resultCode.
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

public class IndyAuthDecryptState extends State {
    /**
     * Both fields must be set before the state is entered, since enter uses them without a null
     * check.
     */
    public CWDidIndyController indyController;
    public ICWCredentialDataManager credentialManager;

    public IndyAuthDecryptState(IStateController controller) {
        super(controller);
    }

    @Override
    public void processMessage(Message msg) {
        int what = msg.what;
        Operation operation = controller.getOperation();
        // Controller-level handling takes priority, and only messages it does not intercept reach
        // the result branches.
        if (controller.interceptMessage(this, what, operation, msg)) {
            return;
        } else if (what == 4700) {
            CWDidIndyOperation.IndyAuthDecrypt indyOperation = (CWDidIndyOperation.IndyAuthDecrypt) operation;
            Bundle extras = new Bundle();
            // recipientVerkey now holds the string returned by the decryption, not the value the
            // operation arrived with.
            extras.putString("extra_key_indy_auth_decrypt_result", indyOperation.recipientVerkey);
            controller.sendResult(this, 0, extras);
            controller.transitionTo(controller.getCleanUpState());
            return;
        } else if (what == 4701) {
            CWDidIndyOperation didOperation = (CWDidIndyOperation) operation;
            // resultCode is set only when enter caught an SSIKeystoreException; other failures
            // report the operation's existing value.
            controller.transitionToFailure(this, didOperation.resultCode);
            return;
        }
    }

    @Override
    public void enter() {
        if (controller.getOperation() instanceof CWDidIndyOperation.IndyAuthDecrypt) {
            CWDidIndyOperation.IndyAuthDecrypt operation = (CWDidIndyOperation.IndyAuthDecrypt) controller.getOperation();
            try {
                // The returned string overwrites recipientVerkey, so the original field value is
                // lost once this succeeds.
                operation.recipientVerkey = indyController.didIndyAuthDecrypt(
                        operation.senderVerkey, operation.encryptedMessage, credentialManager.readSeedSo());
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_AUTH_DECRYPT_SUCCESS));
            } catch (SSIKeystoreException e) {
                logError("IndyAuthDecryptState", e.getMessage());
                // The SDK error code is kept for the failure transition.
                operation.resultCode = e.getSdkErrorCode();
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_AUTH_DECRYPT_FAIL));
            } catch (CWException ex) {
                // A CWException fails the operation without changing resultCode.
                logError("IndyAuthDecryptState", ex.getMessage());
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_AUTH_DECRYPT_FAIL));
            }
        } else {
            // Operations of any other type are failed without calling indyController.
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_AUTH_DECRYPT_FAIL));
        }
    }

}
