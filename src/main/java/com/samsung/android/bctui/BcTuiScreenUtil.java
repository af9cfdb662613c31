/*
 * Works out which display the app is running on and which pixel resolution belongs to it, and
 * turns images by 180 degrees (re-encoding them as PNG) on some fold main displays. Build.MODEL is
 * matched against fixed prefixes to pick a model family, and the current widthPixels then picks
 * that family's main or sub screen. getPhysicalResolution maps the resulting ScreenType to a
 * ScreenResolution through the static mScreenInfo table, and falls back to mDefaultScreen, whose
 * entry is chosen by smallest width and window height. All state is in static final tables, and
 * every query reads the Context and Build values again, so results follow the current
 * configuration.
 */
package com.samsung.android.bctui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.samsung.android.coldwalletservice.utils.Log;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ByteStreamConsumer;

public class BcTuiScreenUtil {
    /**
     * Also the width getDefaultSW360 returns on the sub displays of the TOP, Q2, Q4, Q5, Q6 and
     * Q6A families.
     */
    public static final int IMG_MAX_HEIGHT = 320;
    /**
     * Default result of getDefaultSW360, kept for non-fold models and for the Winner sub display.
     */
    public static final int IMG_MAX_WIDTH = 360;

    /**
     * Each *_FOLD_WIDTH is compared for exact equality with DisplayMetrics.widthPixels in
     * getScreenType: only that width counts as the main display, and any other width counts as the
     * sub display. The heights only feed mScreenInfo.
     */
    public static final int Q2_FOLD_WIDTH = 1768;
    public static final int Q2_FOLD_HEIGHT = 2208;

    public static final int Q4_FOLD_WIDTH = 1812;
    public static final int Q4_FOLD_HEIGHT = 2176;

    /**
     * Same numbers as Q4, so only the model prefix tells the two families apart.
     */
    public static final int Q5_FOLD_WIDTH = 1812;
    public static final int Q5_FOLD_HEIGHT = 2176;

    public static final int Q6_FOLD_WIDTH = 1856;
    public static final int Q6_FOLD_HEIGHT = 2160;

    public static final int Q6A_FOLD_WIDTH = 1968;
    public static final int Q6A_FOLD_HEIGHT = 2184;

    public static final int WINNER_FOLD_WIDTH = 1536;
    public static final int WINNER_FOLD_HEIGHT = 2152;

    public static final int TOP_FOLD_WIDTH = 1768;
    public static final int TOP_FOLD_HEIGHT = 2208;

    /**
     * These prefixes are matched against the part of Build.MODEL that starts at its first "F"; see
     * isQ2Model.
     */
    public static final String W_FOLD3_MODEL = "F926";
    public static final String W_FOLD4_MODEL = "F936";
    public static final String W_FOLD5_MODEL = "F946";
    public static final String W_FOLD6_MODEL = "F956";
    public static final String W_FOLD6A_MODEL = "F958";
    /**
     * Both Winner prefixes map to the single Winner family in isWinnerModel.
     */
    public static final String W_FOLD_WINNER_MODEL1_1 = "F900";
    public static final String W_FOLD_WINNER_MODEL2_1 = "F907";
    public static final String W_FOLD_TOP_MODEL = "F916";

