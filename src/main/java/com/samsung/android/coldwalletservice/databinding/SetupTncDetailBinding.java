/*
 * Declares seven public view fields, three abstract setters, and the three public fields term,
 * isLoading and accepted that hold the setters' values. The base class tracks no observable
 * fields, so these values reach the views only when a setter or invalidateAll() schedules a
 * rebind.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.coldwalletservice.data.model.Term;

public abstract class SetupTncDetailBinding extends ViewDataBinding {

    public SetupTncDetailBinding(Object bindingComponent, View root
        , Button agree
        , Button decline
        , SeslProgressBar loading
        , LinearLayout scrollView
        , TextView textTopTerms
        , TextView textTopTermsName
        , WebView webView
        ) {
        super(bindingComponent, root, 0);
        this.agree = agree;
        this.decline = decline;
        this.loading = loading;
        this.scrollView = scrollView;
        this.textTopTerms = textTopTerms;
        this.textTopTermsName = textTopTermsName;
        this.webView = webView;
    }
    /**
     * setLoading() writes the isLoading field, not the loading progress-bar view.
     */
    public abstract void setLoading(boolean loading);
    public abstract void setAccepted(boolean accepted);
    public abstract void setTerm(Term term);

    /**
     * Plain public fields; writing them directly sets no dirty bit.
     */
    public Term term;
    public boolean isLoading;
    public boolean accepted;

    public final Button agree;
    public final Button decline;
    public final SeslProgressBar loading;
    public final LinearLayout scrollView;
    public final TextView textTopTerms;
    public final TextView textTopTermsName;
    public final WebView webView;

}
