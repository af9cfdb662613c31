package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.AppVerifyState

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * AppVerifyState needs only the state controller, resolved under the named(StateName.IStateController) qualifier;
 * each call returns a new state.
 */
class AppVerifyStateFactory : Function2<Scope, DefinitionParameters, AppVerifyState> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppVerifyState = AppVerifyState(
            scope.get<IStateController>(named(StateName.IStateController))
    )

    companion object {
        val instance = AppVerifyStateFactory()
    }
}
