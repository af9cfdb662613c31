/*
 * Koin definition for GetSuperRepresentativeInfoState. Its only dependency is the controller found
 * under the StateName.IStateController qualifier, no properties are set after construction, and
 * get throws if that binding is missing.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.sm.state.GetSuperRepresentativeInfoState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class GetSuperRepresentativeInfoStateDefinition : Function2<Scope, DefinitionParameters, GetSuperRepresentativeInfoState> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
            GetSuperRepresentativeInfoState(
                    p1.get(named(StateName.IStateController)),
            )

    companion object {
        val instance = GetSuperRepresentativeInfoStateDefinition()
    }
}
