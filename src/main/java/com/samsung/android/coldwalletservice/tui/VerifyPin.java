/*
 * Verifies the user's PIN as a recursive state machine: NONE shows the layout, CHECKING_COUNTDOWN
 * enforces any lockout, START_VERIFY asks the framework to check the PIN with the given nonce, and
 * MISMATCHED counts failures and then either prompts again or returns to the countdown. VERIFIED
 * resets the stored failure count and DONE ends the recursion. The failure count is kept in
 * Registry through TuiUtil, so it persists between calls and sets both the lockout length and the
 * limit of 35 failures. startVerify is the entry point.
 */
package com.samsung.android.coldwalletservice.tui;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.bctui.AuthFramework;
import com.samsung.android.bctui.AuthResponse;
import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.CWException;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.ui.CWFrozenScreenActivity;
import com.samsung.android.coldwalletservice.utils.Log;

public class VerifyPin extends TuiState {
    public VerifyPin(Context context, AuthFramework authFramework) {
        super(context, authFramework);
    }

    public final void processVerifyStatus(Status status, byte[] nonce, Operation operation) throws CWException {
        switch (status) {
            case NONE:
                String title = context.getString(R.string.tui_verify_pin_title);
                String prompt1 = String.format(context.getString(R.string.tui_verify_pin_prompt1), context.getString(R.string.tui_app_name));
                // Stage 10 switches to the prompt that also names the calling app, which is read
                // from the operation's request extras.
                if (operation != null && operation.stage == 10) {
                    String callingAppName = operation.requestExtras.getString("calling_app_name");
                    prompt1 = String.format(context.getString(R.string.tui_verify_pin_prompt3), context.getString(R.string.tui_app_name), callingAppName);
                }
                composer.showLayout(title, prompt1, layout.getCenterPaint(), layout.getLeftPaint());
                // The countdown is checked before any PIN entry, so a lockout recorded by an
                // earlier call blocks this one too.
                setStatus(Status.CHECKING_COUNTDOWN);
                break;

            case MISMATCHED:
                // The failure is stored before any check, so the count survives even when this
                // step throws.
                int failCount = TuiUtil.getPinFailCount()+1;
                TuiUtil.setPinFailCount(failCount);
                Log.d("TuiVerifyPin", "mismatch " + failCount + " times");

                // Reaching 35 stored failures ends verification with error 4310, the same code
                // toVerifyStatus uses for status 393230.
                if(TuiUtil.getPinFailCount() >= 35){
                    throw new CWException("TuiVerifyPin", 4310);
                }

                int result;
                // Every fifth failure (5, 10 and so on up to 30) records the time and goes to
                // CHECKING_COUNTDOWN, which then finds a lockout of failCount / 5 minutes.
                if(TuiUtil.getPinFailCount() % 5 == 0){
                    // start the lockout countdown from this failed try
                    long now = System.currentTimeMillis();
                    Registry.credentialManager.setPreference(now, "PIN_LAST_TRY_TIME");

                    setStatus(Status.CHECKING_COUNTDOWN);
                } else {
                    String prompt;
                    // Above 30 failures the prompt shows the attempts left: at 32 failures, 35 -
                    // 32 = 3 remain.
                    if(TuiUtil.getPinFailCount() > 30) {
                        int remainingAttempts = 35 - failCount;
                        prompt = context.getResources().getQuantityString(R.plurals.tui_verify_pin_prompt5,
                                remainingAttempts, context.getResources().getString(R.string.tui_app_name), remainingAttempts);
                    } else {
                        prompt = context.getString(R.string.tui_verify_pin_prompt2);
                    }
                    composer.setPrompt(layout.getCenterPaint(), prompt);
                    // tppResume waits for the next entry, and its status is mapped the same way as
                    // the first verify result.
                    result = authFramework.tppResume().getStatus();
                    setStatus(toVerifyStatus(result));
                }
                break;

            case START_VERIFY:
                result = authFramework.tppVerifyPIN(true, false, nonce).getStatus();
                Log.info("TuiVerifyPin", "startTppVerifyPin  : " +result);
                setStatus(toVerifyStatus(result));
                break;

            case VERIFIED:
                setStatus(Status.DONE);
                // The count resets only after a successful verify; the recursion then reaches DONE
                // and returns.
                TuiUtil.setPinFailCount(0);
                break;

            case DONE:
                return;

            case CHECKING_COUNTDOWN:
                // When a lockout is running, the TUI is cleared and closed, the frozen-screen
                // activity is started with the seconds left and the fail count, and 4311 is thrown
                // so the flow stops; with no lockout, verification starts.
                int remainingSeconds = TuiUtil.getRemainingFreezeSeconds();
                if (remainingSeconds > 0) {
                    failCount = TuiUtil.getPinFailCount();
                    AuthResponse response = authFramework.tppClearTuiState();
                    Log.info("TuiVerifyPin", "clear state response : " + response.getStatus());

                    authFramework.tppCloseTui();
                    Log.info("TuiVerifyPin", "close tui response : " + response.getStatus());

                    Intent cwFrozenScreenIntent = new Intent(context, CWFrozenScreenActivity.class);
                    cwFrozenScreenIntent.putExtra("WaitTime", remainingSeconds);
                    cwFrozenScreenIntent.putExtra("FailCount", failCount);
                    cwFrozenScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(cwFrozenScreenIntent);
                    throw new CWException("CWFrozenScreenActivity", 4311);
                }
                setStatus(Status.START_VERIFY);
                break;

            default:
                Log.e("TuiVerifyPin","unknown status in VerifyPin : " + status);
                throw new CWException("TuiVerifyPin", 4200);
        }
        processVerifyStatus(this.status, nonce, operation);
    }

    /**
     * Maps a framework status to the next state: 393224 gives MISMATCHED, 393223 gives VERIFIED,
     * 393230 throws 4310, and any other value is thrown as its own code.
     */
    public static Status toVerifyStatus(int result) throws CWException {
        if (result == 393224) {
            return Status.MISMATCHED;
        } else if (result == 393230) {
            throw new CWException("TuiVerifyPin", 4310);
        } else if (result != 393223) {
            throw new CWException("TuiVerifyPin", result);
        }

        return Status.VERIFIED;
    }

    public final void startVerify(Operation operation, byte[] nonce) throws CWException {
        setStatus(Status.NONE);
        // previousStatus is forced to NONE as well, so a repeated call starts clean even after
        // reaching DONE.
        previousStatus = status;

        processVerifyStatus(this.status, nonce, operation);
    }
}
