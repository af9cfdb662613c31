/*
 * Base binding with no view fields. The caller chooses how many observable local fields
 * ViewDataBinding tracks by passing localFieldCount through.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CwEmptyActivityBinding extends ViewDataBinding {
    public CwEmptyActivityBinding(
            Object dataBindingComponent,
            View view,
            int localFieldCount) {
        super(dataBindingComponent, view, localFieldCount);
    }
}