    /**
     * Lookup table for getPhysicalResolution. Every entry holds exactly one resolution, so
     * ScreenTypeInfo.getResolution returns it without any bucketing. SCREEN_TYPE_DEFAULT has no
     * entry here, so it falls through to mDefaultScreen. Q4_SUB and Q5_SUB share 904x2316.
     */
    private static final List<ScreenTypeInfo> mScreenInfo = new ArrayList<>(Arrays.asList(
            new ScreenTypeInfo(ScreenType.SCREEN_TYPE_WINNER_SUB)
                    .setResolution(720, 1680),
            new ScreenTypeInfo(ScreenType.SCREEN_TYPE_WINNER_MAIN)
                    .setResolution(WINNER_FOLD_WIDTH, WINNER_FOLD_HEIGHT),
            new ScreenTypeInfo(ScreenType.SCREEN_TYPE_TOP_SUB)
                    .setResolution(816, 2260),
            new ScreenTypeInfo(ScreenType.SCREEN_TYPE_TOP_MAIN)
                    .setResolution(TOP_FOLD_WIDTH, TOP_FOLD_HEIGHT),
            new ScreenTypeInfo(ScreenType.SCREEN_TYPE_Q2_SUB)
                    .setResolution(832, 2268),
            new ScreenTypeInfo(ScreenType.SCREEN_TYPE_Q2_MAIN)
                    .setResolution(Q2_FOLD_WIDTH, Q2_FOLD_HEIGHT),
            new ScreenTypeInfo(ScreenType.SCREEN_TYPE_Q4_SUB)
                    .setResolution(904, 2316),
            new ScreenTypeInfo(ScreenType.SCREEN_TYPE_Q4_MAIN)
                    .setResolution(Q4_FOLD_WIDTH, Q4_FOLD_HEIGHT),
            new ScreenTypeInfo(ScreenType.SCREEN_TYPE_Q5_SUB)
                    .setResolution(904, 2316),
            new ScreenTypeInfo(ScreenType.SCREEN_TYPE_Q5_MAIN)
                    .setResolution(Q5_FOLD_WIDTH, Q5_FOLD_HEIGHT),
            new ScreenTypeInfo(ScreenType.SCREEN_TYPE_Q6_SUB)
                    .setResolution(968, 2376),
            new ScreenTypeInfo(ScreenType.SCREEN_TYPE_Q6_MAIN)
                    .setResolution(Q6_FOLD_WIDTH, Q6_FOLD_HEIGHT),
            new ScreenTypeInfo(ScreenType.SCREEN_TYPE_Q6A_SUB)
                    .setResolution(1080, 2520),
            new ScreenTypeInfo(ScreenType.SCREEN_TYPE_Q6A_MAIN)
                    .setResolution(Q6A_FOLD_WIDTH, Q6A_FOLD_HEIGHT)
    ));

    /**
     * SCREEN_TYPE_DEFAULT is what getScreenType returns for a model that matches none of the fold
     * prefixes.
     */
    public enum ScreenType {
        SCREEN_TYPE_DEFAULT,
        SCREEN_TYPE_WINNER_SUB,
        SCREEN_TYPE_WINNER_MAIN,
        SCREEN_TYPE_TOP_SUB,
        SCREEN_TYPE_TOP_MAIN,
        SCREEN_TYPE_Q2_SUB,
        SCREEN_TYPE_Q2_MAIN,
        SCREEN_TYPE_Q4_SUB,
        SCREEN_TYPE_Q4_MAIN,
        SCREEN_TYPE_Q5_SUB,
        SCREEN_TYPE_Q5_MAIN,
        SCREEN_TYPE_Q6_SUB,
        SCREEN_TYPE_Q6_MAIN,
        SCREEN_TYPE_Q6A_SUB,
        SCREEN_TYPE_Q6A_MAIN
    }

    /**
     * Ordinals are used as indexes into mDefaultScreen's list, so the constant order must match
     * the order of its setResolution calls. For example, SCREEN_RESOLUTION_FHD6 has ordinal 11 and
     * picks the twelfth entry, 1080x2340. Inserting or reordering a constant shifts every lookup.
     */
    public enum DefaultResolution {
        SCREEN_RESOLUTION_HD,
        SCREEN_RESOLUTION_FHD,
        SCREEN_RESOLUTION_WQHD,
        SCREEN_RESOLUTION_HD2,
        SCREEN_RESOLUTION_FHD2,
        SCREEN_RESOLUTION_WQHD2,
        SCREEN_RESOLUTION_HD3,
        SCREEN_RESOLUTION_FHD3,
        SCREEN_RESOLUTION_WQHD3,
        SCREEN_RESOLUTION_FHD4,
        SCREEN_RESOLUTION_FHD5,
        SCREEN_RESOLUTION_FHD6,
        SCREEN_RESOLUTION_FHD7,
        SCREEN_RESOLUTION_HD4,
        SCREEN_RESOLUTION_QHD
    }

