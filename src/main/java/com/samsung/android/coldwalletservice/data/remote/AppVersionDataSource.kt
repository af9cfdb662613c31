/*
 * Fetches the app version record from the API and turns the Retrofit response into a ResultData. A
 * thrown call or a failure while reading the response becomes "network_connection". A 400 error
 * body becomes its parsed resultCode. Every other outcome becomes "server".
 */
package com.samsung.android.coldwalletservice.data.remote

import com.google.gson.Gson
import com.samsung.android.coldwalletservice.apis.model.AppVersionResponse
import com.samsung.android.coldwalletservice.apis.model.ErrorResp
import com.samsung.android.coldwalletservice.apis.service.CWApiService
import com.samsung.android.coldwalletservice.data.model.ResultData
import com.samsung.android.coldwalletservice.utils.Log
import retrofit2.Response

class AppVersionDataSource(private val apiService: CWApiService) {
    suspend fun getAppVersion(currentVersion: String?): ResultData<AppVersionResponse> {
        val response: Response<AppVersionResponse>
        try {
            response = apiService.getAppVersion(currentVersion)
        } catch(e: Exception) {
            return ResultData.error("network_connection")
        }
        try {
            if (response.raw().isSuccessful) {
                response.body()?.let {
                    return ResultData.success(it)
                }
            } else {
                // Only a 400 has its error body parsed as ErrorResp, and a missing body yields
                // "Empty errorBody". Other failing codes fall through to "server".
                if (response.raw().code() == 400) {
                    response.errorBody()?.let { errorBody ->
                        val errorResp = Gson().fromJson(errorBody.charStream(), ErrorResp::class.java)
                        Log.error("AppVersionDataSource", "errorResp = $errorResp")
                        return ResultData.error(errorResp.resultCode)
                    } ?: return ResultData.error("Empty errorBody")
                }
            }
        } catch (e: Exception) {
            return ResultData.error("network_connection")
        }
        // Reached on a 2xx with a null body, or on a failure code other than 400.
        return ResultData.error("server")
    }
}
