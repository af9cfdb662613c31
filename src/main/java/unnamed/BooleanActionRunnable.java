/*
 * Runnable that makes one deferred call with a stored target and boolean. selectorMe 0 and 1 pass
 * them to FirebaseInstallations.c and .b, with the target cast to FirebaseInstallations. Any other
 * value passes them to ViewUtils.a, with the target cast to View.
 */
package unnamed;

import android.view.View;

import com.google.android.material.internal.ViewUtils;
import com.google.firebase.installations.FirebaseInstallations;

public final class BooleanActionRunnable implements Runnable {

  public final Object target;

  public final boolean flag;

  public final int selectorMe;

  @Override // java.lang.Runnable
  public final void run() {
    switch (this.selectorMe) {
      case 0:
        FirebaseInstallations.c((FirebaseInstallations) this.target, this.flag);
        return;
      case 1:
        FirebaseInstallations.b((FirebaseInstallations) this.target, this.flag);
        return;
      default:
        ViewUtils.a((View) this.target, this.flag);
        return;
    }
  }

  public BooleanActionRunnable(int i, Object obj, boolean z) {
    this.selectorMe = i;
    this.target = obj;
    this.flag = z;
  }
}
