/*
 * Pushes a screen layout to the AuthFramework in three steps: a PIN box placed from integer
 * resources, then the action bar text, then a prompt whose weight is picked by display type. Each
 * call checks the returned AuthResponse status and throws a CWException carrying that status on
 * any nonzero value, so a later step never runs after an earlier one fails. The context and
 * authFramework fields are public and must be set before any method is called; TuiState sets both
 * in its constructor.
 */
package com.samsung.android.coldwalletservice.tui;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;

import com.samsung.android.bctui.AuthFramework;
import com.samsung.android.bctui.AuthResponse;
import com.samsung.android.bctui.BcTuiScreenUtil;
import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.CWException;

public class LayoutComposer {
    public Context context;
    public AuthFramework authFramework;

    /**
     * The PIN box goes first and the method stops at the first nonzero status, so a failure there
     * leaves the action bar and the prompt unchanged.
     */
    public final void showLayout(String actionBarText, String promptMsg, TextPaint promptTp, TextPaint actionbarTp) throws CWException {
        Resources resources = context.getResources();
        int layoutX = resources.getInteger(R.integer.tui_layout_x);
        int layoutY = resources.getInteger(R.integer.tui_layout_y);
        int layoutWidth = resources.getInteger(R.integer.tui_layout_width);
        int layoutHeight = resources.getInteger(R.integer.tui_layout_height);
        int ret;

        AuthResponse response = authFramework.tppSetPinBox(null, null, 6, layoutX, layoutY, layoutWidth, layoutHeight);

        if ((ret = response.getStatus()) != 0) {
            throw new CWException("TuiLayoutComposer", ret);
        }

        setActionBarText(actionbarTp, actionBarText);

        setPrompt(promptTp, promptMsg);
    }

    public final void setActionBarText(TextPaint tp, String actionBarText) throws CWException {
        String[] actionBarTextArray;
        int ret;

        // A null title becomes a one-element array holding an empty string; otherwise each newline
        // starts a new line, so "A\nB" is sent as {"A", "B"}.
        if (actionBarText == null) {
            actionBarTextArray = new String[1];
            actionBarTextArray[0] = "";
        }
        else {
            actionBarTextArray = actionBarText.split("\n");
        }

        AuthResponse response = authFramework.tppSetActionBarText(actionBarTextArray, tp);

        if ((ret = response.getStatus()) != 0) {
            throw new CWException("TuiLayoutComposer", ret);
        }
    }

    public final void setPrompt(TextPaint tp, String promptText) throws CWException {
        Resources resources = context.getResources();
        int promptWeight;
        int ret;

        int resourceId;

        // the prompt weight depends on which display the TUI is shown on
        if (BcTuiScreenUtil.isWinnerSubDisplay(context)) {
            resourceId = R.integer.tui_prompt_weight_for_w;
        }
        else if (BcTuiScreenUtil.isTopSubDisplay(context) ||
                BcTuiScreenUtil.isQ2SubDisplay(context) ||
                BcTuiScreenUtil.isQ4SubDisplay(context) ||
                BcTuiScreenUtil.isQ5SubDisplay(context) ||
                BcTuiScreenUtil.isQ6SubDisplay(context) ||
                BcTuiScreenUtil.isQ6ASubDisplay(context)) {
            resourceId = R.integer.tui_prompt_weight_for_flip;
        }
        else {
            resourceId = R.integer.tui_prompt_weight_for_nonflip;
        }

        // The display checks run in order and the first match wins; any display that matches none
        // of them falls back to the non-flip weight.
        promptWeight = resources.getInteger(resourceId);
        AuthResponse response = authFramework.tppSetPrompt(promptText, tp, true, promptWeight);

        if ((ret = response.getStatus()) != 0) {
            throw new CWException("TuiLayoutComposer", ret);
        }
    }
}
