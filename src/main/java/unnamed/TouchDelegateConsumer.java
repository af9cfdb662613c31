/*
 * Consumer that casts its argument to SeslTouchTargetDelegate and calls its a method with the view
 * and insets fixed at construction; any other argument type fails the cast.
 */
package unnamed;

import android.view.View;

import androidx.core.util.Consumer;
import androidx.core.view.SeslTouchTargetDelegate;

public final class TouchDelegateConsumer implements Consumer {
  public final View view;
  public final SeslTouchTargetDelegate.ExtraInsets insets;

  public TouchDelegateConsumer(View view, SeslTouchTargetDelegate.ExtraInsets insets) {
    this.view = view;
    this.insets = insets;
  }

  @Override
  public final void accept(Object arg) {
    ((SeslTouchTargetDelegate) arg).a(view, insets);
  }
}
