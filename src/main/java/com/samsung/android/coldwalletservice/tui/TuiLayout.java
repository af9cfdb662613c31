/*
 * Holds the two TextPaint objects used for TUI text and restyles them from resources each time
 * they are fetched; the center paint is passed for prompts and the left paint for the action bar.
 */
package com.samsung.android.coldwalletservice.tui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.samsung.android.coldwalletservice.R;

public class TuiLayout {
    public Context context;
    public TextPaint centerPaint;
    public TextPaint leftPaint;

    /**
     * Reapplies typeface, color, background and size on every call and returns the same shared
     * object, so a caller's own changes are overwritten on the next fetch; the typeface set in the
     * TuiState constructor is replaced here.
     */
    public final TextPaint getCenterPaint() {
        centerPaint.setTypeface(Typeface.create("sec", Typeface.NORMAL));
        centerPaint.setColor(context.getResources().getColor(R.color.tui_layout_center_font_color, null));
        centerPaint.bgColor = context.getResources().getColor(R.color.tui_layout_bg_color, null);
        centerPaint.setTextSize(context.getResources().getDimension(R.dimen.tui_layout_center_font_size));

        return centerPaint;
    }

    public final TextPaint getLeftPaint() {
        leftPaint.setTypeface(Typeface.create("sec", Typeface.BOLD));
        leftPaint.setColor(context.getResources().getColor(R.color.tui_layout_left_font_color, null));
        leftPaint.bgColor = context.getResources().getColor(R.color.tui_layout_bg_color, null);
        leftPaint.setTextSize(context.getResources().getDimension(R.dimen.tui_layout_left_font_size));

        return leftPaint;
    }
}
