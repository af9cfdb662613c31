/*
 * Packs a message for the current IndyPackMessage operation and returns the packed bytes. enter
 * passes messageJson, recipientVerkeys, packedMessage and the seed from credentialDataManager to
 * didController, stores the returned bytes in senderVerkeyBytes and posts a success or failure
 * message. processMessage answers 4400 by returning senderVerkeyBytes under
 * extra_key_indy_packed_message and moving to cleanup, and answers 4401 by moving to failure with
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

public class IndyPackMessageState extends State {
    public CWDidIndyController didController;
    /**
     * Public collaborators assigned from outside; enter uses both without null checks.
     */
    public ICWCredentialDataManager credentialDataManager;

    public IndyPackMessageState(IStateController cont) {
        super(cont);
    }

    @Override
    public final void enter() {
        IStateController cont = this.controller;
        Operation operation = cont.getOperation();
        if (null == operation || !(operation instanceof CWDidIndyOperation.IndyPackMessage)) {
            cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_PACK_MESSAGE_FAIL));
        } else {
            CWDidIndyOperation.IndyPackMessage indyPackMessage = (CWDidIndyOperation.IndyPackMessage) operation;
            try {
                // The returned bytes are kept in senderVerkeyBytes, which is the field the success
                // branch sends under extra_key_indy_packed_message.
                indyPackMessage.senderVerkeyBytes = didController.didIndyPackMessage(
                        indyPackMessage.messageJson,
                        indyPackMessage.recipientVerkeys,
                        indyPackMessage.packedMessage,
                        credentialDataManager.readSeedSo());
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_PACK_MESSAGE_SUCCESS));
            } catch (SSIKeystoreException e) {
                logError("IndyPackMessageState", e.getMessage());
                indyPackMessage.resultCode = e.getSdkErrorCode();
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_PACK_MESSAGE_FAIL));
            } catch (CWException e) {
                logError("IndyPackMessageState", e.getMessage());
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_PACK_MESSAGE_FAIL));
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

        if (msgWhat == 4400) {
            CWDidIndyOperation.IndyPackMessage indyPackMessage = (CWDidIndyOperation.IndyPackMessage) operation;
            Bundle bundle = new Bundle();
            bundle.putByteArray("extra_key_indy_packed_message", indyPackMessage.senderVerkeyBytes);
            cont.sendResult(this, 0, bundle);
            cont.transitionTo(cont.getCleanUpState());
        } else if (msgWhat == 4401) {
            // The cast assumes the operation is a CWDidIndyOperation, and its resultCode is passed
            // on as it stands.
            cont.transitionToFailure(this, ((CWDidIndyOperation) operation).resultCode);
        }
    }
}
