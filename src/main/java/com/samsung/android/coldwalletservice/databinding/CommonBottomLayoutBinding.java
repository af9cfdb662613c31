/*
 * Base binding for a bottom bar made of a ConstraintLayout container and one action Button, both
 * kept as final fields. It registers no observable local fields, and ExplainFragmentBinding
 * includes it.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CommonBottomLayoutBinding extends ViewDataBinding {
    public final ConstraintLayout bottomLayout;
    public final Button actionButton;

    public CommonBottomLayoutBinding(
            Object dataBindingComponent,
            View view,
            ConstraintLayout bottomLayout,
            Button actionButton) {
        super(dataBindingComponent, view, 0);
        this.bottomLayout = bottomLayout;
        this.actionButton = actionButton;
    }
}
