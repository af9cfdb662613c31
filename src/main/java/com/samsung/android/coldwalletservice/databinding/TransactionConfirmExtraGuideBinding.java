package com.samsung.android.coldwalletservice.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Empty ViewBinding implementation; it declares no views or methods here.
 */
public final class TransactionConfirmExtraGuideBinding implements ViewBinding {

}
