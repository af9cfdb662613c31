/*
 * Wipes the wallet's data through the controller and reports the outcome. enter reports the state
 * finished, calls resetData and posts a remove success or failure message. processMessage turns
 * code 1900 into status 0 and 1901 into status -1, and both end in clean-up. Any other message
 * delivered here triggers a default progress report.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Message;

import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;

public class RemoveWalletState extends State
{
    public RemoveWalletState(IStateController stateController)
    {
        super(stateController);
    }

    @Override
    public final void processMessage(Message msg)
    {
        int what = msg.what;
        IStateController controller = this.controller;
        Operation operation = controller.getOperation();
        // The base class handles the message first, and a true result skips the status codes
        // below.
        boolean intercept = handleOperationResult(msg, operation);
        if(intercept)
        {
            return;
        }

        if(what == 1900)
        {
            controller.sendStatus(this, 0);
            controller.transitionTo(controller.getCleanUpState());
        }
        else
        {
            // Codes other than 1900 and 1901 are ignored here.
            if(what == 1901)
            {
                controller.sendStatus(this, -1);
                controller.transitionTo(controller.getCleanUpState());
            }
        }
    }

    @Override
    public final void enter()
    {
        IStateController controller = this.controller;
        // The finished notice is sent before the reset starts, whatever the outcome.
        controller.sendFinished(this);

        if(controller.resetData())
        {
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_REMOVE_WALLET_SUCCESS));
        }
        else
        {
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_REMOVE_WALLET_FAIL));
        }
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Every message delivered here triggers a default progress report, whatever its code.
        this.controller.sendDefaultProgress(this);
    }
}
