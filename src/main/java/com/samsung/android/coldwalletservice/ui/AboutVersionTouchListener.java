/*
 * Turns a press held on the about screen's version text for 3000 ms into a run of ActionTask index
 * 0. The task is posted on a Handler bound to the constructing thread, and lifting or cancelling
 * the touch first removes it.
 */
package com.samsung.android.coldwalletservice.ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class AboutVersionTouchListener implements View.OnTouchListener {
    public AboutVersionTouchListener(CWAboutFragment fragment) {
        this.fragment = fragment;
        handler = new Handler();
        timeoutMillis = 3000L;
        timeoutTask = new ActionTask(this, 0);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches are ignored while the binding's showLicense flag is set; onCreateView sets it
        // until the version check answers.
        if (fragment.binding.mShowLicense) {
            return false;
        }

        // Long press starts the task after the timeout; releasing earlier cancels it
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            handler.postDelayed(timeoutTask, timeoutMillis);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            handler.removeCallbacks(timeoutTask);
        }

        // Returns false so the event stays unconsumed and the view's click listener still fires.
        return false;
    }

    public final CWAboutFragment fragment;
    public final Handler handler;
    public final long timeoutMillis;
    public final ActionTask timeoutTask;
}
