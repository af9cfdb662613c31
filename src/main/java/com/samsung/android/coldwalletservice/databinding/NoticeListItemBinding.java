/*
 * Base binding for one notice list row that holds title, date and description text views, a
 * content layout, and the bound view model and notice. setViewModel and setNotice are abstract, so
 * the concrete subclass decides how each change marks the row for rebinding. Both fields stay null
 * until those setters run.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.samsung.android.coldwalletservice.data.model.Notice;
import com.samsung.android.coldwalletservice.viewmodel.CwNoticeListViewModel;

public abstract class NoticeListItemBinding extends ViewDataBinding {

    public final TextView titleView;
    public final TextView dateView;
    public final LinearLayout contentLayout;
    public final TextView descriptionView;

    public CwNoticeListViewModel mViewModel;
    public Notice mNotice;

    public NoticeListItemBinding(Object _bindingComponent, View _root
        , TextView titleView
        , TextView dateView
        , LinearLayout contentLayout
        , TextView descriptionView
    ) {
        super(_bindingComponent, _root, 0);
        this.titleView = titleView;
        this.dateView = dateView;
        this.contentLayout = contentLayout;
        this.descriptionView = descriptionView;
    }

    public abstract void setViewModel(CwNoticeListViewModel viewModel);
    public abstract void setNotice(Notice notice);
}
