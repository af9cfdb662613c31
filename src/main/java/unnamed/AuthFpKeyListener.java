/*
 * Turns a back-key press on a CWAuthFpDialog into a cancel on the dialog's callback and leaves
 * every other key to the dialog's default handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.samsung.android.coldwalletservice.ui.CWAuthFpDialog;

public final class AuthFpKeyListener implements DialogInterface.OnKeyListener {
    public final CWAuthFpDialog dialog;

    public AuthFpKeyListener(CWAuthFpDialog cWAuthFpDialog) {
        this.dialog = cWAuthFpDialog;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. Returning false for other keys lets the dialog
        // process them. No key action is checked, so both the down and the up event of one press
        // reach onCancel.
        if (i != 4) {
            // The value read here is not used
            int noneValue = CWAuthFpDialog.NONE;
            return false;
        }
        this.dialog.callback.onCancel();
        return true;
    }
}
