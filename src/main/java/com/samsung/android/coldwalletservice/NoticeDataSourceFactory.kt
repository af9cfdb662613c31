package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.apis.CWApiUtils
import com.samsung.android.coldwalletservice.apis.service.CWApiService
import com.samsung.android.coldwalletservice.data.remote.NoticeDataSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class NoticeDataSourceFactory : Function2<Scope, DefinitionParameters, NoticeDataSource> {
    /**
     * The service is taken from CWApiUtils.getApiService() rather than the Koin scope, so a
     * CWApiService binding in Koin is ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NoticeDataSource {
        val service: CWApiService = CWApiUtils.getApiService()
        return NoticeDataSource(service)
    }

    companion object {
        val instance = NoticeDataSourceFactory()
    }
}
