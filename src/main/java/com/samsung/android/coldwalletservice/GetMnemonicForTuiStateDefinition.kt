/*
 * Builds GetMnemonicForTUIState for Koin. The controller qualified by StateName.IStateController
 * goes to the constructor, and apply then assigns ctaController and credentialManager, each
 * resolved from the same scope by its declared type.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.sm.state.GetMnemonicForTUIState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class GetMnemonicForTuiStateDefinition : Function2<Scope, DefinitionParameters, GetMnemonicForTUIState> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
            GetMnemonicForTUIState(
                    p1.get(named(StateName.IStateController)),
            ).apply {
                ctaController = p1.get()
                credentialManager = p1.get()
            }

    companion object {
        val instance = GetMnemonicForTuiStateDefinition()
    }
}
