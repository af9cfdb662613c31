/*
 * Builds GetMnemonicFromTUIState for Koin. The qualified controller goes to the constructor, while
 * tuiController and credentialManager are looked up by type and set in apply, so the state holds
 * all three once it is returned.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.sm.state.GetMnemonicFromTUIState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class GetMnemonicFromTuiStateDefinition : Function2<Scope, DefinitionParameters, GetMnemonicFromTUIState> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
            GetMnemonicFromTUIState(
                    p1.get(named(StateName.IStateController)),
            ).apply {
                tuiController = p1.get()
                credentialManager = p1.get()
            }

    companion object {
        val instance = GetMnemonicFromTuiStateDefinition()
    }
}
