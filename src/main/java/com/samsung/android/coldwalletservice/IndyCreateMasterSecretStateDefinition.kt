/*
 * Koin definition for IndyCreateMasterSecretState. It needs only the named state controller and
 * the Indy controller, not a credential data manager.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.IndyCreateMasterSecretState

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val IndyCreateMasterSecretStateDefinition: Function2<Scope, DefinitionParameters, IndyCreateMasterSecretState> = { scope, parameters ->

    val cwSMCallbackController = scope.get<IStateController>(named(StateName.IStateController))
    val cwDidIndyController = scope.get<CWDidIndyController>()
    IndyCreateMasterSecretState(cwSMCallbackController).also {
        // Set after construction inside also, which returns the same state object, so Koin
        // receives it with didController already filled.
        it.didController=cwDidIndyController
    }
}
