/*
 * Base binding for the notice list screen that holds its RecyclerView and the loading flag.
 * setLoading is abstract, so the subclass marks the change and requests the rebind.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentNoticeListBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public boolean mLoading;

    public FragmentNoticeListBinding(Object _bindingComponent, View _root
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
    }

    public abstract void setLoading(boolean loading);
}
