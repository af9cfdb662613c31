/*
 * Forwards each animation frame to a static SeslPeoplePicker method, together with the picker and
 * the float captured at construction. Method h handles type 0 and method c handles any other type.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.chip.SeslPeoplePicker;

public final class PeoplePickerAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  public final int type;
  public final SeslPeoplePicker picker;
  /**
   * Stays fixed for the whole animation; the per-frame value comes from the ValueAnimator.
   */
  public final float offset;

  public PeoplePickerAnimatorListener(SeslPeoplePicker seslPeoplePicker, float f, int i) {
    this.type = i;
    this.picker = seslPeoplePicker;
    this.offset = f;
  }

  @Override // android.animation.ValueAnimator.AnimatorUpdateListener
  public final void onAnimationUpdate(ValueAnimator valueAnimator) {
    switch (this.type) {
      case 0:
        SeslPeoplePicker.h(this.picker, this.offset, valueAnimator);
        return;
      default:
        SeslPeoplePicker.c(this.picker, this.offset, valueAnimator);
        return;
    }
  }
}
