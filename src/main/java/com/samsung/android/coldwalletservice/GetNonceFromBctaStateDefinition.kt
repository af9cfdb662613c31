/*
 * Koin definition for GetNonceFromBCTAState. The constructor takes the controller named
 * StateName.IStateController, and bctaController is resolved by type and assigned in apply before
 * the instance is handed back.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.sm.state.GetNonceFromBCTAState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class GetNonceFromBctaStateDefinition : Function2<Scope, DefinitionParameters, GetNonceFromBCTAState> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
        GetNonceFromBCTAState(
                p1.get(named(StateName.IStateController)),
        ). apply {
            bctaController = p1.get()
        }

    companion object {
        val instance = GetNonceFromBctaStateDefinition()
    }
}
