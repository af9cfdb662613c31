/*
 * Creates a fresh IndyCheckAccessTokenState on each call by resolving its two collaborators from
 * the Koin scope and passing them as named constructor arguments. The factory has no fields, so
 * the single companion instance can be handed to Koin, and every resolution runs invoke again.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.IndyCheckAccessTokenState

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class IndyCheckAccessTokenStateFactory : Function2<Scope, DefinitionParameters, IndyCheckAccessTokenState> {
    /**
     * The state controller needs the named(StateName.IStateController) qualifier; the DID controller is resolved by
     * type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IndyCheckAccessTokenState = IndyCheckAccessTokenState(
            stateController = scope.get<IStateController>(named(StateName.IStateController)),
            didIndyController = scope.get<CWDidIndyController>()
    )

    companion object {
        val instance = IndyCheckAccessTokenStateFactory()
    }
}
