/*
 * Builds an IndyPrepareDbState by passing the state controller to the constructor and then setting
 * the DID controller and the credential data manager as properties. All three come from the Koin
 * scope, and a new state is made on every call.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.IndyPrepareDbState
import com.samsung.android.tzsvc.ICWCredentialDataManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class IndyPrepareDbStateFactory : Function2<Scope, DefinitionParameters, IndyPrepareDbState> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IndyPrepareDbState {
        // Needs the named(StateName.IStateController) qualifier; the next two lookups are by type
        // only.
        val stateController = scope.get<IStateController>(named(StateName.IStateController))
        val didController = scope.get<CWDidIndyController>()
        val credentialDataManager = scope.get<ICWCredentialDataManager>()
        // Both properties are set inside apply, so they hold their values before the state leaves
        // invoke.
        return IndyPrepareDbState(stateController).apply {
            this.didController = didController
            this.credentialDataManager = credentialDataManager
        }
    }

    companion object {
        val instance = IndyPrepareDbStateFactory()
    }
}
