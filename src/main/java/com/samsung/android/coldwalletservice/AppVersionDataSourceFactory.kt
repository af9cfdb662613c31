package com.samsung.android.coldwalletservice

import com.samsung.android.coldwalletservice.apis.CWApiUtils
import com.samsung.android.coldwalletservice.apis.service.CWApiService
import com.samsung.android.coldwalletservice.data.remote.AppVersionDataSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class AppVersionDataSourceFactory : Function2<Scope, DefinitionParameters, AppVersionDataSource> {
    /**
     * The service comes from CWApiUtils.getApiService(), not the Koin scope, so a CWApiService
     * bound in Koin is not used here.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppVersionDataSource {
        val service: CWApiService = CWApiUtils.getApiService()
        return AppVersionDataSource(service)
    }

    companion object {
        val instance = AppVersionDataSourceFactory()
    }
}
