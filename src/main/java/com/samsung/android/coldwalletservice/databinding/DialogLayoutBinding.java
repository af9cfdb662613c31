/*
 * Base dialog binding with no view fields. It forwards the caller's localFieldCount unchanged to
 * ViewDataBinding.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DialogLayoutBinding extends ViewDataBinding {

    public DialogLayoutBinding(
            Object dataBindingComponent,
            View view,
            int localFieldCount) {
        super(dataBindingComponent, view, localFieldCount);
    }
}
