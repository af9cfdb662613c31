/*
 * Turns four boolean inputs into the visibility of views in a fourteen-slot layout. Each setter
 * stores its value, ORs a bit into mDirtyFlags under the object lock, then calls notifyChange()
 * and requestRebind(). executeBindings() later takes and clears the bits and updates only the
 * views whose bits are set. invalidateAll() sets bit 0x8, which re-derives every visibility and
 * also applies fixed font scales. The constructor ends with invalidateAll(), so the first pass
 * after construction binds everything.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;

public class SettingsAboutcwBindingImpl extends SettingsAboutcwBinding  {

    /**
     * Maps the header and app-info layout ids to slots 12 and 13 of the array that mapBindings()
     * fills.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_layout, 12);
        sViewsWithIds.put(R.id.app_info_layout, 13);
    }
    /**
     * Frame layout from slot 11; its visibility and focusability both follow showPolicy.
     */
    public final android.widget.FrameLayout mboundView11;
    /**
     * Progress bar from slot 3, visible exactly when showAbout is true, the opposite of container.
     */
    public final androidx.appcompat.widget.SeslProgressBar mboundView3;

    /**
     * mapBindings() walks the view tree under root into a 14-element array, using sViewsWithIds
     * for the id-mapped views, and passes the array to the private constructor.
     */
    public SettingsAboutcwBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    /**
     * Casts slots 1, 4, 7, 10, 8, 9, 2, 5 and 6 into the base-class fields in the order that
     * constructor takes them; slot 0 is the root scroll view.
     */
    private SettingsAboutcwBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[6]
            );
        this.versionText.setTag(null);
        this.container.setTag(null);
        this.licenseButton.setTag(null);
        ((android.widget.ScrollView) bindings[0]).setTag(null);
        // Slots 11 and 3 have no field in the base class, so they are kept here for the visibility
        // changes in executeBindings().
        this.mboundView11 = (android.widget.FrameLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.SeslProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.privacyButton.setTag(null);
        this.copyrightText.setTag(null);
        this.termsButton.setTag(null);
        this.versionLabel.setTag(null);
        this.appNameText.setTag(null);
        this.rateButton.setTag(null);
        // Ties this binding to the root view so it can be looked up from root.
        setRootTag(root);
        // Runs last so every field above is assigned before the first full bind is scheduled.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 is in every mask executeBindings() tests, so pending setter bits
                // need not be kept.
                mDirtyFlags = 0x8L;
        }
        // requestRebind() schedules executeBindings() rather than running it, so several setter
        // calls made before the next pass are applied together.
        requestRebind();
    }

    /**
     * True while any bit set since the last executeBindings() is still waiting; that method zeroes
     * the field under the same lock.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every item; no view in this binding reads one.
     */
    @Override
    public final boolean onHowToUseItemChanged(CWHowToUseItem item) {
        return false;
    }

    @Override
    public final void setShowAbout(boolean ShowAbout) {
        // Bits: 0x1 showAbout, 0x2 showLicense, 0x4 showPolicy, 0x8 full bind. The value is stored
        // before its bit, so executeBindings() sees the new value.
        this.mShowAbout = ShowAbout;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyChange() reports the change to registered callbacks, and requestRebind() then
        // schedules the view update.
        notifyChange();
        requestRebind();
    }
    @Override
    public final void setShowLicense(boolean ShowLicense) {
        this.mShowLicense = ShowLicense;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyChange();
        requestRebind();
    }
    @Override
    public final void setShowPolicy(boolean ShowPolicy) {
        this.mShowPolicy = ShowPolicy;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyChange();
        requestRebind();
    }

    /**
     * Stores the flag, then passes the same value to setShowLicense(), so setLoading(true) sets
     * showLicense to true and sets dirty bit 0x2; executeBindings() reads mShowLicense, not
     * mLoading.
     */
    @Override
    public final void setLoading(boolean Loading) {
        this.mLoading = Loading;
        setShowLicense(Loading);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits under the lock means that a setter running during this pass
        // sets a fresh bit and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showAbout = mShowAbout;
        boolean showLicense = mShowLicense;
        boolean showPolicy = mShowPolicy;
        int showAboutViewGONEShowPolicyViewVISIBLE = 0;
        int showAboutViewVISIBLEViewGONE = 0;
        int showLicenseViewGONE = 0;
        int showPolicyViewVISIBLEViewGONE = 0;

        // Mask 0x9 is showAbout's bit or the full-bind bit. For example, setShowAbout(true) leaves
        // 0x1; 0x1 & 0x9 is nonzero, so container becomes GONE and the progress bar VISIBLE.
        if ((dirtyFlags & 0x9L) != 0) {
                if(showAbout) {
                        // The bits added here and in the branches below all lie above 0x8, so they
                        // change none of the masks tested later in this method.
                        dirtyFlags |= 0x220L;
                } else {
                        dirtyFlags |= 0x110L;
                }
                        // read showAbout ? View.GONE : View.VISIBLE
            showAboutViewGONEShowPolicyViewVISIBLE = ((showAbout) ? (View.GONE) : (View.VISIBLE));
                        // read showAbout ? View.VISIBLE : View.GONE
            showAboutViewVISIBLEViewGONE = ((showAbout) ? (View.VISIBLE) : (View.GONE));
        }
        // Mask 0xa covers showLicense's bit and the full-bind bit.
        if ((dirtyFlags & 0xaL) != 0) {
                if(showLicense) {
                        dirtyFlags |= 0x800L;
                } else {
                        dirtyFlags |= 0x400L;
                }
                        // read showLicense ? View.VISIBLE : View.GONE
            showLicenseViewGONE = ((showLicense) ? (View.VISIBLE) : (View.GONE));
        }
        // Mask 0xc covers showPolicy's bit and the full-bind bit.
        if ((dirtyFlags & 0xcL) != 0) {
                if(showPolicy) {
                        dirtyFlags |= 0x2080L;
                } else {
                        dirtyFlags |= 0x1040L;
                }
                        // read showPolicy ? View.VISIBLE : View.GONE
            showPolicyViewVISIBLEViewGONE = ((showPolicy) ? (View.VISIBLE) : (View.GONE));
        }
        // Setters never set 0x8, so these fixed per-view factors reach applyFontScale only after
        // invalidateAll().
        if ((dirtyFlags & 0x8L) != 0) {
            com.samsung.android.coldwalletservice.ui.databinding.CWBindingAdapter.applyFontScale(this.versionText, 1.5f);
            com.samsung.android.coldwalletservice.ui.databinding.CWBindingAdapter.applyFontScale(this.licenseButton, 1.1f);
            com.samsung.android.coldwalletservice.ui.databinding.CWBindingAdapter.applyFontScale(this.privacyButton, 1.0f);
            com.samsung.android.coldwalletservice.ui.databinding.CWBindingAdapter.applyFontScale(this.copyrightText, 1.3f);
            com.samsung.android.coldwalletservice.ui.databinding.CWBindingAdapter.applyFontScale(this.termsButton, 1.0f);
            com.samsung.android.coldwalletservice.ui.databinding.CWBindingAdapter.applyFontScale(this.versionLabel, 1.3f);
            com.samsung.android.coldwalletservice.ui.databinding.CWBindingAdapter.applyFontScale(this.appNameText, 1.3f);
            com.samsung.android.coldwalletservice.ui.databinding.CWBindingAdapter.applyFontScale(this.rateButton, 1.3f);
        }

        // Each write uses the same mask that computed its value; with a mismatched mask a view
        // would get the local default 0, which equals View.VISIBLE.
        if ((dirtyFlags & 0x9L) != 0) {
            this.container.setVisibility(showAboutViewGONEShowPolicyViewVISIBLE);
            this.mboundView3.setVisibility(showAboutViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.licenseButton.setVisibility(showLicenseViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Focusable only while visible: showPolicy false gives GONE and not focusable.
            this.mboundView11.setFocusable(showPolicy);
            this.mboundView11.setVisibility(showPolicyViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
