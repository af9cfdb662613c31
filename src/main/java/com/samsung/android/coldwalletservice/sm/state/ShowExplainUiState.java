/*
 * Waits, under the default timer, for the user's answer on the explain screen and moves on
 * according to the operation stage. Message 100003 with the matching request code, or a timeout,
 * clears settings and cleans up with status -2 or -5. Message 200002 leads to
 * GenerateMnemonicState at stage 1 or GetMnemonicFromTUIState at stage 4. Message 200005 at stage
 * 1 marks the wallet as initialized and then generates the mnemonic. enter() starts the timer and
 * handleMessage clears it.
 */
package com.samsung.android.coldwalletservice.sm.state;

import android.os.Message;

import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.CWOperation;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;

/**
 * Shows the user the explain UI.
 */
public class ShowExplainUiState extends State {
    public ShowExplainUiState(IStateController sm) {
        super(sm);
    }

    @Override
    public final void processMessage(Message msg) {
        int msgWhat = msg.what;
        Operation op = controller.getOperation();
        if (op == null) {
            return;
        }

        int requestCode = op.requestCode;

        // arg1 must equal the operation's request code, so replies meant for another request are
        // ignored.
        if (msgWhat == 100003 && requestCode == msg.arg1) {
            controller.clearSettings();
            controller.sendStatus(this, -2);
            controller.transitionTo(controller.getCleanUpState());
            return;
        }
        if (controller.isCurrentTimeout(msg)) {
            controller.clearSettings();
            controller.sendStatus(this, -5);
            controller.transitionTo(controller.getCleanUpState());
            return;
        }
        if (msgWhat == 200002) {
            // A 200002 message at any stage other than 1 or 4 is ignored, and the state keeps
            // waiting.
            if (requestCode == msg.arg1) {
                int currentStage = op.stage;
                if (currentStage == 1) {
                    controller.transitionTo(State.lookupState(GenerateMnemonicState.class));
                    return;
                } else if (currentStage == 4) {
                    op.awaitingUser = true;
                    controller.transitionTo(State.lookupState(GetMnemonicFromTUIState.class));
                    return;
                }
            }
        } else if (msgWhat == 200005) {
            // at init wallet, stage == 1
            if (requestCode == msg.arg1 && op.stage == 1) {
                // add a flag to init wallet
                CWOperation.InitWallet initOp = (CWOperation.InitWallet) op;
                // The cast relies on stage 1 operations being InitWallet; the flag is set before
                // the transition so the next state sees it.
                initOp.walletInitialized = true;
                controller.transitionTo(State.lookupState(GenerateMnemonicState.class));
            }
        }
    }

    @Override
    public final void enter() {
        controller.setDefaultTimer();
    }

    @Override
    public final void handleMessage(Message msg) {
        controller.clearTimer();
    }
}
