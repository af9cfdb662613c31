/*
 * Chooses the next state for an AppVerifyState after app verification, from the chain-specific
 * operation kind fixed in caseIndex. Indices 2 and 4 cast the operation to their own transaction
 * type and fetch token or representative info first when the transaction needs it. Index 0 routes
 * on the operation's code, and all other indices go straight to LoadBCTAState. Every path makes
 * exactly one transitionTo call on the state's shared controller.
 */
package unnamed;

import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.CWOperation;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.sm.state.AppVerifyState;
import com.samsung.android.coldwalletservice.sm.state.GetSuperRepresentativeInfoState;
import com.samsung.android.coldwalletservice.sm.state.GetTokenInfoState;
import com.samsung.android.coldwalletservice.sm.state.LoadBCTAState;
import com.samsung.android.coldwalletservice.sm.state.VerifyFPState;
import com.samsung.android.coldwalletservice.util.ETHUtil;

import java.util.function.Consumer;

public final class AppVerifyTransactionHandler implements Consumer {
    public final int caseIndex;
    public final AppVerifyState state;

    public AppVerifyTransactionHandler(AppVerifyState state, int caseIndex) {
        this.caseIndex = caseIndex;
        this.state = state;
    }

    @Override
    public void accept(Object o) {
        Operation operation = (Operation) o;
        State state = this.state;
        switch (caseIndex) {
            // An operation code of 1 inserts VerifyFPState before loading. Any other code, 0
            // included, goes straight to LoadBCTAState.
            case 0: {
                int code = operation.getCode();
                IStateController controller = state.controller;
                if (code == 1) {
                    controller.transitionTo(State.lookupState(VerifyFPState.class));
                } else {
                    controller.transitionTo(State.lookupState(LoadBCTAState.class));
                }
                break;
            }
            case 2: {
                // Throws ClassCastException unless index 2 is paired with a SignETHRawTransaction.
                CWOperation.SignETHRawTransaction ethRawTransaction = (CWOperation.SignETHRawTransaction) operation;
                boolean isErc20 = ETHUtil.isErc20Transfer(ethRawTransaction.rawTransaction.getData());
                IStateController controller = state.controller;
                // ERC-20 and ERC-721 transfers both need token info. Because || short-circuits,
                // the ERC-721 check runs only when the ERC-20 check fails, and data that matches
                // neither check goes to LoadBCTAState.
                if (isErc20
                        || ETHUtil.isErc721Transfer(ethRawTransaction.rawTransaction.getData())) {
                    controller.transitionTo(State.lookupState(GetTokenInfoState.class));
                } else {
                    controller.transitionTo(State.lookupState(LoadBCTAState.class));
                }
                break;
            }
            case 4: {
                // Throws ClassCastException unless index 4 is paired with a SignTomatoTransaction.
                CWOperation.SignTomatoTransaction tomatoTransaction = (CWOperation.SignTomatoTransaction) operation;
                String txInfo = tomatoTransaction.txInfo;
                IStateController controller = state.controller;
                // A contract with no target skips both info states. With one, a vote (type 4)
                // selects GetSuperRepresentativeInfoState and any other type GetTokenInfoState.
                if (txInfo != null) {
                    // txType is read only when txInfo is non-null, so a type-4 transaction with
                    // null txInfo still goes to LoadBCTAState.
                    if (tomatoTransaction.txType == 4) {
                        controller.transitionTo(State.lookupState(GetSuperRepresentativeInfoState.class));
                    } else {
                        controller.transitionTo(State.lookupState(GetTokenInfoState.class));
                    }
                } else {
                    controller.transitionTo(State.lookupState(LoadBCTAState.class));
                }
                break;
            }
            // Covers index 1, index 3, every index above 4, and negative indices.
            default:
                state.controller.transitionTo(State.lookupState(LoadBCTAState.class));
                break;

        }
    }
}
