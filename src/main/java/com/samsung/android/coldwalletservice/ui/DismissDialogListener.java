/*
 * Dialog button handler that only dismisses the dialog. Every actionCode, including values outside
 * 0 to 3, ends in the same dismiss call, and the pressed button is ignored.
 */
package com.samsung.android.coldwalletservice.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int actionCode;

    public DismissDialogListener(int actionCode) {
        this.actionCode = actionCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.actionCode) {
            case 0: {
                int requestType = CWAboutFragment.StateMachineListenerFpAuth.REQUEST_TYPE;

                dialog.dismiss();
                break;
            }
            case 1: {
                dialog.dismiss();
                break;
            }
            case 2: {
                dialog.dismiss();
                break;
            }
            case 3: {
                dialog.dismiss();
                break;
            }
            default: {
                dialog.dismiss();
            }
        }
    }
}
