/*
 * Koin definition for GenerateMnemonicState, built with the controller qualified by
 * StateName.IStateController.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.sm.state.GenerateMnemonicState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class GenerateMnemonicStateDefinition : Function2<Scope, DefinitionParameters, GenerateMnemonicState> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
            GenerateMnemonicState(
                    p1.get(named(StateName.IStateController)),
            ).apply {
                // Set inside apply, so ctaController is resolved by its type and assigned before
                // Koin returns the state. A missing binding makes get throw.
                ctaController = p1.get()
            }

    companion object {
        val instance = GenerateMnemonicStateDefinition()
    }
}
