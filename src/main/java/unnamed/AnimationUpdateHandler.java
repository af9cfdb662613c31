/*
 * Serves as one ValueAnimator update listener whose behaviour is picked by a mode integer set at
 * construction, with a single target object cast differently per mode. Modes 0 and 1 hand the
 * animator to static helpers for a DrawerLayout and a ClippableRoundedCornerLayout. Mode 2 applies
 * the animated float as a scale to a view or to its children, mode 3 recolours a
 * SeslRecoilDrawable, and any other mode calls back a ViewPropertyAnimatorUpdateListener.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.BlendMode;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.animation.SeslRecoilAnimator;
import androidx.appcompat.graphics.drawable.SeslRecoilDrawable;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.motion.MaterialMainContainerBackHelper;
import com.google.android.material.navigation.DrawerLayoutUtils;

public final class AnimationUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    /**
     * The View argument is not stored; this constructor only fixes mode 4 so that updates reach
     * the listener's a method through the default branch.
     */
    public AnimationUpdateHandler(ViewPropertyAnimatorUpdateListener viewPropertyAnimatorUpdateListener, View view) {
        this.mode = 4;
        this.target = viewPropertyAnimatorUpdateListener;
    }

    public AnimationUpdateHandler(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                DrawerLayoutUtils.a((DrawerLayout) this.target, valueAnimator);
                return;
            case 1:
                MaterialMainContainerBackHelper.a((ClippableRoundedCornerLayout) this.target, valueAnimator);
                return;
            case 2:
                SeslRecoilAnimator seslRecoilAnimator = (SeslRecoilAnimator) this.target;
                // When the c flag is set and the view is a ViewGroup, each child is scaled about
                // the parent's centre instead of the parent being scaled itself.
                if (seslRecoilAnimator.c && (seslRecoilAnimator.a instanceof ViewGroup)) {
                    float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    ViewGroup viewGroup = (ViewGroup) seslRecoilAnimator.a;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        View childAt = viewGroup.getChildAt(i);
                        Matrix matrix = new Matrix();
                        // The pivot is the parent's centre in the child's own coordinates: for a
                        // 200 by 100 parent and a child at left 40, top 10, the pivot is (60, 40),
                        // and the matrix moves it to the origin, scales, then moves it back.
                        float left = (seslRecoilAnimator.a.getWidth() / 2.0f) - childAt.getLeft();
                        float top = (seslRecoilAnimator.a.getHeight() / 2.0f) - childAt.getTop();
                        matrix.setTranslate(-left, -top);
                        matrix.postScale(floatValue, floatValue);
                        matrix.postTranslate(left, top);
                        // The matrix is applied as an animation transform, so the child's scaleX
                        // and scaleY properties keep their values.
                        childAt.setAnimationMatrix(matrix);
                    }
                    return;
                }
                // Otherwise the same float scales the whole view evenly on both axes.
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                seslRecoilAnimator.a.setScaleX(floatValue2);
                seslRecoilAnimator.a.setScaleY(floatValue2);
                return;
            case 3:
                LinearInterpolator linearInterpolator = SeslRecoilDrawable.k;
                SeslRecoilDrawable seslRecoilDrawable = (SeslRecoilDrawable) this.target;
                int a = seslRecoilDrawable.a();
                Drawable findDrawableByLayerId = seslRecoilDrawable.findDrawableByLayerId(android.R.id.mask);
                // With a mask layer only that layer is tinted; without one the whole drawable
                // takes the colour in HARD_LIGHT blend mode.
                if (findDrawableByLayerId != null) {
                    findDrawableByLayerId.setTint(a);
                } else {
                    seslRecoilDrawable.setTintBlendMode(BlendMode.HARD_LIGHT);
                    seslRecoilDrawable.setTint(a);
                }
                // Asks for a redraw so the new tint shows on this frame.
                seslRecoilDrawable.invalidateSelf();
                return;
            default:
                ((ViewPropertyAnimatorUpdateListener) this.target).a();
                return;
        }
    }
}
