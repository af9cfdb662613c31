/*
 * Dialog button handler that dismisses the dialog and then closes the activity it was built with.
 * The kind picks which activity class that activity is cast to and how it is closed: kinds 0 and 2
 * call the activity's own finishActivity, while kinds 1 and 3 and any other value call finish. The
 * kind must match the activity's real class, or the cast throws ClassCastException.
 */
package com.samsung.android.coldwalletservice.ui;

import android.content.DialogInterface;

public final class ActivityFinishClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction: 0 to 3 expect specific activity classes, and any other value expects
     * a CWShowRebootAuthenticationActivity.
     */
    public final int kind;
    public final CWBaseActivity activity;

    public ActivityFinishClickListener(CWBaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CWBaseActivity activity = this.activity;

        switch (this.kind) {
            case 0: {
                // The dialog is dismissed before the activity is closed, in every branch.
                dialog.dismiss();
                ((CWFingerprintAuthActivity) activity).finishActivity();
                break;
            }
            case 1: {
                int defaultCode = CWFingerprintCommonActivity.StateMachineListener.defaultCode;

                dialog.dismiss();
                ((CWFingerprintCommonActivity) activity).finish();
                break;
            }
            case 2: {
                int defaultCode = CWPersonalSignActivity.StateMachineListener.DEFAULT_CODE;

                dialog.dismiss();
                ((CWPersonalSignActivity) activity).finishActivity();
                break;
            }
            case 3: {
                dialog.dismiss();
                ((CWSetupActivity) activity).finish();
                break;
            }
            default: {
                dialog.dismiss();
                ((CWShowRebootAuthenticationActivity) activity).finish();
            }
        }
    }
}
