/*
 * Koin definition for DisplayMnemonicState. The constructor gets the controller qualified by
 * StateName.IStateController, then apply sets tuiController and credentialManager by type before
 * the instance is returned. Any missing binding makes get throw.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.sm.state.DisplayMnemonicState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class DisplayMnemonicStateDefinition : Function2<Scope, DefinitionParameters, DisplayMnemonicState> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
            DisplayMnemonicState(
                    p1.get(named(StateName.IStateController)),
            ).apply {
                tuiController = p1.get()
                credentialManager = p1.get()
            }

    companion object {
        val instance = DisplayMnemonicStateDefinition()
    }
}
