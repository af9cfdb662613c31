package com.samsung.android.coldwalletservice.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.samsung.android.coldwalletservice.Event
import com.samsung.android.coldwalletservice.data.model.Notice
import com.samsung.android.coldwalletservice.data.model.ResultData
import com.samsung.android.coldwalletservice.data.repository.CwNoticeRepository

/**
 * The notice list screen: the list fetched once per view model, and the id of the notice that a row
 * click opens (a row sets noticeClickEvent, the list screen observes notImagePostId: the same event).
 */
class CwNoticeListViewModel(repository: CwNoticeRepository) : ViewModel() {
    val noticeListLiveData: LiveData<ResultData<List<Notice>>> = repository.getNoticeList()
    val noticeClickEvent = MutableLiveData<Event<String>>()
    val notImagePostId: LiveData<Event<String>> = noticeClickEvent
}
