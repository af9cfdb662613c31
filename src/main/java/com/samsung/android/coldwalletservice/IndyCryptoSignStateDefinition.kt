/*
 * Koin definition for IndyCryptoSignState: fetches the named IStateController plus the Indy
 * controller and credential data manager, then injects them.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.IndyCryptoSignState
import com.samsung.android.tzsvc.ICWCredentialDataManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The lambda matches Koin's definition signature. It takes the resolving scope and call parameters
 * and returns a newly constructed state each time it runs.
 */
val IndyCryptoSignStateDefinition : Function2<Scope, DefinitionParameters, IndyCryptoSignState> = { scope, parameters ->

    val cwSMCallbackController = scope.get<IStateController>(named(StateName.IStateController))
    val cwDidIndyController = scope.get<CWDidIndyController>()
    val credentialDataManager=scope.get<ICWCredentialDataManager>()
    IndyCryptoSignState(cwSMCallbackController).also {
        it.didController=cwDidIndyController
        it.credentialDataManager=credentialDataManager
    }
}
