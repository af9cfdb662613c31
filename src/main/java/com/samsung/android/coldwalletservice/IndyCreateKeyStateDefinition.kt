package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.IndyCreateKeyState
import com.samsung.android.tzsvc.ICWCredentialDataManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The controller is looked up by its state-machine name. The other two lookups are unqualified, and a
 * missing binding makes Koin throw.
 */
val IndyCreateKeyStateDefinition: Function2<Scope, DefinitionParameters, IndyCreateKeyState> = { scope, parameters ->

    val cwSMCallbackController = scope.get<IStateController>(named(StateName.IStateController))
    val cwDidIndyController = scope.get<CWDidIndyController>()
    val credentialDataManager=scope.get<ICWCredentialDataManager>()

    IndyCreateKeyState(cwSMCallbackController).also {
        // Set after the constructor runs, so code in the constructor or init blocks sees neither
        // field.
        it.indyController=cwDidIndyController
        it.credentialManager=credentialDataManager
    }
}
