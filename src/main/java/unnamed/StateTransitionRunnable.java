/*
 * Acts as a deferred step that, when run, moves the state machine owning a LoadBCTAState to a next
 * state picked by mode. Each mode makes one transitionTo call on the controller with the result of
 * State.lookupState. Modes 0 to 28 each name a destination, and several share one: 0, 14, 21 and
 * 23 go to LoadTUITAState, while 2, 20, 25 to 28 and the default go to GetNonceFromBCTAState. The
 * method returns nothing, so the caller learns nothing about the transition.
 */
package unnamed;

import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.state.GetExtPublicKeyListState;
import com.samsung.android.coldwalletservice.sm.state.GetExtPublicKeyState;
import com.samsung.android.coldwalletservice.sm.state.GetNonceFromBCTAState;
import com.samsung.android.coldwalletservice.sm.state.IndyAnonDecryptState;
import com.samsung.android.coldwalletservice.sm.state.IndyAuthCryptState;
import com.samsung.android.coldwalletservice.sm.state.IndyAuthDecryptState;
import com.samsung.android.coldwalletservice.sm.state.IndyCheckAccessTokenState;
import com.samsung.android.coldwalletservice.sm.state.IndyCreateCredentialReqSecureState;
import com.samsung.android.coldwalletservice.sm.state.IndyCreateKeyState;
import com.samsung.android.coldwalletservice.sm.state.IndyCreateMasterSecretState;
import com.samsung.android.coldwalletservice.sm.state.IndyCreateMyDidState;
import com.samsung.android.coldwalletservice.sm.state.IndyCreateProofInitSecureState;
import com.samsung.android.coldwalletservice.sm.state.IndyCreateStoreCredentialSecureState;
import com.samsung.android.coldwalletservice.sm.state.IndyCryptoSignState;
import com.samsung.android.coldwalletservice.sm.state.IndyGetKeystoreCredentialState;
import com.samsung.android.coldwalletservice.sm.state.IndyMultiSignRequestState;
import com.samsung.android.coldwalletservice.sm.state.IndyPackMessageState;
import com.samsung.android.coldwalletservice.sm.state.IndyPrepareDbState;
import com.samsung.android.coldwalletservice.sm.state.IndySignRequestState;
import com.samsung.android.coldwalletservice.sm.state.IndyUnpackMessageState;
import com.samsung.android.coldwalletservice.sm.state.LoadBCTAState;
import com.samsung.android.coldwalletservice.sm.state.LoadTUITAState;

public final class StateTransitionRunnable implements Runnable {
    // selects which state run() transitions to
    public final int mode;
    /**
     * Only its controller is read; nothing else on the state object is used.
     */
    public final LoadBCTAState currentState;

    /**
     * Both values are final, so running the same object again repeats the same transition.
     */
    public StateTransitionRunnable(LoadBCTAState loadBCTAState, int i) {
        this.mode = i;
        this.currentState = loadBCTAState;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Modes 0, 14, 21 and 23 are separate cases with one destination, so redirecting
                // one leaves the other three going to LoadTUITAState.
                this.currentState.controller.transitionTo(State.lookupState(LoadTUITAState.class));
                return;
            case 1:
                this.currentState.controller.transitionTo(State.lookupState(IndyCryptoSignState.class));
                return;
            case 2:
                // GetNonceFromBCTAState is reached from seven routes here (modes 2, 20 and 25 to
                // 28, plus the default), more than any other state.
                this.currentState.controller.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
            case 3:
                // Modes 1, 3 to 13, 15 to 19, 22 and 24 each reach a state that no other mode here
                // reaches, so renumbering one of them changes a single route.
                this.currentState.controller.transitionTo(State.lookupState(IndyCreateKeyState.class));
                return;
            case 4:
                this.currentState.controller.transitionTo(State.lookupState(IndyAnonDecryptState.class));
                return;
            case 5:
                this.currentState.controller.transitionTo(State.lookupState(IndyPackMessageState.class));
                return;
            case 6:
                this.currentState.controller.transitionTo(State.lookupState(IndyUnpackMessageState.class));
                return;
            case 7:
                this.currentState.controller.transitionTo(State.lookupState(IndyAuthCryptState.class));
                return;
            case 8:
                this.currentState.controller.transitionTo(State.lookupState(IndyAuthDecryptState.class));
                return;
            case 9:
                this.currentState.controller.transitionTo(State.lookupState(IndyCreateMyDidState.class));
                return;
            case 10:
                this.currentState.controller.transitionTo(State.lookupState(IndySignRequestState.class));
                return;
            case 11:
                // Mode 11 goes to GetExtPublicKeyState while mode 22 goes to
                // GetExtPublicKeyListState; the two requests are kept apart by mode alone.
                this.currentState.controller.transitionTo(State.lookupState(GetExtPublicKeyState.class));
                return;
            case 12:
                this.currentState.controller.transitionTo(State.lookupState(IndyMultiSignRequestState.class));
                return;
            case 13:
                this.currentState.controller.transitionTo(State.lookupState(IndyCreateMasterSecretState.class));
                return;
            case 14:
                this.currentState.controller.transitionTo(State.lookupState(LoadTUITAState.class));
                return;
            case 15:
                // Modes 15, 16 and 17 reach the Secure credential and proof states;
                // IndyCreateProofFinalSecureState is not reachable from this class, only from
                // BctaStateRunnable's default branch.
                this.currentState.controller.transitionTo(State.lookupState(IndyCreateCredentialReqSecureState.class));
                return;
            case 16:
                this.currentState.controller.transitionTo(State.lookupState(IndyCreateStoreCredentialSecureState.class));
                return;
            case 17:
                this.currentState.controller.transitionTo(State.lookupState(IndyCreateProofInitSecureState.class));
                return;
            case 18:
                this.currentState.controller.transitionTo(State.lookupState(IndyPrepareDbState.class));
                return;
            case 19:
                this.currentState.controller.transitionTo(State.lookupState(IndyGetKeystoreCredentialState.class));
                return;
            case 20:
                this.currentState.controller.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
            case 21:
                this.currentState.controller.transitionTo(State.lookupState(LoadTUITAState.class));
                return;
            case 22:
                this.currentState.controller.transitionTo(State.lookupState(GetExtPublicKeyListState.class));
                return;
            case 23:
                this.currentState.controller.transitionTo(State.lookupState(LoadTUITAState.class));
                return;
            case 24:
                // Mode 24 is the only mode that reaches IndyCheckAccessTokenState.
                this.currentState.controller.transitionTo(State.lookupState(IndyCheckAccessTokenState.class));
                return;
            case 25:
                // Modes 25 to 28 have the same body as the default, so any mode of 25 or more, or
                // below 0, ends in GetNonceFromBCTAState.
                this.currentState.controller.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
            case 26:
                this.currentState.controller.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
            case 27:
                this.currentState.controller.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
            case 28:
                this.currentState.controller.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
            default:
                this.currentState.controller.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
        }
    }
}
