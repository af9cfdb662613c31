/*
 * Binds one notice to a list row: setNotice and setViewModel store their values and set dirty
 * bits, and executeBindings later reads those bits to fill the title and date text, show or hide
 * the description, and attach the row's click listener. Bit 0x1 marks a new notice, 0x2 a new view
 * model and 0x4 a full rebind from invalidateAll. The flags are read and written under the
 * object's lock, so a setter that runs during binding leaves its bit for the next pass. A click on
 * the row sends the bound notice's id to the view model.
 */
package com.samsung.android.coldwalletservice.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.samsung.android.coldwalletservice.Event
import com.samsung.android.coldwalletservice.data.model.Notice
import com.samsung.android.coldwalletservice.generated.callback.OnClickListener
import com.samsung.android.coldwalletservice.ui.CWHowToUseItem
import com.samsung.android.coldwalletservice.viewmodel.CwNoticeListViewModel
import java.text.DateFormat
import java.util.Date

class NoticeListItemBindingImpl : NoticeListItemBinding, OnClickListener.Listener {

    /**
     * Locates the four tagged views under the root, and the array it returns feeds the private
     * constructor below by index.
     */
    constructor(component: DataBindingComponent?, view: View?) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 4, null, null)
    )

    var mDirtyFlags: Long

    val callback2: OnClickListener

    private constructor(
        bindingComponent: DataBindingComponent?,
        root: View?,
        bindings: Array<Any?>?
    ) : super(
        bindingComponent,
        root,
        (bindings?.get(3) as TextView),
        (bindings?.get(1) as TextView),
        (bindings?.get(0) as LinearLayout),
        (bindings?.get(2) as TextView)
    ) {
        mDirtyFlags = -1

        // Clears the tag each view was found by once mapBindings has matched it.
        dateView.setTag(null)
        titleView.setTag(null)
        contentLayout.setTag(null)
        descriptionView.setTag(null)

        setRootTag(root)
        // The listener is given this object, whose onClicked handles the click, and it is created
        // before invalidateAll so that the first full binding has it to attach.
        callback2 = OnClickListener(this)

        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Sets only the full-rebind bit, which executeBindings treats like a new notice (mask
            // 0x5) and also uses to attach the click listener.
            mDirtyFlags = 0x4
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0.toLong()) {
                return true
            }
        }
        return false
    }

    override fun setNotice(Notice: Notice?) {
        this.mNotice = Notice
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1
        }
        notifyChange()
        super.requestRebind()
    }

    override fun setViewModel(ViewModel: CwNoticeListViewModel?) {
        mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2
        }
        notifyChange()
        super.requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Copies and clears the flags in one locked step, so bits set after this point wait for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var titleViewAndroidBindi: String? = null
        var dateViewAndroidTextStar: String? = null
        var descriptionViewVisibl: Int = 0
        var noticeTitle: String? = null
        var noticeStartTime: Long = 0
        var NoticeIsRead: Boolean = false
        var noticeRef: Notice? = mNotice

        // Runs for a new notice (0x1) or a full rebind (0x4), while a flag of only 0x2 skips it
        // because the view model affects clicks alone. With a null notice the title is null, the
        // start time 0 formats as the epoch date, and the description stays visible.
        if ((dirtyFlags and 0x5) != 0L) {
            if (noticeRef != null) {
                noticeTitle = noticeRef!!.title
                noticeStartTime = noticeRef!!.startTime
                NoticeIsRead = noticeRef!!.isRead
            }


            var startDate = Date(noticeStartTime)


            titleViewAndroidBindi = noticeTitle
            // MEDIUM style uses the device's default locale, so the date text differs between
            // locales.
            val dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
            dateViewAndroidTextStar = dateFormat.format(startDate)

            if (NoticeIsRead) {
                dirtyFlags = dirtyFlags or 0x10
            } else {
                dirtyFlags = dirtyFlags or 0x8
            }


            if (NoticeIsRead) {
                descriptionViewVisibl = android.view.View.GONE
            } else {
                descriptionViewVisibl = android.view.View.VISIBLE
            }
        }
        if ((dirtyFlags and 0x5) != 0L) {
            TextViewBindingAdapter.setText(this.dateView, dateViewAndroidTextStar)
            TextViewBindingAdapter.setText(this.titleView, titleViewAndroidBindi)
            this.descriptionView.setVisibility(descriptionViewVisibl)
        }
        // Only a full rebind attaches the listener, and the click reads the notice and view model
        // at that moment, so later setters need not reattach it.
        if ((dirtyFlags and 0x4) != 0L) {

            this.contentLayout.setOnClickListener(callback2)
        }
    }

    // Listener Stub Implementations
    override fun onClicked() {
        // localize variables for thread safety
        val Notice = mNotice
        val ViewModel = mViewModel
        // viewModel != null && Notice != null
        if (ViewModel != null && Notice != null) {
            ViewModel.noticeClickEvent.value = Event(Notice.id)
        }
    }

    override fun onHowToUseItemChanged(handler: CWHowToUseItem?): Boolean {
        return false
    }

}
