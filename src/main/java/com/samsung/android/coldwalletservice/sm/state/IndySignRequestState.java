/*
 * Runs one Indy sign request inside the state machine. enter signs the request JSON with the
 * stored seed, writes the signer DID into the shared operation object and posts a success or
 * failure message to the controller. processMessage then reacts to that message. On code 4900 it
 * returns the DID with result 0 and moves to the clean-up state. On 4901 it moves to failure with
 * the operation's resultCode.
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

public class IndySignRequestState extends State {
    /**
     * Neither field is set by the constructor, so both must be assigned before enter runs, because
     * enter dereferences them.
     */
    public CWDidIndyController didController;
    public ICWCredentialDataManager credentialDataManager;

    public IndySignRequestState(IStateController controller) {
        super(controller);
    }

    @Override
    public final void processMessage(Message msg) {
        boolean consumed;
        int what = msg.what;
        IStateController controller = this.controller;
        Operation operation = controller.getOperation();
        // A message the controller consumes never reaches the code checks below, and codes other
        // than 4900 and 4901 are ignored.
        consumed = controller.interceptMessage(this, what, operation, msg);
        if (consumed) {
            return;
        }

        if (what == 4900) {
            handleDidIndySignRequestSuccess(controller, (CWDidIndyOperation.IndySignRequest) operation);
        } else if (what == 4901) {
            controller.transitionToFailure(this, ((CWDidIndyOperation) operation).resultCode);
        }
    }

    private void handleDidIndySignRequestSuccess(IStateController controller, CWDidIndyOperation.IndySignRequest operation) {
        Bundle bundle = new Bundle();
        // enter stores signerDid on the operation before posting the success message, so the value
        // is read back from that shared object here.
        bundle.putString("extra_key_indy_sign_request_result", operation.signerDid);
        controller.sendResult(this, 0, bundle);
        controller.transitionTo(controller.getCleanUpState());
    }

    @Override
    public final void enter() {
        boolean isSignRequest;
        IStateController controller = this.controller;
        isSignRequest = controller.getOperation() instanceof CWDidIndyOperation.IndySignRequest;

        if (isSignRequest) {
            CWDidIndyOperation.IndySignRequest isq = (CWDidIndyOperation.IndySignRequest) controller.getOperation();
            try {
                // The result goes onto the operation rather than into the message, because the
                // success handler later reads it from there.
                isq.signerDid = this.didController.didIndySignRequest(
                        isq.walletHandleDid, isq.requestJson, this.credentialDataManager.readSeedSo());
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_SIGN_REQUEST_SUCCESS));
            } catch (SSIKeystoreException ksvc) {
                logError("IndySignRequestState", ksvc.getMessage());
                // Only the keystore exception records an SDK error code. A CWException leaves
                // resultCode unchanged, and that older value is what the 4901 branch passes to
                // transitionToFailure.
                isq.resultCode = ksvc.getSdkErrorCode();
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_SIGN_REQUEST_FAIL));
            } catch (CWException e) {
                logError("IndySignRequestState", e.getMessage());
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_SIGN_REQUEST_FAIL));
            }
        } else {
            // If the current operation is of any other type, nothing is signed and the failure
            // message is posted at once.
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_SIGN_REQUEST_FAIL));
        }
    }
}
