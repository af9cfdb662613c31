/*
 * Registers touchable regions of a screen with a BcTuiTAController. Each setup method restyles a
 * view into its states, snapshots each state with CWBitmapUtil.getBitmapFromView, works out a
 * position, and hands the bitmaps to setTouchableView. That method PNG-encodes them and passes
 * them, with the position, under a fixed ID. The setup methods that return int give 0 on success
 * and 20480 on failure. computeKeyPosition remaps the soft key's x position from the
 * navigationbar_key_position setting, and a negative result from it means the caller keeps the
 * unadjusted position. Views must already be measured and laid out, since sizes and positions are
 * read from them.
 */
package com.samsung.android.coldwalletservice.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.bctui.BcTuiScreenUtil;
import com.samsung.android.bctui.BcTuiTAController;
import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.utils.Log;

import java.io.ByteArrayOutputStream;

import unnamed.MathStringUtils;

public class TuiViewUtil {

    /**
     * Returns -1 unless on the fold main display, and also when the setting is 1 or unset.
     * Otherwise keyPos plus half the item width is mapped onto a 0–10 scale of the display width,
     * shifted by -0.5 for setting 0 or +7.5 for setting 2, then scaled by displayWidth/17 and
     * moved back by half the item width. Any other setting returns keyPos unchanged. Example:
     * displayWidth 1700, item width 100 and keyPos 300 give tmpVal ≈ 2.06 and scale 100; setting 0
     * yields 155 - 50 = 105, and setting 2 yields 955 - 50 = 905.
     */
    public static int computeKeyPosition(Context context, int keyPos, int displayWidth) {
        double scale = ((double) (((double) displayWidth) / 17.0d));
        double keyWidth = (double) context.getResources().getDimensionPixelSize(R.dimen.navigation_bar_item_width);
        int keyWidth2 = ((int) keyWidth) / 2;
        double tmpVal = (((double) (keyWidth2 + keyPos)) * 10.0d) / ((double) displayWidth);
        int actualPosition = Settings.Global.getInt(context.getContentResolver(), "navigationbar_key_position", 1);
        if (!BcTuiScreenUtil.isFoldMainDisplay(context)) {
            return -1;
        }
        if (actualPosition == 0) {
            tmpVal += -0.5d;
        } else if (actualPosition == 1) {
            return -1;
        } else {
            if (actualPosition == 2) {
                tmpVal = (tmpVal + -0.5d) + 10.0d + -2.0d;
            } else {
                return keyPos;
            }
        }
        return ((int) (tmpVal * scale)) - keyWidth2;
    }

    /**
     * Snapshots the action bar background twice: with its drawable as the off state, and filled
     * with the content view's background colour as the on state. It registers them under 9101 with
     * no click bitmap, passing the panel-width and action-bar-height dimensions as x and y. The
     * content background must be a ColorDrawable or the cast throws.
     */
    public static int setActionbarTouchView(View content) {
        Context context = content.getContext();
        ImageView imageActionBar = (ImageView) content.findViewById(R.id.tui_actionbar_bg);
        imageActionBar.setBackground(context.getDrawable(R.drawable.tui_actionbar_bg));
        imageActionBar.invalidate();
        Bitmap bitmapOff = CWBitmapUtil.getBitmapFromView(imageActionBar);
        imageActionBar.setBackgroundColor(((ColorDrawable) content.getBackground()).getColor());
        imageActionBar.invalidate();
        Bitmap bitmapOn = CWBitmapUtil.getBitmapFromView(imageActionBar);
        if (setTouchableView(9101, context.getResources().getDimensionPixelSize(R.dimen.confirm_key_panel_width), context.getResources().getDimensionPixelSize(R.dimen.actionbar_height), bitmapOff, bitmapOn, null) == 0) {
            return 0;
        }
        Log.debug("TuiViewUtil", "Failed setTouchableViewBitmap() in setActionbarTouchView");
        return 20480;
    }

