/*
 * Acts as an animation update listener with no stored target: mode 0 forwards each frame to
 * SeslChipGroup's static d method and every other mode to its static b method.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.chip.SeslChipGroup;

public final class ChipGroupAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;

    public ChipGroupAnimationListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                SeslChipGroup.d(valueAnimator);
                return;
            default:
                SeslChipGroup.b(valueAnimator);
                return;
        }
    }
}
