/*
 * Acts as a Koin definition function: each invoke builds a new CWTUITAController, and the
 * companion keeps one shared definition object to register.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.imps.CWTUITAController
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class CwTuiTaControllerDefinition : Function2<Scope, DefinitionParameters, CWTUITAController> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): CWTUITAController {
        return CWTUITAController()
    }

    companion object {
        val instance = CwTuiTaControllerDefinition()
    }
}
