/*
 * Builds a new IndyUnpackMessageState on each call: the state controller goes to the constructor,
 * and the DID controller and the credential data manager are then set as properties. All three are
 * taken from the Koin scope, and the companion instance is the function Koin calls.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.IndyUnpackMessageState
import com.samsung.android.tzsvc.ICWCredentialDataManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class IndyUnpackMessageStateFactory : Function2<Scope, DefinitionParameters, IndyUnpackMessageState> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IndyUnpackMessageState {
        // The state controller is looked up under the qualifier named(StateName.IStateController), not by type
        // alone.
        val stateController = scope.get<IStateController>(named(StateName.IStateController))
        // Resolved by type only, like the credential data manager on the next line.
        val didController = scope.get<CWDidIndyController>()
        val credentialDataManager = scope.get<ICWCredentialDataManager>()
        // apply assigns both properties before returning, so the state is complete when Koin
        // receives it.
        return IndyUnpackMessageState(stateController).apply {
            this.didController = didController
            this.credentialDataManager = credentialDataManager
        }
    }

    companion object {
        val instance = IndyUnpackMessageStateFactory()
    }
}
