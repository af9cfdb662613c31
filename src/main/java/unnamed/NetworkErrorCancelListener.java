/*
 * Reacts to a network error dialog being cancelled. It notifies the optional listener, finishes
 * the hosting activity when the flag and the context allow it, and then dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.samsung.android.coldwalletservice.common.util.NetworkUtil;

public final class NetworkErrorCancelListener implements DialogInterface.OnCancelListener {

    public final Context context;
    /**
     * The only constructor sets this to false.
     */
    public final boolean finishOnCancel;
    public final NetworkUtil.NetworkErrorDialogListener listener;

    public NetworkErrorCancelListener(NetworkUtil.NetworkErrorDialogListener networkErrorDialogListener, Context context) {
        this.listener = networkErrorDialogListener;
        this.finishOnCancel = false;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        NetworkUtil.NetworkErrorDialogListener networkErrorDialogListener = this.listener;
        if (networkErrorDialogListener != null) {
            networkErrorDialogListener.onCancel();
        }
        if (this.finishOnCancel) {
            Context context = this.context;
            // Only an Activity context can be finished, so any other Context is left as it is.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
        // The dismiss runs last and in every case, including when no listener was given.
        dialogInterface.dismiss();
    }
}
