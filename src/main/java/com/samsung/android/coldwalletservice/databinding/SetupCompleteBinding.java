/*
 * Declares the view fields for a layout that holds an included bottom-layout binding, four text
 * views and a linear layout, each assigned once by the constructor. The class declares no variable
 * setters, so subclasses bind only state they read themselves.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SetupCompleteBinding extends ViewDataBinding {

    public SetupCompleteBinding(Object bindingComponent, View root
        , CommonBottomLayoutBinding commonBottomLayout
        , TextView done
        , TextView info
        , TextView nextTips
        , TextView progressEmail
        , LinearLayout scrollView
        ) {
        // The 1 is the count of local observable fields the base class allocates listener slots
        // for.
        super(bindingComponent, root, 1);
        this.commonBottomLayout = commonBottomLayout;
        this.done = done;
        this.info = info;
        this.nextTips = nextTips;
        this.progressEmail = progressEmail;
        this.scrollView = scrollView;
    }

    public final CommonBottomLayoutBinding commonBottomLayout;
    public final TextView done;
    public final TextView info;
    public final TextView nextTips;
    public final TextView progressEmail;
    public final LinearLayout scrollView;

}
