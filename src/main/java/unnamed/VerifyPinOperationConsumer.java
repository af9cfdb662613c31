/*
 * Finishes a PIN check for one VerifyPINState by moving its state machine to the state fixed by
 * the type code given at construction. Most branches first store the state's secure auth data in
 * the Operation's results under "sm_auth_so", and some also set a "PIN" flag or send a status code
 * through the controller. Codes 0, 10 and 11 never look at their argument, so any input works
 * there, while every other code casts it to Operation. In each branch, all writes to results and
 * all status sends come before transitionTo, so they are already made when that call runs.
 */
package unnamed;

import com.samsung.android.coldwalletservice.auth.FingerprintController;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.sm.state.GetMnemonicForTUIState;
import com.samsung.android.coldwalletservice.sm.state.GetNonceFromBCTAState;
import com.samsung.android.coldwalletservice.sm.state.IndyCreateAccessTokenState;
import com.samsung.android.coldwalletservice.sm.state.IndyGetSecretInfoState;
import com.samsung.android.coldwalletservice.sm.state.PersonalSignState;
import com.samsung.android.coldwalletservice.sm.state.RegisterSeedState;
import com.samsung.android.coldwalletservice.sm.state.RemoveWalletState;
import com.samsung.android.coldwalletservice.sm.state.SetupPINState;
import com.samsung.android.coldwalletservice.sm.state.SignTransactionState;
import com.samsung.android.coldwalletservice.sm.state.VerifyFPState;
import com.samsung.android.coldwalletservice.sm.state.VerifyPINState;

import java.util.function.Consumer;

public final class VerifyPinOperationConsumer implements Consumer {

    public final int type;

    public final VerifyPINState state;

