/*
 * Static one-call wrappers over the platform WindowInsets, WindowInsetsAnimation and
 * WindowInsetsController APIs, so callers reach them through one class. None of them keeps state.
 */
package unnamed;

import android.graphics.Insets;
import android.os.CancellationSignal;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsAnimationController;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class WindowInsetsCompatHelper2 {
  /**
   * finish(false) ends the controlled animation with the insets hidden, while finishShown passes
   * true to leave them shown.
   */
  public static void finishCancelled(WindowInsetsAnimationController windowInsetsAnimationController) {
    windowInsetsAnimationController.finish(false);
  }

  public static WindowInsetsAnimation.Bounds createBounds(Insets insets, Insets insets2) {
    return new WindowInsetsAnimation.Bounds(insets, insets2);
  }

  public static WindowInsetsAnimation createAnimation(int i, Interpolator interpolator,
      long j) {
    return new WindowInsetsAnimation(i, interpolator, j);
  }

  public static void noop() {
  }

  public static void putInsets(WindowInsets.Builder builder, int i,
      Insets insets) {
    builder.setInsets(i, insets);
  }

  public static void finishShown(WindowInsetsAnimationController windowInsetsAnimationController) {
    windowInsetsAnimationController.finish(true);
  }

  public static void updateInsetsAndAlpha(WindowInsetsAnimationController windowInsetsAnimationController,
      Insets insets, float f) {
    // Alpha is pinned at 1.0, and the third argument f is the animation fraction, not an opacity.
    windowInsetsAnimationController.setInsetsAndAlpha(insets, 1.0f, f);
  }

  public static void setTransientBarsBySwipe(WindowInsetsController windowInsetsController) {
    // 2 is WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, so a swipe reveals hidden
    // system bars only temporarily.
    windowInsetsController.setSystemBarsBehavior(2);
  }

  public static void applyHideBehavior(WindowInsetsController windowInsetsController) {
    setTransientBarsBySwipe(windowInsetsController);
  }

  public static void controlInsetsAnimation(WindowInsetsController windowInsetsController, int i,
      CancellationSignal cancellationSignal,
      WindowInsetsAnimationControlListener windowInsetsAnimationControlListener) {
    // A duration of -1 and a null interpolator leave the timing to the caller, which drives the
    // insets through the controller passed to the listener's onReady.
    windowInsetsController.controlWindowInsetsAnimation(
        i, -1L, null, cancellationSignal, windowInsetsAnimationControlListener);
  }
}
