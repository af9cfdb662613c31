/*
 * Creates an Indy master secret for the current operation and reports the outcome through the
 * state controller. enter checks that the controller's operation is an IndyCreateMasterSecret,
 * passes its masterSecretId to didController, stores the returned string in walletName and posts a
 * success or failure message back to the controller. On an SDK error it first copies the SDK error
 * code into resultCode. processMessage acts on codes 5100 and 5101: the first returns walletName
 * to the caller and moves to the cleanup state, the second logs resultCode and moves to failure.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.os.Message;

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.CWDidIndyOperation;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.sdk.keystoredid.initialdidassociation.SSIKeystoreException;

import unnamed.WalletUtils;

public class IndyCreateMasterSecretState extends State {
    /**
     * Must be assigned before enter runs, because enter dereferences it without a null check.
     */
    public CWDidIndyController didController;

    public IndyCreateMasterSecretState(IStateController cont) {
        super(cont);
    }

    @Override
    public final void enter() {
        IStateController cont = this.controller;
        Operation op = cont.getOperation();
        // A null or differently typed operation is answered with the failure message at once, and
        // no resultCode is recorded in this case.
        if (null == op || !(op instanceof CWDidIndyOperation.IndyCreateMasterSecret)) {
            cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_MASTER_SECRET_FAIL));
        } else {
            CWDidIndyOperation.IndyCreateMasterSecret indyCreateMasterSecret = (CWDidIndyOperation.IndyCreateMasterSecret) op;
            try {
                indyCreateMasterSecret.walletName = didController.didCreateMasterSecret(indyCreateMasterSecret.masterSecretId);
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_MASTER_SECRET_SUCCESS));
            } catch (SSIKeystoreException e) {
                Log.e("IndyCreateMasterSecretState",
                        "IndyCreateMasterSecretState" + e + "sdk errorCode = " + e.getSdkErrorCode());
                e.printStackTrace();
                // Recorded before the failure message is posted, so the value is in place when
                // processMessage passes resultCode to transitionToFailure.
                indyCreateMasterSecret.resultCode = e.getSdkErrorCode();
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_CREATE_MASTER_SECRET_FAIL));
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

        if (msgWhat == 5100) {
            CWDidIndyOperation.IndyCreateMasterSecret indyCreateMasterSecret = (CWDidIndyOperation.IndyCreateMasterSecret) op;
            Bundle result = new Bundle();
            result.putString("extra_key_indy_master_secret_id", indyCreateMasterSecret.walletName);
            cont.sendResult(this, 0, result);
            cont.transitionTo(cont.getCleanUpState());
        } else if (msgWhat == 5101) {
            StringBuilder str = new StringBuilder("IndyCreateMasterSecretState");
            str.append(" + ssiErrorCode");
            WalletUtils.logBuilderInt(str, ((CWDidIndyOperation) op).resultCode, "IndyCreateMasterSecretState");
            cont.transitionToFailure(this, ((CWDidIndyOperation) op).resultCode);
        }
    }
}
