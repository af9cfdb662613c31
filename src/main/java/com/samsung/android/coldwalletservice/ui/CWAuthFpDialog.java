/*
 * Shows a non-cancelable fingerprint-authentication bottom sheet with backup-password and cancel
 * buttons, in one of four layout variants. The constructor derives layoutMode from dialogType and
 * the support flag. onCreate inflates the views, picks which text view carries messages, and calls
 * updateLayout to show the variant's starting layout. showMessage later swaps a primary layout for
 * its paired one and schedules a delayed task on the shared handler. onStart and onStop change
 * system UI flags as a pair when the sensor position is 2, and focus changes are forwarded to the
 * callback.
 */
package com.samsung.android.coldwalletservice.ui;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.auth.AuthenticationUtils;

import unnamed.ActionRunnable;
import unnamed.AuthFpButtonListener;
import unnamed.AuthFpKeyListener;

public class CWAuthFpDialog extends BottomSheetDialog {
    public static final int NONE = 0;
    public final int dialogType;
    /**
     * Bound to the constructing thread's looper; showMessage clears it before each post, so at
     * most one delayed task from this dialog is pending.
     */
    public final Handler handler = new Handler();
    public final int layoutMode;
    public final String text;
    public final int extraOffset;
    public AuthFpDialogCallback callback;

    public LinearLayout layoutMode1;

    public LinearLayout layoutMode2;

    public LinearLayout layoutMode3;

    public LinearLayout layoutMode4;

    public TextView messageText;
    public CWAuthFpDialog(Context context, int dialogType, boolean support,
        String supportText, int extraOffset) {
        super(context);
        this.extraOffset = extraOffset;
        this.dialogType = dialogType;
        this.text = supportText;
        // The support flag and dialogType 2 select the mode: support with type 2 gives 1, support
        // with any other type gives 3, no support with type 2 gives 2, otherwise 4. Modes 1 and 3
        // start on a primary layout that showMessage can swap out; modes 2 and 4 start directly on
        // the message layout.
        if (support) {
            if (dialogType == 2) {
                layoutMode = 1;
            } else {
                layoutMode = 3;
            }
        } else {
            if (dialogType == 2) {
                layoutMode = 2;
            } else {
                layoutMode = 4;
            }
        }

        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        TypedValue value = new TypedValue();
        // resolveRefs is true so a referenced resource is followed to its final value; getFloat
        // needs that value to be a float.
        getContext().getResources().getValue(R.dimen.backup_password_dim_amount, value, true);
        float dim = value.getFloat();
        getWindow().setDimAmount(dim);
    }

    /**
     * Requires onCreate to have run, because the layout and text fields are only assigned there.
     * In modes 1 and 3 it hides the primary layout and shows its pair; in modes 2 and 4 only the
     * text changes.
     */
    public final void showMessage(String text) {
        if (layoutMode == 1) {
            layoutMode2.setVisibility(VISIBLE);
            layoutMode1.setVisibility(GONE);
        } else if (layoutMode == 3) {
            layoutMode4.setVisibility(VISIBLE);
            layoutMode3.setVisibility(GONE);
        }
        messageText.setText(text);
        // Clearing first means a second call within the 3000 ms delay restarts the wait instead of
        // queuing a second ActionRunnable.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new ActionRunnable(this, 1), 3000);
    }

