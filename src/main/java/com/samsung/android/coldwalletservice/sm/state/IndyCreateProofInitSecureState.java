/*
 * Runs the first step of building an Indy proof from the current IndyCreateProofInitSecure
 * operation. enter passes its schemasJson and the seed from credentialDataManager to
 * didController, keeps the returned string in credentialsJson and posts a success or failure
 * message to the controller. After interceptMessage has had its chance, processMessage answers
 * 5400 by returning credentialsJson under extra_key_indy_anoncred_secure and moving to cleanup. It
 * answers 5401 by moving to failure with the operation's resultCode.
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

public class IndyCreateProofInitSecureState extends State {

    public CWDidIndyController didController;
    /**
     * Must be set before enter runs, since readSeedSo is called on it at each entry with no null
     * check.
     */
    public ICWCredentialDataManager credentialDataManager;

    public IndyCreateProofInitSecureState(IStateController cont) {
        super(cont);
    }

    @Override
    public final void enter() {
        IStateController cont = this.controller;
        Operation operation = cont.getOperation();

        // instanceof is already false for null, so the explicit null test adds no case. Either
        // way, failure is posted with no resultCode recorded.
        if (null == operation || !(operation instanceof CWDidIndyOperation.IndyCreateProofInitSecure)) {
            cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_PROOF_INIT_SECURE_FAIL));
        } else {
            CWDidIndyOperation.IndyCreateProofInitSecure indyCreateProofInitSecure = (CWDidIndyOperation.IndyCreateProofInitSecure) operation;
            try {
                indyCreateProofInitSecure.credentialsJson = didController.didCreateProofInitSecure(
                        indyCreateProofInitSecure.schemasJson,
                        credentialDataManager.readSeedSo());
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_PROOF_INIT_SECURE_SUCCESS));
            } catch (CWException e) {
                e.printStackTrace();
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_PROOF_INIT_SECURE_FAIL));
            } catch (SSIKeystoreException e) {
                logError("IndyCreateProofInitSecureState", e.getMessage());
                indyCreateProofInitSecure.resultCode = e.getSdkErrorCode();
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_PROOF_INIT_SECURE_FAIL));
            }
        }
    }

    @Override
    public final void processMessage(Message msg) {
        int msgWhat = msg.what;
        IStateController cont = this.controller;
        Operation op = cont.getOperation();

        //Intercept unexpected error message
        if (cont.interceptMessage(this, msgWhat, op, msg)) {
            return;
        }

        if (msgWhat == 5400) {
            CWDidIndyOperation.IndyCreateProofInitSecure indyCreateProofInitSecure = (CWDidIndyOperation.IndyCreateProofInitSecure) op;
            Bundle bundle = new Bundle();
            bundle.putString("extra_key_indy_anoncred_secure", indyCreateProofInitSecure.credentialsJson);
            cont.sendResult(this, 0, bundle);
            cont.transitionTo(cont.getCleanUpState());
        } else if (msgWhat == 5401) {
            // The cast assumes a CWDidIndyOperation is current. resultCode holds the SDK code set
            // in enter, or its earlier value if the failure came from another branch.
            cont.transitionToFailure(this, ((CWDidIndyOperation) op).resultCode);
        }
    }
}
