/*
 * Declares one text view field, an abstract setVersion(String) and a separate public versionName
 * field; the base class tracks no observable fields.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TncVersionItemBinding extends ViewDataBinding {

    public TncVersionItemBinding(Object bindingComponent, View root
        , TextView version
        ) {
        super(bindingComponent, root, 0);
        this.version = version;
    }
    public abstract void setVersion(String version);

    public String versionName;

    public final TextView version;

}
