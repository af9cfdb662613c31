/*
 * Manages a device's trusted-UI session for the cold wallet: it loads the secure-screen images,
 * sends them to the trusted application and forwards PIN, layout and lifecycle requests to it. The
 * constructor wires up the TA controller, the auth framework, the PIN helpers and a single-thread
 * executor, then starts a background thread. loadResourceBitmaps decodes every image set into PNG
 * byte streams in resourceImages and releases initLatch, which setForegroundResources waits on
 * before it sends those streams. The screen, message and operation requests are queued on the one
 * executor, so they run one at a time in the order they were submitted.
 */
package com.samsung.android.coldwalletservice.imps;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.samsung.android.bctui.AuthFramework;
import com.samsung.android.bctui.BcTuiScreenUtil;
import com.samsung.android.bctui.BcTuiTAController;
import com.samsung.android.bctui.SecureAuthResponse;
import com.samsung.android.coldwalletservice.CWApplication;
import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.tui.SetupPin;
import com.samsung.android.coldwalletservice.tui.TuiUtil;
import com.samsung.android.coldwalletservice.tui.VerifyPin;
import com.samsung.android.coldwalletservice.tzsvc.ICWTUIController;
import com.samsung.android.coldwalletservice.util.CWBitmapUtil;
import com.samsung.android.coldwalletservice.util.TuiViewUtil;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.tzsvc.bts.utils.ChipsetInfo;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import unnamed.ActionRunnable;
import unnamed.DeferredTask2;
import unnamed.MathStringUtils;
import unnamed.TuiScreenTask;
import unnamed.TuiScreenTask2;
import unnamed.TuiTaskRunnable;
import unnamed.WalletUtils;

/**
 * Most methods forward to taController or authFramework and turn their status codes into booleans,
 * so the meaning of each result depends on which status value the method tests.
 */
public class CWTUITAController implements ICWTUIController {

    /**
     * Night-mode state that the cached images were last built for; setForegroundResources compares
     * it with the current configuration to decide whether to reload.
     */
    public boolean darkMode;
    public Context context;
    public BcTuiTAController taController;
    public AuthFramework authFramework;
    /**
     * Resolution that the cached images match; it differs from physicalResolution only after
     * setLayout has read a new physical resolution.
     */
    public BcTuiScreenUtil.ScreenResolution lastResolution;
    public CWTUIMnemonicHelper mnemonicHelper;
    public BcTuiScreenUtil.ScreenResolution physicalResolution;
    /**
     * One list of PNG streams per image set, indexed by FgResourceType ordinal; a slot stays null
     * until loadResourceBitmaps fills it.
     */
    public final List[] resourceImages = new List[FgResourceType.NUM_TYPES];
    /**
     * Single worker thread, so the tasks queued by the screen and message methods never overlap
     * and run in submission order.
     */
    public ExecutorService executor;
    public SetupPin setupPin;
    public VerifyPin verifyPin;
    /**
     * Count of one, released by the first complete loadResourceBitmaps run so that
     * setForegroundResources can stop waiting.
     */
    public final CountDownLatch initLatch = new CountDownLatch(1);

    /**
     * Keeps a persisted counter of consecutive launch failures: the code -19 adds one, and any
     * other code resets the count to zero.
     */
    public static void updateTuiFailCount(int failCode) {
        try {
            int failCount = Registry.prefs.getInt("BC_TUI_TA_FAIL_COUNT", 0);
            Log.debug("TuiUtil", " getTUILaunchFailCount = " + failCount);
            // -19 is counted as a TUI launch failure; any other code resets the counter
            if (failCode == -19) {
                failCount += 1;
                Log.error(CWTUITAController.class.getSimpleName(), "isTuiFailCode failCount = " + failCount);
                Log.debug("TuiUtil", " setTuiLaunchFailCount(int failCount) = " + failCount);
                Registry.putInt(failCount, "BC_TUI_TA_FAIL_COUNT");
            } else if (failCount > 0) {
                Log.debug("TuiUtil", " setTuiLaunchFailCount(int failCount) = 0");
                Registry.putInt(0, "BC_TUI_TA_FAIL_COUNT");
            }
        } catch (RuntimeException ignored) {
            Log.error(CWTUITAController.class.getSimpleName(), "Error updating Tui failCount " + ignored.getMessage());
            ignored.printStackTrace();
        }
    }

