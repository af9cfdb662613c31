/*
 * Builds a CWDidIndyController for Koin by resolving the IBcTaController from the calling scope
 * and passing it to the constructor; the definition parameters are never read.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.bcta.IBcTaController
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CWDidIndyControllerDefinition : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, definition: DefinitionParameters): Any {
        val bcTaController: IBcTaController = scope.get<IBcTaController>()
        return CWDidIndyController(bcTaController)
    }
}
