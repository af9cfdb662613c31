/*
 * Signs an Indy request for the current IndyMultiSignRequest operation and returns the
 * controller's string result. enter passes walletHandleDid, requestJson, signerDid and the seed
 * from credentialDataManager to didController, writes the result into signerVerkey and posts a
 * success or failure message to the controller. After interceptMessage, processMessage answers
 * 5000 by returning signerVerkey under extra_key_indy_sign_request_result and moving to cleanup.
 * It answers 5001 by moving to failure with resultCode.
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

public class IndyMultiSignRequestState extends State {

    public CWDidIndyController didController;
    /**
     * Must be set before enter runs, since enter calls readSeedSo on it directly at every entry.
     */
    public ICWCredentialDataManager credentialDataManager;

    public IndyMultiSignRequestState(IStateController cont) {
        super(cont);
    }

    @Override
    public final void enter() {
        IStateController cont = this.controller;
        Operation operation = cont.getOperation();
        if (null == operation || !(operation instanceof CWDidIndyOperation.IndyMultiSignRequest)) {
            cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_MULTI_SIGN_REQUEST_FAIL));
        } else {
            CWDidIndyOperation.IndyMultiSignRequest indyMultiSignRequest = (CWDidIndyOperation.IndyMultiSignRequest) operation;
            try {
                // signerVerkey is assigned here, so any value it held before is replaced by the
                // controller's return value. That return value is what the success branch sends
                // back.
                indyMultiSignRequest.signerVerkey = didController.didIndyMultiSignRequest(
                        indyMultiSignRequest.walletHandleDid,
                        indyMultiSignRequest.requestJson,
                        indyMultiSignRequest.signerDid,
                        credentialDataManager.readSeedSo());
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_MULTI_SIGN_REQUEST_SUCCESS));
            } catch (SSIKeystoreException e) {
                logError("IndyMultiSignRequestState", e.getMessage());
                indyMultiSignRequest.resultCode = e.getSdkErrorCode();
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_MULTI_SIGN_REQUEST_FAIL));
            } catch (CWException e) {
                logError("IndyMultiSignRequestState", e.getMessage());
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_MULTI_SIGN_REQUEST_FAIL));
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

        if (msgWhat == 5000) {
            CWDidIndyOperation.IndyMultiSignRequest indyMultiSignRequest = (CWDidIndyOperation.IndyMultiSignRequest) operation;
            Bundle bundle = new Bundle();
            bundle.putString("extra_key_indy_sign_request_result", indyMultiSignRequest.signerVerkey);
            cont.sendResult(this, 0, bundle);
            cont.transitionTo(cont.getCleanUpState());
        } else if (msgWhat == 5001) {
            // The cast assumes a CWDidIndyOperation is current.
            cont.transitionToFailure(this, ((CWDidIndyOperation) operation).resultCode);
        }
    }
}
