/*
 * Koin definition for RegisterSeedState, built with the controller named
 * StateName.IStateController.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.sm.state.RegisterSeedState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class RegisterSeedStateDefinition : Function2<Scope, DefinitionParameters, RegisterSeedState> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
            RegisterSeedState(
                    p1.get(named(StateName.IStateController)),
            ).apply {
                // These three properties are resolved by type and set in apply before Koin returns
                // the state. The returned RegisterSeedState already holds both controllers and the
                // credential data manager.
                bctaController = p1.get()
                tuiController = p1.get()
                credentialDataManager = p1.get()
            }

    companion object {
        val instance = RegisterSeedStateDefinition()
    }
}
