/*
 * Creates a key for an IndyCreateKey operation by calling indyController.didIndyCreateKey with the
 * operation's keyMetadata and the seed from credentialManager. enter runs the call synchronously,
 * stores the returned string in the operation's keySeed field and posts a success or failure
 * message. processMessage lets the controller intercept first. It then answers code 4100 by
 * returning keySeed under extra_key_verkey with result 0, or answers code 4101 by moving to
 * failure with the operation's resultCode.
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

public class IndyCreateKeyState extends State {
    /**
     * Both fields must be assigned before enter runs, because enter uses them without a check.
     */
    public ICWCredentialDataManager credentialManager;
    public CWDidIndyController indyController;

    public IndyCreateKeyState(IStateController controller) {
        super(controller);
    }

    @Override
    public void processMessage(Message msg) {
        int what = msg.what;
        Operation operation = controller.getOperation();
        if (controller.interceptMessage(this, what, operation, msg)) {
            return;
        } else if (what == 4100) {
            CWDidIndyOperation.IndyCreateKey indyOperation = (CWDidIndyOperation.IndyCreateKey) operation;
            Bundle extras = new Bundle();
            // The string stored in keySeed by enter is what the caller receives under
            // extra_key_verkey.
            extras.putString("extra_key_verkey", indyOperation.keySeed);
            controller.sendResult(this, 0, extras);
            controller.transitionTo(controller.getCleanUpState());
            return;
        } else if (what == 4101) {
            CWDidIndyOperation didOperation = (CWDidIndyOperation) operation;
            // Only the SSIKeystoreException path in enter sets resultCode. Other failures report
            // the operation's existing value.
            controller.transitionToFailure(this, didOperation.resultCode);
            return;
        }
    }

    @Override
    public void enter() {
        if (controller.getOperation() instanceof CWDidIndyOperation.IndyCreateKey) {
            CWDidIndyOperation.IndyCreateKey operation = (CWDidIndyOperation.IndyCreateKey) controller.getOperation();
            try {
                // The seed is read on each entry and passed straight into key creation.
                operation.keySeed = indyController.didIndyCreateKey(operation.keyMetadata, credentialManager.readSeedSo());
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_KEY_SUCCESS));
            } catch (SSIKeystoreException e) {
                e.printStackTrace();
                // The SDK error code is kept for the failure transition. Both catch blocks print
                // the stack trace rather than using the state's log helper.
                operation.resultCode = e.getSdkErrorCode();
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_KEY_FAIL));
            } catch (CWException e) {
                // A CWException fails the operation with resultCode left unchanged.
                e.printStackTrace();
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_KEY_FAIL));
            }
        } else {
            // Any other operation type is failed without creating a key.
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_KEY_FAIL));
        }
    }

}
