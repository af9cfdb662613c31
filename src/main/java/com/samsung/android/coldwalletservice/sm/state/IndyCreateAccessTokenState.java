/*
 * Creates an access token for an IndyCreateAccessToken operation by passing the byte array stored
 * under sm_auth_so in the operation's results, along with the operation's tokenType, to
 * indyController.createAccessToken. enter does this synchronously, stores the token bytes in
 * tokenData and posts a success or failure message. processMessage lets the controller intercept
 * first. It then answers code 6200 by returning tokenData under extra_key_access_token with result
 * 0, or answers code 6201 by moving to failure with the operation's resultCode.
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

public class IndyCreateAccessTokenState extends State {
    /**
     * indyController must be set before enter runs. Unlike the other Indy states, this one needs
     * no seed from a credential manager.
     */
    public CWDidIndyController indyController;

    public IndyCreateAccessTokenState(IStateController controller) {
        super(controller);
    }

    @Override
    public void processMessage(Message msg) {
        int what = msg.what;
        Operation operation = controller.getOperation();
        if (controller.interceptMessage(this, what, operation, msg)) {
            return;
        } else if (what == 6200) {
            CWDidIndyOperation.IndyCreateAccessToken indyOperation = (CWDidIndyOperation.IndyCreateAccessToken) operation;
            Bundle extras = new Bundle();
            // tokenData is the value enter stored before it posted its success message.
            extras.putByteArray("extra_key_access_token", indyOperation.tokenData);
            controller.sendResult(this, 0, extras);
            controller.transitionTo(controller.getCleanUpState());
            return;
        } else if (what == 6201) {
            CWDidIndyOperation didOperation = (CWDidIndyOperation) operation;
            // Nothing in this state sets resultCode, so a failure reports whatever value the
            // operation already carried.
            controller.transitionToFailure(this, didOperation.resultCode);
            return;
        }
    }

    @Override
    public void enter() {
        if (controller.getOperation() instanceof CWDidIndyOperation.IndyCreateAccessToken) {
            CWDidIndyOperation.IndyCreateAccessToken operation = (CWDidIndyOperation.IndyCreateAccessToken) controller.getOperation();
            // A missing sm_auth_so entry makes getByteArray return null, and that null is passed
            // on to createAccessToken unchanged.
            byte[] idData = controller.getOperation().results.getByteArray("sm_auth_so");
            try {
                operation.tokenData = indyController.createAccessToken(idData, operation.tokenType);
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_CREATE_ACCESS_TOKEN_SUCCESS));
            } catch (CWException e) {
                // Only CWException is caught, so the failure message carries no error code from
                // this state.
                logError("IndyCreateAccessTokenState", e.getMessage());
                e.printStackTrace();
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_CREATE_ACCESS_TOKEN_FAIL));
            }
        } else {
            // Any other operation type fails without reading results or calling indyController.
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_CREATE_ACCESS_TOKEN_FAIL));
        }
    }

}
