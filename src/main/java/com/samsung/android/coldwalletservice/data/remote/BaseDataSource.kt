/*
 * Shared helper for data sources that runs a Retrofit call and maps it to ResultData. It reports
 * success only for a 2xx response with a non-null body.
 */
package com.samsung.android.coldwalletservice.data.remote

import com.samsung.android.coldwalletservice.data.model.ResultData
import retrofit2.Response

abstract class BaseDataSource {
    protected suspend fun <T : Any> getData(call: suspend () -> Response<T>): ResultData<T> {
        try {
            val response = call()
            val raw = response.raw()
            if (raw.isSuccessful) {
                response.body()?.let { body ->
                    return ResultData.success(body)
                }
            }
            // A 2xx with a null body also lands here, so the message shows the HTTP code and
            // message.
            return ResultData.error("Network call has failed for a following reason: ${raw.code()} ${raw.message()}")
        } catch (e: Exception) {
            return ResultData.error("Network call has failed for a following reason: ${e.message}")
        }
    }
}
