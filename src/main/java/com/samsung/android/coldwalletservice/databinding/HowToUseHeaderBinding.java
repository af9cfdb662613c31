package com.samsung.android.coldwalletservice.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;

/**
 * Header row. mItem is set through onHowToUseItemChanged() in the subclass, and only its message is shown.
 */
public abstract class HowToUseHeaderBinding extends ViewDataBinding {

    public final TextView headerText;

    public CWHowToUseItem mItem;

    public HowToUseHeaderBinding(Object _bindingComponent, View _root
        , TextView headerText
    ) {
        super(_bindingComponent, _root, 0);
        this.headerText = headerText;
    }
}
