/*
 * Supplies the dependency-injection wiring for the cold wallet state machine. Invoking the block
 * on a Koin ScopeDSL adds one scoped definition for each TA controller, the callback controller,
 * the fingerprint controller and every state. Nothing is built at that point: each lambda runs the
 * first time its type is resolved from a scope instance, and it receives that scope as this and
 * the resolving call's parameters as it. States get their collaborators in three ways: constructor
 * get() calls, properties set in also blocks before the instance is returned, or definition
 * helpers that are handed the scope and parameters.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.bcta.BcTaController
import com.samsung.android.bcta.IBcTaController
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.imps.CWBCTAController
import com.samsung.android.coldwalletservice.imps.CWFPController
import com.samsung.android.coldwalletservice.imps.CWSMCallbackController
import com.samsung.android.coldwalletservice.imps.CWTUITAController
import com.samsung.android.coldwalletservice.sm.state.AppVerifyState
import com.samsung.android.coldwalletservice.sm.state.CheckIntegrityState
import com.samsung.android.coldwalletservice.sm.state.DisplayConfirmPersonalSignState
import com.samsung.android.coldwalletservice.sm.state.DisplayConfirmTransactionState
import com.samsung.android.coldwalletservice.sm.state.DisplayMnemonicState
import com.samsung.android.coldwalletservice.sm.state.EncryptMnemonicState
import com.samsung.android.coldwalletservice.sm.state.GenerateMnemonicState
import com.samsung.android.coldwalletservice.sm.state.GetAddressListState
import com.samsung.android.coldwalletservice.sm.state.GetExtPublicKeyListState
import com.samsung.android.coldwalletservice.sm.state.GetExtPublicKeyState
import com.samsung.android.coldwalletservice.sm.state.GetMnemonicForTUIState
import com.samsung.android.coldwalletservice.sm.state.GetMnemonicFromTUIState
import com.samsung.android.coldwalletservice.sm.state.GetNonceFromBCTAState
import com.samsung.android.coldwalletservice.sm.state.GetSuperRepresentativeInfoState
import com.samsung.android.coldwalletservice.sm.state.GetTokenInfoState
import com.samsung.android.coldwalletservice.sm.state.GetUTXOState
import com.samsung.android.coldwalletservice.sm.state.GetVersionState
import com.samsung.android.coldwalletservice.sm.state.IndyAnonDecryptState
import com.samsung.android.coldwalletservice.sm.state.IndyAuthCryptState
import com.samsung.android.coldwalletservice.sm.state.IndyAuthDecryptState
import com.samsung.android.coldwalletservice.sm.state.IndyCheckAccessTokenState
import com.samsung.android.coldwalletservice.sm.state.IndyCreateAccessTokenState
import com.samsung.android.coldwalletservice.sm.state.IndyCreateCredentialReqSecureState
import com.samsung.android.coldwalletservice.sm.state.IndyCreateKeyState
import com.samsung.android.coldwalletservice.sm.state.IndyCreateMasterSecretState
import com.samsung.android.coldwalletservice.sm.state.IndyCreateMyDidState
import com.samsung.android.coldwalletservice.sm.state.IndyCreateProofFinalSecureState
import com.samsung.android.coldwalletservice.sm.state.IndyCreateProofInitSecureState
import com.samsung.android.coldwalletservice.sm.state.IndyCreateStoreCredentialSecureState
import com.samsung.android.coldwalletservice.sm.state.IndyCryptoSignState
import com.samsung.android.coldwalletservice.sm.state.IndyFinalizeExportWalletState
import com.samsung.android.coldwalletservice.sm.state.IndyGetKeystoreCredentialState
import com.samsung.android.coldwalletservice.sm.state.IndyGetSecretInfoState
import com.samsung.android.coldwalletservice.sm.state.IndyMultiSignRequestState
import com.samsung.android.coldwalletservice.sm.state.IndyPackMessageState
import com.samsung.android.coldwalletservice.sm.state.IndyPrepareDbState
import com.samsung.android.coldwalletservice.sm.state.IndySignRequestState
import com.samsung.android.coldwalletservice.sm.state.IndyUnpackMessageState
import com.samsung.android.coldwalletservice.sm.state.LoadBCTAState
import com.samsung.android.coldwalletservice.sm.state.LoadTUITAState
import com.samsung.android.coldwalletservice.sm.state.PersonalSignState
import com.samsung.android.coldwalletservice.sm.state.RegisterSeedState
import com.samsung.android.coldwalletservice.sm.state.RemoveWalletState
import com.samsung.android.coldwalletservice.sm.state.SetRawTransactionState
import com.samsung.android.coldwalletservice.sm.state.SetupPINState
import com.samsung.android.coldwalletservice.sm.state.ShowExplainUiState
import com.samsung.android.coldwalletservice.sm.state.ShowFingerprintCommonState
import com.samsung.android.coldwalletservice.sm.state.SignTransactionState
import com.samsung.android.coldwalletservice.sm.state.TestAppVerifyState
import com.samsung.android.coldwalletservice.sm.state.VerifyFPState
import com.samsung.android.coldwalletservice.sm.state.VerifyPINState
import com.samsung.android.coldwalletservice.sm.state.VerifyRestoredDataState
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController
import com.samsung.android.coldwalletservice.tzsvc.ICWTUIController

import org.koin.core.qualifier.named
import org.koin.dsl.ScopeDSL
import org.koin.dsl.bind

// Scope block that registers the controllers and state-machine states in the state machine's scope.
internal class AppModuleBlock : (ScopeDSL) -> Unit {
    /**
     * A single shared instance is enough because the block holds no state. Invoking it on several
     * scope declarations adds the same set of definitions to each one.
     */
    companion object {
        val instance: AppModuleBlock = AppModuleBlock()
    }
    /**
     * Every type below is registered with no qualifier, so each class may appear only once in this
     * block; the states look each other up by class.
     */
    override fun invoke(scopeDSL: ScopeDSL): Unit {
        // One instance per scope, created on first resolution and reused by every later get for
        // that type. A bound interface resolves to the same instance as its class.
        // BcTaController backs IBcTaController, while CWBCTAController backs ICWBCTAController:
        // they are separate instances. Every other type resolves only by its concrete class, and a
        // state class left out of this block fails only when it is resolved.
        scopeDSL.scoped { BcTaController(get()) } bind IBcTaController::class
        // This lambda uses it, the ParametersHolder passed to the resolving get call, and hands it
        // to the helper together with the scope. Parameters only reach the call that first creates
        // the instance, because later gets in the same scope reuse that instance.
        scopeDSL.scoped { CwTuiTaControllerDefinition.instance(this, it) } bind ICWTUIController::class
        // The cast fixes the primary registered type as CWBCTAController, so
        // get<CWBCTAController>() and get<ICWBCTAController>() both return this one instance. If
        // the helper returned another type, the cast would throw ClassCastException at first
        // resolution, not when the block is loaded.
        scopeDSL.scoped { BcTaControllerDefinition(this, it) as CWBCTAController } bind ICWBCTAController::class
        // With no bind, only the concrete CWDidIndyController type finds this definition. Asking
        // for an interface it implements would not match.
        scopeDSL.scoped { CWDidIndyControllerDefinition(this, it) as CWDidIndyController }
        // There is no cast here, so the lookup type is whatever this call is declared to return.
        scopeDSL.scoped { CWSMCallbackControllerDefinition(this, it) }
        scopeDSL.scoped { CWFPControllerFactory.instance(this, it) }
        scopeDSL.scoped { LoadTUITAStateFactory.instance(this, it) }
        scopeDSL.scoped { GetVersionStateFactory.instance(this, it) }
        scopeDSL.scoped { AppVerifyStateFactory.instance(this, it) }
        // The state controller is looked up by the StateName.IStateController qualifier. In Koin
        // an unqualified get of the same type does not match a named definition, so the qualifier
        // must stay.
        scopeDSL.scoped { TestAppVerifyState(get(named(StateName.IStateController))) }
        // The two unqualified gets resolve by LoadBCTAState's constructor parameter types. Which
        // controller each one receives depends on whether the parameter is declared as
        // IBcTaController or ICWBCTAController.
        scopeDSL.scoped { LoadBCTAState(get(named(StateName.IStateController)), get(), get()) }
        // taController is assigned inside also, before the lambda returns, so every caller
        // receives the state with it already set. Here get() resolves by the property's declared
        // type. Inside also, it refers to the new state, not to the parameters.
        scopeDSL.scoped { CheckIntegrityState(get(named(StateName.IStateController))).also { it.taController = get() } }
        scopeDSL.scoped { RemoveWalletState(get(named(StateName.IStateController))) }
        scopeDSL.scoped { GetExtPublicKeyListState(get(named(StateName.IStateController)), get(), get()) }
        // Two properties are injected after construction. If either dependency has no definition
        // reachable from this scope, resolving this state throws and no instance is kept.
        scopeDSL.scoped { DisplayConfirmPersonalSignState(get(named(StateName.IStateController))).also {
            it.taController = get()
            it.credentialManager = get()
        } }
        // The same post-construction injection is used here. Both properties must be resolvable in
        // this scope, or this state cannot be obtained.
        scopeDSL.scoped { DisplayConfirmTransactionState(get(named(StateName.IStateController))).also {
            it.bctaController = get()
            it.credentialDataManager = get()
        } }
        // These calls pass the scope and parameters through to instance(). Each state is
        // registered under the type instance() returns, so that return type must be the exact
        // class that other states ask for.
        scopeDSL.scoped { GenerateMnemonicStateDefinition.instance(this, it) }
        scopeDSL.scoped { DisplayMnemonicStateDefinition.instance(this, it) }
        scopeDSL.scoped { GetAddressListStateDefinition.instance(this, it) }
        scopeDSL.scoped { GetExtPublicKeyStateDefinition.instance(this, it) }
        scopeDSL.scoped { GetMnemonicForTuiStateDefinition.instance(this, it) }
        scopeDSL.scoped { GetMnemonicFromTuiStateDefinition.instance(this, it) }
        scopeDSL.scoped { GetNonceFromBctaStateDefinition.instance(this, it) }
        scopeDSL.scoped { GetSuperRepresentativeInfoStateDefinition.instance(this, it) }
        scopeDSL.scoped { GetTokenInfoStateDefinition.instance(this, it) }
        scopeDSL.scoped { GetUtxoStateDefinition.instance(this, it) }
        scopeDSL.scoped { PersonalSignStateDefinition.instance(this, it) }
        scopeDSL.scoped { RegisterSeedStateDefinition.instance(this, it) }
        // From here on, the cast names the lookup type explicitly as the state class, even if the
        // helper's declared return type is wider. A helper returning a different class would throw
        // ClassCastException the first time this state is resolved.
        scopeDSL.scoped { SetRawTransactionStateDefinition(this, it) as SetRawTransactionState }
        scopeDSL.scoped { ShowExplainUiStateDefinition(this, it) as ShowExplainUiState }
        scopeDSL.scoped { ShowFingerprintCommonStateDefinition(this, it) as ShowFingerprintCommonState }
        scopeDSL.scoped { SignTransactionStateDefinition(this, it) as SignTransactionState }
        scopeDSL.scoped { VerifyFPStateDefinition(this, it) as VerifyFPState }
        scopeDSL.scoped { SetupPINStateDefinition(this, it) as SetupPINState }
        scopeDSL.scoped { VerifyPINStateDefinition(this, it) as VerifyPINState }
        scopeDSL.scoped { EncryptMnemonicStateDefinition(this, it) as EncryptMnemonicState }
        scopeDSL.scoped { IndyAnonDecryptStateDefinition(this, it) as IndyAnonDecryptState }
        scopeDSL.scoped { IndyAuthCryptStateDefinition(this, it) as IndyAuthCryptState }
        scopeDSL.scoped { IndyAuthDecryptStateDefinition(this, it) as IndyAuthDecryptState }
        // These calls have no cast, so each state is keyed by the helper's declared return type. A
        // caller asking for a different type would get no match.
        scopeDSL.scoped { IndyCreateCredentialReqSecureStateDefinition(this, it) }
        scopeDSL.scoped { IndyCreateKeyStateDefinition(this, it) }
        scopeDSL.scoped { IndyCreateMasterSecretStateDefinition(this, it) }
        scopeDSL.scoped { IndyCreateMyDidStateDefinition(this, it) }
        scopeDSL.scoped { IndyCreateProofFinalSecureStateDefinition(this, it) }
        scopeDSL.scoped { IndyCreateProofInitSecureStateDefinition(this, it) }
        scopeDSL.scoped { IndyCreateStoreCredentialSecureStateDefinition(this, it) }
        scopeDSL.scoped { IndyCryptoSignStateDefinition(this, it) }
        scopeDSL.scoped { IndyGetKeystoreCredentialStateDefinition(this, it) }
        scopeDSL.scoped { IndyMultiSignRequestStateDefinition(this, it) }
        scopeDSL.scoped { IndyPackMessageStateDefinition(this, it) }
        // This follows the same forwarding pattern as the Definition helpers, but through an
        // instance function. The registered type is that function's return type.
        scopeDSL.scoped { IndyPrepareDbStateFactory.instance(this, it) }
        scopeDSL.scoped { IndySignRequestStateFactory.instance(this, it) }
        scopeDSL.scoped { IndyUnpackMessageStateFactory.instance(this, it) }
        scopeDSL.scoped { VerifyRestoredDataStateFactory.instance(this, it) }
        scopeDSL.scoped { IndyGetSecretInfoStateFactory.instance(this, it) }
        scopeDSL.scoped { IndyFinalizeExportWalletStateFactory.instance(this, it) }
        scopeDSL.scoped { IndyCreateAccessTokenStateFactory.instance(this, it) }
        // Being declared last does not make it resolved last. Each state is built only when it is
        // first requested within a given scope instance, so the order of definitions in this block
        // does not affect which instances exist.
        scopeDSL.scoped { IndyCheckAccessTokenStateFactory.instance(this, it) }
    }

}
