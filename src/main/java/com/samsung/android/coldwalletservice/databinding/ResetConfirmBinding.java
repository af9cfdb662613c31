/*
 * Abstract base declaring no views or variables. The constructor only passes the root and the
 * local field count to ViewDataBinding.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ResetConfirmBinding extends ViewDataBinding {

    public ResetConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
