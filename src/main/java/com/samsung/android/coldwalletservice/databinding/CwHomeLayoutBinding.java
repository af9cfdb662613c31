package com.samsung.android.coldwalletservice.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding but declares no fields or methods of its own.
 */
public final class CwHomeLayoutBinding implements ViewBinding {
}