    /**
     * Pairs a ScreenType with one or more candidate resolutions, filled in by chained
     * setResolution calls.
     */
    public static class ScreenTypeInfo {
        private ScreenType mScreenType;
        private List<ScreenResolution> mResolutions;

        public ScreenTypeInfo(ScreenType type) {
            mResolutions = new ArrayList<>();
            mScreenType = type;
            mResolutions.clear();
        }

        /**
         * With several candidates, a width derived from the smallest width in dp picks the HD
         * (<800), FHD (<1100) or WQHD bucket, and the height picks the constant inside it.
         * Example: 360 dp at density 3.0 gives 1080, so FHD; a height of 2340 fails <=2280 and
         * <=2316 and stops at <=2340, which returns FHD6, i.e. 1080x2340.
         */
        public ScreenResolution getResolution(Context baseCtx) {
            Configuration config = baseCtx.getResources().getConfiguration();
            DisplayMetrics dm = baseCtx.getResources().getDisplayMetrics();

            // Smallest width does not change with orientation, so the bucket stays put when the
            // device rotates. The cast truncates: 411 dp * 2.625 = 1078.875 becomes 1078.
            int width = (int)(config.smallestScreenWidthDp * dm.density);

            WindowManager wm = (WindowManager)baseCtx.getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            // getRealSize gives the full display size; on API 30 (R) and later the height is
            // replaced below by the current window bounds, which can be smaller in multi-window
            // mode.
            wm.getDefaultDisplay().getRealSize(point);
            int height = point.y;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                height = wm.getCurrentWindowMetrics().getBounds().height();
            }

            // Only mDefaultScreen has more than one candidate. An info with no resolutions would
            // throw at get(0).
            if (mResolutions.size() > 1) {

                // Widths below 800 take the HD thresholds; each height cut-off selects the next
                // larger HD entry.
                if (width < 800) {
                    if (height <= 1520)
                        return mResolutions.get(DefaultResolution.SCREEN_RESOLUTION_HD.ordinal());
                    else if (height <= 1544)
                        return mResolutions.get(DefaultResolution.SCREEN_RESOLUTION_HD2.ordinal());
                    else if (height <= 1560)
                        return mResolutions.get(DefaultResolution.SCREEN_RESOLUTION_HD4.ordinal());
                    else
                        return mResolutions.get(DefaultResolution.SCREEN_RESOLUTION_HD3.ordinal());
                }
                else if (width < 1100) {
                    if (height <= 2280)
                        return mResolutions.get(DefaultResolution.SCREEN_RESOLUTION_FHD.ordinal());
                    else if (height <= 2316)
                        return mResolutions.get(DefaultResolution.SCREEN_RESOLUTION_FHD2.ordinal());
                    else if (height <= 2340)
                        return mResolutions.get(DefaultResolution.SCREEN_RESOLUTION_FHD6.ordinal());
                    else if (height <= 2400)
                        return mResolutions.get(DefaultResolution.SCREEN_RESOLUTION_FHD3.ordinal());
                    else if (height <= 2408)
                        return mResolutions.get(DefaultResolution.SCREEN_RESOLUTION_FHD7.ordinal());
                    else if (height <= 2636)
                        return mResolutions.get(DefaultResolution.SCREEN_RESOLUTION_FHD4.ordinal());
                    else
                        return mResolutions.get(DefaultResolution.SCREEN_RESOLUTION_FHD5.ordinal());
                } else {
                    // Every width from 1100 up lands in this bucket.
                    if (height <= 3040)
                        return mResolutions.get(DefaultResolution.SCREEN_RESOLUTION_WQHD.ordinal());
                    else if (height <= 3088)
                        return mResolutions.get(DefaultResolution.SCREEN_RESOLUTION_WQHD2.ordinal());
                    else if (height <= 3120)
                        return mResolutions.get(DefaultResolution.SCREEN_RESOLUTION_QHD.ordinal());
                    else
                        return mResolutions.get(DefaultResolution.SCREEN_RESOLUTION_WQHD3.ordinal());
                }
            }

