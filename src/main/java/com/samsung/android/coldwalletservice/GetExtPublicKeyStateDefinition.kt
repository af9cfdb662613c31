/*
 * Koin definition for GetExtPublicKeyState. The constructor receives the controller named
 * StateName.IStateController, and apply then injects ctaController and credentialManager by type,
 * so both are set before the state is returned.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.sm.state.GetExtPublicKeyState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class GetExtPublicKeyStateDefinition : Function2<Scope, DefinitionParameters, GetExtPublicKeyState> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
            GetExtPublicKeyState(
                    p1.get(named(StateName.IStateController)),
            ).apply {
                ctaController = p1.get()
                credentialManager = p1.get()
            }

    companion object {
        val instance = GetExtPublicKeyStateDefinition()
    }
}
