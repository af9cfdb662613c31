/*
 * Declares the base for a notice detail screen. The constructor stores the content layout, web
 * view and date and title text views that a subclass passes in. mLoading and mNotice hold the
 * bound values. setLoading and setNotice are abstract, so the subclass both stores the value and
 * schedules the rebind, and getNotice returns the stored notice.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.samsung.android.coldwalletservice.data.model.Notice;

public abstract class FragmentNoticeContentBinding extends ViewDataBinding {

    public final LinearLayout contentLayout;

    public final WebView webView;

    public final TextView dateView;
    public final TextView titleView;

    public boolean mLoading;

    public Notice mNotice;

    public FragmentNoticeContentBinding(Object _bindingComponent, View _root
        , LinearLayout contentLayout
        , WebView webView
        , TextView dateView
        , TextView titleView
    ) {
        super(_bindingComponent, _root, 0);
        this.contentLayout = contentLayout;
        this.webView = webView;
        this.dateView = dateView;
        this.titleView = titleView;
    }

    public abstract void setLoading(boolean loading);

    public abstract void setNotice(Notice notice);

    public Notice getNotice() {
        return mNotice;
    }
}
