/*
 * Stores an Indy credential for the current IndyCreateStoreCredentialSecure operation and returns
 * the controller's answer to the caller. enter passes credentialId, credentialDefJson,
 * credentialJson, revocRegDefJson and the seed from credentialDataManager to didController, keeps
 * the returned string in walletName and posts a success or failure message. processMessage answers
 * 5300 with a bundle holding walletName and a move to cleanup, and 5301 with a move to failure
 * using resultCode. The operation object is the state shared between the two: enter writes it and
 * processMessage reads it.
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

public class IndyCreateStoreCredentialSecureState extends State {

    public CWDidIndyController didController;
    /**
     * Both fields are public and assigned from outside, and enter dereferences them directly.
     */
    public ICWCredentialDataManager credentialDataManager;

    public IndyCreateStoreCredentialSecureState(IStateController cont) {
        super(cont);
    }

    @Override
    public final void enter() {
        IStateController cont = this.controller;
        Operation operation = cont.getOperation();

        if (null == operation || !(operation instanceof CWDidIndyOperation.IndyCreateStoreCredentialSecure)) {
            cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_STORE_CRED_SECURE_FAIL));
        } else {
            CWDidIndyOperation.IndyCreateStoreCredentialSecure indyCreateStoreCredentialSecure = (CWDidIndyOperation.IndyCreateStoreCredentialSecure) operation;
            try {
                // The returned string overwrites walletName on the operation, which is where
                // processMessage reads it later.
                indyCreateStoreCredentialSecure.walletName = didController.didIndyStoreCredentialSecure(
                        indyCreateStoreCredentialSecure.credentialId,
                        indyCreateStoreCredentialSecure.credentialDefJson,
                        indyCreateStoreCredentialSecure.credentialJson,
                        indyCreateStoreCredentialSecure.revocRegDefJson,
                        credentialDataManager.readSeedSo());
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_STORE_CRED_SECURE_SUCCESS));
            } catch (CWException e) {
                logError("IndyCreateStoreCredentialSecureState", e.getMessage());
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_STORE_CRED_SECURE_FAIL));
            } catch (SSIKeystoreException e) {
                logError("IndyCreateStoreCredentialSecureState", e.getMessage());
                indyCreateStoreCredentialSecure.resultCode = e.getSdkErrorCode();
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_STORE_CRED_SECURE_FAIL));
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

        if (msgWhat == 5300) {
            CWDidIndyOperation.IndyCreateStoreCredentialSecure indyCreateStoreCredentialSecure = (CWDidIndyOperation.IndyCreateStoreCredentialSecure) op;
            Bundle bundle = new Bundle();
            // Uses extra_key_indy_anoncred_secure, the same key as the proof states. sendResult
            // runs before the cleanup transition.
            bundle.putString("extra_key_indy_anoncred_secure", indyCreateStoreCredentialSecure.walletName);
            cont.sendResult(this, 0, bundle);
            cont.transitionTo(cont.getCleanUpState());
        } else if (msgWhat == 5301) {
            cont.transitionToFailure(this, ((CWDidIndyOperation) op).resultCode);
        }
    }
}
