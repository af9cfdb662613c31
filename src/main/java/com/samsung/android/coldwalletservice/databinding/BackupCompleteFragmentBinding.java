/*
 * Base binding that exposes the completion Button as a final field. It passes 0 observable local
 * fields to ViewDataBinding, so nothing is observed automatically.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class BackupCompleteFragmentBinding extends ViewDataBinding {
    public final Button completeButton;

    public BackupCompleteFragmentBinding(
            Object dataBindingComponent,
            View view,
            Button completeButton) {
        super(dataBindingComponent, view, 0);
        this.completeButton = completeButton;
    }
}
