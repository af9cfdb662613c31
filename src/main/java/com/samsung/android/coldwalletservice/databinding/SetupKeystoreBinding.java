/*
 * Declares seven public view fields set once by the constructor, and a public marked flag with an
 * abstract setter, setMarked(). The base class tracks no observable fields.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SetupKeystoreBinding extends ViewDataBinding {

    public SetupKeystoreBinding(Object bindingComponent, View root
        , Button cancel
        , Button confirm
        , TextView firstText
        , TextView forthText
        , TextView labelMarkedAsterisk
        , TextView secondText
        , TextView thirdText
        ) {
        super(bindingComponent, root, 0);
        this.cancel = cancel;
        this.confirm = confirm;
        this.firstText = firstText;
        this.forthText = forthText;
        this.labelMarkedAsterisk = labelMarkedAsterisk;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
    public abstract void setMarked(boolean marked);

    /**
     * Public and non-final, so a direct write skips the dirty bit and the rebind that the
     * implementation's setMarked() performs.
     */
    public boolean marked;

    public final Button cancel;
    public final Button confirm;
    public final TextView firstText;
    public final TextView forthText;
    public final TextView labelMarkedAsterisk;
    public final TextView secondText;
    public final TextView thirdText;

}
