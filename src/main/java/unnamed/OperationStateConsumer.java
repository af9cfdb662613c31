package unnamed;

import com.samsung.android.coldwalletservice.common.util.CWUtil;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.sm.state.DisplayConfirmPersonalSignState;
import com.samsung.android.coldwalletservice.sm.state.DisplayConfirmTransactionState;
import com.samsung.android.coldwalletservice.sm.state.GetNonceFromBCTAState;
import com.samsung.android.coldwalletservice.sm.state.LoadTUITAState;
import com.samsung.android.coldwalletservice.sm.state.SetupPINState;
import com.samsung.android.coldwalletservice.sm.state.VerifyFPState;
import com.samsung.android.coldwalletservice.sm.state.VerifyPINState;

import java.util.function.Consumer;

/**
 * Consumer that, given the Operation, moves the LoadTUITAState's controller to the next state
 * chosen by mode. Modes 6, 7 and 14 also inspect the operation code.
 */
public final class OperationStateConsumer implements Consumer {
    // selects which state accept() transitions to
    public final int mode;
    /**
     * The controller is read from this state when accept() runs, not when this consumer is built.
     */
    public final LoadTUITAState currentState;

    public OperationStateConsumer(LoadTUITAState loadTUITAState, int i) {
        this.mode = i;
        this.currentState = loadTUITAState;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        // The cast happens before the switch, so a non-Operation argument throws even in modes
        // that never read it. A null argument only fails in modes 6, 7 and 14, on getCode().
        Operation operation = (Operation) obj;
        switch (i) {
            // Mode 0 and the default branch both go to SetupPINState.
            case 0:
                LoadTUITAState loadTUITAState = this.currentState;
                IStateController iStateController = loadTUITAState.controller;
                iStateController.transitionTo(State.lookupState(SetupPINState.class));
                return;
            // Modes 1 to 5 go to VerifyPINState without checking the operation.
            case 1:
                LoadTUITAState loadTUITAState2 = this.currentState;
                IStateController iStateController2 = loadTUITAState2.controller;
                iStateController2.transitionTo(State.lookupState(VerifyPINState.class));
                return;
            case 2:
                LoadTUITAState loadTUITAState3 = this.currentState;
                IStateController iStateController3 = loadTUITAState3.controller;
                iStateController3.transitionTo(State.lookupState(VerifyPINState.class));
                return;
            case 3:
                LoadTUITAState loadTUITAState4 = this.currentState;
                IStateController iStateController4 = loadTUITAState4.controller;
                iStateController4.transitionTo(State.lookupState(VerifyPINState.class));
                return;
            case 4:
                LoadTUITAState loadTUITAState5 = this.currentState;
                IStateController iStateController5 = loadTUITAState5.controller;
                iStateController5.transitionTo(State.lookupState(VerifyPINState.class));
                return;
            case 5:
                LoadTUITAState loadTUITAState6 = this.currentState;
                IStateController iStateController6 = loadTUITAState6.controller;
                iStateController6.transitionTo(State.lookupState(VerifyPINState.class));
                return;
            case 6:
                int code = operation.getCode();
                LoadTUITAState loadTUITAState7 = this.currentState;
                IStateController iStateController7 = loadTUITAState7.controller;
                // Code 8 is tested first; when it matches, the CWUtil checks are skipped by
                // short-circuit. An encrypted root seed with isTekekEmpty() true also forces PIN
                // verification. For example, code 1 in that case goes to VerifyPINState, not
                // VerifyFPState.
                if (code == 8 || (CWUtil.isRootSeedEncrypted() && CWUtil.isTekekEmpty())) {
                    iStateController7.transitionTo(State.lookupState(VerifyPINState.class));
                    return;
                } else if (operation.getCode() == 1) {
                    iStateController7.transitionTo(State.lookupState(VerifyFPState.class));
                    return;
                } else {
                    return;
                }
            // Same as mode 6 but without the root seed check. Only code 8 forces PIN, and code 1
            // goes to fingerprint.
            case 7:
                int code2 = operation.getCode();
                LoadTUITAState loadTUITAState8 = this.currentState;
                IStateController iStateController8 = loadTUITAState8.controller;
                if (code2 == 8) {
                    iStateController8.transitionTo(State.lookupState(VerifyPINState.class));
                    return;
                } else if (operation.getCode() == 1) {
                    iStateController8.transitionTo(State.lookupState(VerifyFPState.class));
                    return;
                } else {
                    return;
                }
            // Modes 8 to 12 all lead to DisplayConfirmTransactionState.
            case 8:
                LoadTUITAState loadTUITAState9 = this.currentState;
                IStateController iStateController9 = loadTUITAState9.controller;
                iStateController9.transitionTo(State.lookupState(DisplayConfirmTransactionState.class));
                return;
            case 9:
                LoadTUITAState loadTUITAState10 = this.currentState;
                IStateController iStateController10 = loadTUITAState10.controller;
                iStateController10.transitionTo(State.lookupState(DisplayConfirmTransactionState.class));
                return;
            case 10:
                LoadTUITAState loadTUITAState11 = this.currentState;
                IStateController iStateController11 = loadTUITAState11.controller;
                iStateController11.transitionTo(State.lookupState(DisplayConfirmTransactionState.class));
                return;
            case 11:
                LoadTUITAState loadTUITAState12 = this.currentState;
                IStateController iStateController12 = loadTUITAState12.controller;
                iStateController12.transitionTo(State.lookupState(DisplayConfirmTransactionState.class));
                return;
            case 12:
                LoadTUITAState loadTUITAState13 = this.currentState;
                IStateController iStateController13 = loadTUITAState13.controller;
                iStateController13.transitionTo(State.lookupState(DisplayConfirmTransactionState.class));
                return;
            // Mode 13 is the only path to DisplayConfirmPersonalSignState.
            case 13:
                LoadTUITAState loadTUITAState14 = this.currentState;
                IStateController iStateController14 = loadTUITAState14.controller;
                iStateController14.transitionTo(State.lookupState(DisplayConfirmPersonalSignState.class));
                return;
            // Same rule as mode 6: code 8 or an encrypted root seed with empty tekek goes to PIN,
            // and code 1 goes to fingerprint. Any other code goes nowhere.
            case 14:
                int code3 = operation.getCode();
                LoadTUITAState loadTUITAState15 = this.currentState;
                IStateController iStateController15 = loadTUITAState15.controller;
                if (code3 == 8 || (CWUtil.isRootSeedEncrypted() && CWUtil.isTekekEmpty())) {
                    iStateController15.transitionTo(State.lookupState(VerifyPINState.class));
                    return;
                } else if (operation.getCode() == 1) {
                    iStateController15.transitionTo(State.lookupState(VerifyFPState.class));
                    return;
                } else {
                    return;
                }
            // Modes 15 and 16 both go to GetNonceFromBCTAState.
            case 15:
                LoadTUITAState loadTUITAState16 = this.currentState;
                loadTUITAState16.controller.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
            case 16:
                LoadTUITAState loadTUITAState17 = this.currentState;
                IStateController iStateController16 = loadTUITAState17.controller;
                iStateController16.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
            // Any unlisted mode starts PIN setup, the same as mode 0, rather than failing.
            default:
                LoadTUITAState loadTUITAState18 = this.currentState;
                IStateController iStateController17 = loadTUITAState18.controller;
                iStateController17.transitionTo(State.lookupState(SetupPINState.class));
                return;
        }
    }
}
