/*
 * Koin definition that creates IndyGetKeystoreCredentialState with the state controller named
 * StateName.IStateController, then sets its Indy controller and credential data manager.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.IndyGetKeystoreCredentialState
import com.samsung.android.tzsvc.ICWCredentialDataManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val IndyGetKeystoreCredentialStateDefinition: Function2<Scope, DefinitionParameters, IndyGetKeystoreCredentialState> = { scope, parameters ->

    val cwSMCallbackController = scope.get<IStateController>(named(StateName.IStateController))
    val cwDidIndyController = scope.get<CWDidIndyController>()
    val credentialDataManager=scope.get<ICWCredentialDataManager>()
    IndyGetKeystoreCredentialState(cwSMCallbackController).also {
        // The also block runs these assignments on the fresh instance and returns that instance,
        // so the definition's result is the fully wired state.
        it.didController=cwDidIndyController
        it.credentialDataManager=credentialDataManager
    }
}
