/*
 * Checks the TUI input and shows the TUI, then sends the current operation on to the handler
 * mapped to its stage. enter reports the state finished, verifies with a stored PIN value for most
 * stages and posts a load success or failure message. On code 200, processMessage passes the
 * operation to the stage's consumer. On 201 it returns result -4 with the internal error code and
 * goes to clean-up.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.os.Message;

import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.tzsvc.ICWTUIController;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

import java.util.HashMap;
import java.util.function.Consumer;

import unnamed.OperationStateConsumer;

public class LoadTUITAState extends State {
    public final ICWTUIController tuiController;
    public final ICWCredentialDataManager credentialDataManager;
    /**
     * Raw map from an Integer stage to a Consumer of the operation. It is filled in the
     * constructor and only read afterwards, with each stage key used once.
     */
    public final HashMap handlers = new HashMap<>();

    public LoadTUITAState(IStateController stateController, ICWTUIController tuiController, ICWCredentialDataManager credentialDataManager) {
        super(stateController);
        this.tuiController = tuiController;
        this.credentialDataManager = credentialDataManager;
        // Maps an operation stage to the handler run once the TUI TA has been loaded
        this.handlers.put(1, new OperationStateConsumer(this, 0));
        this.handlers.put(4, new OperationStateConsumer(this, 17));
        this.handlers.put(2, new OperationStateConsumer(this, 1));
        this.handlers.put(3, new OperationStateConsumer(this, 2));
        this.handlers.put(6, new OperationStateConsumer(this, 3));
        this.handlers.put(10, new OperationStateConsumer(this, 4));
        this.handlers.put(8, new OperationStateConsumer(this, 5));
        this.handlers.put(5, new OperationStateConsumer(this, 6));
        this.handlers.put(105, new OperationStateConsumer(this, 7));
        this.handlers.put(1008, new OperationStateConsumer(this, 8));
        this.handlers.put(102, new OperationStateConsumer(this, 9));
        this.handlers.put(1012, new OperationStateConsumer(this, 10));
        this.handlers.put(1013, new OperationStateConsumer(this, 11));
        this.handlers.put(1014, new OperationStateConsumer(this, 12));
        this.handlers.put(1011, new OperationStateConsumer(this, 13));
        this.handlers.put(9, new OperationStateConsumer(this, 14));
        this.handlers.put(2022, new OperationStateConsumer(this, 15));
        this.handlers.put(2024, new OperationStateConsumer(this, 16));
    }

    @Override
    public final void processMessage(Message msg) {
        int what = msg.what;
        IStateController controller = this.controller;
        Operation operation = controller.getOperation();
        if (operation == null) {
            return;
        }
        // The base class gets the first chance at the message, and a true result ends handling
        // here.
        if (!handleOperationResult(msg, operation)) {

            if (what == 200) {
                try {
                    ((Consumer) this.handlers.get(operation.stage)).accept(operation);
                } catch (NullPointerException e) {
                    controller.transitionTo(controller.getCleanUpState());
                }
            } else if (what == 201) {
                logError("LoadTUITAState", "load TUI TA failed");
                // The failure code arrives in arg1 of the message and is passed on to the caller
                // in the result bundle.
                int resultCode = msg.arg1;
                Bundle oldBundle = new Bundle();
                oldBundle.putInt("sm_internal_error_code", resultCode);
                controller.sendResult(this, -4, oldBundle);
                controller.transitionTo(controller.getCleanUpState());
            }
        }
    }

    @Override
    public final void enter() {
        IStateController controller = this.controller;
        // The finished notice goes out before the null check, so it is sent even without an
        // operation.
        controller.sendFinished(this);
        Operation operation = controller.getOperation();
        if (operation != null) {

            byte[] authHMACGot = null;

            // For stages 1 and 4 no stored value is read, so verifyTUIInput receives null. Every
            // other stage passes the value from readPinSo.
            if (!(operation.stage == 1 || operation.stage == 4)) {

                authHMACGot = this.credentialDataManager.readPinSo();
            }

            if (this.tuiController.verifyTUIInput(authHMACGot)) {
                // The TUI is shown before the success message is posted, so it is already visible
                // when the stage handler runs on code 200.
                this.tuiController.showTUI();
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_LOAD_TUITA_SUCCESS));
            } else {
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_LOAD_TUITA_FAIL));
            }
        }
    }

    @Override
    public final void handleMessage(Message message) {
        // Sends a default progress report for every message delivered here.
        this.controller.sendDefaultProgress(this);
    }
}
