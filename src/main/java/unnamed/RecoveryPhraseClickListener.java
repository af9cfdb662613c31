/*
 * Handles a button of the protect-recovery-phrase dialog for a CwBackupRecoveryPhraseFragment,
 * choosing the branch by the action code fixed at construction rather than by the button index
 * passed to onClick. Action 0 logs, dismisses, sends analytics event BK0097 and starts a wallet
 * request whose id is kept in mReqId. Any other action sends BK0096, logs the cancel and
 * dismisses.
 */
package unnamed;

import android.content.DialogInterface;

import com.samsung.android.coldwalletservice.auth.FingerprintController;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.ui.CwBackupRecoveryPhraseFragment;
import com.samsung.android.coldwalletservice.utils.Log;

public final class RecoveryPhraseClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final CwBackupRecoveryPhraseFragment fragment;

    public RecoveryPhraseClickListener(CwBackupRecoveryPhraseFragment cwBackupRecoveryPhraseFragment, int i) {
        this.action = i;
        this.fragment = cwBackupRecoveryPhraseFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int type = this.action;
        CwBackupRecoveryPhraseFragment cwBackupRecoveryPhraseFragment = this.fragment;
        switch (type) {
            case 0:
                Log.debug("CwBackupRecoveryPhraseFragment", "showProtectRecoveryPhraseDialog() onClick view");
                dialogInterface.dismiss();
                SamsungAnalyticsLog.sendFragmentEvent(cwBackupRecoveryPhraseFragment, "BK0097");
                // The wallet action is 1 when a fingerprint is enrolled and enabled, otherwise 8;
                // either way the returned request id overwrites mReqId, so only the latest request
                // is kept.
                if (FingerprintController.hasFingerprintEnrolledAndEnabled()) {
                    cwBackupRecoveryPhraseFragment.mReqId = cwBackupRecoveryPhraseFragment.requestWalletAction(1);
                    break;
                }
                cwBackupRecoveryPhraseFragment.mReqId = cwBackupRecoveryPhraseFragment.requestWalletAction(8);
                break;
            default:
                SamsungAnalyticsLog.sendFragmentEvent(cwBackupRecoveryPhraseFragment, "BK0096");
                Log.debug("CwBackupRecoveryPhraseFragment", "showProtectRecoveryPhraseDialog() onClick cancel");
                dialogInterface.dismiss();
                break;
        }
    }
}
