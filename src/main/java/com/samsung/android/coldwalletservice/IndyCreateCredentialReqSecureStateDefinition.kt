/*
 * Koin definition for IndyCreateCredentialReqSecureState: resolves three dependencies from the
 * scope, passes the controller to the constructor and sets the other two as properties.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.IndyCreateCredentialReqSecureState
import com.samsung.android.tzsvc.ICWCredentialDataManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val IndyCreateCredentialReqSecureStateDefinition: Function2<Scope, DefinitionParameters, IndyCreateCredentialReqSecureState> = { scope, parameters ->

    val cwSMCallbackController = scope.get<IStateController>(named(StateName.IStateController))
    val cwDidIndyController = scope.get<CWDidIndyController>()
    val credentialDataManager=scope.get<ICWCredentialDataManager>()

    IndyCreateCredentialReqSecureState(cwSMCallbackController).also {
        // These are assigned inside also, so the instance handed back to Koin already carries both
        // properties. A failed lookup above throws before any state object is built.
        it.indyController=cwDidIndyController
        it.credentialManager=credentialDataManager
    }
}