    /**
     * Codes 0 to 15 each have their own branch, though several repeat the same steps; any other
     * value, negatives included, runs the last branch.
     */
    public VerifyPinOperationConsumer(VerifyPINState verifyPINState, int i) {
        this.type = i;
        this.state = verifyPINState;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.type) {
            // Code 0 goes to SetupPINState and writes nothing, so no auth data is handed on.
            case 0:
                VerifyPINState verifyPINState = this.state;
                // getClass() throws NullPointerException when the state is null, so a missing
                // state fails here before any transition is tried.
                verifyPINState.getClass();
                verifyPINState.controller.transitionTo(State.lookupState(SetupPINState.class));
                return;
            // Codes 1 and 14 run the same steps: store the auth data, then go to
            // GetMnemonicForTUIState.
            case 1:
                Operation operation = (Operation) obj;
                VerifyPINState verifyPINState2 = this.state;
                verifyPINState2.getClass();
                // getSecureAuthData is called when the consumer runs, so the stored bytes are
                // whatever the state holds at that moment, not at construction.
                operation.results.putByteArray("sm_auth_so", verifyPINState2.getSecureAuthData());
                verifyPINState2.controller.transitionTo(State.lookupState(GetMnemonicForTUIState.class));
                return;
            // Codes 2 and 3 differ from code 1 only in the target state,
            // IndyCreateAccessTokenState or IndyGetSecretInfoState.
            case 2:
                Operation operation2 = (Operation) obj;
                VerifyPINState verifyPINState3 = this.state;
                verifyPINState3.getClass();
                operation2.results.putByteArray("sm_auth_so", verifyPINState3.getSecureAuthData());
                verifyPINState3.controller.transitionTo(State.lookupState(IndyCreateAccessTokenState.class));
                return;
            case 3:
                Operation operation3 = (Operation) obj;
                VerifyPINState verifyPINState4 = this.state;
                verifyPINState4.getClass();
                operation3.results.putByteArray("sm_auth_so", verifyPINState4.getSecureAuthData());
                verifyPINState4.controller.transitionTo(State.lookupState(IndyGetSecretInfoState.class));
                return;
            // Codes 4 to 8 are identical: store the auth data, set "PIN" to true, then go to
            // SignTransactionState. The flag is set only in these five branches, and no branch
            // clears it.
            case 4:
                Operation operation4 = (Operation) obj;
                VerifyPINState verifyPINState5 = this.state;
                verifyPINState5.getClass();
                operation4.results.putByteArray("sm_auth_so", verifyPINState5.getSecureAuthData());
                operation4.results.putBoolean("PIN", true);
                verifyPINState5.controller.transitionTo(State.lookupState(SignTransactionState.class));
                return;
            case 5:
                Operation operation5 = (Operation) obj;
                VerifyPINState verifyPINState6 = this.state;
                verifyPINState6.getClass();
                operation5.results.putByteArray("sm_auth_so", verifyPINState6.getSecureAuthData());
                operation5.results.putBoolean("PIN", true);
                verifyPINState6.controller.transitionTo(State.lookupState(SignTransactionState.class));
                return;
            case 6:
                Operation operation6 = (Operation) obj;
                VerifyPINState verifyPINState7 = this.state;
                verifyPINState7.getClass();
                operation6.results.putByteArray("sm_auth_so", verifyPINState7.getSecureAuthData());
                operation6.results.putBoolean("PIN", true);
                verifyPINState7.controller.transitionTo(State.lookupState(SignTransactionState.class));
                return;
            case 7:
                Operation operation7 = (Operation) obj;
                VerifyPINState verifyPINState8 = this.state;
                verifyPINState8.getClass();
                operation7.results.putByteArray("sm_auth_so", verifyPINState8.getSecureAuthData());
                operation7.results.putBoolean("PIN", true);
                verifyPINState8.controller.transitionTo(State.lookupState(SignTransactionState.class));
                return;
            case 8:
                Operation operation8 = (Operation) obj;
                VerifyPINState verifyPINState9 = this.state;
                verifyPINState9.getClass();
                operation8.results.putByteArray("sm_auth_so", verifyPINState9.getSecureAuthData());
                operation8.results.putBoolean("PIN", true);
                verifyPINState9.controller.transitionTo(State.lookupState(SignTransactionState.class));
                return;
            // Code 9 stores the auth data and goes to PersonalSignState without the "PIN" flag
            // that the signing branches add.
            case 9:
                Operation operation9 = (Operation) obj;
                VerifyPINState verifyPINState10 = this.state;
                verifyPINState10.getClass();
                operation9.results.putByteArray("sm_auth_so", verifyPINState10.getSecureAuthData());
                verifyPINState10.controller.transitionTo(State.lookupState(PersonalSignState.class));
                return;
            // Codes 10 and 11 skip the Operation and go to GetNonceFromBCTAState or
            // RemoveWalletState, leaving results as they were.
            case 10:
                VerifyPINState verifyPINState11 = this.state;
                verifyPINState11.getClass();
                verifyPINState11.controller.transitionTo(State.lookupState(GetNonceFromBCTAState.class));
                return;
            case 11:
                VerifyPINState verifyPINState12 = this.state;
                verifyPINState12.getClass();
                verifyPINState12.controller.transitionTo(State.lookupState(RemoveWalletState.class));
                return;
            case 12:
                Operation operation10 = (Operation) obj;
                VerifyPINState verifyPINState13 = this.state;
                // Status 18 is sent on both paths, before the auth data is stored and before the
                // fingerprint check, so it never depends on fingerprint state.
                verifyPINState13.controller.sendStatus(verifyPINState13, 18);
                // The auth data is stored before the fingerprint check, so it is in results on
                // both the VerifyFPState and RegisterSeedState routes.
                operation10.results.putByteArray("sm_auth_so", verifyPINState13.getSecureAuthData());
                // The settings switch asks this to turn fingerprints on, so an enrolled finger (not
                // the setting, still off) leads on to the fingerprint; else straight to seed registration
                if (FingerprintController.getInstance().hasEnrolledFingerprints()) {
                    verifyPINState13.controller.transitionTo(State.lookupState(VerifyFPState.class));
                    return;
                } else {
                    verifyPINState13.controller.transitionTo(State.lookupState(RegisterSeedState.class));
                    return;
                }
            // Same steps as case 12, on the fingerprint setting.
            case 13:
                // Here the check is a static call on FingerprintController rather than a method on
                // its getInstance() singleton.
                Operation operation11 = (Operation) obj;
                VerifyPINState verifyPINState14 = this.state;
                verifyPINState14.controller.sendStatus(verifyPINState14, 18);
                operation11.results.putByteArray("sm_auth_so", verifyPINState14.getSecureAuthData());
                if (FingerprintController.hasFingerprintEnrolledAndEnabled()) {
                    verifyPINState14.controller.transitionTo(State.lookupState(VerifyFPState.class));
                    return;
                } else {
                    verifyPINState14.controller.transitionTo(State.lookupState(RegisterSeedState.class));
                    return;
                }
            case 14:
                Operation operation12 = (Operation) obj;
                VerifyPINState verifyPINState15 = this.state;
                verifyPINState15.getClass();
                operation12.results.putByteArray("sm_auth_so", verifyPINState15.getSecureAuthData());
                verifyPINState15.controller.transitionTo(State.lookupState(GetMnemonicForTUIState.class));
                return;
            case 15:
                Operation operation13 = (Operation) obj;
                VerifyPINState verifyPINState16 = this.state;
                verifyPINState16.getClass();
                // Code 15 stores the auth data before the status send, so results already hold it
                // when status 0 goes out. The target comes from getCleanUpState() rather than a
                // lookupState call.
                operation13.results.putByteArray("sm_auth_so", verifyPINState16.getSecureAuthData());
                // Status 0 is sent first, then the machine goes to its clean-up state.
                verifyPINState16.controller.sendStatus(verifyPINState16, 0);
                verifyPINState16.controller.transitionTo(verifyPINState16.controller.getCleanUpState());
                return;
            // Same as case 15, but sends status 20.
            default:
                // Every code above 15 or below 0 reaches this branch, so an unexpected code still
                // stores the auth data and ends in the clean-up state with status 20.
                Operation operation14 = (Operation) obj;
                VerifyPINState verifyPINState17 = this.state;
                verifyPINState17.getClass();
                operation14.results.putByteArray("sm_auth_so", verifyPINState17.getSecureAuthData());
                verifyPINState17.controller.sendStatus(verifyPINState17, 20);
                verifyPINState17.controller.transitionTo(verifyPINState17.controller.getCleanUpState());
                return;
        }
    }
}
