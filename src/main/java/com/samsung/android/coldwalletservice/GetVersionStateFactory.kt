/*
 * Creates a new GetVersionState on each call, giving it the state controller from the Koin scope;
 * the shared companion instance serves as the definition function.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.GetVersionState

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class GetVersionStateFactory : Function2<Scope, DefinitionParameters, GetVersionState> {
    /**
     * The DefinitionParameters argument is unused; only the qualified controller lookup feeds the
     * constructor.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetVersionState = GetVersionState(
            scope.get<IStateController>(named(StateName.IStateController))
    )

    companion object {
        val instance = GetVersionStateFactory()
    }
}
