/*
 * Gives Koin a VerifyPINState. It resolves the named state controller, the BCTA controller, the
 * TUI controller and the credential data manager from the scope. It hands all four to the
 * constructor, so the state has them from the start, and ignores the definition parameters.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.VerifyPINState
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController
import com.samsung.android.coldwalletservice.tzsvc.ICWTUIController
import com.samsung.android.tzsvc.ICWCredentialDataManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object VerifyPINStateDefinition : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, state_params: DefinitionParameters): Any {
        val sm: IStateController = scope.get(named(StateName.IStateController))
        val bcTaController: ICWBCTAController = scope.get()
        val tuiController : ICWTUIController = scope.get()
        val credentialDataManager: ICWCredentialDataManager = scope.get()

        // The constructor takes these arguments positionally, so their order must match
        // VerifyPINState's parameter list.
        return VerifyPINState(sm, bcTaController, tuiController, credentialDataManager)
    }

}
