/*
 * Requests token information for one token id plus the given options and wraps the outcome in
 * ResultData. A thrown call or a failure while reading the response becomes "network_connection".
 * A 400 or 500 error body becomes its parsed resultCode, and anything else becomes "server".
 */
package com.samsung.android.coldwalletservice.data.remote

import com.google.gson.Gson
import com.samsung.android.coldwalletservice.apis.model.ErrorResp
import com.samsung.android.coldwalletservice.apis.model.GetTokenInfoResponse
import com.samsung.android.coldwalletservice.apis.service.CWApiService
import com.samsung.android.coldwalletservice.data.model.ResultData
import com.samsung.android.coldwalletservice.utils.Log
import retrofit2.Response

class TokenDataSource(private val apiService: CWApiService) {
    companion object {
        /**
         * Log tag taken from the class's simple name.
         */
        private val TAG = TokenDataSource::class.simpleName
    }

    suspend fun getTokenInformation(tokenId: String, serverName: String?, opMode: String?,
                                    forceUpdate: String?, ids: String): ResultData<GetTokenInfoResponse> {
        val response: Response<GetTokenInfoResponse>
        try {
            response = apiService.getTokenInfo(tokenId, serverName, opMode, forceUpdate, ids)
        } catch(e: Exception) {
            return ResultData.error("network_connection")
        }
        try {
            if (response.raw().isSuccessful) {
                response.body()?.let {
                    return ResultData.success(it)
                }
            } else {
                // Both 400 and 500 are parsed as ErrorResp. If Gson cannot parse the body, the
                // exception is caught below as "network_connection".
                if (response.raw().code() == 400 || response.raw().code() == 500) {
                    response.errorBody()?.let { errorBody ->
                        val errorResp = Gson().fromJson(errorBody.charStream(), ErrorResp::class.java)
                        Log.error(TAG, "getTokenInformation() errorResp = $errorResp")
                        return ResultData.error(errorResp.resultCode)
                    } ?: return ResultData.error("Empty errorBody")
                }
            }
        } catch (e: Exception) {
            return ResultData.error("network_connection")
        }
        // Reached on a 2xx with a null body, or on any failure code other than 400 or 500.
        return ResultData.error("server")
    }
}
