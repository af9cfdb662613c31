/*
 * Gives Koin a VerifyFPState, resolving the named state controller, the BCTA controller and the
 * fingerprint controller from the scope. Unlike the property-injected states, it passes all three
 * straight to the constructor.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.imps.CWFPController
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.VerifyFPState
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object VerifyFPStateDefinition : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, state_params: DefinitionParameters): Any {
        val sm: IStateController = scope.get(named(StateName.IStateController))
        val bcTaController: ICWBCTAController = scope.get()
        // Requested by its concrete class, so it needs a binding under that type.
        val cwfpController: CWFPController = scope.get()
        return VerifyFPState(sm, bcTaController, cwfpController)
    }
}
