/*
 * Reacts when the settings fingerprint switch is toggled. Turning it off sends an analytics event
 * and stores false under SETTING_FINGERPRINT. Turning it on goes ahead only if
 * NetworkUtil.showNetworkErrorPopup returns true; otherwise the switch is set back off. When the
 * root seed is encrypted, a confirmation dialog is kept in the fragment's alertDialog2 field, and
 * its positive button hands over to FingerprintDialogClickListener, which calls
 * handleFingerprintSwitch. Without encryption, handleFingerprintSwitch runs at once.
 */
package unnamed;

import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.coldwalletservice.auth.FingerprintController;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.common.util.CWUtil;
import com.samsung.android.coldwalletservice.common.util.NetworkUtil;
import com.samsung.android.coldwalletservice.ui.CWSettingMainFragment;
import com.samsung.android.coldwalletservice.utils.Log;

/**
 * Type 0 handles the settings fingerprint switch. Any other type does nothing (the library kind,
 * material's Chip, is out).
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
  public final int type;
  public final Object target;

  public CheckedChangeHandler(Object obj, int i) {
    this.type = i;
    this.target = obj;
  }

  @Override // android.widget.CompoundButton.OnCheckedChangeListener
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    switch (this.type) {
      case 0:
        CWSettingMainFragment cWSettingMainFragment = (CWSettingMainFragment) this.target;
        // Enrollment is read once, at toggle time, and this same value goes to both the dialog's
        // positive button and the direct call. A fingerprint enrolled while the dialog is open is
        // not seen.
        boolean hasFingerPrint = FingerprintController.getInstance().hasEnrolledFingerprints();
        Log.info("CWSettingMainFragment", "setMenuItem() FingerprintSwitch onClicked() : isTurningOnSwitch = " + isChecked + " hasFingerPrint = " + hasFingerPrint);
        // The off branch runs both for a user toggle and for the reverts below, since
        // setChecked(false) fires this listener again.
        if (!isChecked) {
          SamsungAnalyticsLog.buildAndSendEvent("BK012", "BK0027", 0L, null);
          Registry.putBoolean("SETTING_FINGERPRINT", false);
        } else if (!NetworkUtil.showNetworkErrorPopup(cWSettingMainFragment.getActivity(), null)) {
          // Reverting the switch calls this listener again with isChecked false, which logs BK0027
          // and stores false.
          compoundButton.setChecked(false);
        } else if (CWUtil.isRootSeedEncrypted()) {
          // The dialog is built only while the host activity is neither finishing nor destroyed;
          // otherwise the switch is reverted.
          if (!cWSettingMainFragment.homeActivity.isFinishing() && !cWSettingMainFragment.homeActivity.isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(cWSettingMainFragment.homeActivity);
            builder.setTitle(String.format(cWSettingMainFragment.getString(2131820731), cWSettingMainFragment.getString(2131820927)));
            builder.setMessage(cWSettingMainFragment.getString(2131820648));
            builder.setPositiveButton(2131820730, new FingerprintDialogClickListener(cWSettingMainFragment, hasFingerPrint));
            builder.setNegativeButton(2131820665, new DialogClickHandler(compoundButton, 5));
            builder.setOnDismissListener(new DismissListener(cWSettingMainFragment, 1));
            builder.setOnCancelListener(new CancelDialogListener(cWSettingMainFragment, 1));
            AlertDialog newDialog = builder.create();
            cWSettingMainFragment.alertDialog2 = newDialog;
            // Setting cancelable to false stops back presses and outside touches from closing the
            // dialog, so it ends through one of its buttons.
            newDialog.setCancelable(false);
            cWSettingMainFragment.alertDialog2.show();
          } else {
            compoundButton.setChecked(false);
          }
        } else {
          // With no encrypted root seed, no confirmation is asked for.
          cWSettingMainFragment.handleFingerprintSwitch(hasFingerPrint);
        }
        return;
      default:
        return;
    }
  }
}
