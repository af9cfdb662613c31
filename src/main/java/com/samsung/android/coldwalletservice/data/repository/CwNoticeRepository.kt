/*
 * Wraps each remote notice query in LiveData through responseLiveData, giving either one notice by
 * id or the full list as ResultData.
 */
package com.samsung.android.coldwalletservice.data.repository

import androidx.lifecycle.LiveData
import com.samsung.android.coldwalletservice.common.util.responseLiveData
import com.samsung.android.coldwalletservice.data.model.Notice
import com.samsung.android.coldwalletservice.data.model.ResultData
import com.samsung.android.coldwalletservice.data.remote.NoticeDataSource

class CwNoticeRepository(
    private val remoteSource: NoticeDataSource
) {
    /**
     * The id goes to the data source unchanged, and the repository itself keeps no state.
     */
    fun getNotice(id: String): LiveData<ResultData<Notice>> {
        return responseLiveData {
            remoteSource.getNotice(id)
        }
    }

    fun getNoticeList(): LiveData<ResultData<List<Notice>>> {
        return responseLiveData {
          remoteSource.getNotices()
        }
    }
}
