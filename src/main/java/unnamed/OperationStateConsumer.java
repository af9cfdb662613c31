/*
 * Consumes an Operation and advances the state machine owned by a LoadTUITAState, with the mode
 * picking the next state. Most modes go to one fixed state whatever the Operation holds: 0 and the
 * default to SetupPINState, 1 to 5 to VerifyPINState, 8 to 12 to DisplayConfirmTransactionState,
 * 13 to DisplayConfirmPersonalSignState, and 15 and 16 to GetNonceFromBCTAState. Modes 6, 7 and 14
 * read the Operation's code to choose between PIN and fingerprint verification, and may make no
 * transition at all.
 */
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

public final class OperationStateConsumer implements Consumer {
    // selects which state accept() transitions to
    public final int mode;
    public final LoadTUITAState currentState;

    public OperationStateConsumer(LoadTUITAState loadTUITAState, int i) {
        this.mode = i;
        this.currentState = loadTUITAState;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        // The argument is cast before the switch for every mode, so a value that is not an
        // Operation throws ClassCastException even in modes that never read it.
        Operation operation = (Operation) obj;
        switch (i) {
            case 0:
                this.currentState.controller.transitionTo(State.lookupState(SetupPINState.class));
                return;
            case 1:
                this.currentState.controller.transitionTo(State.lookupState(VerifyPINState.class));
                return;
            case 2:
                this.currentState.controller.transitionTo(State.lookupState(VerifyPINState.class));
                return;
            case 3:
                this.currentState.controller.transitionTo(State.lookupState(VerifyPINState.class));
                return;
            case 4:
                this.currentState.controller.transitionTo(State.lookupState(VerifyPINState.class));
                return;
            case 5:
                this.currentState.controller.transitionTo(State.lookupState(VerifyPINState.class));
                return;
            case 6:
                // Code 8 always selects PIN verification, and so does any code when CWUtil reports
                // the root seed encrypted and isTekekEmpty is true.
                int code = operation.getCode();
                LoadTUITAState loadTUITAState7 = this.currentState;
                IStateController iStateController7 = loadTUITAState7.controller;
                // Example: code 1 with the root seed encrypted and isTekekEmpty true goes to
                // VerifyPINState, not VerifyFPState, because this test runs first.
                if (code == 8 || (CWUtil.isRootSeedEncrypted() && CWUtil.isTekekEmpty())) {
                    iStateController7.transitionTo(State.lookupState(VerifyPINState.class));
                    return;
                } else if (operation.getCode() == 1) {
                    iStateController7.transitionTo(State.lookupState(VerifyFPState.class));
                    return;
                } else {
                    // Any other code makes no transition, so the machine stays where it is.
                    return;
                }
            case 7:
                int code2 = operation.getCode();
                LoadTUITAState loadTUITAState8 = this.currentState;
                IStateController iStateController8 = loadTUITAState8.controller;
                // Unlike modes 6 and 14, the CWUtil checks are not consulted: code 8 gives
                // VerifyPINState and code 1 gives VerifyFPState even with the root seed encrypted.
                if (code2 == 8) {
                    iStateController8.transitionTo(State.lookupState(VerifyPINState.class));
                    return;
                } else if (operation.getCode() == 1) {
                    iStateController8.transitionTo(State.lookupState(VerifyFPState.class));
                    return;
                } else {
                    // Codes other than 8 and 1 make no transition.
                    return;
                }
            case 8:
                this.currentState.controller.transitionTo(State.lookupState(DisplayConfirmTransactionState.class));
                return;
            case 9:
                this.currentState.controller.transitionTo(State.lookupState(DisplayConfirmTransactionState.class));
                return;
            case 10:
                this.currentState.controller.transitionTo(State.lookupState(DisplayConfirmTransactionState.class));
                return;
            case 11:
                this.currentState.controller.transitionTo(State.lookupState(DisplayConfirmTransactionState.class));
                return;
            case 12:
                this.currentState.controller.transitionTo(State.lookupState(DisplayConfirmTransactionState.class));
                return;
            case 13:
                this.currentState.controller.transitionTo(State.lookupState(DisplayConfirmPersonalSignState.class));
                return;
            case 14:
                int code3 = operation.getCode();
                LoadTUITAState loadTUITAState15 = this.currentState;
                IStateController iStateController15 = loadTUITAState15.controller;
                // Same rule as mode 6: PIN when the code is 8 or the CWUtil pair holds, else
                // fingerprint on code 1, else nothing.
                if (code3 == 8 || (CWUtil.isRootSeedEncrypted() && CWUtil.isTekekEmpty())) {
                    iStateController15.transitionTo(State.lookupState(VerifyPINState.class));
                    return;
                } else if (operation.getCode() == 1) {
                    iStateController15.transitionTo(State.lookupState(VerifyFPState.class));
                    return;
                } else {
                    return;
                }
            case 15:
                this.currentState.controller.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
            case 16:
                this.currentState.controller.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
            // Every mode above 16 or below 0 lands here and reaches SetupPINState, the same
            // destination as mode 0.
            default:
                this.currentState.controller.transitionTo(State.lookupState(SetupPINState.class));
                return;
        }
    }
}
