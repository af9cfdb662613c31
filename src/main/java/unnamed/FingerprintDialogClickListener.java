/*
 * Positive-button handler for the fingerprint confirmation dialog that CheckedChangeHandler
 * builds. It closes the dialog, then passes the enrollment flag captured at toggle time to
 * handleFingerprintSwitch.
 */
package unnamed;

import android.content.DialogInterface;

import com.samsung.android.coldwalletservice.ui.CWSettingMainFragment;

public final class FingerprintDialogClickListener implements DialogInterface.OnClickListener {
  public final CWSettingMainFragment fragment;
  public final boolean hasFingerprint;

  public FingerprintDialogClickListener(CWSettingMainFragment cWSettingMainFragment, boolean hasFingerprint) {
    this.fragment = cWSettingMainFragment;
    this.hasFingerprint = hasFingerprint;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    CWSettingMainFragment cWSettingMainFragment = this.fragment;
    // The button index is ignored, so every button wired to this listener behaves the same.
    dialogInterface.dismiss();
    cWSettingMainFragment.handleFingerprintSwitch(this.hasFingerprint);
  }
}
