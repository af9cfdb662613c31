/*
 * Binds a Notice and a loading flag onto the notice detail views. The constructor maps the view
 * tree into an indexed array, hands the indexed views to the base class, clears their tags and
 * calls invalidateAll(). Each setter stores its value, sets a dirty bit and requests a rebind.
 * executeBindings() then takes and clears the bits under the lock and updates only the views the
 * set bits cover.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.data.model.Notice;
import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;

import java.text.DateFormat;
import java.util.Date;

/**
 * Dirty bits: 1 means the notice changed, 2 means loading changed, and 4 is set by invalidateAll(). Mask 5
 * rebinds the texts and mask 6 rebinds the visibilities.
 */
public class FragmentNoticeContentBindingImpl extends FragmentNoticeContentBinding {

    /**
     * Maps view ids to their slots in the array that mapBindings fills, so slot 5 reaches the base
     * class as the content layout and slot 6 as the web view.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.content_layout, 5);
        VIEWS_WITH_IDS.put(R.id.web_view, 6);
        VIEWS_WITH_IDS.put(2131297030, 7);
    }

    public final View mboundView3;

    public final SeslProgressBar mboundView4;

    /**
     * Starts with every bit set, so the first pass in executeBindings() binds both texts and visibilities.
     */
    public long mDirtyFlags = -1L;

    public FragmentNoticeContentBindingImpl(

        DataBindingComponent bindingComponent, View _root ) {

        // 8 is the size of the views array, covering slots 0 to 7.
        this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 8, null, VIEWS_WITH_IDS));

    }

    private FragmentNoticeContentBindingImpl(DataBindingComponent bindingComponent, View _root, Object[] _views) {
        super(bindingComponent, _root
            , (LinearLayout) _views[5]
            , (WebView) _views[6]
            , (TextView) _views[2]
            , (TextView) _views[1]
        );
        // Slot 0 is the root frame. Clearing the tags of the root and the bound views drops the
        // markers that were used to locate them.
        FrameLayout frameLayout0 = (FrameLayout) _views[0];
        frameLayout0.setTag(null);
        this.mboundView3 = (View) _views[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (SeslProgressBar) _views[4];
        this.mboundView4.setTag(null);
        this.dateView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(_root);
        // Replaces the initial -1 with bit 4, which falls inside both masks, and requests the
        // first rebind.
        invalidateAll();

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so bits 1 and 2 are dropped, but bit 4 alone already
            // selects both the text and the visibility branches.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onHowToUseItemChanged(CWHowToUseItem item) {
        // Returns false and sets no bit, so such a change never triggers a rebind here.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setter called during the pass leaves
            // its bit for the next pass instead of losing it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Notice notice = this.mNotice;
        String dateViewJavaTextStringDatePar = null;
        boolean loading = this.mLoading;
        String noticeTitle = null;
        int contentVisibility = 0;
        int progressVisibility = 0;
        long noticeStartTime = 0;

        if ((dirtyFlags & 5L) != 0) {

                    // With a null notice the start time stays 0 and the title stays null, so the
                    // date view shows time 0 formatted as a date and the title is emptied.
                    if (notice != null) {
                        // read notice.startTime
                        noticeStartTime = notice.getStartTime();
                        // read notice.title
                        noticeTitle = notice.getTitle();
                    }
                // new Date reads the start time as milliseconds since the epoch, and the MEDIUM
                // style follows the default locale.
                if ((dirtyFlags & 5L) != 0) {
                    // read java.text.Format.format(notice.startTime)
                    dateViewJavaTextStringDatePar = DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(noticeStartTime));
                }
        }
        // Content and progress get opposite visibilities. Loading true gives GONE for the content
        // and VISIBLE for the progress bar, and false gives the reverse.
        if ((dirtyFlags & 6L) != 0) {
                if((dirtyFlags & 6L) != 0) {
                    if(loading) {
                            dirtyFlags |= 80L;
                    } else {
                            dirtyFlags |= 40L;
                    }
                }
                // read loading ? View.GONE : View.VISIBLE
                contentVisibility = ((loading) ? (View.GONE) : (View.VISIBLE));
                // read loading ? View.VISIBLE : View.GONE
                progressVisibility = ((loading) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 6L) != 0) {
            // The date view is hidden along with the content, while the title view's visibility is
            // never changed here.
            this.mboundView3.setVisibility(contentVisibility);
            this.mboundView4.setVisibility(progressVisibility);
            this.dateView.setVisibility(contentVisibility);
        }
        // Setting loading alone gives bit 2, which misses mask 5, so the texts stay as they were.
        if ((dirtyFlags & 5L) != 0) {
            this.dateView.setText(dateViewJavaTextStringDatePar);
            this.titleView.setText(noticeTitle);
        }
    }

    @Override
    public final void setLoading(boolean loading) {
        this.mLoading = loading;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        // notifyChange() informs property listeners, and requestRebind() schedules
        // executeBindings() instead of running it now.
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setNotice(Notice notice) {
        // Bit 1 selects only the text branch, so visibility is not recomputed.
        this.mNotice = notice;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
    }
}
