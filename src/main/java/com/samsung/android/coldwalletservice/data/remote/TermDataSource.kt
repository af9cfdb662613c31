/*
 * Fetches terms for the given ids and app version and returns only the first term in the response.
 * Exceptions from the call or from reading the body map to "network_connection", and other
 * failures map to "server".
 */
package com.samsung.android.coldwalletservice.data.remote

import com.samsung.android.coldwalletservice.apis.model.TermsResponse
import com.samsung.android.coldwalletservice.apis.service.CWApiService
import com.samsung.android.coldwalletservice.data.model.ResultData
import com.samsung.android.coldwalletservice.data.model.Term
import retrofit2.Response

class TermDataSource(private val apiService: CWApiService) : BaseDataSource() {
    suspend fun getTerms(ids: Array<String>?, appVersion: String?): ResultData<Term> {
        val response: Response<TermsResponse>
        try {
            response = apiService.getTerms(ids, appVersion)
        } catch (e: Exception) {
            return ResultData.error("network_connection")
        }

        try {
            if (response.raw().isSuccessful) {
                response.body()?.let {
                    // An empty terms list throws here and is caught below, so it reports
                    // "network_connection" rather than "server".
                    return ResultData.success(it.terms[0])
                }
            }
        } catch (e: Exception) {
            return ResultData.error("network_connection")
        }

        return ResultData.error("server")
    }
}
