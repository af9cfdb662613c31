/*
 * Base for the pin-option binding: it keeps the pin-option LinearLayout as a final field and
 * passes 0 observable local fields to ViewDataBinding.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class AuthFpDialogPinOptionBinding extends ViewDataBinding {
    public final LinearLayout pinOptionLayout;

    public AuthFpDialogPinOptionBinding(
            Object dataBindingComponent,
            View view,
            LinearLayout pinOptionLayout) {
        super(dataBindingComponent, view, 0);
        this.pinOptionLayout = pinOptionLayout;
    }
}
