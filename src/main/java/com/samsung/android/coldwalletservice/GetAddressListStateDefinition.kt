/*
 * Koin definition for GetAddressListState, built with three scope lookups and then given a fixed
 * log tag.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.sm.state.GetAddressListState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class GetAddressListStateDefinition : Function2<Scope, DefinitionParameters, GetAddressListState> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
        GetAddressListState(
            p1.get(named(StateName.IStateController)),
            p1.get(),
            p1.get()
        ).apply {
            logTag = "GetAddressListState"
        }

    companion object {
        val instance = GetAddressListStateDefinition()
    }
}
