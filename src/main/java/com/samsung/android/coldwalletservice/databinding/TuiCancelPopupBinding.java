package com.samsung.android.coldwalletservice.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * An empty ViewBinding implementation with no fields or methods here.
 */
public final class TuiCancelPopupBinding implements ViewBinding {

}
