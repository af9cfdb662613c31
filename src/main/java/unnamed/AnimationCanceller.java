/*
 * DisposableHandle that, when disposed, clears the view's animation only if one is attached and
 * has not yet ended; otherwise it does nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import kotlinx.coroutines.DisposableHandle;

public final class AnimationCanceller implements DisposableHandle {
  public final View view;

  public AnimationCanceller(View view) {
    this.view = view;
  }

  @Override
  public final void dispose() {
    View view = this.view;
    Animation anim = view.getAnimation();
    if (anim != null && !anim.hasEnded()) {
      view.clearAnimation();
    }
  }
}
