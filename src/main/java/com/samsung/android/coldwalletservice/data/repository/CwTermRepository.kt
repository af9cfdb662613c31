package com.samsung.android.coldwalletservice.data.repository

import androidx.lifecycle.LiveData
import com.samsung.android.coldwalletservice.common.util.responseLiveData
import com.samsung.android.coldwalletservice.data.model.ResultData
import com.samsung.android.coldwalletservice.data.model.Term
import com.samsung.android.coldwalletservice.data.remote.TermDataSource

class CwTermRepository(
    private val remoteSource: TermDataSource,
) {
    /**
     * Both arguments are nullable and are passed on unchanged.
     */
    fun getTerms(language: String?, termIds: Array<String>?): LiveData<ResultData<Term>> {
        return responseLiveData {
            // The data source takes termIds first and language second, the reverse of this
            // method's order.
            remoteSource.getTerms(termIds, language)
        }
    }
}
