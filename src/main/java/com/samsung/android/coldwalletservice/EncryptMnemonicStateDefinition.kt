/*
 * Gives Koin an EncryptMnemonicState. It resolves the state controller under its named qualifier,
 * then the BCTA controller and credential data manager by type. It builds the state around the
 * state controller and sets the other two as properties before returning it. The definition
 * parameters are not used.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.EncryptMnemonicState
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController
import com.samsung.android.tzsvc.ICWCredentialDataManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object EncryptMnemonicStateDefinition : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, state_params: DefinitionParameters): Any {
        // Resolved by qualifier, so Koin needs a binding under exactly this name.
        val sm: IStateController = scope.get(named(StateName.IStateController))
        val bcTaController: ICWBCTAController = scope.get()
        val credentialDataManager: ICWCredentialDataManager = scope.get()

        // The property names here are ctaController and credentialManager, not bctaController and
        // credentialDataManager.
        return EncryptMnemonicState(sm).apply {
            this.ctaController = bcTaController
            this.credentialManager = credentialDataManager
        }
    }
}
