/*
 * Fetches the app version from the remote source on a background coroutine, caches a successful
 * response along with the uptime when it arrived, and reports the outcome through
 * AppVersionCallback. Callers use isCacheExpired to decide whether to call
 * requestAppVersionToServer again. A success also stores two update keys in Registry, while an
 * error clears the cache so the next check reports expired.
 */
package com.samsung.android.coldwalletservice.data.repository

import android.os.SystemClock
import com.samsung.android.coldwalletservice.apis.model.AppVersionResponse
import com.samsung.android.coldwalletservice.common.CWFeature
import com.samsung.android.coldwalletservice.common.Registry
import com.samsung.android.coldwalletservice.data.model.ResultData
import com.samsung.android.coldwalletservice.data.remote.AppVersionDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CwAppVersionRepository(
    private val remoteSource: AppVersionDataSource,
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
){
    /**
     * Set only on success and cleared on error, so null means there is no usable response.
     */
    @JvmField
    var cachedResponse: AppVersionResponse? = null
    /**
     * Holds SystemClock.uptimeMillis at the last success, so the cache age leaves out deep sleep;
     * it is reset to 0 on error.
     */
    @JvmField
    var lastFetchTime: Long = 0L
    private val coroutineDispatcher: CoroutineDispatcher = coroutineDispatcher

    interface AppVersionCallback {
        fun onSuccess(requestId: Int, response: AppVersionResponse)
        fun onServerError(requestId: Int)
        fun onNetworkError(requestId: Int)
        fun onUnknownError(requestId: Int)
    }

    fun isCacheExpired(): Boolean {
        // Expired when nothing is cached or the age passes the limit, which is 1 minute under the
        // staging test feature and 10 minutes otherwise. Example: fetched at uptime 100000 and
        // checked at 700001 gives 600001 > 600000, so expired; checked at 700000 it is not.
        return cachedResponse == null || SystemClock.uptimeMillis() - lastFetchTime > if (CWFeature.isStgTest()) 1 * 60 * 1000L else 10 * 60 * 1000L
    }

    fun requestAppVersionToServer(
        getVersionState: AppVersionCallback,
        requestId: Int,
        accessToken: String?
    ) {
        // Each call launches in a fresh scope that nothing keeps, and the callbacks run on this
        // dispatcher's thread, IO by default.
        CoroutineScope(coroutineDispatcher).launch {
            val resultData = remoteSource.getAppVersion(accessToken)
            if (resultData is ResultData.Success){
                cachedResponse = resultData.value
                lastFetchTime = SystemClock.uptimeMillis()
                // Both keys are written before onSuccess fires, so a Registry read inside the
                // callback sees the new values.
                Registry.putString("notice.update.key", resultData.value.noticeUpdateKey)
                Registry.putString("terms.agreed.update.key", resultData.value.termUpdateKey)
                getVersionState.onSuccess(requestId, resultData.value)
            } else if (resultData is ResultData.Error) {
                cachedResponse = null
                lastFetchTime = 0
                // The error message code picks the callback, and any unrecognized code counts as
                // unknown. A result that is neither Success nor Error fires no callback.
                when(resultData.message) {
                    "CLD1N2000" -> getVersionState.onServerError(requestId)
                    "network_connection" -> getVersionState.onNetworkError(requestId)
                    else -> getVersionState.onUnknownError(requestId)
                }
            }
        }
    }

    companion object
}
