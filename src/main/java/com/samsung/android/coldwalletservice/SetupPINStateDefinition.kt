/*
 * Gives Koin a SetupPINState. It resolves the named state controller, then the TUI controller,
 * BCTA controller and credential data manager by type. It builds the state around the state
 * controller and assigns the three others as properties before returning it. The definition
 * parameters are not read.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.SetupPINState
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController
import com.samsung.android.coldwalletservice.tzsvc.ICWTUIController
import com.samsung.android.tzsvc.ICWCredentialDataManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SetupPINStateDefinition : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, state_params: DefinitionParameters): Any {
        val sm: IStateController = scope.get(named(StateName.IStateController))
        val tuiController: ICWTUIController = scope.get()
        val bctaController: ICWBCTAController = scope.get()
        val credentialDataManager: ICWCredentialDataManager = scope.get()

        // These assignments run after the constructor, so anything SetupPINState does during
        // construction sees these properties unset.
        return SetupPINState(sm).apply {
            this.tuiController = tuiController
            this.bctaController = bctaController
            this.credentialDataManager = credentialDataManager
        }
    }
}
