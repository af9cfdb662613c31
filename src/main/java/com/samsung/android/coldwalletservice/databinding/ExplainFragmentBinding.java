/*
 * Base binding for a title text, a description text and an included CommonBottomLayoutBinding. The
 * included binding is held as a field so the subclass can forward binding work to it. It passes 1
 * as the observable local field count.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ExplainFragmentBinding extends ViewDataBinding {
    public final CommonBottomLayoutBinding commonBottomLayout;
    public final TextView titleText;
    public final TextView descriptionText;

    public ExplainFragmentBinding(
            Object dataBindingComponent,
            View view,
            CommonBottomLayoutBinding commonBottomLayout,
            TextView titleText,
            TextView descriptionText) {
        super(dataBindingComponent, view, 1);
        this.commonBottomLayout = commonBottomLayout;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }
}
