/*
 * Runs the final step of building an Indy proof and returns the result to the caller. enter
 * requires an IndyCreateProofFinalizeSecure operation. It passes that operation's schemasJson,
 * credentialsJson, masterSecretBytes and revealedAttrCount to didController together with the seed
 * from credentialDataManager, and keeps the returned string in proofRequestJson. It then posts a
 * success or failure message. processMessage answers 5500 by sending proofRequestJson back,
 * emitting an analytics event and moving to cleanup, and answers 5501 by moving to failure with
 * resultCode.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.os.Message;

import com.samsung.android.coldwalletservice.common.CWException;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.CWDidIndyOperation;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.sdk.keystoredid.initialdidassociation.SSIKeystoreException;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

public class IndyCreateProofFinalSecureState extends State {

    public CWDidIndyController didController;
    public ICWCredentialDataManager credentialDataManager;

    public IndyCreateProofFinalSecureState(IStateController cont) {
        super(cont);
    }

    @Override
    public final void enter() {
        IStateController cont = this.controller;
        Operation operation = cont.getOperation();

        // Null or mismatched operations are reported as a failure without any resultCode being
        // recorded.
        if (null == operation || !(operation instanceof CWDidIndyOperation.IndyCreateProofFinalizeSecure)) {
            cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_PROOF_FINAL_SECURE_FAIL));
        } else {
            CWDidIndyOperation.IndyCreateProofFinalizeSecure indyCreateProofFinalizeSecure = (CWDidIndyOperation.IndyCreateProofFinalizeSecure) operation;
            try {
                indyCreateProofFinalizeSecure.proofRequestJson = didController.didCreateProofFinalizeSecure(
                        indyCreateProofFinalizeSecure.schemasJson,
                        indyCreateProofFinalizeSecure.credentialsJson,
                        credentialDataManager.readSeedSo(),
                        indyCreateProofFinalizeSecure.masterSecretBytes,
                        indyCreateProofFinalizeSecure.revealedAttrCount);
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_PROOF_FINAL_SECURE_SUCCESS));
            } catch (CWException e) {
                e.printStackTrace();
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_PROOF_FINAL_SECURE_FAIL));
            } catch (SSIKeystoreException e) {
                logError("IndyCreateProofFinalSecureState", e.getMessage());
                indyCreateProofFinalizeSecure.resultCode = e.getSdkErrorCode();
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_PROOF_FINAL_SECURE_FAIL));
            }
        }
    }

    @Override
    public final void processMessage(Message msg) {
        int msgWhat = msg.what;
        IStateController cont = this.controller;
        Operation op = cont.getOperation();

        // Among these states, only this one checks for a null operation before interceptMessage.
        // With no operation, the message is dropped and no transition happens.
        if (null == op) {
            return;
        }

        //Intercept unexpected error message
        if (cont.interceptMessage(this, msgWhat, op, msg)) {
            return;
        }

        if (msgWhat == 5500) {
            CWDidIndyOperation.IndyCreateProofFinalizeSecure indyCreateProofFinalizeSecure = (CWDidIndyOperation.IndyCreateProofFinalizeSecure) op;
            Bundle bundle = new Bundle();
            // The proof-init and store-credential states use the same bundle key for their
            // results.
            bundle.putString("extra_key_indy_anoncred_secure", indyCreateProofFinalizeSecure.proofRequestJson);
            cont.sendResult(this, 0, bundle);
            // Runs after sendResult, so the caller already has its answer. The package name comes
            // from the operation's requestExtras under calling_pkg_name.
            SamsungAnalyticsLog.sendPackageOpEvent(-1, "BK0093", op.requestExtras.getString("calling_pkg_name"));
            cont.transitionTo(cont.getCleanUpState());
        } else if (msgWhat == 5501) {
            cont.transitionToFailure(this, ((CWDidIndyOperation) op).resultCode);
        }
    }
}
