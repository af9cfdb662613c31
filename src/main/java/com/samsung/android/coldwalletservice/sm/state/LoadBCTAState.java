/*
 * Loads the blockchain TA with a PIN value, then hands off to whatever step the current
 * operation's stage needs next. enter reports the state finished, picks the PIN source by stage
 * and posts a load success or failure message. processMessage runs the handler mapped to the
 * operation's stage on code 300. On 301 it reports status -4 and goes to clean-up. Each incoming
 * message also triggers a default progress report through handleMessage.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Message;

import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

import java.util.HashMap;

import unnamed.BctaStateRunnable;
import unnamed.StateTransitionRunnable;

public class LoadBCTAState extends State {
    public final ICWBCTAController bctaController;
    public final ICWCredentialDataManager credentialDataManager;
    /**
     * Raw map from an Integer stage to a Runnable, filled once in the constructor and only read
     * afterwards. Each stage key is put once, so no entry overrides another.
     */
    public final HashMap handlers = new HashMap<>();

    public LoadBCTAState(IStateController stateController, ICWBCTAController bctaController, ICWCredentialDataManager credentialDataManager) {
        super(stateController);
        this.bctaController = bctaController;
        this.credentialDataManager = credentialDataManager;
        // The second argument of each runnable is an index held by that runnable, and its meaning
        // lies in the runnable class.
        Log.debug("LoadBCTAState", "initMap");
        // Maps an operation stage to the handler run once the BCTA has been loaded
        this.handlers.put(1, new StateTransitionRunnable(this, 0));
        this.handlers.put(8, new StateTransitionRunnable(this, 2));
        this.handlers.put(2, new StateTransitionRunnable(this, 14));
        this.handlers.put(1008, new StateTransitionRunnable(this, 25));
        this.handlers.put(102, new StateTransitionRunnable(this, 26));
        this.handlers.put(1012, new StateTransitionRunnable(this, 27));
        this.handlers.put(1013, new StateTransitionRunnable(this, 28));
        this.handlers.put(1014, new StateTransitionRunnable(this, 29));
        // From here some stages use BctaStateRunnable instead of StateTransitionRunnable.
        // processMessage treats both only as a Runnable.
        this.handlers.put(6, new BctaStateRunnable(this, 0));
        this.handlers.put(10, new BctaStateRunnable(this, 1));
        this.handlers.put(1004, new StateTransitionRunnable(this, 11));
        this.handlers.put(1005, new StateTransitionRunnable(this, 22));
        this.handlers.put(1006, new BctaStateRunnable(this, 2));
        this.handlers.put(5, new BctaStateRunnable(this, 3));
        this.handlers.put(4, new BctaStateRunnable(this, 4));
        this.handlers.put(3, new BctaStateRunnable(this, 5));
        this.handlers.put(1011, new BctaStateRunnable(this, 6));
        this.handlers.put(105, new BctaStateRunnable(this, 7));
        this.handlers.put(2012, new BctaStateRunnable(this, 8));
        this.handlers.put(2003, new StateTransitionRunnable(this, 1));
        this.handlers.put(2015, new StateTransitionRunnable(this, 3));
        this.handlers.put(2006, new StateTransitionRunnable(this, 4));
        this.handlers.put(2007, new StateTransitionRunnable(this, 5));
        this.handlers.put(2008, new StateTransitionRunnable(this, 6));
        this.handlers.put(2004, new StateTransitionRunnable(this, 7));
        this.handlers.put(2005, new StateTransitionRunnable(this, 8));
        this.handlers.put(2001, new StateTransitionRunnable(this, 9));
        this.handlers.put(2013, new StateTransitionRunnable(this, 10));
        this.handlers.put(2014, new StateTransitionRunnable(this, 12));
        this.handlers.put(2002, new StateTransitionRunnable(this, 13));
        this.handlers.put(2009, new StateTransitionRunnable(this, 15));
        this.handlers.put(2010, new StateTransitionRunnable(this, 16));
        this.handlers.put(2011, new StateTransitionRunnable(this, 17));
        this.handlers.put(2021, new StateTransitionRunnable(this, 18));
        this.handlers.put(2019, new StateTransitionRunnable(this, 19));
        this.handlers.put(9, new StateTransitionRunnable(this, 20));
        this.handlers.put(2022, new StateTransitionRunnable(this, 21));
        this.handlers.put(2024, new StateTransitionRunnable(this, 23));
        this.handlers.put(2025, new StateTransitionRunnable(this, 24));
    }

    @Override
    public final void processMessage(Message msg) {
        int what = msg.what;
        IStateController controller = this.controller;
        Operation operation = controller.getOperation();
        // With no current operation there is no stage to dispatch on, so the message is dropped.
        if (operation == null) {
            return;
        }
        // handleOperationResult in the base class sees the message first. When it returns true,
        // the load codes below are skipped.
        if (!handleOperationResult(msg, operation)) {

            if (what == 300) {
                // For example, stage 7 has no entry, so get returns null and the machine goes to
                // the clean-up state instead of running a handler.
                Runnable runnable = (Runnable) this.handlers.get(operation.stage);

                if (runnable != null) {
                    runnable.run();
                } else {
                    controller.transitionTo(controller.getCleanUpState());
                }
            } else if (what == 301) {
                // A failed load is reported as status -4 with no result bundle.
                controller.sendStatus(this, -4);
                controller.transitionTo(controller.getCleanUpState());
            }
        }
    }

    @Override
    public final void enter() {
        IStateController controller = this.controller;
        // The finished notice is sent before the operation is checked, so it goes out even when
        // there is no operation to load for.
        controller.sendFinished(this);
        Operation operation = controller.getOperation();
        if (operation != null) {
            byte[] pinValuegot = null;

            // Stages 1 and 4 take the PIN random from the request extras under sm_pin_random.
            // Every other stage reads the stored value instead, so stage 2, for example, calls
            // readPinRandom.
            if (!(operation.stage == 1 || operation.stage == 4)) {
                pinValuegot = this.credentialDataManager.readPinRandom();

            } else {
                pinValuegot = operation.requestExtras.getByteArray("sm_pin_random");
            }

            // The load result only picks which message is posted. The stage handler runs later,
            // when processMessage receives code 300.
            if (this.bctaController.loadBlockChainTA(pinValuegot)) {
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_LOAD_BCTA_SUCCESS));
            } else {
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_LOAD_BCTA_FAIL));
            }
        }
    }

    @Override
    public final void handleMessage(Message message) {
        // Every message delivered here causes a default progress report, whatever its code.
        this.controller.sendDefaultProgress(this);
    }
}
