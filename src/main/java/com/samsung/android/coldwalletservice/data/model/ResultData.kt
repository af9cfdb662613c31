/*
 * Wraps an outcome as an error with a message, loading with an optional value, or success with a
 * value; the factories return the base type.
 */
package com.samsung.android.coldwalletservice.data.model

sealed class ResultData<T> {
    data class Error<T>(val message: String) : ResultData<T>()
    data class Loading<T>(val value: T? = null) : ResultData<T>()
    data class Success<T>(val value: T) : ResultData<T>()

    companion object {
        fun <T> error(errorMsg: String): ResultData<T> = Error(errorMsg)
        fun <T> loading(value: T?): ResultData<T> = Loading(value)
        fun <T> success(value: T): ResultData<T> = Success(value)
    }
}
