/*
 * Fetches a nonce from the BCTA controller and routes the state machine according to the outcome.
 * enter calls getNonce, stores a non-empty result under "sm_nonce" in the operation's results, and
 * posts a success or failure message back to the controller. processMessage later picks the next
 * state. Code 900 selects a state by operation.stage, and 901 reports arg1 as an internal error
 * before moving to the clean-up state.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.os.Message;

import com.samsung.android.coldwalletservice.auth.FingerprintController;
import com.samsung.android.coldwalletservice.common.CWException;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;

/**
 * CW 가 BCTA 에게 nonce 를 요청해서 받는 state
 */
public class GetNonceFromBCTAState extends State {

    public GetNonceFromBCTAState(IStateController controller) {
        super(controller);
    }

    @Override
    public final void enter() {
        IStateController controller = this.controller;

        // The state is registered before any message is posted, because processMessage falls back
        // to controller.getCleanUpState() for unrouted and failed cases.
        controller.sendFinished(this);

        // The public bctaController field must be assigned before enter runs, because getNonce is
        // called on it with no null check.
        final ICWBCTAController bctaController = this.bctaController;

        try {
            byte[] nonce = bctaController.getNonce();
            // A null nonce and a zero-length nonce are treated alike, and both post the failure
            // message without an error argument.
            if ((nonce == null) || (nonce.length <= 0)) {
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_GET_NONCE_FAIL));
                return;
            }
            Operation operation = controller.getOperation();

            if (operation == null) {
                return;
            }

            // Later states can read the nonce back from operation.results under the "sm_nonce"
            // key.
            operation.results.putByteArray("sm_nonce", nonce);

            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_GET_NONCE_SUCCESS));
        } catch (CWException e) {
            e.printStackTrace();
            // The CWException code picks the message. Code 2 maps to the unauthorized-modification
            // response and code 1 to the integrity-check failure. Any other code, for example 7,
            // is posted as the nonce failure with 7 in arg1.
            if (e.errCode == 2) {
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_CHECK_INTEGRITY_UNAUTHORIZED_MODIFY));
            } else if (e.errCode == 1) {
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_CHECK_INTEGRITY_CHECK_FAILED));
            } else {
                controller.sendMessage(controller.obtainMessageWithArg(Control.MSG_RESP_GET_NONCE_FAIL, e.errCode));
            }
        }

    }

    @Override
    public final void handleMessage(Message message) {
        IStateController controller = this.controller;
        // Every message delivered here, of any kind, triggers the default progress report.
        controller.sendDefaultProgress(this);
    }

    @Override
    public final void processMessage(Message message) {
        int what = message.what;
        IStateController controller = this.controller;
        Operation operation = controller.getOperation();

        if (operation == null) {
            return;
        }

        // handleOperationResult gets the first look at every message, and a true return ends
        // handling here.
        if (handleOperationResult(message, operation)) {
            return;
        }

        if (what == 900) {
            // Stage 4 goes to mnemonic input. Stages 5, 6, 8, 9, 10 and 105 reload the TUI TA.
            // Stage 1008 fetches UTXOs, and stages 102 and 1011 to 1014 set the raw transaction.
            // Any stage not listed goes straight to clean-up.
            switch (operation.stage) {
                case 4:
                    controller.transitionTo(State.lookupState(GetMnemonicFromTUIState.class));
                    break;
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 105:
                    controller.transitionTo(State.lookupState(LoadTUITAState.class));
                    break;
                case 1008:
                    controller.transitionTo(State.lookupState(GetUTXOState.class));
                    break;
                case 102:
                case 1011:
                case 1012:
                case 1013:
                case 1014:
                    controller.transitionTo(State.lookupState(SetRawTransactionState.class));
                    break;
                case 2022:
                case 2024:
                    // For stages 2022 and 2024, fingerprint is used when one is enrolled and
                    // enabled, and PIN verification is used otherwise.
                    if (FingerprintController.hasFingerprintEnrolledAndEnabled()) {
                        controller.transitionTo(State.lookupState(ShowFingerprintCommonState.class));
                    } else {
                        controller.transitionTo(State.lookupState(VerifyPINState.class));
                    }
                    break;
                default:
                    controller.transitionTo(controller.getCleanUpState());
                    break;
            }
        } else if (what == 901) {
            // arg1 holds the error code that enter attached through obtainMessageWithArg. The
            // result is sent with code -1 before the transition, so it leaves while this state is
            // still current.
            int err_code = message.arg1;

            Bundle bundle = new Bundle();
            bundle.putInt("sm_internal_error_code", err_code);
            controller.sendResult(this, -1, bundle);
            controller.transitionTo(controller.getCleanUpState());
        }
    }

    /**
     * enter reads this field without checking it.
     */
    public ICWBCTAController bctaController;

}
