/*
 * Runnable that moves a VerifyFPState's controller to the next state chosen by transition. Values
 * 0 and 6 go to GetMnemonicForTUIState, 3 to PersonalSignState, 4 to IndyCreateAccessTokenState, 5
 * to IndyGetSecretInfoState, and any other value to RemoveWalletState, each looked up through
 * State.lookupState. Values 1 and 2 instead send status 0 for this state and then move to the
 * controller's clean-up state.
 */
package unnamed;

import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.state.GetMnemonicForTUIState;
import com.samsung.android.coldwalletservice.sm.state.IndyCreateAccessTokenState;
import com.samsung.android.coldwalletservice.sm.state.IndyGetSecretInfoState;
import com.samsung.android.coldwalletservice.sm.state.PersonalSignState;
import com.samsung.android.coldwalletservice.sm.state.RemoveWalletState;
import com.samsung.android.coldwalletservice.sm.state.VerifyFPState;

public final class StateTransitionTask implements Runnable {

    public final VerifyFPState state;
    /**
     * Fixed at construction. Cases 1 and 2 run the same code, and so do 0 and 6.
     */
    public final int transition;

    @Override
    public final void run() {
        switch (transition) {
            case 0:
                // getClass() throws NullPointerException at once if state is null, before the
                // controller is touched.
                state.getClass();
                state.controller.transitionTo(State.lookupState(GetMnemonicForTUIState.class));
                return;
            case 1: {
                IStateController controller = state.controller;
                // The status is sent for this state before transitionTo runs, so it goes out ahead
                // of the move to the clean-up state.
                controller.sendStatus(state, 0);
                controller.transitionTo(controller.getCleanUpState());
                return;
            }
            case 2: {
                IStateController controller = state.controller;
                controller.sendStatus(state, 0);
                controller.transitionTo(controller.getCleanUpState());
                return;
            }
            case 3:
                state.getClass();
                state.controller.transitionTo(State.lookupState(PersonalSignState.class));
                return;
            case 4:
                state.getClass();
                state.controller.transitionTo(State.lookupState(IndyCreateAccessTokenState.class));
                return;
            case 5:
                state.getClass();
                state.controller.transitionTo(State.lookupState(IndyGetSecretInfoState.class));
                return;
            case 6:
                state.getClass();
                state.controller.transitionTo(State.lookupState(GetMnemonicForTUIState.class));
                return;
            default:
                state.getClass();
                state.controller.transitionTo(State.lookupState(RemoveWalletState.class));
                return;
        }
    }

    public StateTransitionTask(VerifyFPState verifyFPState, int i) {
        this.transition = i;
        this.state = verifyFPState;
    }
}
