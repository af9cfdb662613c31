/*
 * Declares the app's Koin dependency graph, which Koin resolves lazily when a definition is first
 * requested. appModule holds app-wide singletons: the partner-app verifier, the credential
 * manager, the state controller, the remote data sources, the repositories built on them, and the
 * transaction log reader and writer. viewModelModule makes view models that pull those
 * repositories from the same graph. Both modules must be loaded into one Koin context, since the
 * view models resolve repositories declared in appModule.
 */
package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.apis.CWApiUtils
import com.samsung.android.coldwalletservice.apis.service.PartnerAppVerifyManager
import com.samsung.android.coldwalletservice.data.remote.AppVersionDataSource
import com.samsung.android.coldwalletservice.data.remote.NoticeDataSource
import com.samsung.android.coldwalletservice.data.remote.TermDataSource
import com.samsung.android.coldwalletservice.data.remote.TokenDataSource
import com.samsung.android.coldwalletservice.data.repository.CwAppVersionRepository
import com.samsung.android.coldwalletservice.data.repository.CwNoticeRepository
import com.samsung.android.coldwalletservice.data.repository.CwTermRepository
import com.samsung.android.coldwalletservice.data.repository.CwTokenRepository
import com.samsung.android.coldwalletservice.db.TransactionDatabase
import com.samsung.android.coldwalletservice.db.TransactionLogExtractor
import com.samsung.android.coldwalletservice.db.TransactionLogger
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager
import com.samsung.android.coldwalletservice.sm.CWStateMachine
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.viewmodel.CwNoticeContentViewModel
import com.samsung.android.coldwalletservice.viewmodel.CwNoticeListViewModel
import com.samsung.android.coldwalletservice.viewmodel.CwTermViewModel
import com.samsung.android.tzsvc.ICWCredentialDataManager
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val appModule = module {
    single {
        PartnerAppVerifyManager().apply {
            // The API service is assigned after construction, so it is in place before Koin hands
            // the verifier to any caller.
            apiService = CWApiUtils.getApiService()
        }
    }

    // The one credential manager: injected users and direct getInstance() callers share it.
    single<ICWCredentialDataManager> { CWCredentialDataManager.getInstance() }

    // The running state machine, under the name the states look it up by.
    single<IStateController>(named(StateName.IStateController)) { CWStateMachine.getInstance() }

    // The controllers and states live in the scope that the state machine opens for itself.
    scope<CWStateMachine> {
        // AppModuleBlock receives this scope builder and adds its definitions to the state
        // machine's scope.
        AppModuleBlock.instance(this)
    }

    /* Repository */
    single { AppVersionDataSource(apiService = CWApiUtils.getApiService()) }
    // Each data source takes its own getApiService() result.
    single { NoticeDataSource(apiService = CWApiUtils.getApiService()) }
    single { TermDataSource(apiService = CWApiUtils.getApiService()) }
    single { TokenDataSource(apiService = CWApiUtils.getApiService()) }

    // Unlike the other repositories, this one also receives Dispatchers.IO as its coroutine
    // dispatcher.
    single { CwAppVersionRepository(remoteSource = get<AppVersionDataSource>(), coroutineDispatcher = Dispatchers.IO) }
    // get() resolves the data source by the constructor's parameter type.
    single { CwNoticeRepository(remoteSource = get()) }
    single { CwTermRepository(remoteSource = get()) }
    single { CwTokenRepository(remoteSource = get()) }

    // The database opens the first time the logger or the extractor is resolved; both share it.
    single { TransactionLogger(TransactionDatabase.lazyInstance.value.coinTransactionDao()) }
    single { TransactionLogExtractor(TransactionDatabase.lazyInstance.value.coinTransactionDao()) }
}

val viewModelModule = module {
    viewModel { CwTermViewModel(get<CwTermRepository>()) }
    viewModel { CwNoticeListViewModel(get<CwNoticeRepository>()) }
    // The caller supplies noticeId as an injection parameter, and it may be null; the repository
    // still comes from the graph.
    viewModel { (noticeId: String?) -> CwNoticeContentViewModel(noticeId, get<CwNoticeRepository>()) }
}
