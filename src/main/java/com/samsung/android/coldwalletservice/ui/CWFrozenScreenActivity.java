/*
 * Lockout screen that counts down a wait time from the intent and tells the state machine how the
 * wait ended. onResume starts the countdown once, and each tick shows the remaining seconds.
 * finish picks a message from the flags: 1104 for a wait that completed while resumed, 1106 for a
 * stage-10 operation left during the countdown while not resumed, and 1102 otherwise. When the
 * chipset name is 8550, pause and resume also unload the TUI session when the screen turns off and
 * restore it when the screen turns back on.
 */
package com.samsung.android.coldwalletservice.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.bctui.BcTuiTAController;
import com.samsung.android.coldwalletservice.CWApplication;
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;
import com.samsung.android.coldwalletservice.imps.CWTUITAController;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.tzsvc.bts.utils.ChipsetInfo;

import java.util.concurrent.TimeUnit;

import unnamed.WalletUtils;
import unnamed.WindowInsetsCompatHelper;

public class CWFrozenScreenActivity extends CWBaseActivity {
    public CountDownTimer countDownTimer;
    public int failCount;
    /**
     * True between onResume and onPause. finish uses it to tell a wait completed in the foreground
     * from one left in the background.
     */
    public boolean isResumed;
    /**
     * Set when the timer starts and cleared on timeout or finish, so later resumes do not restart
     * the timer.
     */
    public boolean isCountingDown = false;
    public boolean isTimeoutFinished = false;
    /**
     * Holds the result of unloadTA when the screen turned off, and is cleared once the TUI is
     * shown again.
     */
    public boolean tuiSessionActive;

    /**
     * Runs on both pause and resume. With the screen off it unloads the TA. With the screen on,
     * and a session unloaded earlier, it reads the stored PIN data, passes it to a new controller
     * and shows the TUI again.
     */
    public final void handleTuiSession() {
        if (ChipsetInfo.chipsetName.equals("8550")) {
            Log.d("CWFrozenScreenActivity", "handle TUI Session");
            PowerManager pm = (PowerManager) CWApplication.appContext
                    .getSystemService(Context.POWER_SERVICE);
            if (!pm.isInteractive()) {
                Log.d("CWFrozenScreenActivity", "screen off");
                tuiSessionActive = BcTuiTAController.getInstance().unloadTA();
            } else {
                if (tuiSessionActive) {
                    Log.d("CWFrozenScreenActivity", "screen on");
                    byte[] key = CWCredentialDataManager.getInstance().readPinSo();
                    CWTUITAController controller = new CWTUITAController();
                    controller.verifyTUIInput(key);
                    controller.showTUI();
                    tuiSessionActive = false;
                }
            }
        }
    }

    @Override
    public final void finish() {
        Log.d("CWFrozenScreenActivity", "finish() waiting status : " + isTimeoutFinished);

        if (isTimeoutFinished && isResumed) { // wait timeout
            isTimeoutFinished = false;
            CWStateMachine.getInstance().sendMessage(Message.obtain(CWStateMachine.getInstance().handler, 1104));
        } else if (isCountingDown && !isResumed
                && stateMachine.getOperation() != null
                && stateMachine.getOperation().stage == 10) { // verify PIN operation
            CWStateMachine.getInstance().sendMessage(Message.obtain(CWStateMachine.getInstance().handler, 1106));
        } else {
            // Any other exit, such as a timeout reached while paused, sends 1102.
            CWStateMachine.getInstance().sendMessage(Message.obtain(CWStateMachine.getInstance().handler, 1102));
        }
        isCountingDown = false;
        countDownTimer.cancel();
        super.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492905);

        Intent intent = getIntent();
        int value = intent.getIntExtra("WaitTime", 0);
        WalletUtils.logIntMessage(value, "WaitTime: ", "CWFrozenScreenActivity");
        this.failCount = intent.getIntExtra("FailCount", 0);
        WalletUtils.logBuilderInt(new StringBuilder("FailCount: "), failCount, "CWFrozenScreenActivity");
        // One extra second is added to the wait. For example, WaitTime 30 gives a 31000 ms timer
        // that ticks every 1000 ms. toSeconds truncates, so a tick with 30999 ms left shows 30.
        long countdownTime = TimeUnit.SECONDS.toMillis(value) + 1000L;
        TextView countdownTextView = findViewById(2131296436);
        TextView mLabel2 = findViewById(2131296495);
        // Created here but started only in onResume, so the countdown begins when the screen is
        // first shown.
        this.countDownTimer = new CountDownTimer(countdownTime, 1000L) {
            @Override
            public final void onFinish() {
                isTimeoutFinished = true;
                isCountingDown = false;
                finish();
            }

            @Override
            public final void onTick(long countdownTime) {
                long countdownSeconds = TimeUnit.MILLISECONDS.toSeconds(countdownTime);
                String line1Text = getString(2131820545);
                String line2Text = getString(2131821137) + " " + countdownSeconds;
                mLabel2.setText(line1Text);
                countdownTextView.setText(line2Text);

            }
        };
    }

    @Override
    public final void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        isResumed = false;
        handleTuiSession();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // API 30 and later turn off decor fitting of system windows through the helper. Older
        // releases set system UI flag 1024 on the decor view instead.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsCompatHelper.disableDecorFitsSystemWindows(getWindow());
        } else {
            View view = this.getWindow().getDecorView();
            view.setSystemUiVisibility(1024);
        }
        isResumed = true;
        // Only the first resume starts the timer, and later resumes leave it running.
        if (!isCountingDown) {
            isCountingDown = true;
            countDownTimer.start();
        }
        handleTuiSession();
    }

    @Override
    public final void onStop() {
        super.onStop();

        Log.d("CWFrozenScreenActivity", "onStop() count down status : " + isCountingDown);
        // Stopping during a stage-10 operation while counting ends the screen. Because onPause has
        // already cleared isResumed, finish then sends 1106.
        if (isCountingDown && stateMachine.getOperation() != null
                && stateMachine.getOperation().stage == 10) {
            Log.d("CWFrozenScreenActivity", "Cancel Verify PIN Operation");
            finish();
        }
    }
}
