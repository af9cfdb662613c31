/*
 * Launches the fingerprint activity for the current operation and waits for it to return a reply
 * Messenger. enter() passes the operation's type, request extras, reply bundle and request code to
 * the activity. processMessage lets interceptMessage see each message first and then reacts only
 * to 200017. For stages 2003, 2022 and 2024 the Messenger is added to op.callbacks and control
 * passes to VerifyFPState; a missing Messenger or any other stage reports -1 and cleans up.
 */
package com.samsung.android.coldwalletservice.sm.state;

import android.content.Intent;
import android.os.Message;
import android.os.Messenger;

import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.ui.CWFingerprintCommonActivity;

/**
 * Shows the common fingerprint UI and moves to fingerprint verification
 * if the user wants to input a fingerprint.
 */
public class ShowFingerprintCommonState extends State {
    public ShowFingerprintCommonState(IStateController sm) {
        super(sm);
    }

    @Override
    public final void processMessage(Message msg) {
        int msgWhat = msg.what;
        Operation op = controller.getOperation();
        // Messages that interceptMessage consumes never reach the 200017 handling.
        if (op == null || controller.interceptMessage(this, msgWhat, op, msg)) {
            return;
        }

        if (msgWhat == 200017) {
            // The reply Messenger arrives as a parcelable under internal_callback in the message
            // data.
            Messenger replyCallback = msg.getData().getParcelable("internal_callback");
            if (replyCallback == null) {
                controller.sendStatus(this, -1);
                controller.transitionTo(controller.getCleanUpState());
                return;
            }

            switch (op.stage) {
                case 2003:
                case 2022:
                case 2024: {
                    // The Messenger is added before the transition, so it is already on
                    // op.callbacks when VerifyFPState is entered.
                    op.callbacks.add(replyCallback);
                    controller.transitionTo(State.lookupState(VerifyFPState.class));
                    break;
                }
                default: {
                    controller.sendStatus(this, -1);
                    controller.transitionTo(controller.getCleanUpState());
                }
            }
        }
    }

    @Override
    public final void enter() {
        Operation op = controller.getOperation();
        // With no operation the activity is not launched.
        if (op == null) {
            return;
        }
        Intent intent = new Intent(ContextHolder.context,
                CWFingerprintCommonActivity.class);
        // NEW_TASK is needed because the activity is started from a context held outside any
        // activity; CLEAR_TASK and NO_HISTORY keep earlier instances and this screen off the back
        // stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("extra_token",
                op.type);
        intent.putExtra("extra_req_info",
                op.requestExtras);
        intent.putExtra("extra_userdata",
                op.replyBundle);
        intent.putExtra("key_reqId",
                op.requestCode);
        ContextHolder.context.startActivity(intent);
    }
}
