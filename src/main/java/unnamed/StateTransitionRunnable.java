package unnamed;

import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.IStateController;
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

/**
 * Runnable that moves the state machine owned by a LoadBCTAState to one fixed next state, chosen
 * by mode. Every branch makes exactly one transitionTo call and returns; nothing else is read or
 * changed.
 */
public final class StateTransitionRunnable implements Runnable {
    // selects which state run() transitions to
    public final int mode;
    /**
     * The controller is read from this state each time run() executes, not captured in the
     * constructor. A controller swapped on the state before run() is therefore the one that
     * performs the transition.
     */
    public final LoadBCTAState currentState;

    /**
     * No range check on i. Values outside 0 to 28, including negatives, are accepted here and
     * handled by the default branch in run().
     */
    public StateTransitionRunnable(LoadBCTAState loadBCTAState, int i) {
        this.mode = i;
        this.currentState = loadBCTAState;
    }

    /**
     * transitionTo is called directly on whatever thread executes run(). Any thread hop has to
     * happen in the code that posts this Runnable.
     */
    @Override
    public final void run() {
        // Mode numbers are not unique per target, and several modes share a destination. To change
        // one path, edit its case; changing a target class moves every caller that passes that
        // number.
        switch (this.mode) {
            // Modes 0, 14, 21 and 23 all lead to LoadTUITAState.
            case 0:
                LoadBCTAState loadBCTAState = this.currentState;
                IStateController iStateController = loadBCTAState.controller;
                iStateController.transitionTo(State.lookupState(LoadTUITAState.class));
                return;
            case 1:
                LoadBCTAState loadBCTAState2 = this.currentState;
                IStateController iStateController2 = loadBCTAState2.controller;
                iStateController2.transitionTo(State.lookupState(IndyCryptoSignState.class));
                return;
            // Modes 2, 20 and 25 to 28 go to GetNonceFromBCTAState, which is also the default
            // target.
            case 2:
                LoadBCTAState loadBCTAState3 = this.currentState;
                IStateController iStateController3 = loadBCTAState3.controller;
                iStateController3.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
            case 3:
                LoadBCTAState loadBCTAState4 = this.currentState;
                IStateController iStateController4 = loadBCTAState4.controller;
                iStateController4.transitionTo(State.lookupState(IndyCreateKeyState.class));
                return;
            // Modes 4 to 8 select the Indy message states in this order: anon decrypt, pack,
            // unpack, auth crypt, auth decrypt.
            case 4:
                LoadBCTAState loadBCTAState5 = this.currentState;
                IStateController iStateController5 = loadBCTAState5.controller;
                iStateController5.transitionTo(State.lookupState(IndyAnonDecryptState.class));
                return;
            case 5:
                LoadBCTAState loadBCTAState6 = this.currentState;
                IStateController iStateController6 = loadBCTAState6.controller;
                iStateController6.transitionTo(State.lookupState(IndyPackMessageState.class));
                return;
            case 6:
                LoadBCTAState loadBCTAState7 = this.currentState;
                IStateController iStateController7 = loadBCTAState7.controller;
                iStateController7.transitionTo(State.lookupState(IndyUnpackMessageState.class));
                return;
            case 7:
                LoadBCTAState loadBCTAState8 = this.currentState;
                IStateController iStateController8 = loadBCTAState8.controller;
                iStateController8.transitionTo(State.lookupState(IndyAuthCryptState.class));
                return;
            case 8:
                LoadBCTAState loadBCTAState9 = this.currentState;
                IStateController iStateController9 = loadBCTAState9.controller;
                iStateController9.transitionTo(State.lookupState(IndyAuthDecryptState.class));
                return;
            case 9:
                LoadBCTAState loadBCTAState10 = this.currentState;
                IStateController iStateController10 = loadBCTAState10.controller;
                iStateController10.transitionTo(State.lookupState(IndyCreateMyDidState.class));
                return;
            case 10:
                LoadBCTAState loadBCTAState11 = this.currentState;
                IStateController iStateController11 = loadBCTAState11.controller;
                iStateController11.transitionTo(State.lookupState(IndySignRequestState.class));
                return;
            case 11:
                LoadBCTAState loadBCTAState12 = this.currentState;
                IStateController iStateController12 = loadBCTAState12.controller;
                iStateController12.transitionTo(State.lookupState(GetExtPublicKeyState.class));
                return;
            case 12:
                LoadBCTAState loadBCTAState13 = this.currentState;
                IStateController iStateController13 = loadBCTAState13.controller;
                iStateController13.transitionTo(State.lookupState(IndyMultiSignRequestState.class));
                return;
            case 13:
                LoadBCTAState loadBCTAState14 = this.currentState;
                IStateController iStateController14 = loadBCTAState14.controller;
                iStateController14.transitionTo(State.lookupState(IndyCreateMasterSecretState.class));
                return;
            case 14:
                LoadBCTAState loadBCTAState15 = this.currentState;
                IStateController iStateController15 = loadBCTAState15.controller;
                iStateController15.transitionTo(State.lookupState(LoadTUITAState.class));
                return;
            case 15:
                LoadBCTAState loadBCTAState16 = this.currentState;
                IStateController iStateController16 = loadBCTAState16.controller;
                iStateController16.transitionTo(State.lookupState(IndyCreateCredentialReqSecureState.class));
                return;
            case 16:
                LoadBCTAState loadBCTAState17 = this.currentState;
                IStateController iStateController17 = loadBCTAState17.controller;
                iStateController17.transitionTo(State.lookupState(IndyCreateStoreCredentialSecureState.class));
                return;
            case 17:
                LoadBCTAState loadBCTAState18 = this.currentState;
                IStateController iStateController18 = loadBCTAState18.controller;
                iStateController18.transitionTo(State.lookupState(IndyCreateProofInitSecureState.class));
                return;
            case 18:
                LoadBCTAState loadBCTAState19 = this.currentState;
                IStateController iStateController19 = loadBCTAState19.controller;
                iStateController19.transitionTo(State.lookupState(IndyPrepareDbState.class));
                return;
            case 19:
                LoadBCTAState loadBCTAState20 = this.currentState;
                IStateController iStateController20 = loadBCTAState20.controller;
                iStateController20.transitionTo(State.lookupState(IndyGetKeystoreCredentialState.class));
                return;
            // Same transition as mode 2, kept under its own number.
            case 20:
                LoadBCTAState loadBCTAState21 = this.currentState;
                IStateController iStateController21 = loadBCTAState21.controller;
                iStateController21.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
            case 21:
                LoadBCTAState loadBCTAState22 = this.currentState;
                IStateController iStateController22 = loadBCTAState22.controller;
                iStateController22.transitionTo(State.lookupState(LoadTUITAState.class));
                return;
            case 22:
                LoadBCTAState loadBCTAState23 = this.currentState;
                IStateController iStateController23 = loadBCTAState23.controller;
                iStateController23.transitionTo(State.lookupState(GetExtPublicKeyListState.class));
                return;
            case 23:
                LoadBCTAState loadBCTAState24 = this.currentState;
                IStateController iStateController24 = loadBCTAState24.controller;
                iStateController24.transitionTo(State.lookupState(LoadTUITAState.class));
                return;
            case 24:
                LoadBCTAState loadBCTAState25 = this.currentState;
                IStateController iStateController25 = loadBCTAState25.controller;
                iStateController25.transitionTo(State.lookupState(IndyCheckAccessTokenState.class));
                return;
            case 25:
                LoadBCTAState loadBCTAState26 = this.currentState;
                IStateController iStateController26 = loadBCTAState26.controller;
                iStateController26.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
            case 26:
                LoadBCTAState loadBCTAState27 = this.currentState;
                IStateController iStateController27 = loadBCTAState27.controller;
                iStateController27.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
            // Cases 25 to 28 repeat the default transition. Dropping them would not change the
            // result, because default would catch those values.
            case 27:
                LoadBCTAState loadBCTAState28 = this.currentState;
                IStateController iStateController28 = loadBCTAState28.controller;
                iStateController28.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
            case 28:
                LoadBCTAState loadBCTAState29 = this.currentState;
                IStateController iStateController29 = loadBCTAState29.controller;
                iStateController29.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
            // Any unlisted mode goes to GetNonceFromBCTAState instead of throwing, e.g. 29 or -1.
            default:
                LoadBCTAState loadBCTAState30 = this.currentState;
                IStateController iStateController30 = loadBCTAState30.controller;
                iStateController30.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
        }
    }
}
