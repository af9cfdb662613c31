package com.samsung.android.coldwalletservice.common.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.samsung.android.coldwalletservice.data.model.ResultData
import kotlinx.coroutines.Dispatchers

// Emits loading, then the fetched result, or an error with the failure message.
fun <T> responseLiveData(
    fetcher: suspend () -> ResultData<T>
): LiveData<ResultData<T>> = liveData(Dispatchers.IO) {
    emit(ResultData.loading<T>(null))
    val data = fetcher()
    when (data) {
        is ResultData.Success -> {
            emit(data)
        }
        is ResultData.Error -> {
            emit(ResultData.error(data.message))
        }
        else -> {
            // Covers a Loading result returned by the fetcher.
            emit(ResultData.error("Something went wrong, please try again later"))
        }
    }
}

// Serves the local source while fetching; on failure emits the error and falls back to the local source.
fun responseLiveData(
    block: () -> LiveData<Any?>,
    fetcher: suspend () -> ResultData<Any?>,
    onSuccess: suspend (Any?) -> Unit
) = liveData<ResultData<Any?>> {
    emit(ResultData.loading(null))
    val source = block().map { ResultData.success(it) }
    // Shows the local source's values while the fetch below runs.
    emitSource(source)
    val data = fetcher()
    if (data is ResultData.Success) {
        // Success emits nothing itself; the data still reaches observers only through the source.
        onSuccess(data.value)
    } else {
        if (data is ResultData.Error) {
            emit(ResultData.error(data.message))
        } else {
            emit(ResultData.error("Something went wrong, please try again later"))
        }
        // An emit drops the source added earlier, so re-add it to keep local updates flowing after
        // the error.
        emitSource(source)
    }
}
