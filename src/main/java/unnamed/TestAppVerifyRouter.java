/*
 * Routes an Operation handled by a TestAppVerifyState to the next state of the state machine, with
 * the mode fixed at construction choosing the route. Most modes go straight to LoadBCTAState and
 * ignore the operation. Modes 18 and 19 report status 0 and then move to the controller's clean-up
 * state, and mode 23 goes to IndyFinalizeExportWalletState. Any unlisted mode picks VerifyFPState
 * or LoadBCTAState from the operation's code. Each call makes exactly one transition and then
 * returns.
 */
package unnamed;

import com.samsung.android.coldwalletservice.model.IState;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.sm.state.IndyFinalizeExportWalletState;
import com.samsung.android.coldwalletservice.sm.state.LoadBCTAState;
import com.samsung.android.coldwalletservice.sm.state.TestAppVerifyState;
import com.samsung.android.coldwalletservice.sm.state.VerifyFPState;

import java.util.function.Consumer;

public final class TestAppVerifyRouter implements Consumer {

    /**
     * Read on every accept call. Cases 0 to 28 are listed explicitly, and anything else falls to
     * the default branch.
     */
    public final int mode;
    public final TestAppVerifyState state;

    /**
     * The state supplies both the controller used for transitions and the object passed to
     * sendStatus.
     */
    public TestAppVerifyRouter(TestAppVerifyState testAppVerifyState, int i) {
        this.mode = i;
        this.state = testAppVerifyState;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The switch is on the constructor value and not on anything in the operation, so one
        // router instance always takes the same branch.
        switch (this.mode) {
            case 0: {
                TestAppVerifyState testAppVerifyState = this.state;
                // The cast is kept even though the operation is unused here. An argument that is
                // not an Operation throws ClassCastException, while null passes.
                Operation operation = (Operation) obj;
                // The discarded getClass() call makes a null state fail with NullPointerException
                // before the transition.
                testAppVerifyState.getClass();
                // The target state comes from State.lookupState on each call rather than being
                // cached in the router.
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                // Each branch returns right after its transition, so no branch runs on into the
                // next case.
                return;
            }
            case 1: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            // Cases 0 to 17 share this same body, so changing the target for one mode means
            // editing only that case.
            case 2: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            case 3: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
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
            // These branches never read the operation, so the route for modes 0 to 17 does not
            // depend on the operation's code or type.
            case 9: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            case 10: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                // Example: a router built with mode 10 moves the controller to LoadBCTAState on
                // every accept, whatever operation it is given.
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            case 11: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            case 12: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            case 13: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            case 14: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            case 15: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            case 16: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            case 17: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            // Modes 18 and 19 have identical bodies and are the only branches that call
            // sendStatus.
            case 18: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                // The controller is read into a local so that sendStatus and getCleanUpState act
                // on the same controller reference.
                IStateController iStateController = testAppVerifyState.controller;
                // The status is reported for this TestAppVerifyState object.
                iStateController.sendStatus(testAppVerifyState, 0);
                // The clean-up state is fetched from the controller at call time, not through
                // State.lookupState like the other branches.
                iStateController.transitionTo(iStateController.getCleanUpState());
                return;
            }
            case 19: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IStateController iStateController = testAppVerifyState.controller;
                // Mode 19 repeats mode 18 exactly, including the status object and code.
                iStateController.sendStatus(testAppVerifyState, 0);
                iStateController.transitionTo(iStateController.getCleanUpState());
                return;
            }
            // Modes 20 to 22 return to the plain LoadBCTAState route after the two clean-up modes.
            case 20: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            case 21: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            case 22: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            // Mode 23 is the only branch that goes to IndyFinalizeExportWalletState. Like the
            // LoadBCTAState branches, it ignores the operation.
            case 23: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(IndyFinalizeExportWalletState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            // Modes 24 to 28 are the last explicit cases and route the same way as modes 0 to 17.
            case 24: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            case 25: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            case 26: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            case 27: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            case 28: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                IState iState = State.lookupState(LoadBCTAState.class);
                testAppVerifyState.controller.transitionTo(iState);
                return;
            }
            // Reached by any mode above 28 or below 0. This is the only branch that reads the
            // operation, so a null argument throws NullPointerException at getCode.
            default: {
                TestAppVerifyState testAppVerifyState = this.state;
                Operation operation = (Operation) obj;
                testAppVerifyState.getClass();
                // getCode is read once and compared only with 1.
                int code = operation.getCode();
                // The controller is taken from the state before branching, so both outcomes go
                // through the same controller.
                IStateController iStateController = testAppVerifyState.controller;
                // Example: operation code 1 goes to VerifyFPState, while code 0, 2 or any other
                // value goes to LoadBCTAState.
                if (code == 1) {
                    iStateController.transitionTo(State.lookupState(VerifyFPState.class));
                    return;
                }
                // Falling back to LoadBCTAState matches the explicit cases, so only code 1 changes
                // the route.
                iStateController.transitionTo(State.lookupState(LoadBCTAState.class));
                return;
            }
        }
    }
}
