package com.samsung.android.coldwalletservice.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsAboutcwBinding extends ViewDataBinding {

    public final TextView versionText;

    public final LinearLayout container;

    public final Button licenseButton;

    public final Button privacyButton;

    public final TextView copyrightText;

    public final Button termsButton;

    public final TextView appNameText;

    public final TextView versionLabel;

    public final Button rateButton;


    public boolean mShowAbout;

    public boolean mShowLicense;

    public boolean mShowPolicy;

    public boolean mLoading;

    public SettingsAboutcwBinding(Object _bindingComponent, View _root
        , TextView versionText
        , LinearLayout container
        , Button licenseButton
        , Button privacyButton
        , TextView copyrightText
        , Button termsButton
        , TextView appNameText
        , TextView versionLabel
        , Button rateButton
    ) {
        // Passing 0 local fields means none of these values is watched as an observable field, so
        // changes arrive only through the setters.
        super(_bindingComponent, _root, 0);
        this.versionText = versionText;
        this.container = container;
        this.licenseButton = licenseButton;
        this.privacyButton = privacyButton;
        this.copyrightText = copyrightText;
        this.termsButton = termsButton;
        this.appNameText = appNameText;
        this.versionLabel = versionLabel;
        this.rateButton = rateButton;
    }

    public abstract void setShowAbout(boolean showAbout);

    public abstract void setShowLicense(boolean showLicense);

    public abstract void setShowPolicy(boolean showPolicy);

    public abstract void setLoading(boolean loading);
}
