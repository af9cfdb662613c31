/*
 * Koin definition that resolves the named IStateController, a CWDidIndyController and an
 * ICWCredentialDataManager, then builds IndyCreateMyDidState from them.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.IndyCreateMyDidState
import com.samsung.android.tzsvc.ICWCredentialDataManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The lookups run in this order on every call. If any binding is absent, Koin throws and no state
 * is created.
 */
val IndyCreateMyDidStateDefinition: Function2<Scope, DefinitionParameters, IndyCreateMyDidState> = { scope, parameters ->

    val cwSMCallbackController = scope.get<IStateController>(named(StateName.IStateController))
    val cwDidIndyController = scope.get<CWDidIndyController>()
    val credentialDataManager=scope.get<ICWCredentialDataManager>()
    IndyCreateMyDidState(cwSMCallbackController).also {
        // Property injection keeps the constructor down to the controller alone.
        it.didController=cwDidIndyController
        it.credentialDataManager=credentialDataManager
    }
}
