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
    fun loadTerm(effectiveDate: String?, termTypes: Array<String>?): LiveData<ResultData<Term>> {
        return responseLiveData {
            // The data source takes the term types first and the effective date second, the
            // reverse of this method's order.
            remoteSource.getTerms(termTypes, effectiveDate)
        }
    }
}
