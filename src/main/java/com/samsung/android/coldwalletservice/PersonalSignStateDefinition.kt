/*
 * Koin definition for PersonalSignState. The qualified controller is passed to the constructor,
 * then bctaController and credentialDataManager are resolved by type in apply, so the state is
 * fully wired when it is returned.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.sm.state.PersonalSignState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class PersonalSignStateDefinition: Function2<Scope, DefinitionParameters, PersonalSignState> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
            PersonalSignState(
                    p1.get(named(StateName.IStateController))
            ).apply {
                bctaController = p1.get()
                credentialDataManager = p1.get()
            }

    companion object {
        val instance = PersonalSignStateDefinition()
    }
}
