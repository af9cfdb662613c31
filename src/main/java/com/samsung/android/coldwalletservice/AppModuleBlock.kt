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

import kotlin.jvm.internal.Lambda

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.dsl.ScopeDSL
import org.koin.dsl.bind

// Scope block that registers the controllers and state-machine states as single definitions.
internal class AppModuleBlock : Lambda<Unit>(1), (ScopeDSL) -> Unit {
    /**
     * One shared instance is enough because the block keeps no fields. Each invocation writes the
     * same definitions into whatever scope it is given.
     */
    companion object {
        val instance: AppModuleBlock = AppModuleBlock()
    }
    /**
     * Every type below is saved with a null qualifier, so each class may appear only once in this
     * block. A second entry for the same class would need its own qualifier.
     */
    override fun invoke(scopeDSL: ScopeDSL): Unit {
        // Single kind means one instance per scope, created on first resolution and reused by
        // every later get for that type. Any data held in those objects therefore persists between
        // uses within the scope.
        val s = Kind.Single
        // Options(false, false) turns off eager creation and override. The controller is built
        // lazily when first requested, so a failure in its factory shows up at that first get
        // rather than when the module loads. A duplicate definition for the same type is rejected
        // instead of replacing this one.
        val bcTaDefinition = BeanDefinition(scopeDSL.scopeDefinition, BcTaController::class, null, AppModuleBlock1.instance, s, options = Options(false, false))
        scopeDSL.scopeDefinition.save(bcTaDefinition)
        // bind adds the interface as a secondary type of the definition already saved. A lookup by
        // IBcTaController and one by BcTaController then return the same single instance.
        bcTaDefinition bind IBcTaController::class
        // Registered the same way, so code that asks for ICWTUIController receives this
        // CWTUITAController.
        val tuiDefinition = BeanDefinition(scopeDSL.scopeDefinition, CWTUITAController::class, null, AppModuleBlock2.instance, s, options = Options(false, false))
        scopeDSL.scopeDefinition.save(tuiDefinition)
        tuiDefinition bind ICWTUIController::class
        // The two names are close but distinct. BcTaController backs IBcTaController above, while
        // CWBCTAController backs ICWBCTAController here. They are separate singles, and swapping
        // the bindings would hand callers the wrong object.
        val bctaDefinition = BeanDefinition(scopeDSL.scopeDefinition, CWBCTAController::class, null, AppModuleBlock3.instance, s, options = Options(false, false))
        scopeDSL.scopeDefinition.save(bctaDefinition)
        bctaDefinition bind ICWBCTAController::class
        // From here on no interface is bound, so these types resolve only by their concrete class.
        // Asking for a supertype or interface of one of them finds no definition.
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, CWDidIndyController::class, null, AppModuleBlock4.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, CWSMCallbackController::class, null, AppModuleBlock5.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, CWFPController::class, null, AppModuleBlock6.instance, s, options = Options(false, false)))
        // Each state-machine state is a scope single too. Order in this block carries no
        // dependency because creation is lazy, so a state's factory may resolve a controller saved
        // earlier or later here. A state class left out of this block is not caught at compile
        // time; resolving it from the scope fails only at runtime.
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, LoadTUITAState::class, null, AppModuleBlock7.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, GetVersionState::class, null, AppModuleBlock8.instance, s, options = Options(false, false)))
        // AppVerifyState and TestAppVerifyState are separate classes, so both can be registered
        // side by side without clashing.
        scopeDSL.scopeDefinition.save(BeanDefinition(/* scopeDefinition= */ scopeDSL.scopeDefinition, /* primaryType= */ AppVerifyState::class, /* qualifier= */ null, /* definition= */ AppModuleBlock9.instance, /* kind= */ s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, TestAppVerifyState::class, null, AppModuleBlock10.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, LoadBCTAState::class, null, AppModuleBlock11.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, CheckIntegrityState::class, null, AppModuleBlock12.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, RemoveWalletState::class, null, AppModuleBlock13.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(/* scopeDefinition= */ scopeDSL.scopeDefinition, /* primaryType= */ GetExtPublicKeyListState::class, /* qualifier= */ null, /* definition= */ AppModuleBlock14.instance, /* kind= */ s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(/* scopeDefinition= */ scopeDSL.scopeDefinition, /* primaryType= */ DisplayConfirmPersonalSignState::class, /* qualifier= */ null, /* definition= */ AppModuleBlock15.instance, /* kind= */ s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(/* scopeDefinition= */ scopeDSL.scopeDefinition, /* primaryType= */ DisplayConfirmTransactionState::class, /* qualifier= */ null, /* definition= */ AppModuleBlock16.instance, /* kind= */ s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, GenerateMnemonicState::class, null, AppModuleBlock17.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, DisplayMnemonicState::class, null, AppModuleBlock18.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(/* scopeDefinition= */ scopeDSL.scopeDefinition, /* primaryType= */ GetAddressListState::class, /* qualifier= */ null, /* definition= */ AppModuleBlock19.instance, /* kind= */ s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, GetExtPublicKeyState::class, null, AppModuleBlock20.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, GetMnemonicForTUIState::class, null, AppModuleBlock21.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, GetMnemonicFromTUIState::class, null, AppModuleBlock22.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, GetNonceFromBCTAState::class, null, AppModuleBlock23.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(/* scopeDefinition= */ scopeDSL.scopeDefinition, /* primaryType= */ GetSuperRepresentativeInfoState::class, /* qualifier= */ null, /* definition= */ AppModuleBlock24.instance, /* kind= */ s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, GetTokenInfoState::class, null, AppModuleBlock25.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, GetUTXOState::class, null, AppModuleBlock26.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, PersonalSignState::class, null, AppModuleBlock27.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, RegisterSeedState::class, null, AppModuleBlock28.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, SetRawTransactionState::class, null, AppModuleBlock29.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, ShowExplainUiState::class, null, AppModuleBlock30.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, ShowFingerprintCommonState::class, null, AppModuleBlock31.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, SignTransactionState::class, null, AppModuleBlock32.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, VerifyFPState::class, null, AppModuleBlock33.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, SetupPINState::class, null, AppModuleBlock34.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, VerifyPINState::class, null, AppModuleBlock35.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, EncryptMnemonicState::class, null, AppModuleBlock36.instance, s, options = Options(false, false)))
        // The Indy states follow the same pattern. Adding a state means adding its import and a
        // new save line with its own AppModuleBlockN factory, since every definition here has a
        // distinct one.
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, IndyAnonDecryptState::class, null, AppModuleBlock37.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, IndyAuthCryptState::class, null, AppModuleBlock38.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, IndyAuthDecryptState::class, null, AppModuleBlock39.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, IndyCreateCredentialReqSecureState::class, null, AppModuleBlock40.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, IndyCreateKeyState::class, null, AppModuleBlock41.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, IndyCreateMasterSecretState::class, null, AppModuleBlock42.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, IndyCreateMyDidState::class, null, AppModuleBlock43.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, IndyCreateProofFinalSecureState::class, null, AppModuleBlock44.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, IndyCreateProofInitSecureState::class, null, AppModuleBlock45.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, IndyCreateStoreCredentialSecureState::class, null, AppModuleBlock46.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, IndyCryptoSignState::class, null, AppModuleBlock47.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(/* scopeDefinition= */ scopeDSL.scopeDefinition, /* primaryType= */ IndyGetKeystoreCredentialState::class, /* qualifier= */ null, /* definition= */ AppModuleBlock48.instance, /* kind= */ s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(/* scopeDefinition= */ scopeDSL.scopeDefinition, /* primaryType= */ IndyMultiSignRequestState::class, /* qualifier= */ null, /* definition= */ AppModuleBlock49.instance, /* kind= */ s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, IndyPackMessageState::class, null, AppModuleBlock50.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(/* scopeDefinition= */ scopeDSL.scopeDefinition, /* primaryType= */ IndyPrepareDbState::class, /* qualifier= */ null, /* definition= */ AppModuleBlock51.instance, /* kind= */ s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(scopeDSL.scopeDefinition, IndySignRequestState::class, null, AppModuleBlock52.instance, s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(/* scopeDefinition= */ scopeDSL.scopeDefinition, /* primaryType= */ IndyUnpackMessageState::class, /* qualifier= */ null, /* definition= */ AppModuleBlock53.instance, /* kind= */ s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(/* scopeDefinition= */ scopeDSL.scopeDefinition, /* primaryType= */ VerifyRestoredDataState::class, /* qualifier= */ null, /* definition= */ AppModuleBlock54.instance, /* kind= */ s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(/* scopeDefinition= */ scopeDSL.scopeDefinition, /* primaryType= */ IndyGetSecretInfoState::class, /* qualifier= */ null, /* definition= */ AppModuleBlock55.instance, /* kind= */ s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(/* scopeDefinition= */ scopeDSL.scopeDefinition, /* primaryType= */ IndyFinalizeExportWalletState::class, /* qualifier= */ null, /* definition= */ AppModuleBlock56.instance, /* kind= */ s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(/* scopeDefinition= */ scopeDSL.scopeDefinition, /* primaryType= */ IndyCreateAccessTokenState::class, /* qualifier= */ null, /* definition= */ AppModuleBlock57.instance, /* kind= */ s, options = Options(false, false)))
        scopeDSL.scopeDefinition.save(BeanDefinition(/* scopeDefinition= */ scopeDSL.scopeDefinition, /* primaryType= */ IndyCheckAccessTokenState::class, /* qualifier= */ null, /* definition= */ AppModuleBlock58.instance, /* kind= */ s, options = Options(false, false)))
    }

}
