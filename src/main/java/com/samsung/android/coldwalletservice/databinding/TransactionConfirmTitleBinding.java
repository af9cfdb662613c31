package com.samsung.android.coldwalletservice.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding but declares no members of its own.
 */
public final class TransactionConfirmTitleBinding implements ViewBinding {

}
