/*
 * Builds a fixed-layout struct of screen geometry and UI layout numbers for the cold wallet and
 * pin-pad screens. A caller gets a fresh LayoutPayload from getDataStruct and then calls setLayout
 * with a ResolutionGetter; no layout values are filled until that call. setLayout reads the real
 * pixel size, classifies the display (by exact width or height, or by aspect ratio when the
 * platform declares a display cutout) and stores standard dp sizes. It then copies two resource
 * int arrays into layoutParams, cold wallet values first and pin-pad values after, and adjusts
 * some sub-display values. The two enums fix each value's slot, and DisplayType carries the chosen
 * type through the classification.
 */
package com.samsung.android.bctui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.tzsvc.bts.api.TAStruct;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javolution.io.Struct;

public class BcTuiLayout {
    private static final boolean TEST = false;
    private static final String TAG = BcTuiLayout.class.getSimpleName();

    /**
     * Display type codes run from 0x0 to 0x0F, and the chosen one is stored in
     * DISPLAY_SUPPORT_TYPE as an unsigned 32-bit value, so each code must keep its number for the
     * struct's reader to match it.
     */
    private static final int SUPPORT_NONE = 0x0;
    private static final int SUPPORT_SOFTKEY = 0x01;
    private static final int SUPPORT_SOFTKEY_PUNCHCUT = 0x02;
    private static final int SUPPORT_SOFTKEY_PUNCHCUT_800 = 0x03;
    private static final int SUPPORT_DUAL_LCD_WINNER_MAIN = 0x04;
    private static final int SUPPORT_DUAL_LCD_WINNER_SUB = 0x05;
    private static final int SUPPORT_DUAL_LCD_TOP_MAIN = 0x06;
    private static final int SUPPORT_DUAL_LCD_TOP_SUB = 0x07;
    private static final int SUPPORT_DUAL_LCD_Q2_MAIN = 0x08;
    private static final int SUPPORT_DUAL_LCD_Q2_SUB = 0x09;
    private static final int SUPPORT_DUAL_LCD_Q4_MAIN = 0x0A;
    private static final int SUPPORT_DUAL_LCD_Q4_SUB = 0x0B;
    private static final int SUPPORT_DUAL_LCD_Q6_MAIN = 0x0C;
    private static final int SUPPORT_DUAL_LCD_Q6_SUB = 0x0D;
    private static final int SUPPORT_DUAL_LCD_Q6A_MAIN = 0x0E;
    private static final int SUPPORT_DUAL_LCD_Q6A_SUB = 0x0F;
    private static final int DO_TEST = 0x0100;

    /**
     * Source-retention IntDef, so it only lets lint flag int arguments to DisplayType that are not
     * one of the listed SUPPORT_ codes; nothing about it exists at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SUPPORT_NONE,
            SUPPORT_SOFTKEY,
            SUPPORT_SOFTKEY_PUNCHCUT,
            SUPPORT_SOFTKEY_PUNCHCUT_800,
            SUPPORT_DUAL_LCD_WINNER_MAIN,
            SUPPORT_DUAL_LCD_WINNER_SUB,
            SUPPORT_DUAL_LCD_TOP_MAIN,
            SUPPORT_DUAL_LCD_TOP_SUB,
            SUPPORT_DUAL_LCD_Q2_MAIN,
            SUPPORT_DUAL_LCD_Q2_SUB,
            SUPPORT_DUAL_LCD_Q4_MAIN,
            SUPPORT_DUAL_LCD_Q4_SUB,
            SUPPORT_DUAL_LCD_Q6_MAIN,
            SUPPORT_DUAL_LCD_Q6_SUB,
            SUPPORT_DUAL_LCD_Q6A_MAIN,
            SUPPORT_DUAL_LCD_Q6A_SUB
    })
    public @interface Display_Type {}

    /**
     * Returns BcTuiLayout.TAG
     * @return tag
     */
    public static String getTag () {
        return TAG;
    }

    /**
     * Returns a boolean that reflects whether or not display cutout is supported.
     *
     * @param context
     * @return boolean
     */
    public static boolean isDisplayCutoutSupported(Context context) {
        // Public entry point that does nothing but call supportDisplayCutout, which re-reads the
        // resource on every call rather than caching the answer.
        return supportDisplayCutout(context);
    }

    /**
     * Get LayoutPayload object
     */
    public static LayoutPayload getDataStruct() {
        // Returns a new, unfilled payload each time; setLayout must run on it before any of its
        // members hold layout data.
        return new LayoutPayload();
    }

    /**
     * Checks whether or not display cutout is supported
     *
     * @param context
     * @return boolean
     */
    private static boolean supportDisplayCutout(Context context) {
        // Starts false, so any failure below (missing resource, empty string, exception) reports
        // no cutout support.
        boolean supportDisplayCut = false;
        try {
            Resources res = context.getResources();
            // getIdentifier returns 0 when the framework has no string named
            // config_mainBuiltInDisplayCutout, and the id > 0 check then skips getString, which
            // would otherwise throw for an invalid id.
            int id = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String cutoutSpec = (id > 0) ? res.getString(id) : null;
            // Only a non-empty cutout specification counts as support; its content is not parsed.
            if (cutoutSpec != null && !TextUtils.isEmpty(cutoutSpec))
                supportDisplayCut = true;
        } catch (Exception e){
            // Swallowing the exception here means a resource lookup failure ends in a false result
            // instead of breaking setLayout, which calls this while classifying the screen.
            Log.e(TAG, "Can not update mSupportDisplayCut. " + e.toString());
        }
        Log.debug(TAG, "mSupportDisplayCut: " + supportDisplayCut);
        return supportDisplayCut;
    }

