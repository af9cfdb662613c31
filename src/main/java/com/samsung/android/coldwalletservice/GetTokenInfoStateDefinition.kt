/*
 * Koin definition for GetTokenInfoState, built from two scope lookups.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.sm.state.GetTokenInfoState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class GetTokenInfoStateDefinition : Function2<Scope, DefinitionParameters, GetTokenInfoState> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
        GetTokenInfoState(
            p1.get(named(StateName.IStateController)),
            p1.get()
        )

    companion object {
        val instance = GetTokenInfoStateDefinition()
    }
}
