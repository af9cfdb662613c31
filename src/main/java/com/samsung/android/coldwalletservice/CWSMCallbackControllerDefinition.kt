/*
 * Koin definition that builds a new CWSMCallbackController with no dependencies each time it runs.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.imps.CWSMCallbackController

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val CWSMCallbackControllerDefinition: Function2<Scope, DefinitionParameters, CWSMCallbackController> = { scope, parameters ->
    CWSMCallbackController()
}
