/*
 * Drives PIN setup as a state machine over the TuiState statuses: NONE shows the layout,
 * START_SETUP_PIN starts PIN entry and loops while the framework rejects the PIN, SET_PIN asks for
 * confirmation, and DONE ends the flow. processStatus handles one status, sets the next one and
 * then calls itself with it, so one call runs from NONE to DONE unless a CWException ends it. The
 * weakPin flag only changes which first prompt is shown.
 */
package com.samsung.android.coldwalletservice.tui;

import android.content.Context;

import com.samsung.android.bctui.AuthFramework;
import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.CWException;
import com.samsung.android.coldwalletservice.utils.Log;

import unnamed.WalletUtils;

public class SetupPin extends TuiState {
    public boolean weakPin = false;

    public SetupPin(Context context, AuthFramework authFramework) {
        super(context, authFramework);
        setStatus(Status.NONE);
    }

    public final void processStatus(Status status) throws CWException {
        switch (status) {
            case NONE:
                String title = context.getString(R.string.tui_set_pin_title);
                String prompt1 = context.getString(R.string.tui_set_pin_prompt1);
                // weakPin is read only here, at the NONE step, to put the weak-PIN prompt in place
                // of the normal first prompt.
                String prompt = weakPin ? context.getString(R.string.tui_set_weak_pin_prompt) : prompt1;

                composer.showLayout(title, prompt, layout.getCenterPaint(), layout.getLeftPaint());
                setStatus(Status.START_SETUP_PIN);
                break;

            case START_SETUP_PIN:
                int ret = authFramework.tppSetupPIN().getStatus();

                // show why the PIN was rejected and wait for another one
                while (ret == 393226 ||
                        ret == 393227 ) {
                    if (ret == 393227 ) {
                        composer.setPrompt(layout.getCenterPaint(), context.getString(R.string.tui_pin_consecutive_error));
                    }
                    else {
                        composer.setPrompt(layout.getCenterPaint(), context.getString(R.string.tui_pin_weak_error));
                    }

                    ret = authFramework.tppResume().getStatus();
                }

                // Only 393220 lets setup move on to confirmation; any other status that leaves the
                // loop becomes the exception's code.
                if (ret != 393220) {
                    throw new CWException("SetupPin", ret);
                }

                setStatus(Status.SET_PIN);
                break;

            case SET_PIN:
                title = context.getString(R.string.tui_confirm_pin_title);
                String prompt2 = context.getString(R.string.tui_set_pin_prompt2);
                composer.setActionBarText(layout.getLeftPaint(), title);
                composer.setPrompt(layout.getCenterPaint(), prompt2);

                int setPinResult;
                int retry = 0;
                // Each 393222 reply redraws the retry prompt and counts one retry, and the fifth
                // one throws, so at most four retries wait for another tppResume.
                do {
                    setPinResult = authFramework.tppResume().getStatus();
                    WalletUtils.logIntMessage(setPinResult, "setPin tppResume return : ", "SetupPin");

                    if (setPinResult == 393222) {
                        retry++;
                        String prompt4 = context.getString(R.string.tui_set_pin_prompt4);
                        composer.setPrompt(layout.getCenterPaint(), prompt4);
                        if (retry >= 5) {
                            throw new CWException("SetupPin", setPinResult);
                        }
                    }
                } while (setPinResult == 393222);

                // After the loop only status 0 marks the PIN as set; any other value is logged and
                // thrown.
                if (setPinResult != 0) {
                    Log.error("SetupPin", "setPin does not catch ret = " + setPinResult);
                    throw new CWException("SetupPin", setPinResult);
                }
                setStatus(Status.DONE);
                break;

            case DONE:
                return;

            default:
                Log.error("SetupPin", "unknown status in SetupPin : " + status);
                throw new CWException("SetupPin", 0x1068);
        }

        // Recursion continues with the status just set, and only the DONE branch returns without
        // recursing, which ends the chain.
        processStatus(this.status);
    }

    /**
     * Resets to NONE and forces previousStatus to NONE as well, so the restart looks like a fresh
     * start, then runs the whole flow with the new flag.
     */
    public final void setWeakPin(boolean isWeakPin) throws CWException {
        weakPin = isWeakPin;
        setStatus(Status.NONE);
        previousStatus = status;

        processStatus(this.status);
    }
}