    /**
     * Captures three states of the next button: inactive with black70 text over its drawable,
     * active with black text over the content colour, and clicked with white text over that
     * colour. The button is left styled as clicked afterwards. Its position comes from getX and
     * getY, which are relative to its parent, and notiId itself is never returned.
     */
    public static int setNextButtonTouchView(int notiId, View content) {
        int notiId2 = 0;
        Context context = content.getContext();
        TextView nextButton = (TextView) content.findViewById(R.id.next_button);
        nextButton.setTextColor(context.getResources().getColor(R.color.black70));
        nextButton.setBackground(context.getResources().getDrawable(R.drawable.tui_next_button_bg, null));
        nextButton.invalidate();
        Bitmap bitmapInactive = CWBitmapUtil.getBitmapFromView(nextButton);
        nextButton.setTextColor(context.getResources().getColor(R.color.black));
        ColorDrawable colorTmp = (ColorDrawable) content.getBackground();
        nextButton.setBackgroundColor(colorTmp.getColor());
        nextButton.invalidate();
        Bitmap bitmapActive = CWBitmapUtil.getBitmapFromView(nextButton);
        nextButton.setBackgroundColor(colorTmp.getColor());
        nextButton.setTextColor(context.getResources().getColor(R.color.white));
        nextButton.invalidate();
        Bitmap bitmapClick = CWBitmapUtil.getBitmapFromView(nextButton);
        int posX = (int) nextButton.getX();
        int posY = (int) nextButton.getY();
        if (setTouchableView(notiId, posX, posY, bitmapInactive, bitmapActive, bitmapClick) != 0) {
            Log.debug("TuiViewUtil", "Failed setTouchableViewBitmap() in setNextButtonTouchView()");
            notiId2 = 20480;
        }
        return notiId2;
    }

    /**
     * Registers the cancel button under 9141 and the confirm button under 9140, each with its
     * drawable as the off state and a solid colour as the on state. Both are attempted even if the
     * first fails, and either failure makes the result 20480.
     */
    public static int showConfirmScreen(View content, int screenWidth, int screenHeight) {
        int res = 0;
        Context context = content.getContext();
        TextView cancelButton = (TextView) content.findViewById(R.id.cancel_button);
        cancelButton.setBackground(context.getResources().getDrawable(R.drawable.tui_next_button_bg, null));
        cancelButton.invalidate();
        Bitmap bitmapCancelOff = CWBitmapUtil.getBitmapFromView(cancelButton);
        cancelButton.setBackgroundColor(context.getResources().getColor(2131100881, null));
        cancelButton.invalidate();
        Bitmap bitmapCancelOn = CWBitmapUtil.getBitmapFromView(cancelButton);
        int cancelWidth = cancelButton.getMeasuredWidth();
        int cancelHeight = cancelButton.getMeasuredHeight();
        int actionbarWidth = content.findViewById(R.id.common_action_bar).getMeasuredWidth();
        // This centres the action bar: screenWidth 1080 and an action bar width of 1000 give a
        // side margin of 40, which is added to each button's left edge.
        int side_margin = (int) (((double) (screenWidth - actionbarWidth)) / 2.0d);
        int margin_left = context.getResources().getDimensionPixelSize(R.dimen.confirm_noti_margin_left);
        int margin_right = context.getResources().getDimensionPixelSize(R.dimen.confirm_noti_margin_right);
        int margin_bottom = context.getResources().getDimensionPixelSize(R.dimen.confirm_noti_margin_bottom);
        if (setTouchableView(9141, margin_left + side_margin, screenHeight - margin_right - cancelHeight - margin_bottom, bitmapCancelOff, bitmapCancelOn, null) != 0) {
            Log.debug("TuiViewUtil", "Failed showConfirmScreen() - set confirm button");
            res = 20480;
        }
        TextView confirmButton = (TextView) content.findViewById(R.id.confirm_button);
        confirmButton.setBackground(context.getResources().getDrawable(R.drawable.tui_next_button_bg, null));
        confirmButton.invalidate();
        Bitmap bitmapConfirmOff = CWBitmapUtil.getBitmapFromView(confirmButton);
        confirmButton.setBackgroundColor(context.getResources().getColor(2131100881, null));
        confirmButton.invalidate();
        Bitmap bitmapConfirmOn = CWBitmapUtil.getBitmapFromView(confirmButton);
        int confirmHeight = confirmButton.getMeasuredHeight();
        int margin_left2 = context.getResources().getDimensionPixelSize(R.dimen.confirm_noti_margin_left);
        // The confirm button sits to the right of the cancel button: the same left margin and side
        // margin, plus the cancel width and one more dimension.
        if (setTouchableView(9140, margin_left2 + cancelWidth + side_margin + context.getResources().getDimensionPixelSize(2131166667), screenHeight - margin_right - confirmHeight - margin_bottom, bitmapConfirmOff, bitmapConfirmOn, null) != 0) {
            Log.debug("TuiViewUtil", "Failed showConfirmScreen() - set confirm button");
            res = 20480;
        }
        return res;
    }

