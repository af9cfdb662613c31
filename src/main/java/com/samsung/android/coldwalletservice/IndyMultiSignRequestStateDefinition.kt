/*
 * Koin definition for IndyMultiSignRequestState, built from three scope lookups: the named state
 * controller goes to the constructor and the other two go to properties.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.IndyMultiSignRequestState
import com.samsung.android.tzsvc.ICWCredentialDataManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The type-only lookups for CWDidIndyController and ICWCredentialDataManager need an unqualified
 * binding of each type in the scope, or Koin throws.
 */
val IndyMultiSignRequestStateDefinition : Function2<Scope, DefinitionParameters, IndyMultiSignRequestState> = { scope, parameters ->

    val cwSMCallbackController = scope.get<IStateController>(named(StateName.IStateController))
    val cwDidIndyController = scope.get<CWDidIndyController>()
    val credentialDataManager=scope.get<ICWCredentialDataManager>()
    IndyMultiSignRequestState(cwSMCallbackController).also {
        // Assigned after construction, so both are in place when the definition returns.
        it.didController=cwDidIndyController
        it.credentialDataManager=credentialDataManager
    }
}
