package com.samsung.android.coldwalletservice.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.samsung.android.coldwalletservice.data.model.Notice
import com.samsung.android.coldwalletservice.data.model.ResultData
import com.samsung.android.coldwalletservice.data.repository.CwNoticeRepository

/**
 * One notice's content, fetched from the server for the id that the screen was opened with.
 */
class CwNoticeContentViewModel(val noticeId: String?, private val repository: CwNoticeRepository) : ViewModel() {
    fun getNoticeDetail(id: String): LiveData<ResultData<Notice>> = repository.getNotice(id)
}
