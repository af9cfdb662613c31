/*
 * Koin definition that resolves the named IStateController, CWDidIndyController and
 * ICWCredentialDataManager and assembles an IndyPackMessageState from them.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.IndyPackMessageState
import com.samsung.android.tzsvc.ICWCredentialDataManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val IndyPackMessageStateDefinition : Function2<Scope, DefinitionParameters, IndyPackMessageState> = { scope, parameters ->

    val cwSMCallbackController = scope.get<IStateController>(named(StateName.IStateController))
    val cwDidIndyController = scope.get<CWDidIndyController>()
    val credentialDataManager=scope.get<ICWCredentialDataManager>()

    IndyPackMessageState(cwSMCallbackController).also {
        // The constructor takes only the controller. Both remaining dependencies are assigned here
        // inside also, which hands the same instance back as the result.
        it.didController=cwDidIndyController
        it.credentialDataManager=credentialDataManager
    }
}
