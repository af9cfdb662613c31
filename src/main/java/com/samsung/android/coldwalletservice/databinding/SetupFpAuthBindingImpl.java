/*
 * Lays out a screen whose image and description spacing depend on
 * AuthenticationUtils.getSensorPosition(). invalidateAll() sets the only bit, 0x1.
 * executeBindings() then picks one of two drawables and one of two dimension resources by whether
 * the position is 2, writes the description's bottom margin, adds an extra sensor-based margin for
 * position 2, and applies font scales. The constructor does not call invalidateAll() and
 * mDirtyFlags starts at 0, so nothing is bound until a caller invalidates.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.auth.AuthenticationUtils;
import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;
import com.samsung.android.coldwalletservice.ui.databinding.CWBindingAdapter;

public class SetupFpAuthBindingImpl extends SetupFpAuthBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps one view id to slot 6.
        sViewsWithIds.put(R.id.horizontal_bottom_button_layout, 6);
    }

    public SetupFpAuthBindingImpl(Object bindingComponent, View root
            , Button back
            , TextView description
            , TextView headerTitle
            , ImageView imageBg
            , TextView subDescription
            ) {
        super(bindingComponent, root, back, description, headerTitle, imageBg, subDescription);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int authType = 0;
        Drawable isPatternImageBgDrawable = null;
        float descriptionMarginBottom = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            // getSensorPosition() is called twice: authType drives the extra margin below, and
            // isPattern drives the drawable and the dimension.
            authType = AuthenticationUtils.getSensorPosition();
            boolean isPattern = AuthenticationUtils.getSensorPosition() == 2;
                if(isPattern) {
                        // Bits added here go only into the local copy and are not tested again in
                        // this method.
                        dirtyFlags |= 0x14L;
                } else {
                        dirtyFlags |= 0xaL;
                }
            isPatternImageBgDrawable = AppCompatResources.getDrawable(this.imageBg.getContext(), ((isPattern) ? (R.drawable.main_signin_pattern) : (R.drawable.main_signin_pass)));
            // getDimension() returns pixels as a float, which the int cast below truncates; for
            // example, 40.7 becomes 40.
            descriptionMarginBottom = this.description.getResources().getDimension((isPattern) ? (2131165355) : (2131165354));
        }
        if ((dirtyFlags & 0x1L) != 0) {
            CWBindingAdapter.applyFontScale(this.back, 1.3f);

            TextView viewmViewMDescription = this.description;
            // The cast requires the parent to give the description margin layout params; any other
            // params would throw ClassCastException.
            ViewGroup.MarginLayoutParams layoutParam = (ViewGroup.MarginLayoutParams) viewmViewMDescription.getLayoutParams();
            // The bottom margin is replaced, not added to, so repeated passes do not accumulate
            // it.
            layoutParam.setMargins(layoutParam.leftMargin, layoutParam.topMargin, layoutParam.rightMargin, (int) descriptionMarginBottom);
            viewmViewMDescription.setLayoutParams(layoutParam);

            TextView descriptionView = this.description;
            ViewGroup.MarginLayoutParams extraLayoutParam = (ViewGroup.MarginLayoutParams) descriptionView.getLayoutParams();
            // Only position 2 gets the extra margin. For example, a screen size of 2400, a sensor
            // top of 2100 and a stable bottom inset of 48 give 252. A null sensor area, or null
            // window insets as before the view is attached, counts as 0.
            if (authType == 2) {
                // display height minus the top of the sensor bounds and the stable bottom inset
                int extraBottomMargin = AuthenticationUtils.getMaxScreenSize(descriptionView.getContext())
                        - (AuthenticationUtils.getSensorArea() != null ? AuthenticationUtils.getSensorArea().top : 0)
                        - (descriptionView.getRootWindowInsets() != null ? descriptionView.getRootWindowInsets().getStableInsetBottom() : 0);
                // Adds to the margin set just above, so the total is the dimension plus the extra;
                // for example, 40 + 252 = 292.
                extraLayoutParam.setMargins(extraLayoutParam.leftMargin, extraLayoutParam.topMargin, extraLayoutParam.rightMargin,
                        extraLayoutParam.bottomMargin + extraBottomMargin);
                descriptionView.setLayoutParams(extraLayoutParam);
            }
            CWBindingAdapter.applyFontScale(this.description, 1.3f);
            CWBindingAdapter.applyFontScale(this.headerTitle, 1.3f);
            this.imageBg.setImageDrawable(isPatternImageBgDrawable);
            CWBindingAdapter.applyFontScale(this.subDescription, 1.3f);
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
