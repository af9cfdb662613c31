/*
 * Koin definition that creates GetUTXOState with only the controller registered under
 * StateName.IStateController. Nothing else is injected, and a missing binding makes the lookup
 * throw.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.sm.state.GetUTXOState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class GetUtxoStateDefinition : Function2<Scope, DefinitionParameters, GetUTXOState> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
            GetUTXOState(
                    p1.get(named(StateName.IStateController)),
            )

    companion object {
        val instance = GetUtxoStateDefinition()
    }
}