    /**
     * Names the image sets held in resourceImages; each constant's ordinal indexes both
     * resourceIds and resourceImages.
     */
    public enum FgResourceType {
        SCREEN,
        KEYPAD,
        FONT_01,
        FONT_02,
        FONT_03,
        FONT_04,
        FONT_07,
        FONT_08,
        FONT_09,
        PINPAD,
        FREE;

        /**
         * The ten array resources in ordinal order, SCREEN through PINPAD; FREE has no entry, so
         * it has no slot in resourceImages.
         */
        public static final int[] resourceIds = new int[] {
                R.array.tui_screen_bg_imgs,
                R.array.tui_key_pad_imgs,
                R.array.tui_font_imgs01,
                R.array.tui_font_imgs02,
                R.array.tui_font_imgs03,
                R.array.tui_font_imgs04,
                R.array.tui_font_imgs07,
                R.array.tui_font_imgs08,
                R.array.tui_font_imgs09,
                R.array.tui_pin_pad_imgs};

        /**
         * NUM_TYPES is 10, one fewer than the 11 constants, because FREE is handled separately and
         * never loaded.
         */
        public static final int NUM_TYPES = resourceIds.length;
    }

    /**
     * Builds the collaborators in order; if any step throws, the exception is only logged and
     * every field after the failing step stays null.
     */
    public CWTUITAController() {
        Log.debug(CWTUITAController.class.getSimpleName(), CWTUITAController.class.getSimpleName());
        try {
            this.context = CWApplication.appContext;
            this.taController = BcTuiTAController.createOnlyInstance(this.context);
            this.authFramework = new AuthFramework(this.context, this.taController);
            this.mnemonicHelper = new CWTUIMnemonicHelper();
            // The mnemonic helper gets a three-element index array and shares this controller's
            // context and TA controller.
            this.mnemonicHelper.mnemonicIndexes = new int[3];
            this.mnemonicHelper.context = this.context;
            this.mnemonicHelper.tuiController = this.taController;
            this.executor = Executors.newSingleThreadExecutor();
            this.setupPin = new SetupPin(this.context, this.authFramework);
            this.verifyPin = new VerifyPin(this.context, this.authFramework);
            this.physicalResolution = BcTuiScreenUtil.getPhysicalResolution(this.context);
            // Starting with equal resolutions means the first setForegroundResources call reloads
            // only when a slot is null or night mode has changed.
            this.lastResolution = this.physicalResolution;
            // darkMode is true when uiMode, masked with 48, equals UI_MODE_NIGHT_YES.
            this.darkMode = (this.context.getResources().getConfiguration().uiMode & 48) == Configuration.UI_MODE_NIGHT_YES;
            // Started only after every field above is assigned, so the background work sees a
            // fully built controller.
            new Thread(new ActionRunnable(this, 5)).start();
        } catch (Exception ignored) {
            Log.error(CWTUITAController.class.getSimpleName(), ignored.getMessage());
        }
    }

