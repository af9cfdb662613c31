/*
 * Holds a list of terms with its update key and a separate termsCC2 string.
 */
package com.samsung.android.coldwalletservice.apis.model

import com.samsung.android.coldwalletservice.data.model.Term

data class TermsResponse(val termsCC2: String,
                         val termUpdateKey: String,
                         val terms: List<Term>)
