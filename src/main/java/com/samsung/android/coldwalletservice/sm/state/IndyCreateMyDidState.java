/*
 * Creates an Indy DID for the current IndyCreateMyDid operation, using its did field and the seed
 * read from credentialDataManager, and keeps the returned string in didSeed. enter does the work
 * and posts a success or failure message to the controller. processMessage answers 4800 by
 * returning didSeed to the caller and moving to cleanup, and 4801 by moving to failure with the
 * operation's resultCode.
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

public class IndyCreateMyDidState extends State {
    /**
     * Both collaborators are public fields that enter dereferences without a null check, so they
     * must be set before the state is entered.
     */
    public CWDidIndyController didController;
    public ICWCredentialDataManager credentialDataManager;

    public IndyCreateMyDidState(IStateController cont) {
        super(cont);
    }

    @Override
    public final void enter() {
        IStateController cont = this.controller;
        Operation operation = cont.getOperation();
        if (null == operation || !(operation instanceof CWDidIndyOperation.IndyCreateMyDid)) {
            cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_MY_DID_FAIL));
        } else {
            CWDidIndyOperation.IndyCreateMyDid action = (CWDidIndyOperation.IndyCreateMyDid) operation;
            try {
                // readSeedSo is evaluated as an argument before the controller call, so the seed
                // is read again on every entry.
                action.didSeed = didController.didIndyCreateMyDid(action.did, credentialDataManager.readSeedSo());
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_MY_DID_SUCCESS));
            } catch (SSIKeystoreException e) {
                logError("IndyCreateMyDidState", e.getMessage());
                action.resultCode = e.getSdkErrorCode();
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_MY_DID_FAIL));
            } catch (CWException e) {
                logError("IndyCreateMyDidState", e.getMessage());
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_MY_DID_FAIL));
            }
        }
    }

    @Override
    public final void processMessage(Message msg) {
        int msgWhat = msg.what;
        IStateController cont = this.controller;
        Operation operation = cont.getOperation();

        //Intercept unexpected error message
        if (cont.interceptMessage(this, msgWhat, operation, msg)) {
            return;
        }

        if (msgWhat == 4800) {
            CWDidIndyOperation.IndyCreateMyDid action = (CWDidIndyOperation.IndyCreateMyDid) operation;
            Bundle bundle = new Bundle();
            bundle.putString("extra_key_indy_create_my_did_result", action.didSeed);
            cont.sendResult(this, 0, bundle);
            cont.transitionTo(cont.getCleanUpState());
        } else if (msgWhat == 4801) {
            // The cast assumes the current operation is a CWDidIndyOperation.
            cont.transitionToFailure(this, ((CWDidIndyOperation) operation).resultCode);
        }
    }
}
