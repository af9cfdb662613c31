/*
 * Base binding for the backup choice screen that holds two buttons. It declares no variables, and
 * its subclass only adjusts the buttons' font scale.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class SelectBackupRecoveryPhraseFragmentBinding extends ViewDataBinding {

    public final Button firstButton;

    public final Button secondButton;

    public SelectBackupRecoveryPhraseFragmentBinding(Object _bindingComponent, View _root
        , Button firstButton
        , Button secondButton
    ) {
        super(_bindingComponent, _root, 0);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

}
