/*
 * Handles a cancelled dialog for one of two owners chosen by mode: mode 0 dismisses the dialog and
 * releases a CWBaseActivity's resources, and any other mode clears a CWSettingMainFragment's
 * alertDialog2 field.
 */
package unnamed;

import android.content.DialogInterface;

import com.samsung.android.coldwalletservice.ui.CWBaseActivity;
import com.samsung.android.coldwalletservice.ui.CWSettingMainFragment;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final int mode;
    public final Object target;

    public CancelDialogListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                CWBaseActivity cWBaseActivity = (CWBaseActivity) this.target;
                // The dismissal is requested before the resources are released.
                dialogInterface.dismiss();
                cWBaseActivity.onReleaseResources();
                return;
            default:
                ((CWSettingMainFragment) this.target).alertDialog2 = null;
                return;
        }
    }
}
