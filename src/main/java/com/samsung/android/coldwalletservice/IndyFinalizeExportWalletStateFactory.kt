/*
 * Creates a new IndyFinalizeExportWalletState on each call, taking the state controller, the DID
 * controller and the credential data manager from the Koin scope and passing them to the
 * constructor by parameter name.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.IndyFinalizeExportWalletState
import com.samsung.android.tzsvc.ICWCredentialDataManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class IndyFinalizeExportWalletStateFactory : Function2<Scope, DefinitionParameters, IndyFinalizeExportWalletState> {
    /**
     * Only the state controller uses the named(StateName.IStateController) qualifier; the other
     * two are resolved by type, and Koin throws if any of the three has no binding.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IndyFinalizeExportWalletState = IndyFinalizeExportWalletState(
            stateController = scope.get<IStateController>(named(StateName.IStateController)),
            didIndyController = scope.get<CWDidIndyController>(),
            dataManager = scope.get<ICWCredentialDataManager>()
    )

    companion object {
        val instance = IndyFinalizeExportWalletStateFactory()
    }
}
