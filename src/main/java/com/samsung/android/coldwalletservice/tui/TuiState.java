/*
 * Base class for the TUI screens: it holds the current and previous Status and builds one
 * LayoutComposer and one TuiLayout that share the caller's Context and AuthFramework. SetupPin and
 * VerifyPin move through Status values with setStatus and draw their screens through composer and
 * layout.
 */
package com.samsung.android.coldwalletservice.tui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.samsung.android.bctui.AuthFramework;

public class TuiState {
    /**
     * One enum serves every subclass, so each flow uses only some of the values; a value a flow
     * does not handle reaches its default branch and throws.
     */
    public enum Status {
        NONE,
        SET_LAYOUT,
        DONE,

        START_SETUP_PIN,
        CHECKING_WEAK_PIN,
        SET_PIN,

        CHECKING_COUNTDOWN,
        START_VERIFY,
        START_VERIFY_RESUME,
        MISMATCHED,

        VERIFY_PIN_STATUS,
        VERIFIED,

        DISPLAY_CONFIRM
    }

    public Status status;
    public Status previousStatus;

    public final Context context;
    public final AuthFramework authFramework;

    public final LayoutComposer composer;
    public final TuiLayout layout;

    public TuiState(Context _context, AuthFramework _authFramework) {
        status = Status.NONE;
        previousStatus = Status.NONE;
        context = _context;
        authFramework = _authFramework;

        composer = new LayoutComposer();
        composer.authFramework = authFramework;
        composer.context = context;

        layout = new TuiLayout();
        layout.context = context;

        // Both paints must be created here because the TuiLayout getters call setters on them
        // directly and would throw on null.
        layout.centerPaint = new TextPaint();
        layout.centerPaint.setTextAlign(Paint.Align.CENTER);
        layout.centerPaint.setAntiAlias(true);
        layout.centerPaint.setTypeface(Typeface.create("SECRobotoLight", Typeface.NORMAL));

        layout.leftPaint = new TextPaint();
        layout.leftPaint.setTextAlign(Paint.Align.LEFT);
        layout.leftPaint.setAntiAlias(true);
        layout.leftPaint.setTypeface(Typeface.create("Roboto Regular", Typeface.NORMAL));
    }

    /**
     * previousStatus changes only on a real transition, so setting the same status twice keeps the
     * earlier value; for example NONE, then START_SETUP_PIN, then START_SETUP_PIN again leaves
     * previousStatus at NONE.
     */
    public final void setStatus(Status nextStatus) {
        if (status != nextStatus) {
            previousStatus = status;
        }

        status = nextStatus;
    }
}
