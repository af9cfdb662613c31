/*
 * Signs a byte message for the current IndyCryptoSign operation and returns the signature. enter
 * passes signerVerkey, messageBytes and the seed from credentialDataManager to didController,
 * stores the returned bytes in signatureBytes and posts a success or failure message to the
 * controller. processMessage answers 4200 by returning signatureBytes under
 * extra_key_indy_sign_signature and moving to cleanup, and answers 4201 by moving to failure with
 * resultCode.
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

public class IndyCryptoSignState extends State {

    /**
     * Must be assigned before enter runs, because it is used there without a null check.
     */
    public CWDidIndyController didController;
    public ICWCredentialDataManager credentialDataManager;

    public IndyCryptoSignState(IStateController cont) {
        super(cont);
    }

    @Override
    public final void enter() {
        IStateController cont = this.controller;
        Operation operation = cont.getOperation();
        // Null and wrong-type operations both post failure; no resultCode is set, since there is
        // no typed operation to hold one.
        if (null == operation || !(operation instanceof CWDidIndyOperation.IndyCryptoSign)) {
            cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_CRYPTO_SIGN_FAIL));
        } else {
            CWDidIndyOperation.IndyCryptoSign indyCryptoSign = (CWDidIndyOperation.IndyCryptoSign) operation;
            try {
                indyCryptoSign.signatureBytes = didController.didIndyCryptoSign(indyCryptoSign.signerVerkey, indyCryptoSign.messageBytes, credentialDataManager.readSeedSo());
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_CRYPTO_SIGN_SUCCESS));
            } catch (SSIKeystoreException e) {
                logError("IndyCryptoSignState", e.getMessage());
                indyCryptoSign.resultCode = e.getSdkErrorCode();
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_CRYPTO_SIGN_FAIL));
            } catch (CWException e) {
                logError("IndyCryptoSignState", e.getMessage());
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_CRYPTO_SIGN_FAIL));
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

        if (msgWhat == 4200) {
            CWDidIndyOperation.IndyCryptoSign indyCryptoSign = (CWDidIndyOperation.IndyCryptoSign) operation;
            Bundle result = new Bundle();
            // No length or null check is made on the signature before it is put in the bundle.
            result.putByteArray("extra_key_indy_sign_signature", indyCryptoSign.signatureBytes);
            cont.sendResult(this, 0, result);
            cont.transitionTo(cont.getCleanUpState());
        } else if (msgWhat == 4201) {
            cont.transitionToFailure(this, ((CWDidIndyOperation) operation).resultCode);
        }
    }
}
