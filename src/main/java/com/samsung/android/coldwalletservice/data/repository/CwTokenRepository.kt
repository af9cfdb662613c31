/*
 * Fetches token details for a contract on a background coroutine and reports them through
 * GetTokenInfoCallback. A success whose symbol, name or address is blank is reported as an error,
 * so onSuccess only receives responses with all three filled in.
 */
package com.samsung.android.coldwalletservice.data.repository

import com.samsung.android.coldwalletservice.apis.model.GetTokenInfoResponse
import com.samsung.android.coldwalletservice.data.model.ResultData
import com.samsung.android.coldwalletservice.data.remote.TokenDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CwTokenRepository(
    private val remoteSource: TokenDataSource,
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
){
    private val coroutineDispatcher: CoroutineDispatcher = coroutineDispatcher

    interface GetTokenInfoCallback {
        fun onError(requestId: Int)
        fun onSuccess(requestId: Int, response: GetTokenInfoResponse)
    }

    fun getTokenInformation(
        requestId: Int,
        getTokenInfoState: GetTokenInfoCallback,
        accessToken: String,
        chainName: String?,
        networkId: String?,
        locale: String?,
        contractAddress: String
    ) {
        // Uses a new scope per call that nothing keeps, so callbacks run on the dispatcher's
        // thread, IO by default.
        CoroutineScope(coroutineDispatcher).launch {
            val resultData = remoteSource.getTokenInformation(
                accessToken, chainName, networkId, locale, contractAddress
            )
            if (resultData is ResultData.Success){
                val response = resultData.value
                // Symbol and name may be null, but address may only be blank. For example, name
                // "X" with symbol "   " counts as an error.
                if (response.symbol.isNullOrBlank() || response.name.isNullOrBlank() || response.address.isBlank()) {
                    getTokenInfoState.onError(requestId)
                } else {
                    getTokenInfoState.onSuccess(requestId, response)
                }
            } else {
                // Every non-success result, whatever its error detail, maps to the same onError.
                getTokenInfoState.onError(requestId)
            }
        }
    }
}
