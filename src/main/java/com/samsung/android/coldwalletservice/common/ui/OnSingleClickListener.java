/*
 * Debounces taps: onClick passes a click on to onSingleClick only when more than 1000 ms of uptime
 * have passed since the last accepted click.
 */
package com.samsung.android.coldwalletservice.common.ui;

import android.os.SystemClock;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {
    public long lastClickTime = 0;
    public abstract void onSingleClick();

    @Override
    public final void onClick(View v) {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        // Ignored clicks do not move lastClickTime. With a click accepted at 5000 ms, clicks at
        // 5800 and 6000 are dropped and one at 6001 goes through.
        if (elapsedTime <= 1000){
            return;
        }
        lastClickTime = currentClickTime;
        onSingleClick();
    }
}