    /**
     * Moves the soft-key icon and its background to the adjusted x position, then hides the icon;
     * INVISIBLE keeps its layout space. With key order 1 the key sits at the right edge (display
     * width minus margin and item width), and that raw value is used when computeKeyPosition
     * returns a negative value. For other orders a negative result returns without moving
     * anything.
     */
    public static void setSoftKeyPosition(int displayWidth, View content) {
        Context context = content.getContext();
        int x_result;
        int mSettingsKeyCode = Settings.Global.getInt(context.getContentResolver(), "navigationbar_key_order", 0);
        int navigationBarItemWidth = context.getResources().getDimensionPixelSize(R.dimen.navigation_bar_item_width);
        int navigavtionBarItemMargin = context.getResources().getDimensionPixelSize(R.dimen.navigation_bar_item_margin);
        if (mSettingsKeyCode == 1) {
            x_result = computeKeyPosition(context, (displayWidth - navigavtionBarItemMargin) - navigationBarItemWidth, displayWidth);
            if (x_result < 0) {
                x_result = (displayWidth - navigavtionBarItemMargin) - navigationBarItemWidth;
            }
        } else {
            int x_result2 = computeKeyPosition(context, navigavtionBarItemMargin, displayWidth);
            if (x_result2 < 0) {
                return;
            }
            x_result = x_result2;
        }
        ImageView softKeyImage = (ImageView) content.findViewById(R.id.tui_softkey_icon);
        ImageView softKeyBg = (ImageView) content.findViewById(R.id.tui_softkey_bg);
        softKeyBg.setX((float) x_result);
        softKeyImage.setX((float) x_result);
        softKeyImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Registers the soft key under 9100: the icon snapshot is the off state, and the background
     * filled with the navigation bar colour is the on state. Here x is computed against
     * BcTuiScreenUtil.getScreenWidth rather than a passed width, and a negative adjustment falls
     * back to the unadjusted x for either key order.
     */
    public static int setSoftKeyTouchView(int displayHeight, View content) {
        Context context = content.getContext();
        ContentResolver contentResolver = context.getContentResolver();
        int res = 0;
        int mSettingsKeyCode = Settings.Global.getInt(contentResolver, "navigationbar_key_order", 0);
        ImageView softKeyImage = (ImageView) content.findViewById(R.id.tui_softkey_icon);
        softKeyImage.invalidate();
        Bitmap bitmapOff = CWBitmapUtil.getBitmapFromView(softKeyImage);
        LinearLayout navigationBar = (LinearLayout) content.findViewById(R.id.navigation_bar);
        ImageView softKeyBgImage = (ImageView) content.findViewById(R.id.tui_softkey_bg);
        softKeyBgImage.setBackgroundColor(((ColorDrawable) navigationBar.getBackground()).getColor());
        softKeyBgImage.invalidate();
        Bitmap bitmapOn = CWBitmapUtil.getBitmapFromView(softKeyBgImage);
        int navigationActionBarHeight = context.getResources().getDimensionPixelSize(R.dimen.confirm_navi_bar_height);
        int navigationBarItemWidth = context.getResources().getDimensionPixelSize(R.dimen.navigation_bar_item_width);
        int navigationBarItemMargin = context.getResources().getDimensionPixelSize(R.dimen.navigation_bar_item_margin);
        int posY = displayHeight - context.getResources().getDimensionPixelSize(R.dimen.secure_display_mouse_width) - navigationActionBarHeight;
        int screenX = BcTuiScreenUtil.getScreenWidth(context);
        int x_result = navigationBarItemMargin;
        if (mSettingsKeyCode == 1) {
            x_result = screenX - navigationBarItemMargin - navigationBarItemWidth;
        }
        int x_result2 = computeKeyPosition(context, x_result, screenX);
        if (setTouchableView(9100, x_result2 >= 0 ? x_result2 : x_result, posY, bitmapOff, bitmapOn, null) != 0) {
            Log.debug("TuiViewUtil", "Failed setTouchableViewBitmap() in setSoftKeyTouchView");
            res = 20480;
        }
        return res;
    }

    /**
     * Encodes each bitmap as PNG at quality 100 and recycles it, so callers must not use the
     * bitmaps afterwards. Only the off bitmap's width and height are sent, and a missing click
     * bitmap is sent as an empty array of length 0. Any nonzero controller error becomes 20480, as
     * does a null controller, so the specific code is lost.
     */
    public static int setTouchableView(int notiId, int posX, int posY, Bitmap bitmapOff, Bitmap bitmapOn, Bitmap bitmapClick) {
        StringBuilder logBuilder = MathStringUtils.concatToBuilder("\nsetTouchableView()\nView id : ", "\nView posi : ", ", ", notiId, posX);
        logBuilder.append(posY);
        logBuilder.append("\n");
        ByteArrayOutputStream baOff = new ByteArrayOutputStream();
        bitmapOff.compress(Bitmap.CompressFormat.PNG, 100, baOff);
        int offWidth = bitmapOff.getWidth();
        int offHeight = bitmapOff.getHeight();
        bitmapOff.recycle();
        ByteArrayOutputStream baOn = new ByteArrayOutputStream();
        bitmapOn.compress(Bitmap.CompressFormat.PNG, 100, baOn);
        bitmapOn.recycle();
        ByteArrayOutputStream baClick = new ByteArrayOutputStream();
        if (bitmapClick != null) {
            bitmapClick.compress(Bitmap.CompressFormat.PNG, 100, baClick);
            bitmapClick.recycle();
        }
        BcTuiTAController controller = BcTuiTAController.getInstance();
        if (controller != null) {
            int error = controller.setTouchableView(notiId, posX, posY, offWidth, offHeight, baOff.toByteArray(), baOff.toByteArray().length, baOn.toByteArray(), baOn.toByteArray().length, baClick.toByteArray(), baClick.toByteArray().length);
            if (error == 0) {
                logBuilder.append("Succeeded tui setTouchableView()");
                logBuilder.append("\n");
                Log.debug("TuiViewUtil", logBuilder.toString());
                return error;
            }
            logBuilder.append("Failed tui setTouchableView()");
            logBuilder.append("\n");
            Log.debug("TuiViewUtil", logBuilder.toString());
            return 20480;
        }
        Log.error("TuiViewUtil", "mBcTuiTAController is null");
        Log.debug("TuiViewUtil", logBuilder.toString());
        return 20480;
    }

    /**
     * This and the three methods below add no behaviour; each passes its arguments straight
     * through.
     */
    public static int adjustPositionX(Context context, int keyPos, int displayWidth) {
        return computeKeyPosition(context, keyPos, displayWidth);
    }

    public static int setNextButtonTouchView2(int notiId, View content) {
        return setNextButtonTouchView(notiId, content);
    }

    public static int showConfirmScreen2(View content, int screenWidth, int screenHeight) {
        return showConfirmScreen(content, screenWidth, screenHeight);
    }

    public static int setTouchableView3(int notiId, int posX, int posY, Bitmap bitmapOff, Bitmap bitmapOn, Bitmap bitmapClick) {
        return setTouchableView(notiId, posX, posY, bitmapOff, bitmapOn, bitmapClick);
    }

    public static int setTouchableViewBitmap(int notiId, int posX, int posY, Bitmap bitmapOff, Bitmap bitmapOn, Bitmap bitmapClick) {
        return setTouchableView(notiId, posX, posY, bitmapOff, bitmapOn, bitmapClick);
    }
}
