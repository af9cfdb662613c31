/*
 * Abstract base with no view fields or variables. It only forwards the root view and the local
 * field count to ViewDataBinding.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PersonalSignBinding extends ViewDataBinding {

    public PersonalSignBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
