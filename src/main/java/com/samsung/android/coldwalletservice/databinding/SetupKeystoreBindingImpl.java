/*
 * Shows or hides thirdText by the marked flag and applies fixed font scales on a full bind.
 * setMarked() sets bit 0x1 and invalidateAll() sets bit 0x2. executeBindings() recomputes
 * visibility under either bit and runs the font and asterisk steps only under 0x2. The constructor
 * does not call invalidateAll() and mDirtyFlags starts at 0, so nothing is bound until a caller
 * invalidates.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;
import com.samsung.android.coldwalletservice.ui.databinding.CWBindingAdapter;

public class SetupKeystoreBindingImpl extends SetupKeystoreBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps one view id to slot 8.
        sViewsWithIds.put(2131296857, 8);
    }

    public SetupKeystoreBindingImpl(Object bindingComponent, View root
            , Button cancel
            , Button confirm
            , TextView firstText
            , TextView forthText
            , TextView labelMarkedAsterisk
            , TextView secondText
            , TextView thirdText
            ) {
        super(bindingComponent, root, cancel, confirm, firstText, forthText, labelMarkedAsterisk, secondText, thirdText);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onHowToUseItemChanged(CWHowToUseItem item) {
        // Returns false for every item.
        return false;
    }

    @Override
    public final void setMarked(boolean Marked) {
        this.marked = Marked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This local shadows the field and holds one value for the whole pass.
        boolean marked = this.marked;
        int markedViewVISIBLEViewGONE = 0;

        // Mask 0x3 is marked's bit or the full-bind bit; for example, setMarked(false) leaves 0x1,
        // so thirdText becomes GONE.
        if ((dirtyFlags & 0x3L) != 0) {
                if(marked) {
                        // These bits go only into the local copy and fall outside the masks tested
                        // later.
                        dirtyFlags |= 0x8L;
                } else {
                        dirtyFlags |= 0x4L;
                }

                // read marked ? View.VISIBLE : View.GONE
            markedViewVISIBLEViewGONE = ((marked) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x2L) != 0) {
            CWBindingAdapter.applyFontScale(this.cancel, 1.3f);
            CWBindingAdapter.applyFontScale(this.confirm, 1.3f);
            CWBindingAdapter.applyFontScale(this.firstText, 1.3f);
            CWBindingAdapter.applyFontScale(this.forthText, 1.3f);
            CWBindingAdapter.applyFontScale(this.labelMarkedAsterisk, 1.3f);
            CWBindingAdapter.applyFontScale(this.secondText, 1.3f);
            CWBindingAdapter.applyFontScale(this.thirdText, 1.3f);
            // Runs only on a full bind and prefixes "*" to the text the view holds at that moment, unless it already starts with "*".
            TextView thirdText = this.thirdText;
            // For example, "Text" becomes "*Text" on the first full bind and stays "*Text" on
            // later ones.
            if (!thirdText.getText().toString().startsWith("*")) {
                thirdText.setText("*" + thirdText.getText());
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.thirdText.setVisibility(markedViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
