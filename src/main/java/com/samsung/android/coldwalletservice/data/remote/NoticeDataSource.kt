/*
 * Loads notices from the API. A single notice goes through BaseDataSource.getData. The list is
 * unwrapped from its response's notices field by separate handling that builds the same failure
 * message text.
 */
package com.samsung.android.coldwalletservice.data.remote

import com.samsung.android.coldwalletservice.apis.service.CWApiService
import com.samsung.android.coldwalletservice.data.model.Notice
import com.samsung.android.coldwalletservice.data.model.ResultData

class NoticeDataSource(private val apiService: CWApiService) : BaseDataSource() {
    suspend fun getNotice(noticeId: String) = getData { apiService.getNoticeById(noticeId) }

    suspend fun getNotices(): ResultData<List<Notice>> {
        var errorMessage = ""
        try {
            val response = apiService.getNotices()
            val raw = response.raw()
            if (raw.isSuccessful) {
                response.body()?.let {
                    return ResultData.success(it.notices)
                }
            }
            // A 2xx with a null body also lands here and reports its status code and message.
            errorMessage = "${raw.code()} ${raw.message()}"
        } catch (e: Exception) {
            errorMessage = "${e.message}"
        }

        return ResultData.error("Network call has failed for a following reason: $errorMessage")
    }
}
