/*
 * Builds the Koin dependency graph for the cold-wallet service. App-wide singletons cover
 * partner-app verification, credential data, the main state machine, repositories and transaction
 * logging. A scope tied to CWStateMachine holds the trusted-application controller and one named
 * IScState per state-machine step. Each state gets the main controller by its qualifier. Scoped
 * entries resolve only inside a CWStateMachine scope.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.bcta.BcTaController
import com.samsung.android.coldwalletservice.apis.CWApiUtils
import com.samsung.android.coldwalletservice.apis.service.PartnerAppVerifyManager
import com.samsung.android.coldwalletservice.apis.service.SPassVerifyManager
import com.samsung.android.coldwalletservice.data.repository.CwNoticeRepository
import com.samsung.android.coldwalletservice.data.repository.CwTermRepository
import com.samsung.android.coldwalletservice.data.repository.CwTokenRepository
import com.samsung.android.coldwalletservice.db.TransactionDatabase
import com.samsung.android.coldwalletservice.db.TransactionLogExtractor
import com.samsung.android.coldwalletservice.db.TransactionLogger
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager
import com.samsung.android.coldwalletservice.sm.CWStateMachine
import com.samsung.android.coldwalletservice.sm.IScState
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.sm.state.AccessTokenIssueState
import com.samsung.android.coldwalletservice.sm.state.BcTaResetState
import com.samsung.android.coldwalletservice.sm.state.ChangeScreenLockState
import com.samsung.android.coldwalletservice.sm.state.CheckIntegrityState
import com.samsung.android.coldwalletservice.sm.state.DisplayConfirmPersonalSignState
import com.samsung.android.coldwalletservice.sm.state.DisplayConfirmTransactionState
import com.samsung.android.coldwalletservice.sm.state.GetExtPublicKeyListState
import com.samsung.android.coldwalletservice.sm.state.LoadBCTAState
import com.samsung.android.coldwalletservice.sm.state.RemoveWalletState
import com.samsung.android.coldwalletservice.sm.state.TestAppVerifyState
import com.samsung.android.coldwalletservice.tzsvc.CWBCTAController
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController
import com.samsung.android.tzsvc.ICWCredentialDataManager
import kotlinx.coroutines.Dispatchers
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Definitions here are lazy: Koin builds each one on its first request, so the order of
 * declarations does not matter.
 */
val appModule = module {
    single {
        // The API service is set by apply before Koin returns the instance, so every consumer sees
        // it already assigned.
        PartnerAppVerifyManager().apply {
            apiService = CWApiUtils.getApiService()
        }
    }
    // Binding to the interface means consumers request ICWCredentialDataManager and receive the
    // instance returned by getInstance.
    single<ICWCredentialDataManager> { CWCredentialDataManager.getInstance() }
    // The qualifier lets each state below ask for this controller by name rather than by type
    // alone.
    single<IStateController>(named(SM_QUALIFIER_MAIN)) { CWStateMachine.getInstance() }

    // Trusted-application controllers and states share the state machine's scope
    scope<CWStateMachine> {
        scoped { BcTaController(get()) }

        // BcTaController comes from this scope and the credential manager from the singleton. The
        // context comes from the Koin container, since this module declares no definition for it.
        scoped<ICWBCTAController> {
            CWBCTAController(
                bctaController = get(),
                credentialDataManager = get(),
                sPassVerifyManager = get(),
                context = get()
            )
        }

        // Each state is bound to IScState under its own name, so lookups must use the matching
        // qualifier constant. Every state receives the same main controller.
        scoped<IScState>(named(SM_STATE_BCTA_RESET)) {
            BcTaResetState(get(named(SM_QUALIFIER_MAIN)))
        }
        scoped<IScState>(named(SM_STATE_ISSUE_ACCESS_TOKEN)) {
            AccessTokenIssueState(get(named(SM_QUALIFIER_MAIN)))
        }
        scoped<IScState>(named(SM_STATE_CHANGE_SCREEN_LOCK)) {
            ChangeScreenLockState(get(named(SM_QUALIFIER_MAIN)))
        }

        scoped<IScState>(named(SM_STATE_VERIFY_PARTNER_APP)) {
            TestAppVerifyState(get(named(SM_QUALIFIER_MAIN)))
        }

        scoped<IScState>(named(SM_STATE_BCTA_LOAD)) {
            // The two extra constructor arguments are resolved by type from this scope or the
            // module.
            LoadBCTAState(get(named(SM_QUALIFIER_MAIN)), get(), get())
        }

        scoped<IScState>(named(SM_STATE_BCTA_CHECK_INTEGRITY)) {
            // The controller is set after construction, so it stays unset inside the constructor.
            CheckIntegrityState(get(named(SM_QUALIFIER_MAIN))).also {
                it.taController = get()
            }
        }

        scoped<IScState>(named(SM_STATE_REMOVE_WALLET)) {
            RemoveWalletState(get(named(SM_QUALIFIER_MAIN)))
        }

        scoped<IScState>(named(SM_STATE_GET_EXT_PUBLIC_KEY)) {
            GetExtPublicKeyListState(get(named(SM_QUALIFIER_MAIN)), get(), get())
        }

        scoped<IScState>(named(SM_STATE_SIGN_PERSONAL_MSG)) {
            DisplayConfirmPersonalSignState(get(named(SM_QUALIFIER_MAIN))).also {
                it.taController = get()
                it.credentialManager = get()
            }
        }
        scoped<IScState>(named(SM_STATE_SIGN_TX)) {
            DisplayConfirmTransactionState(get(named(SM_QUALIFIER_MAIN))).also {
                it.bctaController = get()
                it.credentialDataManager = get()
            }
        }
    }

    // A factory gives a new SPassVerifyManager on every request.
    factory { SPassVerifyManager() }

    single { CwNoticeRepository(get()) }
    single { CwTermRepository(get()) }
    // Dispatchers.IO is passed in directly rather than resolved from Koin.
    single { CwTokenRepository(get(), Dispatchers.IO) }
    // Reading lazyInstance.value creates the database on first resolution. The logger and the
    // extractor then share the same DAO source.
    single { TransactionLogger(TransactionDatabase.lazyInstance.value.coinTransactionDao()) }
    single { TransactionLogExtractor(TransactionDatabase.lazyInstance.value.coinTransactionDao()) }
}

/**
 * The module declares no definitions, so loading it adds nothing to the graph.
 */
val viewModelModule = module {
}
