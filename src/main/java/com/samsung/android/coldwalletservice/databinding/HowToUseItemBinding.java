/*
 * Base binding for a how-to-use row that holds icon, title, description and action views and the
 * current item in mItem. Its subclass fills these views from the item's icon, title, message and
 * subtitle and forwards clicks on the action text.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;

public abstract class HowToUseItemBinding extends ViewDataBinding {

    public final ImageView icon;
    public final TextView titleView;
    public final TextView descriptionView;
    public final TextView actionView;

    public CWHowToUseItem mItem;

    public HowToUseItemBinding(Object _bindingComponent, View _root
        , ImageView icon
        , TextView titleView
        , TextView descriptionView
        , TextView actionView
    ) {
        super(_bindingComponent, _root, 0);
        this.icon = icon;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.actionView = actionView;
    }
}
