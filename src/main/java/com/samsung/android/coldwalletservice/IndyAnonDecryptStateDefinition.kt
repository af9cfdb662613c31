/*
 * Gives Koin an IndyAnonDecryptState. It resolves the named state controller, the Indy controller
 * and the credential data manager from the scope, passes the state controller to the constructor
 * and sets the other two as properties before returning it. The definition parameters are ignored.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.IndyAnonDecryptState
import com.samsung.android.tzsvc.ICWCredentialDataManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IndyAnonDecryptStateDefinition : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, state_params: DefinitionParameters): Any {
        val sm: IStateController = scope.get(named(StateName.IStateController))
        // Looked up by its concrete class, so a binding made only under some interface type would
        // not match.
        val indyController: CWDidIndyController = scope.get()
        val credentialDataManager: ICWCredentialDataManager = scope.get()

        return IndyAnonDecryptState(sm).apply {
            this.indyController = indyController
            this.credentialManager = credentialDataManager
        }
    }

}
