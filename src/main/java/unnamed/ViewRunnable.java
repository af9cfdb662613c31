/*
 * Deferred action on a view, chosen by type. Types 0 and 1 pass the view to static methods of
 * BottomAppBar and DateSelector. Any other type asks the input method manager to show the soft
 * keyboard for the view.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.datepicker.DateSelector;

public final class ViewRunnable implements Runnable {
  public final int type;
  public final View view;

  public ViewRunnable(int i, View view) {
    this.type = i;
    this.view = view;
  }

  @Override // java.lang.Runnable
  public final void run() {
    switch (this.type) {
      case 0:
        BottomAppBar.r(this.view);
        return;
      case 1:
        DateSelector.f(this.view);
        return;
      default:
        // Flags 0 request no extra showSoftInput options, and the boolean it returns is ignored.
        View view = this.view;
        ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
        return;
    }
  }
}
