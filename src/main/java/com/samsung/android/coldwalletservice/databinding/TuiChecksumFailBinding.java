package com.samsung.android.coldwalletservice.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding; the class body declares nothing of its own.
 */
public final class TuiChecksumFailBinding implements ViewBinding {

}
