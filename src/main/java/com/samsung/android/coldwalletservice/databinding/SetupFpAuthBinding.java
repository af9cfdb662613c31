/*
 * Declares a button, three text views and an image view as public fields assigned once by the
 * constructor, with no variable setters.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SetupFpAuthBinding extends ViewDataBinding {

    public SetupFpAuthBinding(Object bindingComponent, View root
        , Button back
        , TextView description
        , TextView headerTitle
        , ImageView imageBg
        , TextView subDescription
        ) {
        // The 0 tells the base class that this binding tracks no observable fields.
        super(bindingComponent, root, 0);
        this.back = back;
        this.description = description;
        this.headerTitle = headerTitle;
        this.imageBg = imageBg;
        this.subDescription = subDescription;
    }

    public final Button back;
    public final TextView description;
    public final TextView headerTitle;
    public final ImageView imageBg;
    public final TextView subDescription;

}
