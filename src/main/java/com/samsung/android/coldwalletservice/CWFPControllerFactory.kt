/*
 * Builds a new CWFPController on each call from the Context that the Koin scope holds; the one
 * companion instance is the function Koin calls.
 */
package com.samsung.android.coldwalletservice

import android.content.Context

import com.samsung.android.coldwalletservice.imps.CWFPController

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class CWFPControllerFactory : Function2<Scope, DefinitionParameters, CWFPController> {
    /**
     * The Context is looked up by type only, with no qualifier, and the DefinitionParameters
     * argument is not read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CWFPController = CWFPController(scope.get<Context>())

    companion object {
        val instance = CWFPControllerFactory()
    }
}