    /**
     * Struct whose members are laid out as javolution Struct fields in declaration order, so
     * adding, removing or reordering members changes the byte layout that is handed on through
     * TAStruct.
     */
    public static class LayoutPayload extends TAStruct {
        /**
         * Holds one of the SUPPORT_ codes, copied from the DisplayType chosen in setLayout.
         */
        final Unsigned32 DISPLAY_SUPPORT_TYPE = new Unsigned32();
        /**
         * Pixels per dp as a float, set to 1, 2, 3 or 4 in setLayout depending on the display type
         * and width.
         */
        final Float32 SCREEN_PIX_PER_DP = new Float32();
        /**
         * Taken from the SCREEN_PUNCHCUT_HEIGHT integer resource for non-main displays, and forced
         * to 0 for every main-display type.
         */
        final Unsigned32  SCREEN_PUNCHCUT_HEIGHT = new Unsigned32();

        final Unsigned32 SCREEN_WIDTH = new Unsigned32();
        final Unsigned32 SCREEN_HEIGHT = new Unsigned32();

        /**
         * One slot per cold wallet constant followed by one per pin-pad constant, 81 + 34 = 115
         * slots; each enum's sentinel ordinal supplies the count, so a new enum entry grows the
         * array automatically.
         */
        final Unsigned32[] layoutParams = array(new Unsigned32[COLDWALLET_CONSTS.getLength() + PINPAD_CONSTS.getLength()]);
        final Unsigned32 STANDARD_SCREEN_WIDTH_DP = new Unsigned32();
        final Unsigned32 STANDARD_SCREEN_HEIGHT_DP = new Unsigned32();
        final Unsigned32 STANDARD_SOFTKEY_HEIGHT_DP = new Unsigned32();

        /**
         * Adds to the slot's current value instead of replacing it, so it must run after the
         * resource arrays are copied in, or the offset would be lost when the copy overwrites the
         * slot.
         */
        private void addConst(COLDWALLET_CONSTS colwallet_const, int value) {
            layoutParams[colwallet_const.ordinal()].set(layoutParams[colwallet_const.ordinal()].get() + value);
        }

        /**
         * Pin-pad slots sit after all cold wallet slots, for example PINPAD_PIN_BOX_DISTANCE has
         * ordinal 20 and lands in slot 81 + 20 = 101.
         */
        private void addPinConst(PINPAD_CONSTS pinpad_const, int value) {
            layoutParams[pinpad_const.ordinal() + COLDWALLET_CONSTS.getLength()].set(
                        layoutParams[pinpad_const.ordinal() + COLDWALLET_CONSTS.getLength()].get() + value);
        }

        /**
         * Overwrites the slot outright, which setLayout uses for counts that must not be offset or
         * scaled.
         */
        private void setConst(COLDWALLET_CONSTS colwallet_const, int value) {
            layoutParams[colwallet_const.ordinal()].set(value);
        }

        /**
         * Same offset rule as addPinConst, but replaces the value.
         */
        private void setPinConst(PINPAD_CONSTS pinpad_const, int value) {
            layoutParams[pinpad_const.ordinal() + COLDWALLET_CONSTS.getLength()].set(value);
        }

