/*
 * Builds a credential request for an IndyCreateCredentialReqSecure operation by calling
 * indyController.didIndyCreateCredentialReqSecure with the prover DID, the credential definition
 * JSON, the master secret id and the seed from credentialManager. enter runs the call
 * synchronously and stores the returned string in the operation's credentialOfferJson field. It
 * then posts a success or failure message. processMessage answers code 5200 by returning that
 * string under extra_key_indy_anoncred_secure with result 0 and cleaning up. It answers code 5201
 * by moving to failure with the operation's resultCode.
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

public class IndyCreateCredentialReqSecureState extends State {
    /**
     * Both fields must be set before the state is entered, because enter dereferences them
     * directly.
     */
    public ICWCredentialDataManager credentialManager;
    public CWDidIndyController indyController;

    public IndyCreateCredentialReqSecureState(IStateController controller) {
        super(controller);
    }

    @Override
    public void processMessage(Message msg) {
        int what = msg.what;
        Operation operation = controller.getOperation();
        if (controller.interceptMessage(this, what, operation, msg)) {
            return;
        } else if (what == 5200) {
            CWDidIndyOperation.IndyCreateCredentialReqSecure indyOperation = (CWDidIndyOperation.IndyCreateCredentialReqSecure) operation;
            Bundle extras = new Bundle();
            // credentialOfferJson holds the request string produced in enter, not an offer
            // received from elsewhere.
            extras.putString("extra_key_indy_anoncred_secure", indyOperation.credentialOfferJson);
            controller.sendResult(this, 0, extras);
            controller.transitionTo(controller.getCleanUpState());
            return;
        } else if (what == 5201) {
            CWDidIndyOperation didOperation = (CWDidIndyOperation) operation;
            // resultCode reflects the SDK error only when enter caught an SSIKeystoreException.
            controller.transitionToFailure(this, didOperation.resultCode);
            return;
        }
    }

    @Override
    public void enter() {
        if (controller.getOperation() instanceof CWDidIndyOperation.IndyCreateCredentialReqSecure) {
            CWDidIndyOperation.IndyCreateCredentialReqSecure operation = (CWDidIndyOperation.IndyCreateCredentialReqSecure) controller.getOperation();
            // The catch order sends a CWException to the first handler and an SSIKeystoreException
            // to the second; only the first is logged.
            try {
                operation.credentialOfferJson = indyController.didIndyCreateCredentialReqSecure(
                        operation.proverDid, operation.credentialDefJson, operation.masterSecretId, credentialManager.readSeedSo());
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_CRED_REQ_SECURE_SUCCESS));
            } catch (CWException ex) {
                logError("IndyCreateCredentialReqSecureState", ex.getMessage());
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_CRED_REQ_SECURE_FAIL));
            } catch (SSIKeystoreException e) {
                // The SDK error code is saved for the failure transition, but this path writes no
                // log entry.
                operation.resultCode = e.getSdkErrorCode();
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_CRED_REQ_SECURE_FAIL));
            }
        } else {
            // Operations of any other type fail without calling indyController.
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_CRED_REQ_SECURE_FAIL));
        }
    }

}
