/*
 * Creates an IndySignRequestState whose state controller is given through the constructor. The DID
 * controller and the credential data manager are resolved from the same Koin scope and assigned
 * afterwards as properties.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.IndySignRequestState
import com.samsung.android.tzsvc.ICWCredentialDataManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class IndySignRequestStateFactory : Function2<Scope, DefinitionParameters, IndySignRequestState> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IndySignRequestState {
        // Looked up under the named(StateName.IStateController) qualifier rather than by type
        // alone.
        val stateController = scope.get<IStateController>(named(StateName.IStateController))
        val didController = scope.get<CWDidIndyController>()
        val credentialDataManager = scope.get<ICWCredentialDataManager>()
        // The apply block assigns both properties before the return, so callers receive the state
        // with them already set.
        return IndySignRequestState(stateController).apply {
            this.didController = didController
            this.credentialDataManager = credentialDataManager
        }
    }

    companion object {
        val instance = IndySignRequestStateFactory()
    }
}
