/*
 * Base binding for the terms version screen that only holds the RecyclerView listing versions. It
 * declares no bound variables.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentTncVersionsBinding extends ViewDataBinding {

    public final RecyclerView versionsList;

    public FragmentTncVersionsBinding(Object _bindingComponent, View _root
        , RecyclerView versionsList
    ) {
        super(_bindingComponent, _root, 0);
        this.versionsList = versionsList;
    }

}
