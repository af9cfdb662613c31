/*
 * Koin definition for IndyCreateProofFinalSecureState, wiring the same three scope dependencies as
 * the proof-init definition.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.IndyCreateProofFinalSecureState
import com.samsung.android.tzsvc.ICWCredentialDataManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Only the IStateController lookup uses a qualifier, StateName.IStateController. The Indy
 * controller and the data manager are found by type alone.
 */
val IndyCreateProofFinalSecureStateDefinition : Function2<Scope, DefinitionParameters, IndyCreateProofFinalSecureState> = { scope, parameters ->

    val cwSMCallbackController = scope.get<IStateController>(named(StateName.IStateController))
    val cwDidIndyController = scope.get<CWDidIndyController>()
    val credentialDataManager=scope.get<ICWCredentialDataManager>()
    IndyCreateProofFinalSecureState(cwSMCallbackController).also {
        // The constructor takes just the controller, so these two are assigned on the new instance
        // before also returns it.
        it.didController=cwDidIndyController
        it.credentialDataManager=credentialDataManager
    }
}
