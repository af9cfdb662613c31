/*
 * Creates a new VerifyRestoredDataState for each Koin resolution, gathering four collaborators
 * from the scope: the state controller, the ICWBCTAController, the DID controller and the
 * credential data manager.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.VerifyRestoredDataState
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController
import com.samsung.android.tzsvc.ICWCredentialDataManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class VerifyRestoredDataStateFactory : Function2<Scope, DefinitionParameters, VerifyRestoredDataState> {
    /**
     * Named arguments make the order of the lookups independent of the constructor; only the state
     * controller uses the named(StateName.IStateController) qualifier, and the other three are
     * resolved by type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VerifyRestoredDataState = VerifyRestoredDataState(
            stateController = scope.get<IStateController>(named(StateName.IStateController)),
            bcTaController = scope.get<ICWBCTAController>(),
            didIndyController = scope.get<CWDidIndyController>(),
            dataManager = scope.get<ICWCredentialDataManager>()
    )

    companion object {
        val instance = VerifyRestoredDataStateFactory()
    }
}