            // Screen types with a single resolution (the fold displays) return it directly
            return mResolutions.get(0);
        }

        public ScreenType getScreenType() {
            return mScreenType;
        }

        /**
         * Appends rather than replaces, so call order decides each resolution's index. Returns
         * this for chaining.
         */
        public ScreenTypeInfo setResolution(int width, int height) {
            mResolutions.add(new ScreenResolution(width, height));
            return this;
        }
    }

    /**
     * Fallback for non-fold devices. Entry i corresponds to DefaultResolution ordinal i, so this
     * list and that enum must change together.
     */
    private static final ScreenTypeInfo mDefaultScreen = new ScreenTypeInfo(ScreenType.SCREEN_TYPE_DEFAULT)
            .setResolution(720, 1520)
            .setResolution(1080, 2280)
            .setResolution(1440, 3040)
            .setResolution(720, 1544)
            .setResolution(1080, 2316)
            .setResolution(1440, 3088)
            .setResolution(720, 1600)
            .setResolution(1080, 2400)
            .setResolution(1440, 3200)
            .setResolution(1080, 2636)
            .setResolution(1080, 2640)
            .setResolution(1080, 2340)
            .setResolution(1080, 2408)
            .setResolution(720, 1560)
            .setResolution(1440, 3120);

    /**
     * Appends a fresh stream holding the result. When rotate180IfQ2Main yields null (empty input
     * or undecodable bytes), nothing is added, so the list can end up shorter than the input.
     */
    private static void addRotated180ToList(Context baseCtx, List<ByteArrayOutputStream> list, ByteArrayOutputStream stream) {
        byte[] result = rotate180IfQ2Main(baseCtx, stream.toByteArray());
        if (result == null)
            return;
        // Copies the bytes into a new stream sized exactly to the result.
        final ByteArrayOutputStream deeperCopy = new ByteArrayOutputStream(result.length);
        deeperCopy.write(result, 0, result.length);

        list.add(deeperCopy);
    }

    /**
     * Batch form. Unless the device is on a Q2, Q4, Q5, Q6 or Q6A main display, the same list
     * object is returned untouched. Otherwise each stream goes to ByteStreamConsumer along with
     * resultList. If resultList then holds a null, the whole batch is dropped and an empty list is
     * returned, so callers get all images or none.
     */
    public static List<ByteArrayOutputStream> rotate180IfQ2Main(Context baseCtx, List<ByteArrayOutputStream> list) {
        if (!isQ2MainDisplay(baseCtx) && !isQ4MainDisplay(baseCtx) && !isQ5MainDisplay(baseCtx) &&
            !isQ6MainDisplay(baseCtx) && !isQ6AMainDisplay(baseCtx)) {
            return list;
        }

        // Pre-sized to the input count.
        final ArrayList<ByteArrayOutputStream> resultList = new ArrayList<>(list.size());
        list.forEach(new ByteStreamConsumer(baseCtx, resultList));

        if (resultList.contains(null)) {
            Log.error("ColdWalletTuiSdk", "Error : unable to rotate atleast one of the images");
            return new ArrayList<>();
        }

        return resultList;
    }

    /**
     * Returns null for null or empty input and for undecodable bytes, and the same array instance
     * when no rotation applies. Otherwise it returns a new PNG of the image turned 180 degrees.
     * Only the Q2, Q4, Q5, Q6 and Q6A main displays trigger the turn.
     */
    public static byte[] rotate180IfQ2Main(Context baseCtx, byte[] bMap) {
        if ((bMap == null) || (bMap.length == 0))
            return null;

        if (!isQ2MainDisplay(baseCtx) && !isQ4MainDisplay(baseCtx) && !isQ5MainDisplay(baseCtx) &&
            !isQ6MainDisplay(baseCtx) && !isQ6AMainDisplay(baseCtx)) {
            return bMap;
        }

        final Bitmap srcBitmap = BitmapFactory.decodeByteArray(bMap, 0, bMap.length);
        if (srcBitmap == null)
            return null;

        final Matrix matrix = new Matrix();
        matrix.postRotate(180);
        // With filter false, pixels are copied without smoothing. A 180-degree turn keeps width
        // and height, so the output has the source's dimensions.
        final Bitmap fBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, false);

        final ByteArrayOutputStream tempOs = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect, and the output is PNG
        // whatever the input format was. fBitmap is recycled right after encoding and must not be
        // touched afterwards.
        fBitmap.compress(Bitmap.CompressFormat.PNG, 100, tempOs);
        fBitmap.recycle();

        return tempOs.toByteArray();
    }

    /**
     * Public entry to addRotated180ToList; the list only grows when rotation produced bytes.
     */
    public static void rotate180AndAddToList(Context baseCtx, List<ByteArrayOutputStream> list, ByteArrayOutputStream input) {
        addRotated180ToList(baseCtx, list, input);
    }

    /**
     * Returns 360 by default, 585 on the Winner main display, 589 on the TOP and Q2 main displays,
     * 604 on the Q4, Q5, Q6 and Q6A main displays, and 320 on those families' sub displays. The
     * Winner sub display keeps 360 because that branch has no else.
     */
    public static int getDefaultSW360(Context baseCtx) {
        int returnWidth = BcTuiScreenUtil.IMG_MAX_WIDTH;
        if (isWinnerModel()) {
            if (isWinnerMainDisplay(baseCtx))
                returnWidth = 585;
        }
        else if (isTOPModel()) {
            if (isTOPMainDisplay(baseCtx))
                returnWidth = 589;
            else
                returnWidth = IMG_MAX_HEIGHT;
        }
        else if (isQ2Model()) {
            if (isQ2MainDisplay(baseCtx))
                returnWidth = 589;
            else
                returnWidth = IMG_MAX_HEIGHT;
        }
        else if (isQ4Model()) {
            if (isQ4MainDisplay(baseCtx))
                returnWidth = 604;
            else
                returnWidth = IMG_MAX_HEIGHT;
        }
        else if (isQ5Model()) {
            if (isQ5MainDisplay(baseCtx))
                returnWidth = 604;
            else
                returnWidth = IMG_MAX_HEIGHT;
        }
        else if (isQ6Model()) {
            if (isQ6MainDisplay(baseCtx))
                returnWidth = 604;
            else
                returnWidth = IMG_MAX_HEIGHT;
        }
        else if (isQ6AModel()) {
            if (isQ6AMainDisplay(baseCtx))
                returnWidth = 604;
            else
                returnWidth = IMG_MAX_HEIGHT;
        }
        return returnWidth;
    }

    /**
     * Detects the screen type once, then searches mScreenInfo linearly. The only type that is
     * never found, SCREEN_TYPE_DEFAULT, uses mDefaultScreen's bucketed choice.
     */
    public static ScreenResolution getPhysicalResolution(Context baseCtx) {
        ScreenType type = getScreenType(baseCtx);
        for (int i = 0; i < mScreenInfo.size(); i++) {
            ScreenTypeInfo info = mScreenInfo.get(i);
            if (type == info.getScreenType())
                return info.getResolution(baseCtx);
        }

        return mDefaultScreen.getResolution(baseCtx);
    }

    /**
     * Each call repeats the whole detection; read both sides from one getPhysicalResolution result
     * when width and height are needed together.
     */
    public static int getScreenHeight(Context baseCtx) {
        return getPhysicalResolution(baseCtx).getHeight();
    }

    /**
     * Model checks run in a fixed order and the first match wins. Within a family, main is chosen
     * only on an exact width match. Example: a Q4 model with widthPixels 1812 gives Q4_MAIN, while
     * 904 or any other width gives Q4_SUB.
     */
    public static ScreenType getScreenType(Context baseCtx) {

        DisplayMetrics dm = baseCtx.getResources().getDisplayMetrics();

        if (isWinnerModel()) {
            if (dm.widthPixels == BcTuiScreenUtil.WINNER_FOLD_WIDTH)
                return ScreenType.SCREEN_TYPE_WINNER_MAIN;
            else
                return ScreenType.SCREEN_TYPE_WINNER_SUB;
        }

        if (isTOPModel()) {
            if (dm.widthPixels == BcTuiScreenUtil.TOP_FOLD_WIDTH)
                return ScreenType.SCREEN_TYPE_TOP_MAIN;
            else
                return ScreenType.SCREEN_TYPE_TOP_SUB;
        }

        // Q2
        if (isQ2Model()) {
            if (dm.widthPixels == BcTuiScreenUtil.Q2_FOLD_WIDTH)
                return ScreenType.SCREEN_TYPE_Q2_MAIN;
            else
                return ScreenType.SCREEN_TYPE_Q2_SUB;
        }

        // Q4
        if (isQ4Model()) {
            if (dm.widthPixels == BcTuiScreenUtil.Q4_FOLD_WIDTH)
                return ScreenType.SCREEN_TYPE_Q4_MAIN;
            else
                return ScreenType.SCREEN_TYPE_Q4_SUB;
        }

        // Q5
        if (isQ5Model()) {
            if (dm.widthPixels == BcTuiScreenUtil.Q5_FOLD_WIDTH)
                return ScreenType.SCREEN_TYPE_Q5_MAIN;
            else
                return ScreenType.SCREEN_TYPE_Q5_SUB;
        }

        // Q6
        if (isQ6Model()) {
            if (dm.widthPixels == BcTuiScreenUtil.Q6_FOLD_WIDTH)
                return ScreenType.SCREEN_TYPE_Q6_MAIN;
            else
                return ScreenType.SCREEN_TYPE_Q6_SUB;
        }

        // Q6A
        if (isQ6AModel()) {
            if (dm.widthPixels == BcTuiScreenUtil.Q6A_FOLD_WIDTH)
                return ScreenType.SCREEN_TYPE_Q6A_MAIN;
            else
                return ScreenType.SCREEN_TYPE_Q6A_SUB;
        }

        // Reached only when no fold prefix matched.
        return ScreenType.SCREEN_TYPE_DEFAULT;
    }

    public static int getScreenWidth(Context baseCtx) {
        return getPhysicalResolution(baseCtx).getWidth();
    }

    /**
     * Same prefix test as the fold checks, but against "F71". This family has no ScreenType and is
     * not part of isFoldModel.
     */
    public static boolean isB2Model() {
        String model = android.os.Build.MODEL;
        String device = "F71";
        // A model starting with "F" gives index 0 and is rejected, as is one with no "F" at all
        // (-1). Example: "AB-F926C" gives index 3 and the substring "F926C".
        int iPredeviceIndex = model.indexOf("F");

        if (iPredeviceIndex > 0) {
            String premodel = model.substring(model.indexOf("F"));
            return (premodel.startsWith(device));
        }

        return false;
    }

    // this function is only for F956
    public static boolean isDp320by741ForQ6SubDisplay(Context baseCtx) {
        Configuration savedConfigurationForQ6Sub = baseCtx.getResources().getConfiguration();
        return (isQ6SubDisplay(baseCtx)
                && savedConfigurationForQ6Sub.screenWidthDp  == 320
                && savedConfigurationForQ6Sub.screenHeightDp == 741);
    }

    // this function is only for F958 (dp411x876)
    public static boolean isDp411by876ForQ6ASubDisplay(Context baseCtx) {
        Configuration savedConfigurationForQ6ASub = baseCtx.getResources().getConfiguration();
        return (isQ6ASubDisplay(baseCtx)
                && savedConfigurationForQ6ASub.screenWidthDp  == 411
                && savedConfigurationForQ6ASub.screenHeightDp == 876);
    }

    // this function is only for F958 (dp411x909)
    public static boolean isDp411by909ForQ6ASubDisplay(Context baseCtx) {
        Configuration savedConfigurationForQ6ASub = baseCtx.getResources().getConfiguration();
        return (isQ6ASubDisplay(baseCtx)
                && savedConfigurationForQ6ASub.screenWidthDp  == 411
                && savedConfigurationForQ6ASub.screenHeightDp == 909);
    }

    /**
     * True on the main display of any of the seven fold families. Each term runs getScreenType
     * again.
     */
    public static boolean isFoldMainDisplay(Context baseCtx) {
        return isWinnerMainDisplay(baseCtx) ||
               isTOPMainDisplay(baseCtx) ||
               isQ2MainDisplay(baseCtx) ||
               isQ4MainDisplay(baseCtx) ||
               isQ5MainDisplay(baseCtx) ||
               isQ6MainDisplay(baseCtx) ||
               isQ6AMainDisplay(baseCtx);
    }

    /**
     * Checks the model only and never looks at the current display.
     */
    public static boolean isFoldModel() {
        return isWinnerModel() ||
               isTOPModel() ||
               isQ2Model() ||
               isQ4Model() ||
               isQ5Model() ||
               isQ6Model() ||
               isQ6AModel();
    }

    public static boolean isQ2MainDisplay(Context baseCtx) {
        return (getScreenType(baseCtx) == ScreenType.SCREEN_TYPE_Q2_MAIN);
    }

    /**
     * Pattern shared by every is*Model method: cut Build.MODEL at its first "F" and test the
     * prefix.
     */
    public static boolean isQ2Model() {
        String model = android.os.Build.MODEL;
        int iPredeviceIndex = model.indexOf("F");

        if (iPredeviceIndex > 0) {
            String premodel = model.substring(model.indexOf("F"));
            return (premodel.startsWith(W_FOLD3_MODEL));
        }

        return false;
    }

    public static boolean isQ2SubDisplay(Context baseCtx) {
        return (getScreenType(baseCtx) == ScreenType.SCREEN_TYPE_Q2_SUB);
    }

    public static boolean isQ4MainDisplay(Context baseCtx) {
        return (getScreenType(baseCtx) == ScreenType.SCREEN_TYPE_Q4_MAIN);
    }

    public static boolean isQ4Model() {
        String model = android.os.Build.MODEL;
        int iPredeviceIndex = model.indexOf("F");

        if (iPredeviceIndex > 0) {
            String premodel = model.substring(model.indexOf("F"));
            return (premodel.startsWith(W_FOLD4_MODEL));
        }

        return false;
    }

    public static boolean isQ4SubDisplay(Context baseCtx) {
        return (getScreenType(baseCtx) == ScreenType.SCREEN_TYPE_Q4_SUB);
    }

    public static boolean isQ5MainDisplay(Context baseCtx) {
        return (getScreenType(baseCtx) == ScreenType.SCREEN_TYPE_Q5_MAIN);
    }

    public static boolean isQ5Model() {
        String model = android.os.Build.MODEL;
        int iPredeviceIndex = model.indexOf("F");

        if (iPredeviceIndex > 0) {
            String premodel = model.substring(model.indexOf("F"));
            return (premodel.startsWith(W_FOLD5_MODEL));
        }

        return false;
    }

    public static boolean isQ5SubDisplay(Context baseCtx) {
        return (getScreenType(baseCtx) == ScreenType.SCREEN_TYPE_Q5_SUB);
    }

    public static boolean isQ6AMainDisplay(Context baseCtx) {
        return (getScreenType(baseCtx) == ScreenType.SCREEN_TYPE_Q6A_MAIN);
    }

    public static boolean isQ6AModel() {
        String model = android.os.Build.MODEL;
        int iPredeviceIndex = model.indexOf("F");

        if (iPredeviceIndex > 0) {
            String premodel = model.substring(model.indexOf("F"));
            return (premodel.startsWith(W_FOLD6A_MODEL));
        }

        return false;
    }

    public static boolean isQ6ASubDisplay(Context baseCtx) {
        return (getScreenType(baseCtx) == ScreenType.SCREEN_TYPE_Q6A_SUB);
    }

    public static boolean isQ6MainDisplay(Context baseCtx) {
        return (getScreenType(baseCtx) == ScreenType.SCREEN_TYPE_Q6_MAIN);
    }

    public static boolean isQ6Model() {
        String model = android.os.Build.MODEL;
        int iPredeviceIndex = model.indexOf("F");

        if (iPredeviceIndex > 0) {
            String premodel = model.substring(model.indexOf("F"));
            return (premodel.startsWith(W_FOLD6_MODEL));
        }

        return false;
    }

    public static boolean isQ6SubDisplay(Context baseCtx) {
        return (getScreenType(baseCtx) == ScreenType.SCREEN_TYPE_Q6_SUB);
    }

    /**
     * Gives the same answer as isFoldMainDisplay, so it covers the Winner and TOP main displays
     * too, unlike the rotation helpers, which turn images only on the Q2 to Q6A main displays.
     */
    public static boolean isRotateScreen(Context baseCtx) {
        return isFoldMainDisplay(baseCtx);
    }

    public static boolean isTOPMainDisplay(Context baseCtx) {
        return (getScreenType(baseCtx) == ScreenType.SCREEN_TYPE_TOP_MAIN);
    }

    public static boolean isTOPModel() {
        String model = android.os.Build.MODEL;
        int iPredeviceIndex = model.indexOf("F");

        if (iPredeviceIndex > 0) {
            String premodel = model.substring(model.indexOf("F"));
            return (premodel.startsWith(W_FOLD_TOP_MODEL));
        }

        return false;
    }

    public static boolean isTopSubDisplay(Context baseCtx) {
        return (getScreenType(baseCtx) == ScreenType.SCREEN_TYPE_TOP_SUB);
    }

    public static boolean isWinnerMainDisplay(Context baseCtx) {
        return (getScreenType(baseCtx) == ScreenType.SCREEN_TYPE_WINNER_MAIN);
    }

    /**
     * Accepts either of the two Winner prefixes.
     */
    public static boolean isWinnerModel() {
        String model = android.os.Build.MODEL;
        int iPredeviceIndex = model.indexOf("F");

        if (iPredeviceIndex > 0) {
            String premodel = model.substring(model.indexOf("F"));
            return (premodel.startsWith(W_FOLD_WINNER_MODEL1_1) ||
                    premodel.startsWith(W_FOLD_WINNER_MODEL2_1));
        }

        return false;
    }

    public static boolean isWinnerSubDisplay(Context baseCtx) {
        return (getScreenType(baseCtx) == ScreenType.SCREEN_TYPE_WINNER_SUB);
    }

    /**
     * Width and height pair; equality compares both values.
     */
    static public class ScreenResolution {
        private int mWidth;
        private int mHeight;

        public ScreenResolution(int width, int height) {
            this.mWidth = width;
            this.mHeight = height;
        }

        @Override
        public boolean equals(Object obj) {
            // instanceof also rejects null.
            if (!(obj instanceof ScreenResolution))
                return false;
            if (this == ((ScreenResolution) obj))
                return true;

            ScreenResolution other = (ScreenResolution) obj;

            return ((this.mHeight == other.mHeight) && (this.mWidth == other.mWidth));
        }

        public int getHeight() { return mHeight; }
        public int getWidth() {
            return mWidth;
        }

        @Override
        public int hashCode() {
            // Hashes the decimal height followed by the width, e.g. 2280 and 1080 give "22801080".
            // Equal resolutions always produce the same string, which keeps this consistent with
            // equals.
            return String.format("%d%d", this.mHeight, this.mWidth).hashCode();
        }
    }
}
