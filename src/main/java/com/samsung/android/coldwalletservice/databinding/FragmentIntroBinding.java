/*
 * Base binding for an intro screen: an action button, eleven text views, a progress bar and two
 * scroll views, all final fields. A loading flag is added, which the subclass turns into button
 * and progress-bar state. It passes 0 observable local fields, so loading changes reach the views
 * only through setLoading().
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentIntroBinding extends ViewDataBinding {
    public final Button actionButton;
    public final TextView titleText;
    public final TextView bodyText;
    public final TextView descriptionText;
    public final TextView subtitleText;
    public final TextView footerText;
    public final TextView noteText;
    public final TextView warningText;
    public final TextView hintText;
    public final TextView stepOneText;
    public final TextView stepTwoText;
    public final TextView stepThreeText;
    public final SeslProgressBar progressBar;
    public final ScrollView scrollView;
    public final ScrollView bottomScrollView;
    /**
     * Read by the Impl's executeBindings(): true disables the button and shows the progress bar.
     */
    public boolean loading;

    public FragmentIntroBinding(
            Object dataBindingComponent,
            View view,
            Button actionButton,
            TextView titleText,
            TextView bodyText,
            TextView descriptionText,
            TextView subtitleText,
            TextView footerText,
            TextView noteText,
            TextView warningText,
            TextView hintText,
            TextView stepOneText,
            TextView stepTwoText,
            TextView stepThreeText,
            SeslProgressBar progressBar,
            ScrollView scrollView,
            ScrollView bottomScrollView) {
        // No observable fields are tracked. Every view is supplied by the subclass constructor.
        super(dataBindingComponent, view, 0);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.descriptionText = descriptionText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.noteText = noteText;
        this.warningText = warningText;
        this.hintText = hintText;
        this.stepOneText = stepOneText;
        this.stepTwoText = stepTwoText;
        this.stepThreeText = stepThreeText;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.bottomScrollView = bottomScrollView;
    }

    /**
     * Assigning loading directly skips the dirty bit, so the views would only pick it up at a
     * later pass triggered by something else. The Impl's version sets bit 0x1 and requests a
     * rebind.
     */
    public abstract void setLoading(boolean loading);

}
