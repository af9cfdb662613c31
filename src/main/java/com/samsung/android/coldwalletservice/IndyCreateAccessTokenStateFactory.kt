/*
 * Builds an IndyCreateAccessTokenState from the Koin scope: the state controller goes through the
 * constructor, while the DID controller is set afterwards as a property.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.IndyCreateAccessTokenState

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class IndyCreateAccessTokenStateFactory : Function2<Scope, DefinitionParameters, IndyCreateAccessTokenState> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IndyCreateAccessTokenState {
        // Resolved under the named(StateName.IStateController) qualifier, so a binding of
        // IStateController without that qualifier does not satisfy this lookup.
        val stateController = scope.get<IStateController>(named(StateName.IStateController))
        val indyController = scope.get<CWDidIndyController>()
        // apply sets indyController before the state is returned, so Koin never receives the state
        // without it.
        return IndyCreateAccessTokenState(stateController).apply {
            this.indyController = indyController
        }
    }

    companion object {
        val instance = IndyCreateAccessTokenStateFactory()
    }
}
