/*
 * Gives Koin a SignTransactionState. It resolves the named state controller, the BCTA controller
 * and the credential data manager from the scope. It constructs the state with the state
 * controller and assigns the other two as properties before returning it. The definition
 * parameters are unused.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.SignTransactionState
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController
import com.samsung.android.tzsvc.ICWCredentialDataManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SignTransactionStateDefinition : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, state_params: DefinitionParameters): Any {
        val sm: IStateController = scope.get(named(StateName.IStateController))
        val bcTaController: ICWBCTAController = scope.get()
        val credentialDataManager: ICWCredentialDataManager = scope.get()
        // The properties are set after construction, so the constructor cannot rely on them.
        return SignTransactionState(sm).apply {
            this.bcTaController = bcTaController
            this.credentialDataManager = credentialDataManager
        }
    }
}
