package com.samsung.android.coldwalletservice

import android.content.Context
import com.samsung.android.bcta.IBcTaController
import com.samsung.android.coldwalletservice.imps.CWBCTAController
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BcTaControllerDefinition : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, definition: DefinitionParameters): Any {
        val context: Context = scope.get()
        val bcTaController: IBcTaController = scope.get()
        return CWBCTAController().apply {
            // Every new controller starts with lastInitTime at zero.
            lastInitTime = 0L
            this.bcTaController = bcTaController
            this.context = context
        }.also {
            // Hand the TA's PIN random file name (its TA id) over to the credential data manager,
            // which takes it through setWalletUuid. The name goes to the getInstance() singleton,
            // not to a credential manager resolved from the scope.
            CWCredentialDataManager.getInstance().setWalletUuid(bcTaController.taInfo.taId)
        }
    }
}