    /**
     * Decodes every image of every set with density options chosen per model and width, stores
     * each image as a full-quality PNG stream, and recycles the bitmaps as it goes.
     */
    public final void loadResourceBitmaps() {

        int[] parentIds = FgResourceType.resourceIds;
        List<ByteArrayOutputStream> imageStreams;
        Context context = this.context;

        // Each pass replaces one whole slot of resourceImages, so a reload rebuilds all ten sets,
        // not only the one requested.
        for (int resourceCount = 0; resourceCount < FgResourceType.NUM_TYPES; resourceCount += 1) {

            TypedArray resourceIds = context.getResources().obtainTypedArray(parentIds[resourceCount]);
            imageStreams = new ArrayList<>(resourceIds.length());
            for (int arrayIndex = 0; arrayIndex < resourceIds.length(); arrayIndex += 1) {
                Bitmap bitmap;
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // The entries are resource references inside a typed array; -1 is the fallback
                // passed when an entry has none.
                int resourceId = resourceIds.getResourceId(arrayIndex, -1);
                int physicalWidth = BcTuiScreenUtil.getPhysicalResolution(context).getWidth();
                int defaultDensity = CWBitmapUtil.defaultDensity;
                // With inScaled on, BitmapFactory scales by inTargetDensity/inDensity, so the
                // target densities 2, 3 and 4 against 4 give half, three-quarter and full size.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = true;
                options.inDensity = 4;
                if (BcTuiScreenUtil.isWinnerModel()) {
                    // At this width scaling is switched off and the image is decoded at its stored
                    // size; other widths of this model get half size and no rescale afterwards.
                    if (physicalWidth == 1536) {
                        options.inScaled = false;
                        options.inDensity = 3;
                        options.inScreenDensity = 3;
                        options.inTargetDensity = 3;
                    } else {
                        options.inScreenDensity = 2;
                        options.inTargetDensity = 2;
                    }

                    bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
                } else if (BcTuiScreenUtil.isTOPModel()) {
                    // At other widths the image is decoded at half size and then stretched by
                    // 816/720; for example, a 100-pixel-wide image becomes 50, then
                    // (int)(50/720*816) = 56.
                    if (physicalWidth == 1768) {
                        options.inScaled = false;
                        options.inDensity = 3;
                        options.inScreenDensity = 3;
                        options.inTargetDensity = 3;
                        bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
                    } else {
                        options.inScreenDensity = 2;
                        options.inTargetDensity = 2;
                        bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / 720.0 * 816.0), (int) (bitmap.getHeight() / 720.0 * 816.0), true);
                    }
                } else if (BcTuiScreenUtil.isQ2Model()) {
                    // The same pattern with a factor of 832/720: a full-size decode at the native
                    // width, otherwise half size and then a rescale.
                    if (physicalWidth == 1768) {
                        options.inScaled = false;
                        options.inDensity = 3;
                        options.inScreenDensity = 3;
                        options.inTargetDensity = 3;
                        bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
                    } else {
                        options.inScreenDensity = 2;
                        options.inTargetDensity = 2;
                        bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / 720.0 * 832.0), (int) (bitmap.getHeight() / 720.0 * 832.0), true);
                    }
                } else if (BcTuiScreenUtil.isQ4Model()) {
                    // The Q4 and Q5 branches both use 1812 as the native width and 904/720 as the
                    // rescale factor.
                    if (physicalWidth == 1812) {
                        options.inScaled = false;
                        options.inDensity = 3;
                        options.inScreenDensity = 3;
                        options.inTargetDensity = 3;
                        bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
                    } else {
                        options.inScreenDensity = 2;
                        options.inTargetDensity = 2;
                        bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / 720.0 * 904.0), (int) (bitmap.getHeight() / 720.0 * 904.0), true);
                    }
                } else if (BcTuiScreenUtil.isQ5Model()) {
                    if (physicalWidth == 1812) {
                        options.inScaled = false;
                        options.inDensity = 3;
                        options.inScreenDensity = 3;
                        options.inTargetDensity = 3;
                        bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
                    } else {
                        options.inScreenDensity = 2;
                        options.inTargetDensity = 2;
                        bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / 720.0 * 904.0), (int) (bitmap.getHeight() / 720.0 * 904.0), true);
                    }
                } else if (BcTuiScreenUtil.isQ6Model()) {
                    // Q6 uses 1856 and 968/720; Q6A below uses 1968 and 1080/720, so a 50-pixel
                    // half-size image becomes 75.
                    if (physicalWidth == 1856) {
                        options.inScaled = false;
                        options.inDensity = 3;
                        options.inScreenDensity = 3;
                        options.inTargetDensity = 3;
                        bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
                    } else {
                        options.inScreenDensity = 2;
                        options.inTargetDensity = 2;
                        bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / 720.0 * 968.0), (int) (bitmap.getHeight() / 720.0 * 968.0), true);
                    }
                } else if (BcTuiScreenUtil.isQ6AModel()) {
                    if (physicalWidth == 1968) {
                        options.inScaled = false;
                        options.inDensity = 3;
                        options.inScreenDensity = 3;
                        options.inTargetDensity = 3;
                        bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
                    } else {
                        options.inScreenDensity = 2;
                        options.inTargetDensity = 2;
                        bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / 720.0 * 1080.0), (int) (bitmap.getHeight() / 720.0 * 1080.0), true);
                    }
                } else {
                    // For other devices, a width of 720 gives half size, 1080 gives three quarters
                    // and 1440 gives full size; any other width leaves the target density unset.
                    if (physicalWidth != 720) {
                        if (physicalWidth == 1080) {
                            options.inScreenDensity = 3;
                            options.inTargetDensity = 3;
                        }
                        else if (physicalWidth == 1440) {
                            options.inScreenDensity = 4;
                            options.inTargetDensity = 4;
                        }
                    } else {
                        options.inScreenDensity = 2;
                        options.inTargetDensity = 2;
                    }
                    bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
                }
                // Each bitmap is marked as having alpha before PNG compression; PNG ignores the
                // quality value of 100, and the bitmap is recycled once its bytes are copied.
                bitmap.setHasAlpha(true);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                bitmap.recycle();
                imageStreams.add(outputStream);
            }

            // The typed array is recycled only after all of its entries have been read.
            this.resourceImages[resourceCount] = imageStreams;
            resourceIds.recycle();
        }
        // The guard releases the latch only on the first load; later reloads leave it at zero.
        if (this.initLatch.getCount() > 0) {
            this.initLatch.countDown();
        }
    }

    @Override
    public final void setForegroundResources(FgResourceType... resources) {
        try {
            this.initLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
            ignored.printStackTrace();
        }
        for (FgResourceType type : resources) {
            List imageStreams;
            // FREE sends an empty list under resource id 255 instead of reading resourceImages,
            // which has no slot for it.
            if (type == FgResourceType.FREE) {
                imageStreams = new ArrayList(0);
            } else {
                int config = this.context.getResources().getConfiguration().uiMode;
                boolean darkMode = (config & 48) == Configuration.UI_MODE_NIGHT_YES;
                // Reload the cached images when the resolution or night mode has changed
                if (this.resourceImages[type.ordinal()] == null || !this.lastResolution.equals(this.physicalResolution) || darkMode != this.darkMode) {
                    // This reloads every set, then records the resolution and night mode so that
                    // later calls reuse the cache until either one changes.
                    loadResourceBitmaps();
                    this.lastResolution = this.physicalResolution;
                    this.darkMode = darkMode;
                }
                imageStreams = this.resourceImages[type.ordinal()];
            }

            int resId = (type == FgResourceType.FREE) ? 255 : type.ordinal();
            // Each type is sent to the TA in its own call; the return code is only logged in hex,
            // and a failure does not stop the loop.
            int responseCode = this.taController.setForegroundResources(resId, imageStreams);
            Log.debug(CWTUITAController.class.getSimpleName(), "setForegroundResources return : " + Integer.toHexString(responseCode));
        }
    }


    /**
     * sendBytes acts as a vertical baseline: the y position is sendBytes minus the fake-navigation
     * height minus the soft-key width, for example 2000 - 100 - 150 = 1750.
     */
    public final int setTouchableView2(int sendBytes, View view) {
        StringBuilder builder;
        int onScreenNavKey = 0;
        ByteArrayOutputStream outputStream;
        Context context = this.context;
        int navigationbarKeyOrder = Settings.Global.getInt(context.getContentResolver(), "navigationbar_key_order", 0);
        ImageView navImage = (ImageView) view.findViewById(R.id.navigation_key_container_image);
        navImage.invalidate();
        Bitmap navKeyContainerBitmap = CWBitmapUtil.getViewBitmap(navImage);
        LinearLayout nakedScrollView = view.findViewById(R.id.tui_pin_naked_scroll_view);
        ImageView softKeyImage = (ImageView) view.findViewById(R.id.soft_key_container_image);
        // The scroll view's background must be a ColorDrawable, because the cast copies its colour
        // onto the soft-key image before the image is captured.
        softKeyImage.setBackgroundColor(((ColorDrawable) nakedScrollView.getBackground()).getColor());
        softKeyImage.invalidate();
        Bitmap softKeyContainerBitmap = CWBitmapUtil.getViewBitmap(softKeyImage);
        ImageView backImage = (ImageView) view.findViewById(R.id.btn_back);
        backImage.invalidate();
        Bitmap backBitmap = CWBitmapUtil.getViewBitmap(backImage);
        int softKeyWidth = context.getResources().getDimensionPixelSize(R.dimen.tui_virtual_soft_key_width);
        int homeWidth = context.getResources().getDimensionPixelSize(R.dimen.tui_virtual_home_width);
        int navContainerWidth = context.getResources().getDimensionPixelSize(R.dimen.tui_navigation_container_lay_width);
        int yPosition = sendBytes - context.getResources().getDimensionPixelSize(R.dimen.tui_naked_container_lay_height_fake_navi) - softKeyWidth;
        int physicalWidth = this.physicalResolution.getWidth();

        // Mirror the position when the navigation bar keys are in reversed order
        if (navigationbarKeyOrder == 1) {
            // Reversed key order mirrors the x position: with a physical width of 1080, a
            // container width of 300 and a home width of 200, x becomes 580, and the back image is
            // moved to match.
            navContainerWidth = physicalWidth - navContainerWidth - homeWidth;
            backImage.setX(navContainerWidth);
        }
        // A negative result from adjustPositionX means no adjustment, so the previous x is kept.
        int adjustedView = TuiViewUtil.adjustPositionX(context, navContainerWidth, physicalWidth);
        if (adjustedView >= 0) {
            navContainerWidth = adjustedView;
        }

        builder = MathStringUtils.buildIntsSandwich("\nsetTouchableView()" + "\nView id : " + 9219 + "\nView posi : ", ", ",  "\n", navContainerWidth, yPosition);
        outputStream = new ByteArrayOutputStream();
        navKeyContainerBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        // The size is read before the bitmap is recycled; it is the size sent to the TA alongside
        // the PNG bytes.
        int navKeyWidth = navKeyContainerBitmap.getWidth();
        int navKeyHeight = navKeyContainerBitmap.getHeight();
        navKeyContainerBitmap.recycle();
        ByteArrayOutputStream softKeyOutputStream = new ByteArrayOutputStream();
        softKeyContainerBitmap.compress(Bitmap.CompressFormat.PNG, 100, softKeyOutputStream);
        softKeyContainerBitmap.recycle();
        ByteArrayOutputStream backOutputStream = new ByteArrayOutputStream();

        // If the back image produced no bitmap, an empty byte array of length 0 is sent in its
        // place.
        if (backBitmap != null) {
            backBitmap.compress(Bitmap.CompressFormat.PNG, 100, backOutputStream);
            backBitmap.recycle();
        }
        // The view id 9219 and the two positions go to the TA together with the three PNG payloads
        // and their lengths.
        if (this.taController != null) {
            onScreenNavKey = this.taController.setPinTouchableView(9219, navContainerWidth,
                    yPosition, navKeyWidth, navKeyHeight,
                    outputStream.toByteArray(), outputStream.toByteArray().length,
                    softKeyOutputStream.toByteArray(), softKeyOutputStream.toByteArray().length,
                    backOutputStream.toByteArray(), backOutputStream.toByteArray().length);
            if (onScreenNavKey == 0) {
                builder.append("Succeeded tui setTouchableView()\n");
            } else {
                builder.append("Failed tui setTouchableView()\n");
                // Any non-zero TA result, or a missing controller, is turned into 20480, so the
                // method returns only 0 or 20480.
                onScreenNavKey = 20480;
            }
        } else {
            Log.error(CWTUITAController.class.getSimpleName(), "mBcTuiTAController is null");
            onScreenNavKey = 20480;
        }
        Log.debug(CWTUITAController.class.getSimpleName(), builder.toString());
        int result = 0;

        if (onScreenNavKey != 0) {
            Log.debug(CWTUITAController.class.getSimpleName(), "Failed setTouchableViewBitmap() in setSoftKeyTouchView");
            result = 20480;
        }
        return result;
    }

    /**
     * Takes ownership of the bitmap: it is compressed and then recycled here, so the caller must
     * not use it afterwards.
     */
    public final void setPinScreenBackground2(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        bitmap.recycle();

        if (this.taController != null) {
            Log.debug(CWTUITAController.class.getSimpleName(),
                    "setPinScreenBackgroundBitmap BEFORE bg img length :" + outputStream.toByteArray().length
                            + ", Bitmap width : " + bitmapWidth
                            + ", height : " + bitmapHeight);
            // A non-zero result is only logged; the caller is not told whether the background was
            // set.
            int res = this.taController.setPinScreenBackground(outputStream.toByteArray(),
                        bitmapWidth, bitmapHeight);
            if (res != 0) {
                Log.debug(CWTUITAController.class.getSimpleName(), "Failed tui setPinScreenBackground()");
            }
        } else {
            Log.error(CWTUITAController.class.getSimpleName(), "mBcTuiTAController is null");
        }
    }

    @Override
    public final void hideTUI() {
        TuiUtil.setPinFailCount(0);
        Registry.store.putLong(0L, "PIN_LAST_TRY_TIME");
    }

    @Override
    public final void sendTUIMessage(boolean isTrusted, byte[] message, ICWTUIController.TUIControlCallback callback) {

        this.executor.execute(new TuiTaskRunnable(this, isTrusted, message, callback));
    }

    @Override
    public final void setLayout() {

        this.physicalResolution = BcTuiScreenUtil.getPhysicalResolution(this.context);
        int width = this.physicalResolution.getWidth();
        int height = this.physicalResolution.getHeight();
        int response = this.taController.setLayout(width, height);
        Log.debug(CWTUITAController.class.getSimpleName(), "setLayout return : " + Integer.toHexString(response));
    }

    @Override
    public final boolean isTUIReady() {
        Log.debug(CWTUITAController.class.getSimpleName(), "stopSecureUi from TUITAController");
        return ChipsetInfo.isTargetChipset() || (this.taController.stopSecureUi() == 0);
    }

    @Override
    public final boolean isTUIActive() {
        Log.debug(CWTUITAController.class.getSimpleName(), "Called removePinVariables()");
        return this.authFramework.tppDeletePinVariables().getStatus() == 0;
    }

    @Override
    public final boolean isTUIRunning() {
        BcTuiTAController controller = BcTuiTAController.getInstance();
        return controller.isTALoaded();
    }

    @Override
    public final void startTUI(ICWTUIController.TUIControlCallback callback, boolean escapeEvent) {
        this.executor.execute(new TuiScreenTask(this, callback, escapeEvent));
    }

    @Override
    public final void stopTUI(ICWTUIController.TUIControlCallback callback, boolean escapeEvent) {
        this.executor.execute(new TuiScreenTask(this, escapeEvent, callback));
    }

    @Override
    public final void startOperation(byte[] taName, ICWTUIController.TUIControlCallback callback, Operation operation) {
        this.executor.execute(new DeferredTask2(this, taName, operation, callback, 1));
    }

    @Override
    public final boolean loadTA(byte[] pkgArr) {
        Log.debug(CWTUITAController.class.getSimpleName(), "LoadTA from TUITAController");
        return this.authFramework.tppLoad(pkgArr).getStatus() != 1;
    }

    @Override
    public final boolean unloadTA() {
        Log.debug(CWTUITAController.class.getSimpleName(), "unLoadTA from TUITAController");
        return this.authFramework.tppUnload().getStatus() != 1;
    }

    @Override
    public final SecureAuthResponse requestSecureAuth(String taName, byte[] taInitData) {
        // The UTF-8 bytes are used only to log the name's length; the auth call receives the
        // original String.
        byte[] taName1 = taName.getBytes(StandardCharsets.UTF_8);
        WalletUtils.logBuilderInt(new StringBuilder().append("ta name byte length : "), taName1.length, "CWTUITAController");
        SecureAuthResponse response = authFramework.tppGetSecureResult(taName, taInitData);
        // Returns null for any non-zero status, so callers get a response only when it reports 0.
        return response.getStatus() != 0 ? null : response;
    }

    @Override
    public final void startTUIWithMode(byte[] pinBlock, ICWTUIController.TUIControlCallback callback, int operationMode) {
        this.executor.execute(new TuiScreenTask2(this, pinBlock, callback, operationMode));
    }

    /** The PIN setup screens, as stopTUI runs them (TuiScreenTask's PIN setup flow). */
    @Override
    public final void startSetupPin(ICWTUIController.TUIControlCallback callback, boolean isChangePinMode) {
        // The change-PIN flag is passed to stopTUI as its escapeEvent argument.
        stopTUI(callback, isChangePinMode);
    }

    @Override
    public final int stopSecureUi() {
        return this.taController.stopSecureUi();
    }
}