        /**
         * Fills every member in a fixed order: classify the display and set the standard dp sizes,
         * store the type, pick and copy the resource arrays, then apply per-type offsets, scaling
         * and overrides; changing that order changes the values produced.
         */
        public void setLayout(Context context, ResolutionGetter screenResolution) {
            int displayType;
            Point pt = new Point();
            // The getter must write the real pixel size into pt; a getter that leaves it untouched
            // gives 0 by 0, which matches no exact size and falls to the cutout or default
            // branches.
            screenResolution.getRealSize(pt);
            Resources res = context.getResources();
            DisplayType display_type = new DisplayType();

            // Checks are exact pixel matches tried top to bottom and the first hit wins, so a
            // screen that matches an earlier width is never tested against the later heights.
            if (pt.x == 1536) {
                display_type.set(SUPPORT_DUAL_LCD_WINNER_MAIN);
                STANDARD_SCREEN_WIDTH_DP.set(717);
                STANDARD_SCREEN_HEIGHT_DP.set(512);
                STANDARD_SOFTKEY_HEIGHT_DP.set(42);
            } else if (pt.y == 1680) {
                display_type.set(SUPPORT_DUAL_LCD_WINNER_SUB);
                STANDARD_SCREEN_WIDTH_DP.set(360);
                STANDARD_SCREEN_HEIGHT_DP.set(840);
                STANDARD_SOFTKEY_HEIGHT_DP.set(48);
            } else if (pt.x == 1768) {
                display_type.set(SUPPORT_DUAL_LCD_TOP_MAIN);
                // A 1768-wide screen is a TOP_MAIN type unless BcTuiScreenUtil reports a Q2 model,
                // in which case it becomes Q2_MAIN while keeping the same dp sizes.
                if (BcTuiScreenUtil.isQ2Model()) {
                    display_type.set(SUPPORT_DUAL_LCD_Q2_MAIN);
                }
                STANDARD_SCREEN_WIDTH_DP.set(736);
                STANDARD_SCREEN_HEIGHT_DP.set(589);
                STANDARD_SOFTKEY_HEIGHT_DP.set(42);
            } else if (pt.y == 2176) {
                display_type.set(SUPPORT_DUAL_LCD_Q4_MAIN);
                STANDARD_SCREEN_WIDTH_DP.set(725);
                STANDARD_SCREEN_HEIGHT_DP.set(604);
                STANDARD_SOFTKEY_HEIGHT_DP.set(42);
            } else if (pt.y == 2160) {
                display_type.set(SUPPORT_DUAL_LCD_Q6_MAIN);
                STANDARD_SCREEN_WIDTH_DP.set(720);
                STANDARD_SCREEN_HEIGHT_DP.set(619);
                STANDARD_SOFTKEY_HEIGHT_DP.set(42);
            } else if (pt.y == 2184) {
                display_type.set(SUPPORT_DUAL_LCD_Q6A_MAIN);
                STANDARD_SCREEN_WIDTH_DP.set(728);
                STANDARD_SCREEN_HEIGHT_DP.set(656);
                STANDARD_SOFTKEY_HEIGHT_DP.set(42);
            } else if (pt.y == 2520) {
                display_type.set(SUPPORT_DUAL_LCD_Q6A_SUB);
                STANDARD_SCREEN_WIDTH_DP.set(540);
                STANDARD_SCREEN_HEIGHT_DP.set(1260);
                STANDARD_SOFTKEY_HEIGHT_DP.set(48);
            } else if (pt.y == 2260) {
                display_type.set(SUPPORT_DUAL_LCD_TOP_SUB);
                STANDARD_SCREEN_WIDTH_DP.set(408);
                STANDARD_SCREEN_HEIGHT_DP.set(1130);
                STANDARD_SOFTKEY_HEIGHT_DP.set(48);
            } else if (pt.y == 2268) {
                display_type.set(SUPPORT_DUAL_LCD_Q2_SUB);
                STANDARD_SCREEN_WIDTH_DP.set(416);
                STANDARD_SCREEN_HEIGHT_DP.set(1134);
                STANDARD_SOFTKEY_HEIGHT_DP.set(48);
            } else if (BcTuiLayout.isDisplayCutoutSupported(context)) {
                // Height over width in real pixels, so for example 1080 by 2400 gives about 2.222.
                double scale = (double) pt.y / pt.x;
                // Thresholds run from tallest to shortest: 1080 by 2640 (about 2.444) gives 880 dp
                // height, 1080 by 2400 (about 2.222) gives 802, 1080 by 2340 (about 2.167) gives
                // 800, 1080 by 2316 (about 2.144) gives 772, and 1080 by 2280 (about 2.111) falls
                // through to plain SUPPORT_SOFTKEY_PUNCHCUT with 760.
                if (scale >= 2.444) {
                    display_type.set(SUPPORT_SOFTKEY_PUNCHCUT_800);
                    STANDARD_SCREEN_WIDTH_DP.set(360);
                    STANDARD_SCREEN_HEIGHT_DP.set(880);
                    STANDARD_SOFTKEY_HEIGHT_DP.set(48);
                } else if (scale >= 2.44) {
                    display_type.set(SUPPORT_SOFTKEY_PUNCHCUT_800);
                    STANDARD_SCREEN_WIDTH_DP.set(360);
                    STANDARD_SCREEN_HEIGHT_DP.set(878);
                    STANDARD_SOFTKEY_HEIGHT_DP.set(48);
                } else if (scale >= 2.22) {
                    display_type.set(SUPPORT_SOFTKEY_PUNCHCUT_800);
                    STANDARD_SCREEN_WIDTH_DP.set(360);
                    STANDARD_SCREEN_HEIGHT_DP.set(802);
                    STANDARD_SOFTKEY_HEIGHT_DP.set(48);
                } else if (scale > 2.15) {
                    display_type.set(SUPPORT_SOFTKEY_PUNCHCUT_800);
                    STANDARD_SCREEN_WIDTH_DP.set(360);
                    STANDARD_SCREEN_HEIGHT_DP.set(800);
                    STANDARD_SOFTKEY_HEIGHT_DP.set(48);
                } else if (scale > 2.12) {
                    display_type.set(SUPPORT_SOFTKEY_PUNCHCUT_800);
                    STANDARD_SCREEN_WIDTH_DP.set(360);
                    STANDARD_SCREEN_HEIGHT_DP.set(772);
                    STANDARD_SOFTKEY_HEIGHT_DP.set(48);
                } else {
                    display_type.set(SUPPORT_SOFTKEY_PUNCHCUT);
                    STANDARD_SCREEN_WIDTH_DP.set(360);
                    STANDARD_SCREEN_HEIGHT_DP.set(760);
                    STANDARD_SOFTKEY_HEIGHT_DP.set(48);
                }
            } else if (pt.y == 2316) {
                display_type.set(SUPPORT_DUAL_LCD_Q4_SUB);
                STANDARD_SCREEN_WIDTH_DP.set(452);
                STANDARD_SCREEN_HEIGHT_DP.set(1158);
                STANDARD_SOFTKEY_HEIGHT_DP.set(48);
            } else if (pt.y == 2376) {
                display_type.set(SUPPORT_DUAL_LCD_Q6_SUB);
                STANDARD_SCREEN_WIDTH_DP.set(484);
                STANDARD_SCREEN_HEIGHT_DP.set(1188);
                STANDARD_SOFTKEY_HEIGHT_DP.set(48);
            } else {
                display_type.set(SUPPORT_SOFTKEY);
                STANDARD_SCREEN_WIDTH_DP.set(360);
                STANDARD_SCREEN_HEIGHT_DP.set(740);
                STANDARD_SOFTKEY_HEIGHT_DP.set(48);
            }


            // Cached once so the later branch tests all read the same type value.
            displayType = display_type.get();

            // The struct member gets the same value as the local copy, and both are used
            // afterwards, the member for the payload and the local for branching.
            DISPLAY_SUPPORT_TYPE.set(display_type.get());
            Log.d(getTag(), "display support type : " + display_type.get() + "   DISPLAY_SUPPORT_TYPE : " + DISPLAY_SUPPORT_TYPE);

            int[] coldwalletConsts;
            int[] pinConsts;
            // Main-display types use their own cold wallet array, one pixel per dp, no punch-cut
            // height, and either the 1536 or the 1768 pin-pad array; Q6A_MAIN reuses the Q6_MAIN
            // cold wallet array.
            if (displayType == SUPPORT_DUAL_LCD_WINNER_MAIN) {
                coldwalletConsts = res.getIntArray(R.array.COLDWALLET_CONSTS_WINNER_MAIN);
                SCREEN_PIX_PER_DP.set(1);
                pinConsts = res.getIntArray(R.array.PINPAD_CONSTS_1536);
                SCREEN_PUNCHCUT_HEIGHT.set(0);
            } else if (displayType == SUPPORT_DUAL_LCD_TOP_MAIN || displayType == SUPPORT_DUAL_LCD_Q2_MAIN) {
                coldwalletConsts = res.getIntArray(R.array.COLDWALLET_CONSTS_TOP_MAIN);
                SCREEN_PIX_PER_DP.set(1);
                pinConsts = res.getIntArray(R.array.PINPAD_CONSTS_1768);
                SCREEN_PUNCHCUT_HEIGHT.set(0);
            } else if (displayType == SUPPORT_DUAL_LCD_Q4_MAIN) {
                coldwalletConsts = res.getIntArray(R.array.COLDWALLET_CONSTS_Q4_MAIN);
                SCREEN_PIX_PER_DP.set(1);
                pinConsts = res.getIntArray(R.array.PINPAD_CONSTS_1768);
                SCREEN_PUNCHCUT_HEIGHT.set(0);
            } else if (displayType == SUPPORT_DUAL_LCD_Q6_MAIN) {
                coldwalletConsts = res.getIntArray(R.array.COLDWALLET_CONSTS_Q6_MAIN);
                SCREEN_PIX_PER_DP.set(1);
                pinConsts = res.getIntArray(R.array.PINPAD_CONSTS_1768);
                SCREEN_PUNCHCUT_HEIGHT.set(0);
            } else if (displayType == SUPPORT_DUAL_LCD_Q6A_MAIN) {
                coldwalletConsts = res.getIntArray(R.array.COLDWALLET_CONSTS_Q6_MAIN);
                SCREEN_PIX_PER_DP.set(1);
                pinConsts = res.getIntArray(R.array.PINPAD_CONSTS_1768);
                SCREEN_PUNCHCUT_HEIGHT.set(0);
            } else {
                coldwalletConsts = res.getIntArray(R.array.COLDWALLET_CONSTS);
                // BcTuiScreenUtil checks the dp size of the current screen; if both this and the
                // next check were true, the later assignment wins.
                if (BcTuiScreenUtil.isDp320by741ForQ6SubDisplay(context)) {
                    coldwalletConsts = res.getIntArray(R.array.COLDWALLET_CONSTS_Q6_SUB_sw320_h741);
                }
                if (BcTuiScreenUtil.isDp411by876ForQ6ASubDisplay(context) || BcTuiScreenUtil.isDp411by909ForQ6ASubDisplay(context)) {
                    coldwalletConsts = res.getIntArray(R.array.COLDWALLET_CONSTS_Q6_SUB_sw411_h876);
                }
                // These widths, which include the sub-display widths used as scaling targets
                // further down, get two pixels per dp and the 720 pin-pad array; 1440 gets four,
                // and every other width gets three with the 1080 array unless BcTuiScreenUtil
                // reports a Q6A sub display.
                if (pt.x == 720 || pt.x == 816 || pt.x == 832 || pt.x == 904 || pt.x == 968) {
                    SCREEN_PIX_PER_DP.set(2);
                    pinConsts = res.getIntArray(R.array.PINPAD_CONSTS_720);
                } else if (pt.x == 1440) {
                    SCREEN_PIX_PER_DP.set(4);
                    pinConsts = res.getIntArray(R.array.PINPAD_CONSTS_1440);
                } else {
                    if (BcTuiScreenUtil.isQ6ASubDisplay(context)) {
                        SCREEN_PIX_PER_DP.set(2);
                        pinConsts = res.getIntArray(R.array.PINPAD_CONSTS_720);
                    } else {
                        SCREEN_PIX_PER_DP.set(3);
                        pinConsts = res.getIntArray(R.array.PINPAD_CONSTS_1080);
                    }
                }
                // Read from the integer resource SCREEN_PUNCHCUT_HEIGHT rather than measured from
                // the screen.
                SCREEN_PUNCHCUT_HEIGHT.set(res.getInteger(R.integer.SCREEN_PUNCHCUT_HEIGHT));
            }

            // The raw pixel size is stored as read, regardless of which type was chosen.
            SCREEN_WIDTH.set(pt.x);
            SCREEN_HEIGHT.set(pt.y);

            // Shared write position for both copy loops, so the pin-pad values start right after
            // the last cold wallet value, and afterwards it holds the total number of slots
            // written.
            int dataIdx = 0;
            // Values are copied by position, so each resource array must list its numbers in the
            // same order as the enum; if it is longer than the enum the copy throws on the array
            // bound, and if it is shorter the remaining slots keep their earlier values.
            for (int i = 0; i < coldwalletConsts.length; i++, dataIdx++) {
                layoutParams[dataIdx].set(coldwalletConsts[i]);
            }
            for (int i = 0; i < pinConsts.length; i++, dataIdx++) {
                layoutParams[dataIdx].set(pinConsts[i]);
            }
            // For this sub display the steps are add, then scale, then set: offsets are in
            // 720-wide units and get scaled with everything else, while the counts set afterwards
            // stay unscaled.
            if (displayType == SUPPORT_DUAL_LCD_TOP_SUB) {
                addConst(COLDWALLET_CONSTS.BACKUP_QUIZ_KEYPAD_START_Y, 238);
                addConst(COLDWALLET_CONSTS.RESTORE_KEYPAD_START_Y, 238);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_TEXTINPUT_START_Y, 20);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_TEXTINPUT_LINE_START_Y, 20);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_LIST_TEXT_AREA_TOP_MARGIN, 20);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_LIST_TOP_MARGIN, 20);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_RECOMMEND_TOP_MARGIN, 20);
                addPinConst(PINPAD_CONSTS.PINPAD_PIN_BOX_DISTANCE, 80);
                addPinConst(PINPAD_CONSTS.PINPAD_SOFTKEY_BACK_LEFT, 8);
                addPinConst(PINPAD_CONSTS.PINPAD_SOFTKEY_BACK_RIGHT, 8);
                addPinConst(PINPAD_CONSTS.PINPAD_STATUS_BAR_HEIGHT, 5);
                // scale values given for a 720 px wide screen to this width
                for (int i = 0; i < dataIdx; i++) {
                    // Each copied slot up to dataIdx, pin-pad slots included, is multiplied by
                    // 816/720 and rounded to the nearest integer, for example 238 becomes 269.7
                    // and then 270, and 5 becomes about 5.67 and then 6.
                    layoutParams[i].set(Math.round(layoutParams[i].get() / (double) (720) * (816)));
                }
                // Column, list counts and the address height are set after scaling so they keep
                // these exact values instead of being multiplied.
                setConst(COLDWALLET_CONSTS.BACKUP_MNEMONIC_LIST_COLUMN_COUNT, 1);
                setConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_LIST_MAX_COUNT, 24);
                setConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_LIST_COLUMN_COUNT, 4);
                setConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_RECOMMEND_COLUMN_COUNT, 3);
                setConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_RECOMMEND_LIST_COUNT, 3);
                setConst(COLDWALLET_CONSTS.CONFIRM_TEXT_ADDRESS_HEIGHT, 38);
            } else if (displayType == SUPPORT_DUAL_LCD_Q2_SUB) {
                // Unlike the other sub displays, Q2_SUB also moves the phrase number text box down
                // by 4 before scaling.
                addConst(COLDWALLET_CONSTS.BACKUP_MNEMONIC_PHRASE_NUMBER_TEXTBOX_TOP_MARGIN, 4);
                addConst(COLDWALLET_CONSTS.BACKUP_QUIZ_KEYPAD_START_Y, 222);
                addConst(COLDWALLET_CONSTS.RESTORE_KEYPAD_START_Y, 222);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_TEXTINPUT_START_Y, 4);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_TEXTINPUT_LINE_START_Y, 4);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_LIST_TEXT_AREA_TOP_MARGIN, 20);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_LIST_TOP_MARGIN, 20);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_RECOMMEND_TOP_MARGIN, 4);
                addPinConst(PINPAD_CONSTS.PINPAD_PIN_BOX_DISTANCE, 80);
                addPinConst(PINPAD_CONSTS.PINPAD_SOFTKEY_BACK_LEFT, 8);
                addPinConst(PINPAD_CONSTS.PINPAD_SOFTKEY_BACK_RIGHT, 8);
                addPinConst(PINPAD_CONSTS.PINPAD_STATUS_BAR_HEIGHT, 5);
                // scale values given for a 720 px wide screen to this width
                for (int i = 0; i < dataIdx; i++) {
                    // Scale factor 832/720, so for example 222 becomes 256.5 and rounds to 257.
                    layoutParams[i].set(Math.round(layoutParams[i].get() / (double) (720) * (832)));
                }
                setConst(COLDWALLET_CONSTS.BACKUP_MNEMONIC_LIST_COLUMN_COUNT, 1);
                setConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_LIST_MAX_COUNT, 24);
                setConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_LIST_COLUMN_COUNT, 4);
                setConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_RECOMMEND_COLUMN_COUNT, 3);
                setConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_RECOMMEND_LIST_COUNT, 3);
                setConst(COLDWALLET_CONSTS.CONFIRM_TEXT_ADDRESS_HEIGHT, 38);
            } else if (displayType == SUPPORT_DUAL_LCD_Q4_SUB) {
                // Q4, Q6 and Q6A sub displays share the same offsets and overrides and differ only
                // in the scaling width.
                addConst(COLDWALLET_CONSTS.BACKUP_QUIZ_KEYPAD_START_Y, 161);
                addConst(COLDWALLET_CONSTS.RESTORE_KEYPAD_START_Y, 161);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_TEXTINPUT_START_Y, 4);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_TEXTINPUT_LINE_START_Y, 4);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_LIST_TEXT_AREA_TOP_MARGIN, 20);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_LIST_TOP_MARGIN, 20);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_RECOMMEND_TOP_MARGIN, 4);
                addPinConst(PINPAD_CONSTS.PINPAD_PIN_BOX_DISTANCE, 80);
                addPinConst(PINPAD_CONSTS.PINPAD_SOFTKEY_BACK_LEFT, 8);
                addPinConst(PINPAD_CONSTS.PINPAD_SOFTKEY_BACK_RIGHT, 8);
                addPinConst(PINPAD_CONSTS.PINPAD_STATUS_BAR_HEIGHT, 5);
                // scale values given for a 720 px wide screen to this width
                for (int i = 0; i < dataIdx; i++) {
                    // Scale factor 904/720, so for example 161 becomes about 202.1 and rounds to
                    // 202.
                    layoutParams[i].set(Math.round(layoutParams[i].get() / (double) (720) * (904)));
                }
                setConst(COLDWALLET_CONSTS.BACKUP_MNEMONIC_LIST_COLUMN_COUNT, 1);
                setConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_LIST_MAX_COUNT, 24);
                setConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_LIST_COLUMN_COUNT, 4);
                setConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_RECOMMEND_COLUMN_COUNT, 3);
                setConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_RECOMMEND_LIST_COUNT, 3);
                // This address height is 37 here, against 38 for TOP_SUB and Q2_SUB.
                setConst(COLDWALLET_CONSTS.CONFIRM_TEXT_ADDRESS_HEIGHT, 37);
            } else if (displayType == SUPPORT_DUAL_LCD_Q6_SUB) {
                addConst(COLDWALLET_CONSTS.BACKUP_QUIZ_KEYPAD_START_Y, 161);
                addConst(COLDWALLET_CONSTS.RESTORE_KEYPAD_START_Y, 161);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_TEXTINPUT_START_Y, 4);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_TEXTINPUT_LINE_START_Y, 4);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_LIST_TEXT_AREA_TOP_MARGIN, 20);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_LIST_TOP_MARGIN, 20);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_RECOMMEND_TOP_MARGIN, 4);
                addPinConst(PINPAD_CONSTS.PINPAD_PIN_BOX_DISTANCE, 80);
                addPinConst(PINPAD_CONSTS.PINPAD_SOFTKEY_BACK_LEFT, 8);
                addPinConst(PINPAD_CONSTS.PINPAD_SOFTKEY_BACK_RIGHT, 8);
                addPinConst(PINPAD_CONSTS.PINPAD_STATUS_BAR_HEIGHT, 5);
                // scale values given for a 720 px wide screen to this width
                for (int i = 0; i < dataIdx; i++) {
                    // Scale factor 968/720, so for example 80 becomes about 107.6 and rounds to
                    // 108.
                    layoutParams[i].set(Math.round(layoutParams[i].get() / (double) (720) * (968)));
                }
                setConst(COLDWALLET_CONSTS.BACKUP_MNEMONIC_LIST_COLUMN_COUNT, 1);
                setConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_LIST_MAX_COUNT, 24);
                setConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_LIST_COLUMN_COUNT, 4);
                setConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_RECOMMEND_COLUMN_COUNT, 3);
                setConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_RECOMMEND_LIST_COUNT, 3);
                setConst(COLDWALLET_CONSTS.CONFIRM_TEXT_ADDRESS_HEIGHT, 37);
            } else if (displayType == SUPPORT_DUAL_LCD_Q6A_SUB) {
                addConst(COLDWALLET_CONSTS.BACKUP_QUIZ_KEYPAD_START_Y, 161);
                addConst(COLDWALLET_CONSTS.RESTORE_KEYPAD_START_Y, 161);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_TEXTINPUT_START_Y, 4);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_TEXTINPUT_LINE_START_Y, 4);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_LIST_TEXT_AREA_TOP_MARGIN, 20);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_LIST_TOP_MARGIN, 20);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_RECOMMEND_TOP_MARGIN, 4);
                addPinConst(PINPAD_CONSTS.PINPAD_PIN_BOX_DISTANCE, 80);
                addPinConst(PINPAD_CONSTS.PINPAD_SOFTKEY_BACK_LEFT, 8);
                addPinConst(PINPAD_CONSTS.PINPAD_SOFTKEY_BACK_RIGHT, 8);
                addPinConst(PINPAD_CONSTS.PINPAD_STATUS_BAR_HEIGHT, 5);
                // scale values given for a 720 px wide screen to this width
                for (int i = 0; i < dataIdx; i++) {
                    // Scale factor 1080/720 = 1.5, so for example 161 becomes 241.5 and rounds to
                    // 242.
                    layoutParams[i].set(Math.round(layoutParams[i].get() / (double) (720) * (1080)));
                }
                setConst(COLDWALLET_CONSTS.BACKUP_MNEMONIC_LIST_COLUMN_COUNT, 1);
                setConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_LIST_MAX_COUNT, 24);
                setConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_LIST_COLUMN_COUNT, 4);
                setConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_RECOMMEND_COLUMN_COUNT, 3);
                setConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_RECOMMEND_LIST_COUNT, 3);
                setConst(COLDWALLET_CONSTS.CONFIRM_TEXT_ADDRESS_HEIGHT, 37);
            } else if (displayType == SUPPORT_DUAL_LCD_WINNER_SUB) {
                // WINNER_SUB gets the offsets only; no scaling loop or count override follows, so
                // its values stay in the units of the resource arrays.
                addConst(COLDWALLET_CONSTS.BACKUP_QUIZ_KEYPAD_START_Y, 81);
                addConst(COLDWALLET_CONSTS.RESTORE_KEYPAD_START_Y, 81);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_TEXTINPUT_START_Y, 20);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_TEXTINPUT_LINE_START_Y, 20);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_LIST_TEXT_AREA_TOP_MARGIN, 20);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_LIST_TOP_MARGIN, 20);
                addConst(COLDWALLET_CONSTS.RESTORE_MNEMONIC_RECOMMEND_TOP_MARGIN, 20);
                addPinConst(PINPAD_CONSTS.PINPAD_PIN_BOX_DISTANCE, 80);
                addPinConst(PINPAD_CONSTS.PINPAD_SOFTKEY_BACK_LEFT, 8);
                addPinConst(PINPAD_CONSTS.PINPAD_SOFTKEY_BACK_RIGHT, 8);
                addPinConst(PINPAD_CONSTS.PINPAD_STATUS_BAR_HEIGHT, 5);
            }
        }
    }

    /**
     * Holds the chosen SUPPORT_ code while setLayout classifies the screen; its private
     * constructor means only code inside BcTuiLayout can create one.
     */
    public static class DisplayType {
        /**
         * Starts as the basic softkey type, which is what get returns if set is never called.
         */
        int displaytype = SUPPORT_SOFTKEY;

        private DisplayType() {}

        /**
         * Replaces the current code entirely, which is how every branch in setLayout uses it.
         */
        private void set(@Display_Type int value) {
            displaytype = value;
        }

        public void add(@Display_Type int value) {
            // Combines the given code with the current one by bitwise OR rather than replacing it,
            // for example 0x04 combined with the default 0x01 gives 0x05.
            displaytype |= value;
        }

        public @Display_Type int get() {
            return displaytype;
        }
    }

    /**
     * Each constant's ordinal is its slot index in layoutParams, so the order here must match the
     * order of values in every COLDWALLET_CONSTS resource array.
     */
    public static enum COLDWALLET_CONSTS {
        BACKUP_MNEMONIC_LIST_COLUMN_COUNT, //int
        BACKUP_MNEMONIC_LIST_TOP_MARGIN, //int
        BACKUP_MNEMONIC_LIST_SIDE_MARGIN, //int
        BACKUP_MNEMNOIC_LIST_TEXTBOX_WIDTH, //int
        BACKUP_MNEMONIC_LIST_TEXTBOX_HEIGHT, //int
        BACKUP_MNEMONIC_LIST_NUMBER_WIDTH, //int
        BACKUP_MNEMONIC_LIST_NUMBER_DISTANCE, //int
        BACKUP_MNEMONIC_LIST_TEXTBOX_DISTANCE, //int
        BACKUP_MNEMONIC_LIST_TEXTBOX_LINE_DISTANCE, //int
        BACKUP_MNEMONIC_PHRASE_NUMBER_TEXTBOX_TOP_MARGIN, //int
        BACKUP_MNEMONIC_PHRASE_NUMBER_TEXTBOX_WIDTH, //int
        BACKUP_MNEMONIC_PHRASE_NUMBER_TEXTBOX_HEIGHT, //int
        BACKUP_QUIZ_TEXTINPUT_START_TOP_MARGIN, //int
        BACKUP_QUIZ_TEXTINPUT_LEFT_MARGIN, //int
        BACKUP_QUIZ_TEXTINPUT_WIDTH, //int
        BACKUP_QUIZ_TEXTINPUT_HEIGHT, //int
        BACKUP_QUIZ_TEXTINPUT_LINE_DISTANCE, //int
        BACKUP_QUIZ_BUTTON_START_TOP_MARGIN, //int
        BACKUP_QUIZ_BUTTON_LEFT_MARGIN, //int
        BACKUP_QUIZ_BUTTON_WIDTH, //int
        BACKUP_QUIZ_BUTTON_HEIGHT, //int
        BACKUP_QUIZ_NEXT_DISTANCE, //int
        BACKUP_QUIZ_KEYPAD_START_X, //int
        BACKUP_QUIZ_KEYPAD_START_Y, //int
        CONFIRM_TEXT_SIDE_MARGIN, //int
        CONFIRM_TEXT_ADDRESS_TYPE_TOP_MARGIN, //int
        CONFIRM_TEXT_EXTRA_GUIDE_HEIGHT, //int
        CONFIRM_TEXT_DATA_MEMO_HEIGHT, //int
        CONFIRM_TEXT_ADDRESS_HEIGHT, //int
        CONFIRM_TEXT_2ND_ADDRESS_Y_DISTANCE, //int
        CONFIRM_TEXT_AREA_WIDTH, //int
        CONFIRM_DIVIDER_SIDE_MARGIN, //int
        CONFIRM_DIVIDER_LINE_DISTANCE, //int
        CONFIRM_DIVIDER_LINE_DISTANCE2, //int
        CONFIRM_TEXT_TOKEN_NAME_LINE_DISTANCE, //int
        CONFIRM_TEXT_TOKEN_AMOUNT_LINE_DISTANCE, //int
        CONFIRM_TEXT_AMOUNT_LINE_DISTANCE, //int
        CONFIRM_TEXT_GAS_SIDE_MARGIN, //int
        CONFIRM_TEXT_GAS_PRICE_LINE_DISTANCE, //int
        CONFIRM_TEXT_GAS_LIMIT_LINE_DISTANCE, //int
        CONFIRM_TEXT_DATA_LINE_DISTANCE, //int
        CONFIRM_TEXT_DATA_LENGTH_LINE_DISTANCE, //int
        CONFIRM_TEXT_DATA_LINE_FIXED_DISTANCE, //int
        CONFIRM_TEXT_FEE_LINE_DISTANCE, //int
        CONTROL_KEYPAD_BUTTON_DISTANCE_WIDTH, //int
        CONTROL_KEYPAD_BUTTON_DISTANCE_HEIGHT, //int
        CONTROL_KEYPAD_BUTTON_WIDTH, //int
        CONTROL_KEYPAD_BUTTON_HEIGHT, //int
        CONTROL_KEYPAD_TOP_MARGIN, //int
        CONTROL_KEYPAD_SIDE_MARGIN_LEFT, //int
        CONTROL_KEYPAD_SIDE_MARGIN_RIGHT, //int
        CONTROL_KEYPAD_BACK_SPACE_WIDTH, //int
        CONTROL_KEYPAD_BACK_SPACE_HEIGHT, //int
        RESTORE_KEYPAD_START_X, //int
        RESTORE_KEYPAD_START_Y, //int
        RESTORE_MNEMONIC_TEXTBOX_WIDTH, //int
        RESTORE_MNEMONIC_TEXTBOX_HEIGHT, //int
        RESTORE_MNEMONIC_TEXTINPUT_START_X, //int
        RESTORE_MNEMONIC_TEXTINPUT_START_Y, //int
        RESTORE_MNEMONIC_TEXTINPUT_WIDTH, //int
        RESTORE_MNEMONIC_TEXTINPUT_HEIGHT, //int
        RESTORE_MNEMONIC_TEXTINPUT_CURSOR_MARGIN, //int
        RESTORE_MNEMONIC_TEXTINPUT_LINE_START_Y, //int
        RESTORE_MNEMONIC_LIST_TEXT_AREA_TOP_MARGIN, //int
        RESTORE_MNEMONIC_LIST_TEXT_AREA_SIDE_MARGIN, //int
        RESTORE_MNEMONIC_LIST_TEXT_AREA_WIDTH, //int
        RESTORE_MNEMONIC_LIST_TEXT_AREA_HEIGHT, //int
        RESTORE_MNEMONIC_LIST_TOP_MARGIN, //int
        RESTORE_MNEMONIC_LIST_SIDE_MARGIN, //int
        RESTORE_MNEMONIC_LIST_MAX_COUNT, //int
        RESTORE_MNEMONIC_LIST_COLUMN_COUNT, //int
        RESTORE_MNEMONIC_LIST_LINE_DISTANCE, //int
        RESTORE_MNEMONIC_RECOMMEND_TOP_MARGIN, //int
        RESTORE_MNEMONIC_RECOMMEND_SIDE_MARGIN, //int
        RESTORE_MNEMONIC_RECOMMEND_COLUMN_COUNT, //int
        RESTORE_MNEMONIC_RECOMMEND_LINE_DISTANCE, //int
        RESTORE_MNEMONIC_RECOMMEND_WIDTH, //int
        RESTORE_MNEMONIC_RECOMMEND_MORE_WIDTH, //int
        RESTORE_MNEMONIC_RECOMMEND_HEIGHT, //int
        RESTORE_MNEMONIC_RECOMMEND_MORE_HEIGHT, //int
        RESTORE_MNEMONIC_RECOMMEND_LIST_COUNT, //int

        /**
         * Sentinel that holds no value; its ordinal equals the number of real constants before it.
         */
        COLDWALLET_CONSTS_LAST;
        public static int getLength() {
            // Returns 81, the number of constants above the sentinel, which is both the cold
            // wallet slot count and the starting offset for pin-pad slots.
            return COLDWALLET_CONSTS_LAST.ordinal();
        }
    };

    /**
     * Ordinals are offsets from slot 81 of layoutParams, in the same order as the values in each
     * PINPAD_CONSTS resource array.
     */
    public static enum PINPAD_CONSTS{
        PINPAD_SOFTKEY_DP, //int
        PINPAD_SOFTKEY_HEIGHT, //int
        PINPAD_BOTTOM_BAR_HEIGHT, //int
        PINPAD_KEY_WIDTH, //int,
        PINPAD_KEY_HEIGHT, //int,
        PINPAD_STAR_SIZE, //int
        PINPAD_HEIGHT_DP, //int,
        PINPAD_COL1_LEFT_HD, //int,
        PINPAD_COL2_LEFT_HD, //int,
        PINPAD_COL3_LEFT_HD, //int,
        PINPAD_LINE1_TOP_HD, //int,
        PINPAD_LINE2_TOP_HD, //int,
        PINPAD_LINE3_TOP_HD, //int,
        PINPAD_LINE4_TOP_HD, //int,
        PINPAD_SOFTKEY_LEFT, //int,
        PINPAD_SOFTKEY_BACK_LEFT, //int,
        PINPAD_SOFTKEY_BACK_RIGHT, //int,
        PINPAD_STATUS_BAR_HEIGHT, //int,
        PINPAD_ACTION_BAR_HEIGHT, //int,
        PINPAD_ACTION_BAR_TEXT_LEFT_DP, //int,
        PINPAD_PIN_BOX_DISTANCE, //int,
        PINPAD_PIN_BOX_WIDTH, //int,
        PINPAD_PIN_BOX_HEIGHT, //int,
        PINPAD_PIN_BOX_SPACE, //int,
        PINPAD_PIN_TEXT_TOP, //int,
        PINPAD_PIN_TEXT_BOTTOM, //int,
        PINPAD_PROMPT_DISTANCE, //int,
        PINPAD_SECURE_ICON_WIDTH, //int,
        PINPAD_SECURE_ICON_TOP, //int,
        PINPAD_SECURE_ICON_TEXT_DISTANCE, //int,
        PINPAD_SECURE_MODE_TEXT_TOP, //int,
        PINPAD_ACTION_BAR_BACK_BUTTON_SIZE, //int,
        PINPAD_ACTION_BAR_BACK_BUTTON_LEFT, //int,
        PINPAD_ACTION_BAR_BACK_BUTTON_TOP,
        PINPAD_CONSTS_LAST;
        public static int getLength() {
            // Returns 34, the number of pin-pad constants declared before the sentinel.
            return PINPAD_CONSTS_LAST.ordinal();
        }
    };

    /**
     * Supplied by the caller of setLayout, which passes in an empty Point and reads its x and y as
     * the real screen width and height in pixels.
     */
    public interface ResolutionGetter {
        void getRealSize(Point point);
    }
}
