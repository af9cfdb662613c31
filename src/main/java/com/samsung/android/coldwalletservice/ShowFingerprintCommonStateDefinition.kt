/*
 * Gives Koin a ShowFingerprintCommonState built only from the state controller, which it resolves
 * under its named qualifier; the definition parameters are never read.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.ShowFingerprintCommonState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ShowFingerprintCommonStateDefinition : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, state_params: DefinitionParameters): Any {
        val sm: IStateController = scope.get(named(StateName.IStateController))
        return ShowFingerprintCommonState(sm)
    }
}
