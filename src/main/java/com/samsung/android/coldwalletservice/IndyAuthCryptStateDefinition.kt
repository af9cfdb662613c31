/*
 * Gives Koin an IndyAuthCryptState. It resolves the named state controller, the Indy controller
 * and the credential data manager from the scope, passes the state controller to the constructor
 * and assigns the other two as properties before returning it. The definition parameters are
 * ignored.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.IndyAuthCryptState
import com.samsung.android.tzsvc.ICWCredentialDataManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IndyAuthCryptStateDefinition : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, state_params: DefinitionParameters): Any {
        val sm: IStateController = scope.get(named(StateName.IStateController))
        // Requested by its concrete class type, so Koin must have it bound under that class.
        val indyController: CWDidIndyController = scope.get()
        val credentialDataManager: ICWCredentialDataManager = scope.get()

        return IndyAuthCryptState(sm).apply {
            this.indyController = indyController
            this.credentialManager = credentialDataManager
        }
    }

}