    /**
     * Runs from onCreate after setContentView. Modes 2 and 4 also reset messageText to the default
     * supporting string, while modes 1 and 3 hide their paired layout.
     */
    public final void updateLayout() {
        switch (layoutMode) {
            case 1:
                layoutMode1.setVisibility(VISIBLE);
                layoutMode2.setVisibility(GONE);
                break;
            case 2:
                layoutMode2.setVisibility(VISIBLE);
                messageText.setText(R.string.auth_fp_supporting_text);
                break;
            case 3:
                layoutMode3.setVisibility(VISIBLE);
                layoutMode4.setVisibility(GONE);
                break;
            case 4:
                layoutMode4.setVisibility(VISIBLE);
                messageText.setText(R.string.auth_fp_supporting_text);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextThemeWrapper themedContext = new ContextThemeWrapper(getContext(),
                R.style.Theme_CWAccountManager);
        LayoutInflater themedInflater = getLayoutInflater().cloneInContext(themedContext);
        // auth_fp_dialog has no binding class: only its root is used.
        View authFpDialogContainer = themedInflater.inflate(R.layout.auth_fp_dialog, null, false);
        View left_contents_layout = authFpDialogContainer.findViewById(R.id.auth_fp_left_contents_layout);
        View auth_fp_dialog_divider = authFpDialogContainer.findViewById(R.id.auth_fp_dialog_divider);
        // Only dialogType 2 resizes the left contents and divider, both to the same height: screen
        // size minus the sensor area's top, plus a margin, minus extraOffset. With a 2400 px
        // screen, sensor top 2000, margin 40 and offset 0, both become 440 px. A null sensor area
        // counts as top 0.
        if (dialogType == 2) {
            int height = AuthenticationUtils.getMaxScreenSize(getContext())
                    - (AuthenticationUtils.getSensorArea() != null ? AuthenticationUtils.getSensorArea().top : 0)
                    + getContext().getResources().getDimensionPixelSize(
                            R.dimen.auth_fp_dialog_layout_margin)
                    - extraOffset;
            left_contents_layout.getLayoutParams().height = height;
            auth_fp_dialog_divider.getLayoutParams().height = height;
        }

        layoutMode1 = authFpDialogContainer.findViewById(R.id.auth_fp_layout_mode1);
        layoutMode3 = authFpDialogContainer.findViewById(R.id.auth_fp_layout_mode3);
        layoutMode2 = authFpDialogContainer.findViewById(R.id.auth_fp_layout_mode2);
        layoutMode4 = authFpDialogContainer.findViewById(R.id.auth_fp_layout_mode4);

        // messageText must match the mode family: modes 1 and 2 use the mode2 text view, modes 3
        // and 4 the plain one.
        if (layoutMode == 1 || layoutMode == 2) {
            messageText = authFpDialogContainer.findViewById(R.id.auth_fp_supporting_text_mode2);
        } else if (layoutMode == 3 || layoutMode == 4) {
            messageText = authFpDialogContainer.findViewById(R.id.auth_fp_supporting_text);
        }

        Button fpBackUpPassword = authFpDialogContainer.findViewById(
                R.id.auth_fp_backup_password_button);
        Button fpBackUpPassword2 = authFpDialogContainer.findViewById(
                R.id.auth_fp_backup_password_button_mode2);
        Button fpCancel = authFpDialogContainer.findViewById(R.id.auth_fp_cancel_button);
        Button fpCancel2 = authFpDialogContainer.findViewById(R.id.auth_fp_cancel_button_mode2);

        // Outside touches and back-key cancellation are both blocked, leaving closing to the
        // buttons and the key listener.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(authFpDialogContainer);
        updateLayout();

        // Each listener receives this dialog and a distinct index from 0 to 3, one per button
        // across both layout families.
        fpBackUpPassword.setOnClickListener(new AuthFpButtonListener(this, 0));
        fpBackUpPassword2.setOnClickListener(new AuthFpButtonListener(this, 1));
        fpCancel.setOnClickListener(new AuthFpButtonListener(this, 2));
        fpCancel2.setOnClickListener(new AuthFpButtonListener(this, 3));
        setOnKeyListener(new AuthFpKeyListener(this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The same sensor-position check guards onStop, which keeps the flag changes paired.
        if (AuthenticationUtils.getSensorPosition() == 2 && getWindow() != null) {
            // disable the home and recents buttons
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= 0x01200000;
            // remove the light navigation bar flag
            if ((flags & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) != 0) {
                flags ^= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            if ((flags & 0x80000000) != 0) {
                flags ^= 0x80000000;
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (AuthenticationUtils.getSensorPosition() == 2 && getWindow() != null) {
            // toggle the home and recents flags back and restore the light navigation bar flag
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            // XOR undoes the bits set in onStart only while they are still set, so this relies on
            // onStart having run under the same sensor position.
            flags ^= 0x01200000;
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | 0x80000000;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // callback has no null check, so it must be assigned before the window's first focus
        // change.
        callback.onWindowFocusChanged(hasFocus);
    }

    /**
     * Within this class only onWindowFocusChanged is invoked.
     */
    public interface AuthFpDialogCallback {

        void onRetry();

        void onCancel();

        void onWindowFocusChanged(boolean hasFocus);
    }

}
