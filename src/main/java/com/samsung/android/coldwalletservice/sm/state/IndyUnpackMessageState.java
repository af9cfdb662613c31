/*
 * Unpacks one packed Indy message inside the state machine, using the stored seed. enter does the
 * unpacking, keeps the plain bytes on the shared operation object and posts a success or failure
 * message to the controller. processMessage handles that message. Code 4500 sends the bytes back
 * with result 0 under the unpacked-message extra and moves to clean-up. Code 4501 moves to failure
 * with the operation's resultCode.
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

public class IndyUnpackMessageState extends State {
    /**
     * Both fields are assigned from outside after construction and must be set before enter runs,
     * because enter uses each of them.
     */
    public CWDidIndyController didController;
    public ICWCredentialDataManager credentialDataManager;

    public IndyUnpackMessageState(IStateController controller) {
        super(controller);
    }

    @Override
    public final void processMessage(Message msg) {
        boolean consumed;
        int what = msg.what;
        IStateController controller = this.controller;
        Operation operation = controller.getOperation();
        // The controller gets the first look at each message through interceptMessage. If it
        // consumes one, this state does nothing further with it.
        consumed = controller.interceptMessage(this, what, operation, msg);
        if (consumed) {
            return;
        }

        if (what == 4500) {
            handleDidIndyUnpackMessageSuccess(controller, (CWDidIndyOperation.IndyUnpackMessage) operation);
        } else if (what == 4501) {
            controller.transitionToFailure(this, ((CWDidIndyOperation) operation).resultCode);
        }
    }

    private void handleDidIndyUnpackMessageSuccess(IStateController controller, CWDidIndyOperation.IndyUnpackMessage operation) {
        Bundle bundle = new Bundle();
        // The bytes were written to the operation by enter before the success message was posted,
        // so the result is returned from that same object.
        bundle.putByteArray("extra_key_indy_unpacked_message", operation.unpackedMessage);
        controller.sendResult(this, 0, bundle);
        controller.transitionTo(controller.getCleanUpState());
    }

    @Override
    public final void enter() {
        boolean isUnpackMessage;
        IStateController controller = this.controller;
        isUnpackMessage = controller.getOperation() instanceof CWDidIndyOperation.IndyUnpackMessage;

        if (isUnpackMessage) {
            CWDidIndyOperation.IndyUnpackMessage juop = (CWDidIndyOperation.IndyUnpackMessage) controller.getOperation();

            try {
                // The unpacked bytes are kept on the operation instead of being sent in the
                // message, so the later success handler can find them.
                juop.unpackedMessage = this.didController.didIndyUnpackMessage(
                        juop.packedMessage, this.credentialDataManager.readSeedSo()
                );
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_UNPACK_MESSAGE_SUCCESS));
            } catch (SSIKeystoreException ksvc) {
                logError("IndyUnpackMessageState", ksvc.getMessage());
                // Only this branch sets resultCode, from the SDK error code. After a CWException
                // the code is left as it was, and the 4501 branch forwards whatever value the
                // operation already held.
                juop.resultCode = ksvc.getSdkErrorCode();
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_UNPACK_MESSAGE_FAIL));
            } catch (CWException e) {
                logError("IndyUnpackMessageState", e.getMessage());
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_UNPACK_MESSAGE_FAIL));
            }
        } else {
            // An operation that is not an unpack request is never unpacked and is failed straight
            // away.
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_UNPACK_MESSAGE_FAIL));
        }
    }
}
