/*
 * Chooses the state that an AppVerifyState's shared controller moves to after app verification,
 * based on the operation kind fixed in caseIndex. Index 11 branches on whether the transaction is
 * a token transfer. Index 24 goes to wallet-export finalization, and every other index goes to
 * LoadBCTAState. Each call reads the operation and the controller and makes one transition;
 * indices 19 and 20 also report a status first.
 */
package unnamed;

import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.CWOperation;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.sm.state.AppVerifyState;
import com.samsung.android.coldwalletservice.sm.state.GetTokenInfoState;
import com.samsung.android.coldwalletservice.sm.state.IndyFinalizeExportWalletState;
import com.samsung.android.coldwalletservice.sm.state.LoadBCTAState;
import com.samsung.android.coldwalletservice.util.branenex.KLAYUtil;

import java.util.function.Consumer;

public final class AppVerifyOperationHandler implements Consumer {
    /**
     * Fixed at construction; only 11, 19, 20 and 24 leave the default LoadBCTAState path.
     */
    public final int caseIndex;
    public final AppVerifyState state;

    public AppVerifyOperationHandler(AppVerifyState state, int caseIndex) {
        this.caseIndex = caseIndex;
        this.state = state;
    }

    @Override
    public void accept(Object o) {
        Operation operation = (Operation) o;
        State state = this.state;
        switch (caseIndex) {
            case 11: {
                // The cast requires a SignBranenexTransaction for index 11, or it throws
                // ClassCastException. ERC-20 transfers need token info before LoadBCTAState.
                boolean isTokenTransfer = KLAYUtil.isErc20Transfer(
                        ((CWOperation.SignBranenexTransaction) operation).branenexTransaction);
                IStateController controller = state.controller;
                if (isTokenTransfer) {
                    controller.transitionTo(State.lookupState(GetTokenInfoState.class));
                } else {
                    controller.transitionTo(State.lookupState(LoadBCTAState.class));
                }
                break;
            }
            case 19:
            case 20: {
                IStateController controller = state.controller;
                // sendStatus runs before transitionTo, so status 0 is sent for this state ahead of
                // the move to the controller's clean-up state.
                controller.sendStatus(state, 0);
                controller.transitionTo(controller.getCleanUpState());
                break;
            }
            case 24:
                state.controller.transitionTo(State.lookupState(IndyFinalizeExportWalletState.class));
                break;
            default:
                state.controller.transitionTo(State.lookupState(LoadBCTAState.class));
                break;
        }
    }

}
