/*
 * Handles settings-screen clicks and the fingerprint-registration callback for
 * CWSettingMainFragment. onItemClick picks its action by the type given at construction. Types 4
 * and above 10 fall to the change-PIN default, and types 1 and 10 both start the backup flow.
 * Types 2, 3, 5, 7 and the default stop unless NetworkUtil.showNetworkErrorPopup returns true.
 * Actions send an analytics event, then either show a dialog held in the fragment's alertDialog
 * field or start an activity. Reset and change PIN are launched for result through homeActivity.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.coldwalletservice.auth.FingerprintController;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.common.util.NetworkUtil;
import com.samsung.android.coldwalletservice.ui.CWAppInfoActivity;
import com.samsung.android.coldwalletservice.ui.CWChangePinActivity;
import com.samsung.android.coldwalletservice.ui.CWHomeActivity;
import com.samsung.android.coldwalletservice.ui.CWHowToUseActivity;
import com.samsung.android.coldwalletservice.ui.CWPrivacyPolicyActivity;
import com.samsung.android.coldwalletservice.ui.CWResetActivity;
import com.samsung.android.coldwalletservice.ui.CWSettingMainFragment;
import com.samsung.android.coldwalletservice.ui.CwNoticeActivity;
import com.samsung.android.coldwalletservice.ui.SettingsItem;
import com.samsung.android.coldwalletservice.utils.Log;

public final class SettingsClickHandler implements SettingsItem.ClickListener, CWHomeActivity.RegisterFpOnDeviceCallback {
    /**
     * Only onItemClick reads type. onFingerprintRegistered ignores it, so any instance can serve
     * as the registration callback.
     */
    public final int type;
    public final CWSettingMainFragment fragment;

    public SettingsClickHandler(CWSettingMainFragment cWSettingMainFragment, int i) {
        this.type = i;
        this.fragment = cWSettingMainFragment;
    }

    @Override // com.samsung.android.coldwalletservice.ui.CWHomeActivity.RegisterFpOnDeviceCallback
    public void onFingerprintRegistered() {
        CWSettingMainFragment cWSettingMainFragment = this.fragment;
        // Enrollment is re-read after registration returns, not taken from earlier state.
        boolean hasFingerprint = FingerprintController.getInstance().hasEnrolledFingerprints();
        Log.info("CWSettingMainFragment", "setMenuItem() RegisterFpOnDeviceCallback, onActivityFinished(), updateHasFingerprint = " + hasFingerprint);
        if (hasFingerprint) {
            // With a fingerprint enrolled, a PIN-and-fingerprint verification is requested and its
            // id kept in requestId; otherwise setMenuItem runs with no request.
            cWSettingMainFragment.requestId = cWSettingMainFragment.requestVerifyPinAndFp();
        } else {
            cWSettingMainFragment.setMenuItem();
        }
    }

    @Override // com.samsung.android.coldwalletservice.ui.SettingsItem.ClickListener
    public void onItemClick(SettingsItem settingsItem) {
        switch (this.type) {
            case 0:
                this.fragment.setMenuItem();
                return;
            case 1:
                this.fragment.startBackupRecoveryPhrase(null);
                return;
            case 2: {
                CWSettingMainFragment fragment = this.fragment;
                // Only a finishing activity stops this branch; a null activity does not.
                if (NetworkUtil.showNetworkErrorPopup(fragment.getActivity(), null) && (fragment.getActivity() == null || !fragment.getActivity().isFinishing())) {
                    Dialog dialog = fragment.alertDialog;
                    if (dialog != null) {
                        // A dialog already on screen turns the click into a no-op, so repeated
                        // taps never stack dialogs.
                        if (dialog.isShowing()) {
                            return;
                        }
                        // A stored dialog that is not showing is dismissed and dropped before a
                        // new one replaces it.
                        fragment.alertDialog.dismiss();
                        fragment.alertDialog = null;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                    builder.setTitle(fragment.getString(2131820993));
                    builder.setMessage(fragment.getString(2131820992));
                    builder.setPositiveButton(2131820994, new DialogClickHandler(fragment, 6));
                    builder.setNegativeButton(2131820606, new DialogDismissListener(3));
                    AlertDialog newDialog = builder.create();
                    fragment.alertDialog = newDialog;
                    // Unlike the fingerprint confirmation, this dialog can be closed with back or
                    // an outside touch.
                    newDialog.setCancelable(true);
                    fragment.alertDialog.show();
                    return;
                }
                return;
            }
            case 3: {
                CWSettingMainFragment fragment = this.fragment;
                if (NetworkUtil.showNetworkErrorPopup(fragment.getActivity(), null)) {
                    SamsungAnalyticsLog.sendFragmentEvent(fragment, "BK0029");
                    if (fragment.homeActivity != null) {
                        // Request code 1 goes through homeActivity, so the result arrives in the
                        // activity rather than the fragment.
                        fragment.homeActivity.startActivityForResult(new Intent(fragment.getContext(), CWResetActivity.class), 1);
                        return;
                    } else {
                        Log.warn("CWSettingsFragment", "onClickChangePin() activity has been detached");
                        return;
                    }
                }
                return;
            }
            case 5: {
                CWSettingMainFragment fragment = this.fragment;
                if (NetworkUtil.showNetworkErrorPopup(fragment.getActivity(), null)) {
                    SamsungAnalyticsLog.sendFragmentEvent(fragment, "BK0030");
                    // Sends the same event id, BK0030, as type 6.
                    fragment.startActivity(new Intent(fragment.getContext(), CWPrivacyPolicyActivity.class));
                    return;
                }
                return;
            }
            case 6: {
                CWSettingMainFragment fragment = this.fragment;
                SamsungAnalyticsLog.sendFragmentEvent(fragment, "BK0030");
                Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                // If the fragment has no activity, an empty string is sent as the package extra
                // instead.
                intent.putExtra("android.provider.extra.APP_PACKAGE", fragment.getActivity() != null ? fragment.getActivity().getPackageName() : "");
                fragment.startActivity(intent);
                return;
            }
            case 7: {
                CWSettingMainFragment fragment = this.fragment;
                if (NetworkUtil.showNetworkErrorPopup(fragment.getActivity(), null)) {
                    SamsungAnalyticsLog.sendFragmentEvent(fragment, "BK0031");
                    Intent intent = new Intent();
                    // The explicit intent uses homeActivity as its context but is started from the
                    // fragment.
                    intent.setClass(fragment.homeActivity, CwNoticeActivity.class);
                    fragment.startActivity(intent);
                    return;
                }
                return;
            }
            case 8: {
                CWSettingMainFragment fragment = this.fragment;
                // Uses sendPageEvent with a fixed screen id instead of sendFragmentEvent, and
                // skips the network check.
                SamsungAnalyticsLog.sendPageEvent("BK012", "BK0056");
                Intent intent = new Intent();
                intent.setClass(fragment.homeActivity, CWHowToUseActivity.class);
                fragment.startActivity(intent);
                return;
            }
            case 9: {
                CWSettingMainFragment fragment = this.fragment;
                // The event is sent before the detachment check, so it is logged even when no
                // activity opens.
                SamsungAnalyticsLog.sendFragmentEvent(fragment, "BK0033");
                if (fragment.homeActivity != null) {
                    fragment.startActivity(new Intent(fragment.getContext(), CWAppInfoActivity.class));
                    return;
                } else {
                    Log.warn("CWSettingMainFragment", "setOnPreferenceClickListener() activity has been detached");
                    return;
                }
            }
            case 10:
                this.fragment.startBackupRecoveryPhrase(null);
                return;
            default: {
                CWSettingMainFragment fragment = this.fragment;
                if (NetworkUtil.showNetworkErrorPopup(fragment.getActivity(), null)) {
                    SamsungAnalyticsLog.sendFragmentEvent(fragment, "BK0026");
                    if (fragment.homeActivity != null) {
                        // Request code 2, returned to homeActivity; the intent's context here
                        // comes from getActivity.
                        fragment.homeActivity.startActivityForResult(new Intent(fragment.getActivity(), CWChangePinActivity.class), 2);
                        return;
                    } else {
                        Log.warn("CWSettingsFragment", "onClickChangePin() activity has been detached");
                        return;
                    }
                }
                return;
            }
        }
    }
}
