/*
 * Dialog click listener with three behaviors picked by kind. Kinds 0 and 1 log an analytics page
 * event, run a CWBaseActivity hook (post-initialize after recording term agreement for 0,
 * pre-initialize for 1), dismiss the dialog and optionally finish the activity's affinity. The
 * network-error constructor fixes kind 2, which asks its listener to retry and dismisses the
 * dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.common.util.NetworkUtil;
import com.samsung.android.coldwalletservice.ui.CWBaseActivity;
import com.samsung.android.coldwalletservice.util.TncUtil;

public final class DialogClickHandler2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;
    /**
     * When true, kinds 0 and 1 finish the activity's affinity and kind 2 finishes an Activity
     * argument.
     */
    public final boolean finishOnClick;

    /**
     * Sets finishOnClick to false, so instances built here only retry and dismiss.
     */
    public DialogClickHandler2(final NetworkUtil.NetworkErrorDialogListener networkErrorDialogListener, final Context context) {
        this.kind = 2;
        this.target = networkErrorDialogListener;
        this.finishOnClick = false;
        this.argument = context;
    }

    /**
     * The string is the analytics page name; kind 0 substitutes a default when it is null, kind 1
     * passes it through unchanged.
     */
    public DialogClickHandler2(final int kind, final CWBaseActivity target, final String s, final boolean finishOnClick) {
        this.kind = kind;
        this.target = target;
        this.argument = s;
        this.finishOnClick = finishOnClick;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final Object argument = this.argument;
        final boolean finishOnClick = this.finishOnClick;
        final Object target = this.target;
        switch (this.kind) {
            case 0: {
                final CWBaseActivity cwBaseActivity = (CWBaseActivity) target;
                String string;
                final String s = string = (String) argument;
                // A null page name falls back to the fixed page code, so the event still names a
                // page.
                if (s == null) {
                    string = "BK012";
                }
                SamsungAnalyticsLog.sendPageEvent(string, "BK0047");
                // Term agreement is recorded before the dialog closes and post-initialization
                // begins.
                TncUtil.agreeTerm2();
                dialogInterface.dismiss();
                cwBaseActivity.onPostInitialize();
                // Finishing comes after post-initialize, so the hook runs even when the activity
                // is about to close.
                if (finishOnClick) {
                    cwBaseActivity.finishAffinity();
                }
                return;
            }
            case 1: {
                final CWBaseActivity cwBaseActivity3 = (CWBaseActivity) target;
                SamsungAnalyticsLog.sendPageEvent((String) argument, "BK0049");
                cwBaseActivity3.onPreInitialize();
                dialogInterface.dismiss();
                if (finishOnClick) {
                    cwBaseActivity3.finishAffinity();
                }
                return;
            }
            // Any kind other than 0 and 1 lands here and expects a NetworkErrorDialogListener
            // target; a null listener skips the retry but the dialog is still dismissed.
            default: {
                final NetworkUtil.NetworkErrorDialogListener networkErrorDialogListener = (NetworkUtil.NetworkErrorDialogListener) target;
                if (networkErrorDialogListener != null) {
                    networkErrorDialogListener.onRetry();
                }
                // The instanceof check lets a plain Context argument pass without finishing
                // anything.
                if (finishOnClick && argument instanceof Activity) {
                    ((Activity) argument).finish();
                }
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
