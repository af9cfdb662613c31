/*
 * Forwards every ValueAnimator frame to one of two static handlers, chosen by the mode fixed at
 * construction, passing the two stored objects and the animator. Mode 0 goes to AppBarLayout with
 * a MaterialShapeDrawable; any other value goes to ExpandCollapseAnimationHelper with a Rect.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.ExpandCollapseAnimationHelper;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class AnimationUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;
    public final Object extra;

    public AnimationUpdateDispatcher(int i, Object obj, Object obj2) {
        this.mode = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                AppBarLayout.a((AppBarLayout) this.target, (MaterialShapeDrawable) this.extra, valueAnimator);
                return;
            // Every nonzero mode lands here, so target and extra must then be an
            // ExpandCollapseAnimationHelper and a Rect, or the casts throw ClassCastException.
            default:
                ExpandCollapseAnimationHelper.a((ExpandCollapseAnimationHelper) this.target, (Rect) this.extra, valueAnimator);
                return;
        }
    }
}
