/*
 * Cancels the pending state-machine request for the event id fixed at construction, then dismisses
 * the dialog. The clicked button index is ignored, so every button triggers the same cancellation.
 */
package unnamed;

import android.content.DialogInterface;

import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.ui.CWBaseActivity;

public final class StateMachineClickListener implements DialogInterface.OnClickListener {
    public final int eventId;

    public StateMachineClickListener(int i) {
        super();
        eventId = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        StateMachineClickListener.handleClick(eventId, dialogInterface, i);
    }

    private static void handleClick(int eventId, DialogInterface dialogInterface, int i) {
        CWStateMachine.getInstance().cancelRequest(eventId);
        dialogInterface.dismiss();
    }
}
