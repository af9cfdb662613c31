/*
 * Koin definition that builds IndyCreateProofInitSecureState from the named state controller, the
 * Indy controller and the credential data manager taken from the scope.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.IndyCreateProofInitSecureState
import com.samsung.android.tzsvc.ICWCredentialDataManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * All three lookups finish before the constructor runs, so a missing binding fails the call
 * without leaving a half-built state.
 */
val IndyCreateProofInitSecureStateDefinition : Function2<Scope, DefinitionParameters, IndyCreateProofInitSecureState> = { scope, parameters ->

    val cwSMCallbackController = scope.get<IStateController>(named(StateName.IStateController))
    val cwDidIndyController = scope.get<CWDidIndyController>()
    val credentialDataManager=scope.get<ICWCredentialDataManager>()
    IndyCreateProofInitSecureState(cwSMCallbackController).also {
        // Both properties are set before Koin gets the object.
        it.didController=cwDidIndyController
        it.credentialDataManager=credentialDataManager
    }
}
