package com.samsung.android.coldwalletservice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;
import com.samsung.android.coldwalletservice.ui.databinding.CWBindingAdapter;

/**
 * Uses a single dirty bit, 0x1, which invalidateAll() sets and executeBindings() consumes. The only bound effect is a 1.3x
 * font scale on the pin-option layout.
 */
public class AuthFpDialogPinOptionBindingImpl extends AuthFpDialogPinOptionBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewsWithIds;

    @Override
    public final void executeBindings() {
        long flag;
        // Read and clear happen in one locked step. An invalidateAll() racing with this call is then either
        // seen now or stays pending for the next pass.
        synchronized (this) {
            flag = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flag & 0x01) != 0) {
            CWBindingAdapter.applyFontScale(pinOptionLayout, 1.3F);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onHowToUseItemChanged(CWHowToUseItem item) {
        return true;
    }

    public AuthFpDialogPinOptionBindingImpl(
            Object bindingComponent,
            View view,
            LinearLayout pinOptionLayout) {
        super(bindingComponent, view, pinOptionLayout);
    }
    static {
        // Maps view IDs to slots 1 to 13; slot 0 has no entry here.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131296606, 1);
        viewsWithIds.put(2131296383, 2);
        viewsWithIds.put(2131296375, 3);
        viewsWithIds.put(2131296369, 4);
        viewsWithIds.put(2131296608, 5);
        viewsWithIds.put(2131296511, 6);
        viewsWithIds.put(2131296370, 7);
        viewsWithIds.put(2131296609, 8);
        viewsWithIds.put(2131296989, 9);
        viewsWithIds.put(2131296384, 10);
        viewsWithIds.put(2131296376, 11);
        viewsWithIds.put(2131296611, 12);
        viewsWithIds.put(2131296514, 13);
    }
}
