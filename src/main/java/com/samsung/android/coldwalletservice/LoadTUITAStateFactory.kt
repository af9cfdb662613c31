/*
 * Creates a new LoadTUITAState on each call, feeding its constructor, in order, the state
 * controller, the TUI controller and the credential data manager, all from the Koin scope. The
 * arguments are positional, so their order must match the constructor's parameter list, and the
 * DefinitionParameters are not read.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.LoadTUITAState
import com.samsung.android.coldwalletservice.tzsvc.ICWTUIController
import com.samsung.android.tzsvc.ICWCredentialDataManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class LoadTUITAStateFactory : Function2<Scope, DefinitionParameters, LoadTUITAState> {
    /**
     * The state controller is resolved under the named(StateName.IStateController) qualifier, the other two by type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoadTUITAState = LoadTUITAState(
            scope.get<IStateController>(named(StateName.IStateController)),
            scope.get<ICWTUIController>(),
            scope.get<ICWCredentialDataManager>()
    )

    companion object {
        val instance = LoadTUITAStateFactory()
    }
}
