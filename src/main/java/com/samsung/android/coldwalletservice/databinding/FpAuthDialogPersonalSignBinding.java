/*
 * Base binding for a dialog with cancel and confirm buttons, both exposed as final fields. It
 * passes 0 observable local fields, so nothing is observed automatically.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class FpAuthDialogPersonalSignBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final Button confirmButton;

    public FpAuthDialogPersonalSignBinding(
            Object dataBindingComponent,
            View view,
            Button cancelButton,
            Button confirmButton) {
        super(dataBindingComponent, view, 0);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }
}
