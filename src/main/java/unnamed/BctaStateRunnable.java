/*
 * Acts as a deferred step that, when run, moves the state machine owning a LoadBCTAState on to a
 * next state picked by mode. Every mode makes one transitionTo call on the current state's
 * controller with the result of State.lookupState for a state class. Modes 0, 1, 3, 6 and 7 lead
 * to GetNonceFromBCTAState, 2 to GetAddressListState, 4 and 5 to LoadTUITAState, and any other
 * value to IndyCreateProofFinalSecureState.
 */
package unnamed;

import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.state.GetAddressListState;
import com.samsung.android.coldwalletservice.sm.state.GetNonceFromBCTAState;
import com.samsung.android.coldwalletservice.sm.state.IndyCreateProofFinalSecureState;
import com.samsung.android.coldwalletservice.sm.state.LoadBCTAState;
import com.samsung.android.coldwalletservice.sm.state.LoadTUITAState;

public final class BctaStateRunnable implements Runnable {
    // selects which state run() transitions to
    public final int mode;
    public final LoadBCTAState currentState;

    public BctaStateRunnable(LoadBCTAState loadBCTAState, int i) {
        this.mode = i;
        this.currentState = loadBCTAState;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Mode numbers with the same destination are separate cases, so redirecting one of
                // them leaves the others unchanged.
                this.currentState.controller.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
            case 1:
                this.currentState.controller.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
            case 2:
                this.currentState.controller.transitionTo(State.lookupState(GetAddressListState.class));
                return;
            case 3:
                this.currentState.controller.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
            case 4:
                this.currentState.controller.transitionTo(State.lookupState(LoadTUITAState.class));
                return;
            case 5:
                this.currentState.controller.transitionTo(State.lookupState(LoadTUITAState.class));
                return;
            case 6:
                this.currentState.controller.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
            case 7:
                this.currentState.controller.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
            default:
                // Any mode outside 0 to 7, negative values included, falls through to this branch.
                this.currentState.controller.transitionTo(State.lookupState(IndyCreateProofFinalSecureState.class));
                return;
        }
    }
}
