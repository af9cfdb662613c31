package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.IndyCreateStoreCredentialSecureState
import com.samsung.android.tzsvc.ICWCredentialDataManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The controller is resolved by its state-machine name and passed to the constructor. The other two
 * are injected as properties once it exists.
 */
val IndyCreateStoreCredentialSecureStateDefinition: Function2<Scope, DefinitionParameters, IndyCreateStoreCredentialSecureState> = { scope, parameters ->

    val cwSMCallbackController = scope.get<IStateController>(named(StateName.IStateController))
    val cwDidIndyController = scope.get<CWDidIndyController>()
    val credentialDataManager = scope.get<ICWCredentialDataManager>()
    IndyCreateStoreCredentialSecureState(cwSMCallbackController).also {
        // These are set after construction, so the constructor and init blocks cannot use them.
        it.didController = cwDidIndyController
        it.credentialDataManager = credentialDataManager
    }
}
