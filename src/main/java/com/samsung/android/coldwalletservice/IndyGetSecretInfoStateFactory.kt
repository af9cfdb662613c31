/*
 * Creates a new IndyGetSecretInfoState each time Koin resolves it, handing the state controller,
 * the DID controller and the credential data manager from the scope to the constructor by
 * parameter name. The factory holds no fields, so every resolution can share the single companion
 * instance, and the DefinitionParameters passed in are not read.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.IndyGetSecretInfoState
import com.samsung.android.tzsvc.ICWCredentialDataManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class IndyGetSecretInfoStateFactory : Function2<Scope, DefinitionParameters, IndyGetSecretInfoState> {
    /**
     * The state controller is resolved under the named(StateName.IStateController) qualifier; the other two are
     * looked up by type only.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IndyGetSecretInfoState = IndyGetSecretInfoState(
            stateController = scope.get<IStateController>(named(StateName.IStateController)),
            didIndyController = scope.get<CWDidIndyController>(),
            dataManager = scope.get<ICWCredentialDataManager>()
    )

    companion object {
        val instance = IndyGetSecretInfoStateFactory()
    }
}
