/*
 * Gives Koin a SetRawTransactionState. It resolves the named state controller, the BCTA controller
 * and the credential data manager from the scope. It constructs the state from the state
 * controller and fills in the other two as properties before returning it. The definition
 * parameters are unused.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.SetRawTransactionState
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController
import com.samsung.android.tzsvc.ICWCredentialDataManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SetRawTransactionStateDefinition : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, state_params: DefinitionParameters): Any {
        val sm: IStateController = scope.get(named(StateName.IStateController))
        val bcTaController: ICWBCTAController = scope.get()
        val cwCredentialDataManager: ICWCredentialDataManager = scope.get()
        // Both properties are set after construction, so the constructor cannot read them.
        return SetRawTransactionState(sm).apply {
            this.bctaController = bcTaController
            this.credentialDataManager = cwCredentialDataManager
        }
    }
}
