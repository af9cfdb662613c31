/*
 * Routes a signing Operation for a TestAppVerifyState to its next state, with the mode chosen at
 * construction telling which operation subtype to expect. Mode 0 inspects a SignETHRawTransaction,
 * mode 1 a SignTomatoTransaction and mode 2 a SignBranenexTransaction, and each picks
 * GetTokenInfoState, GetSuperRepresentativeInfoState or LoadBCTAState from the transaction's
 * contents. Every other mode goes straight to LoadBCTAState. Each branch ends with a single
 * transitionTo on the state's controller.
 */
package unnamed;

import com.samsung.android.coldwalletservice.model.IState;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.CWOperation;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.sm.state.GetSuperRepresentativeInfoState;
import com.samsung.android.coldwalletservice.sm.state.GetTokenInfoState;
import com.samsung.android.coldwalletservice.sm.state.LoadBCTAState;
import com.samsung.android.coldwalletservice.sm.state.TestAppVerifyState;
import com.samsung.android.coldwalletservice.util.ETHUtil;
import com.samsung.android.coldwalletservice.util.branenex.KLAYUtil;

import java.util.function.Consumer;

public final class TestAppSignRouter implements Consumer {

    /**
     * Selects the branch taken in accept and never changes for the life of the instance.
     */
    public final int mode;
    public final TestAppVerifyState state;

    /**
     * The mode must match the Operation subtype later passed to accept. Modes 0 to 2 cast to a
     * fixed CWOperation class and throw ClassCastException on any other subtype.
     */
    public TestAppSignRouter(TestAppVerifyState testAppVerifyState, int i) {
        this.mode = i;
        this.state = testAppVerifyState;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                // The getClass() result is discarded. The call only makes a null state fail with
                // NullPointerException before any routing happens.
                testAppVerifyState.getClass();
                // The transaction data is checked twice, and isTokenApproval runs only if
                // isErc20Transfer returned false. Either match sends the flow to
                // GetTokenInfoState, and anything else goes to LoadBCTAState.
                if (ETHUtil.isErc20Transfer(((CWOperation.SignETHRawTransaction) operation).rawTransaction.getTransaction().getData()) || ETHUtil.isTokenApproval(((CWOperation.SignETHRawTransaction) operation).rawTransaction.getTransaction().getData())) {
                    IState iState = State.lookupState(GetTokenInfoState.class);
                    // The router returns right after transitionTo, so each accept call makes
                    // exactly one transition.
                    testAppVerifyState.controller.transitionTo(iState);
                    return;
                }
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            case 1: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                // A contract with no target goes to LoadBCTAState whatever its type, skipping both
                // lookup states.
                String txInfo = ((CWOperation.SignTomatoTransaction) operation).txInfo;
                IStateController iStateController = testAppVerifyState.controller;
                if (txInfo != null) {
                    // Only a vote (type 4) routes to GetSuperRepresentativeInfoState. Any other
                    // target goes to GetTokenInfoState.
                    if (((CWOperation.SignTomatoTransaction) operation).txType == 4) {
                        IState iState = State.lookupState(GetSuperRepresentativeInfoState.class);
                        iStateController.transitionTo(iState);
                        return;
                    }
                    IState iState = State.lookupState(GetTokenInfoState.class);
                    iStateController.transitionTo(iState);
                    return;
                }
                IState iState = State.lookupState(LoadBCTAState.class);
                iStateController.transitionTo(iState);
                return;
            }
            case 2: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                // Branenex token transactions go to GetTokenInfoState; all others go to
                // LoadBCTAState.
                boolean isToken = KLAYUtil.isErc20Transfer(((CWOperation.SignBranenexTransaction) operation).branenexTransaction);
                IStateController iStateController = testAppVerifyState.controller;
                if (isToken) {
                    IState iState = State.lookupState(GetTokenInfoState.class);
                    iStateController.transitionTo(iState);
                    return;
                }
                IState iState = State.lookupState(LoadBCTAState.class);
                iStateController.transitionTo(iState);
                return;
            }
            case 3: {
                // Modes 3 to 8 and the default never read the operation, so they route any
                // Operation, or null, to LoadBCTAState. The cast still throws ClassCastException
                // for an argument that is not an Operation.
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                // State.lookupState is asked for the target on each call, and the router keeps no
                // state object of its own.
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            case 4: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            case 5: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            case 6: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            case 7: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            case 8: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            // Any mode not listed, including negatives and values above 8, lands here with the
            // same LoadBCTAState outcome as modes 3 to 8.
            default: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
        }
    }
}
