/*
 * Checks that the blockchain TA can be used before app verification starts. enter() fails at once
 * when an external display is connected. Otherwise it checks that the TA is ready, loads it with a
 * null argument, asks whether it is trusted, and posts one result message for whichever branch it
 * reaches. It then unloads the TA if it is still loaded. processMessage turns the success message
 * into the next state and each failure message into an error status followed by cleanup.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Message;

import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.common.util.CWUtil;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;

public class CheckIntegrityState extends State {
    public ICWBCTAController taController;

    public CheckIntegrityState(IStateController controller) {
        super(controller);
    }

    @Override
    public final void processMessage(Message msg) {
        int messageId = msg.what;
        Operation operation = this.controller.getOperation();
        if (operation != null) {
            if (!handleOperationResult(msg, operation)) {
                // On success the next state depends on the stage: stage 2021 goes straight to
                // LoadBCTAState, and otherwise the DEVELOPER_MODE preference picks
                // TestAppVerifyState over AppVerifyState.
                if (messageId == 3400) {
                    if (operation.stage == 2021) {
                        this.controller.transitionTo(State.lookupState(LoadBCTAState.class));
                    } else if (Registry.prefs.getBoolean("DEVELOPER_MODE", false)) {
                        this.controller.transitionTo(State.lookupState(TestAppVerifyState.class));
                    } else {
                        this.controller.transitionTo(State.lookupState(AppVerifyState.class));
                    }
                } else if (messageId == 3401) {
                    // Each failure message maps to its own status before cleanup (3401 to -9, 3403
                    // to -10, 3404 to -17, 100002 to -18); any other message that is not consumed
                    // is ignored.
                    this.controller.sendStatus(this, -9);
                    this.controller.transitionTo(this.controller.getCleanUpState());
                } else if (messageId == 3403) {
                    this.controller.sendStatus(this, -10);
                    this.controller.transitionTo(this.controller.getCleanUpState());
                } else if (messageId == 3404) {
                    this.controller.sendStatus(this, -17);
                    this.controller.transitionTo(this.controller.getCleanUpState());
                } else if (messageId == 100002) {
                    this.controller.sendStatus(this, -18);
                    this.controller.transitionTo(this.controller.getCleanUpState());
                }
            }
        }
    }

    @Override
    public final void enter() {
        if (!CWUtil.isExternalDisplayConnected(ContextHolder.context)) {
            if (!this.taController.isTAReady()) {
                this.controller.sendMessage(this.controller.obtainMessage(Control.MSG_RESP_CHECK_INTEGRITY_CANNOT_INIT_TAS));
            } else if (this.taController.loadBlockChainTA((byte[]) null)) {
                if (this.taController.isTATrusted()) {
                    this.controller.sendMessage(this.controller.obtainMessage(Control.MSG_RESP_CHECK_INTEGRITY_SUCCESS));
                } else {
                    this.controller.sendMessage(this.controller.obtainMessage(Control.MSG_RESP_CHECK_INTEGRITY_FAIL));
                }
            } else {
                this.controller.sendMessage(this.controller.obtainMessage(Control.MSG_RESP_CHECK_INTEGRITY_CHECK_FAILED));
            }
        } else {
            this.controller.sendMessage(this.controller.obtainMessage(Control.MSG_RESP_EXTERNAL_DISPLAY_FAIL));
        }
        // This check runs on every path, the display failure included, so the TA is not left
        // loaded once the check is over.
        if (this.taController.isBlockChainTALoaded()) {
            this.taController.unloadBlockChainTA();
        }
    }
}
