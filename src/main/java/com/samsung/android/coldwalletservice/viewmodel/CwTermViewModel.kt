package com.samsung.android.coldwalletservice.viewmodel

import androidx.lifecycle.ViewModel
import com.samsung.android.coldwalletservice.data.repository.CwTermRepository

/**
 * The terms screen loads a term's content through the repository.
 */
class CwTermViewModel(val repository: CwTermRepository) : ViewModel()
