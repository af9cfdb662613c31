/*
 * Dismisses a dialog when one of its buttons is clicked. The mode picked at construction only
 * changes what happens before the dismiss, and mode 2 alone writes a log line first.
 */
package unnamed;

import android.content.DialogInterface;

import com.samsung.android.coldwalletservice.ui.CWBaseActivity;
import com.samsung.android.coldwalletservice.utils.Log;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public final int mode;

    public DialogDismissListener(int i) {
        this.mode = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The clicked button index i is ignored, so one instance behaves the same for positive,
        // negative and neutral buttons.
        switch (this.mode) {
            case 0:
                dialogInterface.dismiss();
                return;
            case 1:
                // The value read here is not used
                int defaultValue = CWBaseActivity.DEFAULT_VALUE;
                dialogInterface.dismiss();
                return;
            case 2:
                Log.info("CWHomeCreateWalletFragment", "showProtectRecoveryPhraseDialog() onClick cancel");
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
