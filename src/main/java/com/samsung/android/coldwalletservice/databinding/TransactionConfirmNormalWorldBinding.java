/*
 * Abstract data-binding base that only forwards the binding component, root view and local field
 * count to the ViewDataBinding constructor.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TransactionConfirmNormalWorldBinding extends ViewDataBinding {

    public TransactionConfirmNormalWorldBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
