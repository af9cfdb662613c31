/*
 * Handles clicks for paging through a confirmation view in CWFingerprintAuthActivity. The
 * neighbouring page number is written into the bundle under op_confirm_page, and the bundle is
 * sent to the activity's state machine with the pending request id.
 */
package unnamed;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.view.View;

import com.samsung.android.coldwalletservice.ui.CWFingerprintAuthActivity;

public final class PageStepClickListener implements View.OnClickListener {
    public final int mode;
    public final CWFingerprintAuthActivity activity;
    public final Bundle bundle;
    public final int page;

    public PageStepClickListener(CWFingerprintAuthActivity activity, Bundle bundle, int page, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.bundle = bundle;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Mode 0 steps back and any other mode steps forward; from page 3 these send 2 and
                // 4, with no clamping, so page 0 sends -1.
                bundle.putInt("op_confirm_page", page + -1);
                activity.stateMachine.sendMessageWithData(activity.pendingRequestId, Control.MSG_RESP_DISPLAY_CONFIRM_TX_NEXT_PREV, bundle);
                return;
            default:
                bundle.putInt("op_confirm_page", page + 1);
                activity.stateMachine.sendMessageWithData(activity.pendingRequestId, Control.MSG_RESP_DISPLAY_CONFIRM_TX_NEXT_PREV, bundle);
                return;
        }
    }
}
