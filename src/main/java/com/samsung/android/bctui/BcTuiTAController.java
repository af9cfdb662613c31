/*
 * Drives a trusted application that shows a secure touch UI: one shared instance, built by
 * createOnlyInstance, turns most public calls into a typed request sent with executeNoLoad, reads
 * retCode from the response and logs any errMsg text. Screen-building calls such as setLayout,
 * setScreenBackground, setTouchableView and setActionBarText first pass their images through
 * BcTuiScreenUtil.rotate180IfQ2Main and send large backgrounds in chunks. verify, setupPin,
 * resume, showRestoreScreen and updateScreen run the user interaction and, when isQcChipset is
 * set, follow a qualifying result with start_secure_touch. PIN secure objects returned by the TA
 * are kept in the created* fields and mPinExist, filled by loadPin, resume and
 * generateAndSavePinRandom and wiped by deletePinVariables. The peer controllers given to setTAs
 * must be in place before loadTA, unloadTA or any PIN-random save, because those loop over them.
 */
package com.samsung.android.bctui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import com.samsung.android.bctui.BcTuiTACommands.ClearState;
import com.samsung.android.bctui.BcTuiTACommands.CloseTui;
import com.samsung.android.bctui.BcTuiTACommands.GenerateRandom;
import com.samsung.android.bctui.BcTuiTACommands.GetPinRandom;
import com.samsung.android.bctui.BcTuiTACommands.GetPinSO;
import com.samsung.android.bctui.BcTuiTACommands.GetSecureResult;
import com.samsung.android.bctui.BcTuiTACommands.GetTransactionSo;
import com.samsung.android.bctui.BcTuiTACommands.LoadPin;
import com.samsung.android.bctui.BcTuiTACommands.Resume;
import com.samsung.android.bctui.BcTuiTACommands.SendPinResourceData;
import com.samsung.android.bctui.BcTuiTACommands.SendResourceData;
import com.samsung.android.bctui.BcTuiTACommands.SetActionBarText;
import com.samsung.android.bctui.BcTuiTACommands.SetBackupQuizOrder;
import com.samsung.android.bctui.BcTuiTACommands.SetDrawableView;
import com.samsung.android.bctui.BcTuiTACommands.SetImageDataArray;
import com.samsung.android.bctui.BcTuiTACommands.SetLayoutConsts;
import com.samsung.android.bctui.BcTuiTACommands.SetNaviGesture;
import com.samsung.android.bctui.BcTuiTACommands.SetPinBox;
import com.samsung.android.bctui.BcTuiTACommands.SetPinScreenBackground;
import com.samsung.android.bctui.BcTuiTACommands.SetPinTouchableView;
import com.samsung.android.bctui.BcTuiTACommands.SetPreference;
import com.samsung.android.bctui.BcTuiTACommands.SetPrompt;
import com.samsung.android.bctui.BcTuiTACommands.SetScreenBackground;
import com.samsung.android.bctui.BcTuiTACommands.SetSecureModeText;
import com.samsung.android.bctui.BcTuiTACommands.SetTouchableView;
import com.samsung.android.bctui.BcTuiTACommands.SetupPin;
import com.samsung.android.bctui.BcTuiTACommands.ShowBackupScreen;
import com.samsung.android.bctui.BcTuiTACommands.ShowRecoveryScreen;
import com.samsung.android.bctui.BcTuiTACommands.ShowRestoreScreen;
import com.samsung.android.bctui.BcTuiTACommands.StartSecureUI;
import com.samsung.android.bctui.BcTuiTACommands.StopSecureUI;
import com.samsung.android.bctui.BcTuiTACommands.UpdateScreen;
import com.samsung.android.bctui.BcTuiTACommands.Verify;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.tzsvc.bts.api.TACommandResponse;
import com.samsung.android.tzsvc.bts.api.TAController;
import com.samsung.android.tzsvc.bts.api.TAInfo;
import com.samsung.android.tzsvc.bts.api.Utils;
import com.samsung.android.tzsvc.bts.utils.ChipsetInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import unnamed.MathStringUtils;
import unnamed.WalletUtils;

// Wrapper class of TUI TA controller
public class BcTuiTAController extends TAController {
    /**
     * Process-name prefix that isTuiServiceRunning looks for when isBlowfishChipset is set; it is
     * compared with startsWith, so sub-process names that extend it also count as running.
     */
    private static final String BF_TUISERVICE_PROCESS_NAME = "com.samsung.sec.android.teegris.tui_service";

    /**
     * Broadcast action sent by startTuiService; it is only sent when isBlowfishChipset is set, so
     * on other chipsets checkRestartTuiService just waits and polls again.
     */
    private static final String BF_TUISERVICE_RESTART_INTENT_ACTION = "com.samsung.blowfish.tuiservice.action.restart";

    /**
     * Locally produced failure codes; they are returned before or instead of a TA retCode.
     * ERROR_NULL_PAYMENT_HANDLE is also what several image-setup methods return for a null
     * response or a nonzero TA result, not only for an empty handle.
     */
    public static final int ERROR_EXECUTE_FAIL = -2;
    public static final int ERROR_INVALID_INPUT_PARAMS = -3;
    public static final int ERROR_NULL_PAYMENT_HANDLE = -1;

    /**
     * Prefix used instead of the default when isQcChipset is set; that check comes before the
     * Blowfish one, so it wins if both flags are true.
     */
    private static final String QC_TUISERVICE_PROCESS_NAME = "com.qualcomm.qti.services.secureui";
    private static final String TAG = "BcTuiTAController";
    /**
     * Default prefix, kept when neither isQcChipset nor isBlowfishChipset is set.
     */
    private static final String TB_TUISERVICE_PROCESS_NAME = "com.trustonic.tuiservice";
    /**
     * Second accepted prefix, matched only on the default path where neither chipset flag is set.
     */
    private static final String TB_TUISERVICE_PROCESS_NAME_KINIBI = "com.trustonic.teeservice";
    /**
     * TA result for a cancelled TUI; when ChipsetInfo.b() is true, verify, resume, setNaviGesture
     * and setupPin unload the TA on seeing it. start_secure_touch and resume also produce this
     * value themselves.
     */
    public static final int TIMA_ERROR_TUI_CANCELLED = 0x5000;
    /**
     * Returned when a PIN or PIN-random secure object cannot be obtained or stored by
     * savePinRandom, savePinSecureObjects or savePinSo.
     */
    public static final int TPP_ERROR_INVALID_PIN_SO = 0x60001;
    /**
     * A resume result with this value makes resume call savePinSecureObjects and return that
     * method's result instead.
     */
    public static final int TPP_SETUP_PIN_VERIFIED = 0x60005;
    /**
     * showRestoreScreen and updateScreen treat this result like 0 when deciding whether to call
     * start_secure_touch.
     */
    public static final int TPP_TUI_SESSION_ON = 0x63000;
    /**
     * loadPin treats this result as success: it stores the updated PIN SO, redistributes the PIN
     * random, and then reports 0.
     */
    public static final int TPP_TUI_UPGRADE_PIN_SO_VERSION = 0x65000;
    /**
     * Assigned in the static block, which completes before any constructor runs, so the
     * super(context, TA_INFO) call sees the chosen value.
     */
    public static TAInfo TA_INFO = null;

    /**
     * Board names for which isSupportQcTui1_5 returns true; they are copied into
     * mQCTUI_1_5_SupportedBoardSet by the static block and compared with ChipsetInfo.b.
     */
    private static final List<String> mQCTUI_1_5_SupportedBoardList = Arrays.asList("8750", "8650", "8550", "8475", "8450", "8350", "7325");

    /**
     * Filled once from the list above so isSupportQcTui1_5 can test membership with contains.
     */
    private static final HashSet<String> mQCTUI_1_5_SupportedBoardSet = new HashSet<String>();

    /**
     * Replaced on every createOnlyInstance call, even when the instance already exists; the static
     * service checks and BcTuiScreenUtil calls all read this latest context.
     */
    private static Context mContext;

    /**
     * Captured once from ChipsetInfo.c() at class initialisation and never updated afterwards.
     */
    private static final boolean isQcChipset;

    /**
     * Captured once from ChipsetInfo.b() at class initialisation; selects the process name and
     * enables the restart broadcast.
     */
    private static final boolean isBlowfishChipset;

    /**
     * Volatile so the double-checked locking in createOnlyInstance sees a fully built instance
     * from another thread.
     */
    private static volatile BcTuiTAController mInstance;

    /**
     * Only ever set to false within this class; while true, loadTA refuses to load and returns
     * false.
     */
    private static boolean mResetPending;

    /**
     * File under the app files directory used for saved call stacks; printDeletePinStackTrace
     * passes the same name as a string literal.
     */
    private static final String DELETE_PIN_CALLSTACK_FILE = "deletepin_callstack.txt";


    /**
     * Peer controllers supplied by setTAs; loadTA, unloadTA and savePinRandom iterate it, so it
     * must be set before any of them runs.
     */
    private List<TAController> mSupportTAs;

    /**
     * True when the last PIN query reported existPinLen greater than zero; savePinSo writes it as
     * the leading byte of createdPinSo, so it must be current before that call.
     */
    private boolean mPinExist;
    private byte[] createdPinSo; // contains "pinExists" byte at front
    /**
     * Holds the PIN random from this TA, or on isQcChipset the copy wrapped by a peer TA; when
     * several peers use a PIN random, the last one processed wins.
     */
    private byte[] createdRandom; //Random or encapsulated buffer(for QC)
    /**
     * Set together with createdWrappedKekSo and createdWrappedOldKekSo by savePinSecureObjects;
     * the old KEK entry may be null.
     */
    private byte[] createdEkekSo;
    private byte[] createdWrappedKekSo;
    private byte[] createdWrappedOldKekSo;
    /**
     * Size in dp of the secure-mode caption; setSecureModeText converts it to pixels with rescaled
     * display metrics.
     */
    private final float securemode_text;
    /**
     * Screen width last seen by text2png; a change resets the cached action bar bitmap size so it
     * is measured afresh.
     */
    private int mSavedScreenWidth;
    /**
     * Reference smallest-width value used in setSecureModeText; the field starts at 360 but is
     * overwritten by BcTuiScreenUtil.getDefaultSW360 on each call.
     */
    private int defaultSW360 = 360;

    /**
     * Runs the verify command with both flags false. A null command response yields
     * ERROR_NULL_PAYMENT_HANDLE in this overload. On isQcChipset a 0 result is replaced by
     * whatever start_secure_touch returns, so the caller only sees success if secure touch also
     * starts.
     */
    public int verify(final byte[] data){
        if (isHandleEmpty()) {
            Log.error(TAG, "Error: Handle is null");
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        // May block for up to about three seconds while checkRestartTuiService retries; if the
        // service still is not running, the TA is never contacted.
        if(!checkRestartTuiService(mContext)) {
            return 20481; //tui service is not running
        }

        TACommandResponse commandResponse = executeNoLoad(new Verify.Request(false,false,data));

        if (commandResponse == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_NULL_PAYMENT_HANDLE;
        }
        Verify.Response response = new Verify.Response(commandResponse);
        // retCode is read as a long and narrowed to int for the return value.
        int ret = (int) response.mRetVal.retCode.get();
        String errStr = "";
        // The error text is only logged; it never changes the returned code.
        if (response.mRetVal.errMsg.getData() != null && response.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(response.mRetVal.errMsg.getData());
            Log.error("BcTuiTAController", "TUI error msg=" + errStr);
        }

        // On a cancelled TUI with ChipsetInfo.b() true the TA is unloaded, which through the
        // unloadTA override also closes the TUI and unloads wrapper peers; the cancel code is
        // still returned.
        if (response.mRetVal.retCode.get() == TIMA_ERROR_TUI_CANCELLED && ChipsetInfo.b()) {
            Log.debug(TAG, "Verify return user cancel unload ta" + response.mRetVal.retCode.get());
            unloadTA();
        }
        // Example: the TA returns 0 and isQcChipset is true, so start_secure_touch runs; if it
        // then finds a nonempty errMsg with code 0 it returns TIMA_ERROR_TUI_CANCELLED, which
        // becomes this method's result.
        if (ret == 0 && isQcChipset) {
            return start_secure_touch();
        }
        return ret;
    }

    /**
     * Same flow as the single-argument verify, but the caller sets both flags, a null response
     * gives ERROR_EXECUTE_FAIL, and display-only requests never start secure touch.
     */
    public int verify(boolean isCloseTui, boolean isDisplayOnly, final byte[] data){
        Log.d(TAG, "Calling verify: close_tui = " + isCloseTui + " display_only = " + isDisplayOnly);
        Arrays.toString(data);
        if (isHandleEmpty()) {
            Log.error(TAG, "Error: Handle is null");
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        if(!checkRestartTuiService(mContext)) {
            return 20481; //tui service is not running
        }

        TACommandResponse commandResponse = executeNoLoad(new Verify.Request(isCloseTui, isDisplayOnly, data));

        if (commandResponse == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_EXECUTE_FAIL;
        }
        Verify.Response response = new Verify.Response(commandResponse);
        Log.d(TAG, "Verify return " + response.mRetVal.retCode.get());
        int ret = (int) response.mRetVal.retCode.get();
        String errStr = "";
        if (response.mRetVal.errMsg.getData() != null && response.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(response.mRetVal.errMsg.getData());
            Log.error("BcTuiTAController", "TUI error msg=" + errStr);
        }

        if (response.mRetVal.retCode.get() == TIMA_ERROR_TUI_CANCELLED && ChipsetInfo.b()) {
            Log.debug(TAG, "Verify return user cancel unload ta" + response.mRetVal.retCode.get());
            unloadTA();
        }
        // A display-only verify skips start_secure_touch even on isQcChipset, so a TA result of 0
        // is returned as is.
        if (ret == 0 && isQcChipset && !isDisplayOnly) {
            return start_secure_touch();
        }
        return ret;
    }

    /**
     * Private so that instances come only from createOnlyInstance; TA_INFO is already chosen by
     * the static block when this runs.
     */
    private BcTuiTAController(Context context) {
        super(context, TA_INFO);

        // Secure-mode caption size in dp; being final, it is set once here for the life of the
        // instance.
        securemode_text = 16f;

        // The cached action bar text size starts empty, so the first secure-mode text2png call
        // measures it from the text.
        actionBarTextWidth = 0;
        actionBarTextHeight = 0;

    }

    /**
     * Returns true at once if the service is found; otherwise tries startTuiService up to three
     * times, sleeping one second after each try, and reports the final check. Example: not running
     * at first and never appearing means attempts 1, 2 and 3, three sleeps, then false. An
     * interrupted sleep is only printed and the loop goes on. Being static synchronized,
     * concurrent callers wait for each other's retries.
     */
    private static synchronized boolean checkRestartTuiService(Context context) {
        if(isTuiServiceRunning(context)) {
            return true;
        }

        int retry_count = 0;
        do {
            retry_count += 1;
            startTuiService(context);
            try {
                Thread.sleep(1000L);
            }
            catch(InterruptedException e) {
                e.printStackTrace();
            }
        }
        while(!isTuiServiceRunning(context) && retry_count < 3);

        return isTuiServiceRunning(context);
    }

    /**
     * Double-checked locking: the unlocked read avoids the lock once the instance exists, and the
     * second read under the lock stops two threads from both constructing one. The context
     * argument is used for construction only on the first call, though mContext is replaced every
     * time.
     */
    public static BcTuiTAController createOnlyInstance(Context context) {
        Log.debug(TAG, "createOnlyInstance()");
        mContext = context;
        BcTuiTAController inst = mInstance;
        if(inst == null) {
            synchronized(BcTuiTAController.class) {
                inst = mInstance;
                if(inst == null) {
                    inst = new BcTuiTAController(context);
                    mInstance = inst;
                }
            }
        }
        return inst;
    }

    /**
     * Reads a text file from the app files directory. A missing file or a directory yields an
     * empty string, and so does an IOException, after logging.
     */
    private String getCallStackFromEFS(String file) {
        String s = "";

        File dataFile = new File(mContext.getFilesDir(), file);
        if(!dataFile.exists() || dataFile.isDirectory()) {
            Log.debug(TAG, "deletepin_callstack.txt does not exist on EFS");
            return s;
        }

        try(FileInputStream fis = new FileInputStream(dataFile);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr)) {
            StringBuilder buf = new StringBuilder();

            // readLine strips line terminators, so one '\n' is added per line; the result
            // therefore always ends with a newline when the file has any lines, whatever its
            // original line endings.
            for(String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine()) {
                buf.append(line);
                buf.append('\n');
            }
            return buf.toString(); //return the string from internal storage.
        } catch(IOException e) {
            Log.error(TAG, "getCallStack failed");
        }
        return "";
    }

    /**
     * Returns null until createOnlyInstance has run at least once; it never creates the instance
     * itself.
     */
    public static BcTuiTAController getInstance() {
        Log.debug(TAG, "getInstance()");
        return mInstance;
    }

    /**
     * Chooses an asset sub-directory only when isQcChipset is set; every other case returns "".
     * The Winner check comes first, and on a Winner model with ChipsetInfo.b equal to
     * "8150_FUSION" the main display also yields "", since only the sub display gets a directory.
     */
    private String getTuiTASubDir() {
        String dir = "";
        if (isQcChipset) {
            if (BcTuiScreenUtil.isWinnerModel() && TextUtils.equals("8150_FUSION", ChipsetInfo.b)) {
                boolean isSubDisplay = BcTuiScreenUtil.isWinnerSubDisplay(mContext);
                if (isSubDisplay) {
                    dir = "360-xhdpi_winner/";
                }
            } else if (BcTuiScreenUtil.isTOPModel()) {
                dir = "f2q/";
            } else if (BcTuiScreenUtil.isQ2Model()) {
                dir = "q2q/";
            } else if (BcTuiScreenUtil.isB2Model()) {
                dir = "b2q/";
            }
        }

        return dir;
    }

    /**
     * True only when ChipsetInfo.c() holds and ChipsetInfo.b is one of the listed boards; for
     * example a board of "8550" gives true, while an unlisted one gives false and is logged.
     */
    public static boolean isSupportQcTui1_5() {
        boolean isSupport = false;
        if (ChipsetInfo.c()) {
            isSupport = mQCTUI_1_5_SupportedBoardSet.contains(ChipsetInfo.b);
            Log.debug(TAG, ChipsetInfo.b + " isSupportQcTui1_5 : " + isSupport);
        }
        return isSupport;
    }

    /**
     * Checks the inherited mBlockchainHandle directly, whereas the public methods use
     * isHandleEmpty.
     */
    private boolean isTaHandlerUnavailable() {
        return mBlockchainHandle == null;
    }

    /**
     * When isSupportQcTui1_5 holds, the service is treated as running without looking at
     * processes. Otherwise the running processes are scanned for a name that starts with the
     * prefix for this chipset. A null process list, or a list with no match, returns false after
     * logging the prefix that was sought.
     */
    private static boolean isTuiServiceRunning(Context context) {
        if (isSupportQcTui1_5()) {
            return true;
        }

        String tui_service_process_name = TB_TUISERVICE_PROCESS_NAME;
        if (isQcChipset) {
            tui_service_process_name = QC_TUISERVICE_PROCESS_NAME;
        }
        else if (isBlowfishChipset) {
            tui_service_process_name = BF_TUISERVICE_PROCESS_NAME;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> activityProcesses = activityManager.getRunningAppProcesses();
        if (activityProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : activityProcesses) {
                // startsWith rather than equals, so a process whose name extends the prefix, such
                // as one with a ":" suffix, still counts as running.
                if (processInfo.processName.startsWith(tui_service_process_name)) {
                    Log.debug(TAG, "TUI Service Running with "+ tui_service_process_name);
                    return true;
                }
                // Only on the default path is the second prefix also accepted; the log still
                // prints the primary prefix name.
                if (!isQcChipset && !isBlowfishChipset) {
                    if (processInfo.processName.startsWith(TB_TUISERVICE_PROCESS_NAME_KINIBI)) {
                        Log.debug(TAG, "TUI Service Running with "+ tui_service_process_name);
                        return true;
                    }
                }
            }
        }
        Log.error(TAG, "TUI Service Not Running : " + tui_service_process_name);
        return false;
    }

    /**
     * Allocates the whole file length up front, then loops because a single read may return fewer
     * bytes than asked. Example: a 10-byte file read as 6 and then 4 bytes fills offsets 0 to 5
     * and then 6 to 9, and the loop stops when length reaches 0. An IOException yields null.
     */
    private static byte[] readFile(File file) {
        byte[] buffer = new byte[(int) file.length()];
        try(FileInputStream fs = new FileInputStream(file)) {
            int length = (int) file.length();
            int real_read = 0;
            int rd_cnt = 0;
            for(; length > 0; length -= real_read) {
                real_read = fs.read(buffer, rd_cnt, length);
                rd_cnt += real_read;
            }
            return buffer;
        } catch(IOException e) {
            return null;
        }
    }

    /**
     * Records the current call stack, one frame per line, each line prefixed with a timestamp in
     * yyyy-MM-dd HH:mm:ss form, and writes it to the named file, replacing any earlier contents.
     */
    private void saveCallStackToEFS(String filename) {
        Log.d(TAG, "saveCallStackOnEFS(): " + filename);
        // A new Exception captures the stack at this point without being thrown, so the first
        // frame is this method itself.
        StackTraceElement[] stackTraceElements = new Exception().getStackTrace();
        if(stackTraceElements == null || stackTraceElements.length == 0) {
            return;
        }

        StringBuilder buf = new StringBuilder();
        DateFormat date_formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for(StackTraceElement stackTraceElement : stackTraceElements) {
            buf.append(date_formatter.format(new Date()));
            buf.append(' ');
            buf.append(stackTraceElement.toString());
            buf.append('\n');
        }

        File file = new File(mContext.getFilesDir(), filename);
        writeFile(buf.toString(), file);
    }

    /**
     * For each peer TA that uses a PIN random, asks this TA for a PIN random SO addressed to the
     * peer's id. On isQcChipset the peer wraps that SO before it is stored. Null entries, peers
     * that do not use a random and peers that fail to load are skipped without error. The first
     * null SO clears mPinExist and aborts with TPP_ERROR_INVALID_PIN_SO; otherwise the method
     * returns 0, even if no peer used a random.
     */
    private int savePinRandom() {
        int ret;
        for(TAController taController : mSupportTAs) {
            if(taController == null) {
                Log.error(TAG, "Error: TAController is null. Not created yet");
            }
            else {
                if(!taController.usesPinRandom()) {
                    Log.debug(TAG, "This TA do not use Pin Random");
                }
                else {
                    TAInfo tainfo = taController.getTAInfo();
                    boolean is_loaded = false;
                    // The loaded state is recorded before loadTA so that only a peer loaded here
                    // is unloaded again after wrapping.
                    if(isQcChipset) {
                        is_loaded = taController.isLoaded();
                        Log.debug(TAG, "For QC only, trying to load TA: " + taController.getTAInfo().getTAFileName());

                        // A peer that fails to load is skipped with continue, so its random is
                        // simply not produced and the method can still return 0.
                        if(!taController.loadTA()) {
                            Log.debug(TAG, "Failed to load TA " + taController.getTAInfo().getTAFileName());
                            continue;
                        }
                    }
                    String ta_uuid = tainfo.getTAId();
                    byte[] pin_random_so = getPinRandom(ta_uuid);
                    if(pin_random_so == null) {
                        Log.error(TAG, "Failed to get SO for " + ta_uuid);
                        mPinExist = false;
                        return TPP_ERROR_INVALID_PIN_SO;
                    }
                    if(isQcChipset) {
                        Log.debug(TAG, "Now send the encapsulated buffer to TA " + ta_uuid);
                        // If wrapping returns null, createdRandom keeps its previous value rather
                        // than being cleared.
                        pin_random_so = taController.wrapPinRandomForQC(pin_random_so);
                        if(!is_loaded) {
                            taController.unloadTA();
                        }
                        if(pin_random_so != null) {
                            createdRandom = pin_random_so;
                        }
                    }
                    else {
                        // Outside isQcChipset the SO from this TA is stored directly, with no peer
                        // involvement.
                        createdRandom = pin_random_so;
                    }
                }
            }
        }
        ret = 0;
        return ret;
    }

    /**
     * Clears mPinExist, fetches the PIN, EKEK, KEK and old KEK objects from the TA
     * (createPinSOFromTUI sets mPinExist again from existPinLen), stores the PIN SO with its
     * existence byte, and keeps the three key objects. A null fetch returns
     * TPP_ERROR_INVALID_PIN_SO and leaves the stored objects unchanged.
     */
    private int savePinSecureObjects() {
        mPinExist = false;
        CreatePINSOFromTUIResp pin_resp_data = createPinSOFromTUI();
        if(pin_resp_data == null) {
            Log.error(TAG, "Failed to get PIN/random secure object!");
            return TPP_ERROR_INVALID_PIN_SO;
        }

        // The lengths of pinSO, ekekSO and kekSO are read without a null check; only oldkekSO is
        // tested for null before its size is logged.
        Log.debug(TAG, "PIN/random secure object size " + pin_resp_data.pinSO.length);
        Log.debug(TAG, "EKEK secure object size " + pin_resp_data.ekekSO.length);
        WalletUtils.logAppendedInt(new StringBuilder("KEK secure object size "), pin_resp_data.kekSO.length, TAG);

        if(pin_resp_data.oldkekSO == null) {
            Log.debug(TAG, "Old KEK secure object size is null");
        }
        else {
            WalletUtils.logAppendedInt(new StringBuilder("Old KEK secure object size "), pin_resp_data.oldkekSO.length, TAG);
        }
        Log.d(TAG, "savePinSecureObjects: savePinSo");
        // Runs after createPinSOFromTUI so that the leading byte reflects the existPinLen just
        // returned.
        int ret = savePinSo(pin_resp_data.pinSO);
        if(ret != 0) {
            Log.error(TAG, "Failed to save PIN SO for PIN!");
        }
        // The key objects are stored even when savePinSo failed; only the return code reports that
        // failure.
        createdEkekSo = pin_resp_data.ekekSO;
        createdWrappedKekSo = pin_resp_data.kekSO;
        createdWrappedOldKekSo = pin_resp_data.oldkekSO;
        return ret;
    }

    /**
     * Builds createdPinSo as one flag byte followed by the SO bytes. Example: a 4-byte pinSo with
     * mPinExist true gives 5 bytes, 0x01 and then the four SO bytes. Any exception, such as from a
     * null pinSo, is caught, leaves createdPinSo unchanged and returns TPP_ERROR_INVALID_PIN_SO.
     */
    private int savePinSo(byte[] pinSo) {
        try {
            byte[] data = new byte[pinSo.length + 1];

            if(mPinExist) {
                data[0] = 0x01; // true
            } else {
                data[0] = 0x00; // false
            }
            System.arraycopy(pinSo, 0, data, 1, pinSo.length); // Save SO file + pinExists byte
            createdPinSo = data;
        } catch(Exception e) {
            Log.error(TAG, "Failed to save PIN SO!");
            e.printStackTrace();
            return TPP_ERROR_INVALID_PIN_SO;
        }
        return 0;
    }

    /**
     * Only sends the restart broadcast when isBlowfishChipset is set; on other chipsets it logs
     * and does nothing.
     */
    private static void startTuiService(Context context) {
        Log.d(TAG, "startTuiService");
        if(isBlowfishChipset) {
            context.sendBroadcast(new Intent(BF_TUISERVICE_RESTART_INTENT_ACTION));
        }
    }

    /**
     * Starts secure touch input after a screen has been shown; outside isQcChipset it returns 0
     * without contacting the TA. A nonempty errMsg with retCode 0 is turned into
     * TIMA_ERROR_TUI_CANCELLED; a nonempty errMsg with any other code, or no message, returns the
     * TA code as is.
     */
    private int start_secure_touch() {
        if (!isQcChipset) {
            return 0;
        }
        Log.d(TAG, "Calling start_secure_touch");

        TACommandResponse rsp_base = executeNoLoad(new StartSecureUI.Request());
        if(rsp_base == null) {
            Log.error(TAG, "Error: start secure UI failed");
            return ERROR_EXECUTE_FAIL;
        }
        StartSecureUI.Response rsp = new StartSecureUI.Response(rsp_base);
        Log.d(TAG, "start_secure_touch ret=" + (int) rsp.mRetVal.retCode.get());

        if (rsp.mRetVal.errMsg.getData().length > 0) {
            String errStr = new String(rsp.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=" + errStr);
            if (rsp.mRetVal.retCode.get() == 0) {
                Log.error(TAG, "pinpadstate should be SPAY_TUI_ST_NONE, ret = 0");
                return TIMA_ERROR_TUI_CANCELLED;
            }
        }
        return (int) rsp.mRetVal.retCode.get();
    }

    /**
     * Renders lines of text to a PNG byte array. Width is the widest line's bounds plus 10 pixels;
     * height comes from MathStringUtils.scaleOffsetInt over the line count, spacer and summed line
     * heights. In secure mode the size only ever grows across calls via actionBarTextWidth and
     * actionBarTextHeight, so successive action bar images do not shrink, and the height gets 2
     * extra pixels. A size that is not positive makes the method return null.
     */
    private byte[] text2png(String[] displayMsg, TextPaint textPaint, boolean secureModeForTa) {
        Log.debug(TAG, "text2png");
        Rect rect = new Rect();
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        // A change in screen width, for example after a fold or rotation, drops the cached action
        // bar size so the next image is measured afresh.
        if (mSavedScreenWidth != width) {
            mSavedScreenWidth = width;
            actionBarTextWidth = 0;
            actionBarTextHeight = 0;
        }
        // Gap between lines is 40% of the font spacing, truncated; for example a spacing of 52.5
        // pixels gives 21.
        int spacer = (int) (((double) textPaint.getFontSpacing()) * 0.4d);
        int maxWidth = -1;
        int combinedHeight = 0;
        for (int i = 0; i < displayMsg.length; i++) {
            textPaint.getTextBounds(displayMsg[i], 0, displayMsg[i].length(), rect);
            if (maxWidth < rect.width()) {
                maxWidth = rect.width();
            }
            combinedHeight += rect.height();
        }
        Bitmap bitmap;
        if (secureModeForTa) {
            if (maxWidth > actionBarTextWidth) {
                actionBarTextWidth = maxWidth;
            }
            // The same scaleOffsetInt value is computed twice here, once to compare and once to
            // store, so the cached height only increases.
            if (MathStringUtils.scaleOffsetInt(displayMsg.length, 1, spacer, combinedHeight) > actionBarTextHeight) {
                actionBarTextHeight = MathStringUtils.scaleOffsetInt(displayMsg.length, 1, spacer, combinedHeight);
            }
            maxWidth = actionBarTextWidth;
            // The guard runs after the cache update, so a cache left at 0 by an empty message
            // array is caught here and reported as null.
            if (maxWidth + 10 <= 0 || actionBarTextHeight <= 0) {
                Log.error(TAG, "Create Bitmap - Illegal Argument : check input");
                return null;
            }
            bitmap = Bitmap.createBitmap(maxWidth + 10, actionBarTextHeight + 2, Bitmap.Config.ARGB_8888);
        } else if (maxWidth + 10 <= 0 || MathStringUtils.scaleOffsetInt(displayMsg.length, 1, spacer, combinedHeight) <= 0) {
            Log.error(TAG, "else case: Create Bitmap - Illegal Argument : check input");
            return null;
        } else {
            bitmap = Bitmap.createBitmap(maxWidth + 10, MathStringUtils.scaleOffsetInt(displayMsg.length, 1, spacer, combinedHeight), Bitmap.Config.ARGB_8888);
        }
        // The whole bitmap is filled with the paint's bgColor first, so the padding around the
        // text takes that colour.
        bitmap.eraseColor(textPaint.bgColor);

        Canvas canvas = new Canvas(bitmap);
        int yOffset = 0;
        for (int i2 = 0; i2 < displayMsg.length; i2++) {
            textPaint.getTextBounds(displayMsg[i2], 0, displayMsg[i2].length(), rect);
            int xOffset = 0;
            // Right alignment is used in secure mode when Utils.isRTL holds, and in either mode
            // when force-RTL is on; the text is then anchored at the right edge. setTextAlign
            // changes the caller's paint, and the change stays after this method returns.
            if ((secureModeForTa && Utils.isRTL()) || Utils.isForceRTL(getContext())) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                xOffset = canvas.getWidth();
            }
            // Using -rect.top as the baseline puts the top of each line's glyphs at yOffset + 2,
            // so the first line starts 2 pixels below the top edge.
            canvas.drawText(displayMsg[i2], xOffset, (float) ((-rect.top) + yOffset + 2), textPaint);
            yOffset += rect.height() + spacer;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // On the main display of a fold model the image is rotated 90 degrees before encoding, so
        // its width and height swap.
        if (BcTuiScreenUtil.isFoldModel() && BcTuiScreenUtil.isFoldMainDisplay(mContext)) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }

        // The quality argument is ignored for PNG, which is lossless; the bitmap is recycled right
        // after encoding because only the bytes are returned.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
        bitmap.recycle();

        return bos.toByteArray();

    }

    /**
     * Replaces the file's contents with the text using the platform default charset; an
     * IOException is logged and reported as false.
     */
    private static boolean writeFile(String text, File file) {
        try(FileOutputStream fs = new FileOutputStream(file);
            OutputStreamWriter sw = new OutputStreamWriter(fs)) {
            sw.write(text);
        } catch(IOException e) {
            Log.error(TAG, "writeFile failed");
            return false;
        }
        return true;
    }
    /**
     * Largest secure-mode text bitmap size seen so far; reset by the constructor, loadPin and any
     * screen-width change in text2png.
     */
    private int actionBarTextWidth;
    private int actionBarTextHeight;

    /**
     * Sends the clear-state command. Unlike most methods here, it decodes the error text
     * explicitly as UTF-8 before logging.
     */
    public int clearTuiState() {
        Log.d(TAG, "Calling clearTuiState");

        if(isHandleEmpty()) {
            Log.error(TAG, "Error: Handle is null");
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        TACommandResponse ret = executeNoLoad(new ClearState.Request());
        if(ret == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_EXECUTE_FAIL;
        }
        ClearState.Response clear_state_rsp = new ClearState.Response(ret);
        String errStr = "";
        if(clear_state_rsp.mRetVal.errMsg.getData() != null && clear_state_rsp.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(clear_state_rsp.mRetVal.errMsg.getData(), StandardCharsets.UTF_8);
            Log.error(TAG, "TUI error msg=".concat(errStr));
        }
        return (int) clear_state_rsp.mRetVal.retCode.get();
    }

    /**
     * Closes the TUI session; unloadTA calls it first, while the handle is still open.
     */
    public int closeTui() {
        Log.d(TAG, "Calling closeTui");

        if(isHandleEmpty()) {
            Log.error(TAG, "Error: Handle is null");
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        TACommandResponse ret = executeNoLoad(new CloseTui.Request());
        if(ret == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_EXECUTE_FAIL;
        }
        CloseTui.Response rsp = new CloseTui.Response(ret);
        String errStr = "";
        if(rsp.mRetVal.errMsg.getData() != null && rsp.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(rsp.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(errStr));
        }
        return (int) rsp.mRetVal.retCode.get();
    }

    /**
     * Fetches the PIN, EKEK, KEK and old KEK secure objects in one response. It returns null for
     * an empty handle, a null response or any nonzero retCode; the error text is logged before the
     * code check. On success mPinExist is updated as a side effect.
     */
    public CreatePINSOFromTUIResp createPinSOFromTUI() {
        if(isHandleEmpty()) {
            Log.error(TAG, "Error: Handle is null");
            return null;
        }
        TACommandResponse ret = executeNoLoad(new GetPinSO.Request());
        if(ret == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return null;
        }
        GetPinSO.Response resp = new GetPinSO.Response(ret);
        String err_str = "";
        if (resp.mRetVal.errMsg.getData() != null && resp.mRetVal.errMsg.getData().length > 0) {
            err_str = new String(resp.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(err_str));
        }
        if(resp.mRetVal.retCode.get() != 0L) {
            Log.error(TAG, "Error: get PIN SO return " + resp.mRetVal.retCode.get());
            return null;
        }
        // mPinExist is cleared first so that an existPinLen of 0 leaves it false.
        mPinExist = false;
        if(resp.mRetVal.existPinLen.get() > 0L) {
            mPinExist = true;
        }
        Log.d(TAG, "createPinSOFromTUI: Existing Pin len=" + resp.mRetVal.existPinLen.get() + "  pin exist: " + mPinExist);
        CreatePINSOFromTUIResp response_data = new CreatePINSOFromTUIResp(resp.mRetVal.pinSo.getData(), resp.mRetVal.ekekSo.getData(), resp.mRetVal.kekSo.getData(), resp.mRetVal.oldkekSo.getData());
        return response_data;
    }

    /**
     * Drops every cached PIN secure object and the PIN-exists flag; nothing is sent to the TA, and
     * the result is always true.
     */
    public boolean deletePinVariables() {
        Log.d(TAG, "Delete PIN data");
        createdRandom = null;
        createdPinSo = null;
        createdEkekSo = null;
        createdWrappedKekSo = null;
        createdWrappedOldKekSo = null;
        mPinExist = false;
        return true;
    }

    @Override
    public String findTAByDeviceModel() {
        return findTAByDeviceModel(null);
    }

    /**
     * Without an AssetManager, returns root/taDir/subdir/fileName with no existence check. With
     * one, lists the asset root and, if a file there has exactly the TA file name, returns
     * root/subdir/fileName. Example: subdir "f2q/" and a matching name at the root give
     * root/f2q/name. No match, a null listing or any exception falls back to root/fileName without
     * a subdir.
     */
    @Override
    public String findTAByDeviceModel(AssetManager assetManager) {
        String dir = "";
        try {
            dir = getTuiTASubDir();
            String path1 = TAInfo.getTARootDir() + File.separator + dir + mTAInfo.getTAFileName();
            if(assetManager == null) {
                Log.debug(TAG, TAInfo.getTARootDir());
                Log.debug(TAG, mTAInfo.getTaDir());
                Log.debug(TAG, dir);
                Log.debug(TAG, mTAInfo.getTAFileName());
                String path2 = TAInfo.getTARootDir() + File.separator + mTAInfo.getTaDir() + File.separator + dir + mTAInfo.getTAFileName();
                Log.debug(TAG, "Finding TA file from File(Zip case): " + path2);
                return path2;
            }
            Log.debug(TAG, "Finding TA file from Asset: " + path1);
            // Only the root listing is searched for the file name, while the path returned on a
            // match includes the chipset sub-directory.
            String[] TAfiles = assetManager.list(TAInfo.getTARootDir());
            Log.debug(TAG, "TARoot path: " + TAInfo.getTARootDir());
            if(TAfiles == null) {
                Log.debug(TAG, "TA files is null: ");
            }
            else {
                for(String file : TAfiles) {
                    Log.debug(TAG, "file name: " + file);
                    Log.debug(TAG, "Files length: " + TAfiles.length);
                    if(file != null && file.equals(mTAInfo.getTAFileName())) {
                        Log.debug(TAG, "Found TA file: " + path1);
                        return path1;
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        Log.debug(TAG, "Load default TUI for res: " + dir);
        return TAInfo.getTARootDir() + File.separator + mTAInfo.getTAFileName();
    }

    /**
     * Works only while createdRandom is null; otherwise it logs and returns -1. The TA is asked to
     * generate a random, then savePinRandom fills createdRandom from the peers, so a nonzero
     * result from savePinRandom is passed on unchanged.
     */
    public int generateAndSavePinRandom() {
        if(createdRandom == null) {
            generateRandom();
            int ret = savePinRandom();
            if(ret != 0) {
                Log.error(TAG, "Failed to savePinRandom to other TAs.");
                return ret;
            }
            return 0;
        }
        Log.error(TAG, "created random already exists! ");
        return -1;
    }

    /**
     * Asks the TA for a new random and returns the bytes from the pinSo field of the response. A
     * null response or a nonzero retCode gives null.
     */
    public byte[] generateRandom() {

        if(isHandleEmpty()) {
            Log.error(TAG, "Error: Handle is null");
            return null;
        }
        TACommandResponse ret = executeNoLoad(new GenerateRandom.Request());
        if(ret == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return null;
        }
        GenerateRandom.Response resp = new GenerateRandom.Response(ret);
        String err_str = "";
        if (resp.mRetVal.errMsg.getData() != null && resp.mRetVal.errMsg.getData().length > 0) {
            err_str = new String(resp.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(err_str));
        }
        if(resp.mRetVal.retCode.get() != 0L) {
            Log.error(TAG, "Error: get random return " + resp.mRetVal.retCode.get());
            return null;
        }
        Log.d(TAG, "generateRandom: Existing Pin length=" + resp.mRetVal.existPinLen.get());
        return resp.mRetVal.pinSo.getData();
    }

    /**
     * The getters below return the stored arrays themselves, so callers share them with this
     * instance, and each may be null after deletePinVariables.
     */
    public byte[] getCreatedEkekSO() {
        return createdEkekSo;
    }

    public byte[] getCreatedPinSO() {
        return createdPinSo;
    }

    public byte[] getCreatedRandom() {
        return createdRandom;
    }

    public byte[] getCreatedWrappedOldkekSO() {
        return createdWrappedOldKekSo;
    }

    public byte[] getCreatedWrappedkekSO() { return  createdWrappedKekSo; }

    /**
     * Returns only the language part of the current configuration locale, for example "en" with no
     * country.
     */
    public String getLocale() {

        Locale locale = mContext.getResources().getConfiguration().locale;
        String languageCode = locale.getLanguage();
        Log.debug(TAG, "locale.getLanguage: " + languageCode);

        return languageCode;
    }

    /**
     * Requests the PIN random addressed to the given TA id. The result_so bytes are returned
     * without checking retCode, so the caller tells failure apart only by a null result.
     */
    public byte[] getPinRandom(String requesterTaId) {
        if(isHandleEmpty()) {
            Log.error(TAG, "Error: Handle is null");
            return null;
        }

        TACommandResponse ret = executeNoLoad(new GetPinRandom.Request(requesterTaId));
        if(ret == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return null;
        }
        GetPinRandom.Response response = new GetPinRandom.Response(ret);
        String errStr = "";
        if(response.mRetVal.errMsg.getData() != null && response.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(response.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(errStr));
        }

        return response.mRetVal.result_so.getData();
    }

    /**
     * Fetches the secure authentication result for the given nonce and user type. An
     * IllegalArgumentException while building the request, a null response or a nonzero retCode
     * yields null. The wrapped KEK part is passed on only when both its container and its data are
     * non-null; otherwise it is null in the result.
     */
    public SecureAuthFromTUIResp getSecureResult(final byte[] nonce, String userType) {

        if(isHandleEmpty()) {
            Log.error(TAG, "Error: Handle is null");
            return null;
        }
        GetSecureResult.Request req;
        try {
            req = new GetSecureResult.Request(nonce,userType);
        }
        catch(IllegalArgumentException e) {
            Log.error(TAG, e.toString());
            e.printStackTrace();
            return null;
        }
        TACommandResponse rsp_base = executeNoLoad(req);
        if(rsp_base == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return null;
        }
        GetSecureResult.Response rsp = new GetSecureResult.Response(rsp_base);
        String errStr;
        if (rsp.mRetVal.errMsg.getData() != null && rsp.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(rsp.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(errStr));
        }

        if (0L != rsp.mRetVal.retCode.get()){
            return null;
        } else {
            if(rsp.mRetVal.wrappedkekSo != null && rsp.mRetVal.wrappedkekSo.getData() != null) {
                Log.debug(TAG, "KEKSO length: " + rsp.mRetVal.wrappedkekSo.getData().length);
                SecureAuthFromTUIResp response_data = new SecureAuthFromTUIResp(rsp.mRetVal.result_so.getData(), rsp.mRetVal.wrappedkekSo.getData());
                return response_data;
            }
            SecureAuthFromTUIResp response_data = new SecureAuthFromTUIResp(rsp.mRetVal.result_so.getData() , null);
            return response_data;
        }
    }

    /**
     * Returns null whenever the TA sends any error text, even with retCode 0, and also when
     * retCode is nonzero or the SO data is null.
     */
    @Nullable
    public byte[] getTransactionSo() {
        Log.debug(TAG, "Calling tui getTransactionSo()");

        if(isHandleEmpty()) {
            Log.error(TAG, "Error: Handle is null");
            return null;
        }

        TACommandResponse commandResponse = executeNoLoad(new GetTransactionSo.Request());
        if (commandResponse == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return null;
        }

        GetTransactionSo.Response response = new GetTransactionSo.Response(commandResponse);
        int ret = (int) response.mRetVal.retCode.get();
        String errStr = "";
        if (response.mRetVal.errMsg.getData() != null && response.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(response.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(errStr));
            return null;
        }

        byte[] transaction_so_contents = response.mRetVal.transactionSo.getData();
        if(ret == 0 && transaction_so_contents != null)
            return response.mRetVal.transactionSo.getData();
        return null;
    }

    /**
     * Loads a stored PIN SO into the TA and resets the cached action bar size first. Both 0 and
     * TPP_TUI_UPGRADE_PIN_SO_VERSION update mPinExist from existPinLen and return 0. On an
     * upgrade, the new SO is stored with the fresh flag byte and the PIN random is redistributed;
     * the results of those two calls are not passed on. Other TA codes are returned as they are.
     */
    public int loadPin(final byte[] pinSo) {

        actionBarTextWidth = 0;
        actionBarTextHeight = 0;

        Log.d(TAG, "Calling loadPin()");

        if(isHandleEmpty()) {
            Log.error(TAG, "Error: Handle is null");
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        LoadPin.Request req;
        try {
            // Request construction may reject the input with IllegalArgumentException, which is
            // reported as ERROR_INVALID_INPUT_PARAMS before anything is sent.
            req = new LoadPin.Request(pinSo);
        }
        catch(IllegalArgumentException e) {
            Log.error(TAG, e.toString());
            e.printStackTrace();
            return ERROR_INVALID_INPUT_PARAMS;
        }

        TACommandResponse rsp_base = executeNoLoad(req);
        if (rsp_base == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_EXECUTE_FAIL;
        }

        LoadPin.Response rsp = new LoadPin.Response(rsp_base);
        int ret = (int) rsp.mRetVal.retCode.get();

        if (ret == 0 || ret == TPP_TUI_UPGRADE_PIN_SO_VERSION) {
            mPinExist = false;
            if (rsp.mRetVal.existPinLen.get() > 0L) {
                mPinExist = true;
            }
            Log.d(TAG, "loadPin: Existing PIN len=" + rsp.mRetVal.existPinLen.get() + " ret=" + ret);
            if (ret == TPP_TUI_UPGRADE_PIN_SO_VERSION) {
                Log.d(TAG, "loadPin: Saving upgraded pin so file");
                // savePinSo reads mPinExist, which was just set above, so the flag byte matches
                // this load.
                savePinSo(rsp.mRetVal.updated_pin_so.getData());
                savePinRandom();
            }
            Log.d(TAG, "Existing PIN len: " + rsp.mRetVal.existPinLen.get() + "  pin exist: " + mPinExist);
            // an upgraded PIN SO counts as a successful load
            ret = 0;
        }

        if (rsp.mRetVal.errMsg.getData() != null && rsp.mRetVal.errMsg.getData().length > 0) {
            String errStr = new String(rsp.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=" + errStr);
        }
        return ret;
    }

    @Override
    public boolean loadTA() {
        Log.d(TAG, "loadTA()");
        if(mResetPending) {
            Log.error(TAG, "PF resetting... ");
            return false;
        }
        for(TAController taController : mSupportTAs) {
            if(taController.isTzApiWrapper()) {
                Log.debug(TAG, taController.getTAInfo().getTAId() + "is loaded as tzApiWrapper");
                taController.loadTA();
            }

        }
        return super.loadTA();
    }

    public boolean pinExist() {
        return mPinExist;
    }

    /**
     * Logs the saved stack file if it has any content; a missing or unreadable file logs nothing
     * beyond the read helper's own message.
     */
    public void printDeletePinStackTrace() {
        Log.d(TAG, "printDeletePinStackTrace: " + "deletepin_callstack.txt");
        String readcallstack = getCallStackFromEFS("deletepin_callstack.txt");
        if (!"".equals(readcallstack)) {
            Log.debug(TAG, readcallstack);
        }
    }

    /**
     * Resumes the TUI after a pause. On isQcChipset, a TA result of 0 with (ChipsetInfo.c() or no
     * secure input) leads to start_secure_touch: its 0 becomes TIMA_ERROR_TUI_CANCELLED and
     * returns at once, 393231 becomes 0 and returns at once, and any other value carries on as
     * ret. A final ret of TPP_SETUP_PIN_VERIFIED is replaced by the result of
     * savePinSecureObjects.
     */
    public int resume(boolean bSecureInput) {

        if(isHandleEmpty()) {
            Log.error(TAG, "Error: Handle is null");
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        if(!checkRestartTuiService(mContext)) {
            return 20481; //tui service is not running
        }

        TACommandResponse commandResponse = executeNoLoad(new Resume.Request(bSecureInput));
        if (commandResponse == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_EXECUTE_FAIL;
        }

        Resume.Response response = new Resume.Response(commandResponse);
        int ret = (int) response.mRetVal.retCode.get();

        Log.d(TAG, "Resume return " + ret);
        String errStr = "";
        if (response.mRetVal.errMsg.getData() != null && response.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(response.mRetVal.errMsg.getData());
            Log.error("BcTuiTAController", "TUI error msg=" + errStr);
        }
        // Here a start_secure_touch result of 0 is reported as cancellation, unlike verify, which
        // passes that 0 through as success.
        if (ret == 0 && isQcChipset && (ChipsetInfo.c() || !bSecureInput)) {
            ret = start_secure_touch();
            if (ret == 0) {
                Log.d(TAG, "resume: start_secure_touch returned 0");
                return TIMA_ERROR_TUI_CANCELLED;
            } else if (ret == 393231) {
                return 0;
            }
        }

        // The unload decision uses the TA's original code from the response, not the ret that
        // start_secure_touch may have replaced.
        if (response.mRetVal.retCode.get() == TIMA_ERROR_TUI_CANCELLED && ChipsetInfo.b()) {
            Log.debug(TAG, "Resume return user cancel unload ta" + response.mRetVal.retCode.get());
            unloadTA();
        }
        Log.d(TAG, "Resume return2=" + ret);
        if (TPP_SETUP_PIN_VERIFIED == ret) {
            ret = savePinSecureObjects();
        }
        return ret;
    }

    /**
     * Renders the lines in secure mode, so the image keeps the cached action bar size, then passes
     * it through rotate180IfQ2Main before sending. A null image from text2png gives
     * ERROR_INVALID_INPUT_PARAMS.
     */
    public int setActionBarText(String[] displayMsg, TextPaint textPaint) {

        if (isHandleEmpty()) {
            Log.error(TAG, "Error: Handle is null");
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        byte[] textImage = text2png(displayMsg, textPaint, true);
        if (textImage == null) {
            return ERROR_INVALID_INPUT_PARAMS;
        }

        textImage = BcTuiScreenUtil.rotate180IfQ2Main(mContext, textImage);

        SetActionBarText.Request req;
        try {
            req = new SetActionBarText.Request(textImage);
        } catch (IllegalArgumentException e) {
            Log.error(TAG, e.toString());
            e.printStackTrace();
            return ERROR_INVALID_INPUT_PARAMS;
        }

        TACommandResponse rsp_base = executeNoLoad(req);

        if (rsp_base == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_EXECUTE_FAIL;
        }

        SetActionBarText.Response rsp = new SetActionBarText.Response(rsp_base);
        String errStr = "";
        if (rsp.mRetVal.errMsg.getData() != null && rsp.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(rsp.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(errStr));
        }
        return (int) rsp.mRetVal.retCode.get();
    }

    /**
     * Synchronized on the instance and, unlike most commands, sent without an isHandleEmpty check;
     * the three numbers are passed to the TA unchanged.
     */
    public synchronized int setBackupQuizOrder(int packageNum, int backupType, int backupOrderNum) {
        TACommandResponse rsp_base = executeNoLoad(new SetBackupQuizOrder.Request(packageNum, backupType, backupOrderNum));
        if (rsp_base == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_EXECUTE_FAIL;
        }

        SetBackupQuizOrder.Response rsp = new SetBackupQuizOrder.Response(rsp_base);
        int ret = (int) rsp.mRetVal.retCode.get();
        String errStr = "";
        if (rsp.mRetVal.errMsg.getData() != null && rsp.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(rsp.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(errStr));
        }
        return ret;
    }

    /**
     * The length arguments are overwritten with the lengths after rotation, and the clear image is
     * sent followed by the draw image in one buffer. Example: a 100-byte clear image and an
     * 80-byte draw image give a 180-byte buffer and lengths 100 and 80. A null image, a null
     * response or any nonzero TA result returns ERROR_NULL_PAYMENT_HANDLE.
     */
    public int setDrawableView(int id, int width, int height, int top, int alignV, byte[] bufClearImage, int lenClearImage, byte[] bufDrawImage, int lenDrawImage) {

        Log.debug(TAG, "setDrawableView");

        byte[] temp_bufClearImage = BcTuiScreenUtil.rotate180IfQ2Main(mContext, bufClearImage);
        byte[] temp_bufDrawImage = BcTuiScreenUtil.rotate180IfQ2Main(mContext, bufDrawImage);

        if (temp_bufClearImage == null) {
            Log.error(TAG, "Error : clearImage is null");
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        lenClearImage = temp_bufClearImage.length;

        if (temp_bufDrawImage == null) {
            Log.error(TAG, "Error : drawImage is null");
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        lenDrawImage = temp_bufDrawImage.length;
        ByteBuffer image_buf_data = ByteBuffer.allocate(lenClearImage + lenDrawImage);
        image_buf_data.put(temp_bufClearImage);
        image_buf_data.put(temp_bufDrawImage);

        TACommandResponse rsp_base = executeNoLoad(new SetDrawableView.Request(id, width, height, top, alignV, lenClearImage, lenDrawImage, image_buf_data.array()));
        if (rsp_base == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        SetDrawableView.Response rsp = new SetDrawableView.Response(rsp_base);
        int ret = (int) rsp.mRetVal.retCode.get();
        String errStr = "";
        if (rsp.mRetVal.errMsg.getData() != null && rsp.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(rsp.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(errStr));
        }

        WalletUtils.logIntMessage(ret, "setDrawableView ret=", TAG);
        if (ret != 0) {
            return ERROR_NULL_PAYMENT_HANDLE;
        }
        return ret;
    }

    /**
     * Sends a tagged list of encoded images after rotate180IfQ2Main; there is no handle check, and
     * the TA code is returned unchanged.
     */
    public int setForegroundResources(int tag, List<ByteArrayOutputStream> bitmaps) {
        bitmaps = BcTuiScreenUtil.rotate180IfQ2Main(mContext, bitmaps);
        TACommandResponse commandResponse = executeNoLoad(new SetImageDataArray.Request(tag, bitmaps));
        if (commandResponse == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        SetImageDataArray.Response response = new SetImageDataArray.Response(commandResponse);
        String errStr = "";
        if (response.mRetVal.errMsg.getData() != null && response.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(response.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(errStr));
        }

        return (int) response.mRetVal.retCode.get();
    }

    /**
     * The callback handed to SetLayoutConsts.Request writes the background left and top into the
     * point it receives; a null response gives ERROR_NULL_PAYMENT_HANDLE.
     */
    public int setLayout(int backgroundLeft, int backgroundTop) {
        TACommandResponse rsp_base = executeNoLoad(new SetLayoutConsts.Request(mContext, point -> {
            point.x = backgroundLeft;
            point.y = backgroundTop;
        }));

        if (rsp_base == null) {
            Log.error(TAG, "Error: execute setLayout failed");
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        SetLayoutConsts.Response rsp = new SetLayoutConsts.Response(rsp_base);

        int ret = (int) rsp.mRetVal.retCode.get();

        String errStr = "";
        if (rsp.mRetVal.errMsg.getData() != null && rsp.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(rsp.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(errStr));
        }
        return ret;
    }

    /**
     * Checks the handle and the TUI service before sending the gesture value; a cancelled result
     * with ChipsetInfo.b() true unloads the TA, but the cancel code is still returned.
     */
    public int setNaviGesture(int gesture) {
        Log.d(TAG, "Calling setNaviGesture : " + gesture);

        if(isHandleEmpty()) {
            Log.error(TAG, "Error: Handle is null");
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        if(!checkRestartTuiService(mContext)) {
            return 20481; //tui service is not running
        }

        TACommandResponse commandResponse = executeNoLoad(new SetNaviGesture.Request(gesture));
        if (commandResponse == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_EXECUTE_FAIL;
        }

        SetNaviGesture.Response response = new SetNaviGesture.Response(commandResponse);
        Log.d(TAG, "SetNaviGesture return " + response.mRetVal.retCode.get());
        int ret = (int) response.mRetVal.retCode.get();
        String errStr = "";
        if (response.mRetVal.errMsg.getData() != null && response.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(response.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(errStr));
        }

        if (response.mRetVal.retCode.get() == TIMA_ERROR_TUI_CANCELLED && ChipsetInfo.b()) {
            Log.debug(TAG, "SetNaviGesture return user cancel unload ta" + response.mRetVal.retCode.get());
            unloadTA();
        }

        return ret;
    }

    /**
     * Lengths are passed to the request exactly as given, not recomputed from the arrays; a
     * request that rejects its arguments yields ERROR_INVALID_INPUT_PARAMS.
     */
    public int setPinBox(byte[] pinBgImg, byte[] pinPadImg, int pinBgImgLength, int pinBoxVerticalPadding, int alignH, int alignV, int pinPadImgLength) {
        if (isHandleEmpty()) {
            Log.error(TAG, "Error: Handle is null");
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        SetPinBox.Request req;

        try {
            req = new SetPinBox.Request(pinBgImg, pinPadImg, pinBgImgLength, pinBoxVerticalPadding, alignH, alignV, pinPadImgLength);
        }
        catch(IllegalArgumentException e) {
            Log.error(TAG, e.toString());
            e.printStackTrace();
            return ERROR_INVALID_INPUT_PARAMS;
        }

        TACommandResponse rsp_base = executeNoLoad(req);
        if(rsp_base == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_EXECUTE_FAIL;
        }

        SetPinBox.Response rsp = new SetPinBox.Response(rsp_base);
        String errStr = "";
        if ( rsp.mRetVal.errMsg.getData() != null && rsp.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(rsp.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(errStr));
        }

        return (int) rsp.mRetVal.retCode.get();
    }

    /**
     * First announces the total image size, alignment and height, then streams the bytes in chunks
     * of at most 256000 with their offsets. Example: 600000 bytes go as 256000 at 0, 256000 at
     * 256000, then 88000 at 512000. A null buffer announces size 0 and sends no chunks, returning
     * 0. A nonzero announce result or a null response gives ERROR_NULL_PAYMENT_HANDLE; the first
     * nonzero chunk result stops the loop and is returned.
     */
    public int setPinScreenBackground(byte[] buf, int bitmapAlign, int height) {
        int ret = 0;
        Log.debug(TAG, "setPinScreenBackground");

        buf = BcTuiScreenUtil.rotate180IfQ2Main(mContext, buf);

        int num_byte_sent = 0;
        int image_size = 0;
        if (buf != null) {
            image_size = buf.length;
        }

        Log.debug(TAG, "image size :" + image_size);

        TACommandResponse rsp_base = executeNoLoad(new SetPinScreenBackground.Request(image_size, bitmapAlign, height));
        if (rsp_base == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_NULL_PAYMENT_HANDLE;
        }
        SetPinScreenBackground.Response rsp = new SetPinScreenBackground.Response(rsp_base);
        int result = (int) rsp.mRetVal.retCode.get();
        String errStr = "";
        if (rsp.mRetVal.errMsg.getData() != null && rsp.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(rsp.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(errStr));
        }     WalletUtils.logIntMessage(result, "SetPinScreenBackground ret=", TAG);

        if (result != 0) {
            return ERROR_NULL_PAYMENT_HANDLE;
        }
        int eachsize = 256000;

        while (true) {
            if (num_byte_sent < image_size) {
                // Only the last chunk is shortened, to the bytes that remain.
                if ((image_size - num_byte_sent) < 256000) {
                    eachsize = image_size - num_byte_sent;
                }  byte[] temparray = new byte[eachsize];
                System.arraycopy(buf, num_byte_sent, temparray, 0, eachsize);

                Log.debug(TAG, "SetPinScreenBackground index=" + num_byte_sent + " size=" + eachsize);

                TACommandResponse rsp_base_send = executeNoLoad(new SendPinResourceData.Request(num_byte_sent, temparray));
                if (rsp_base_send == null) {
                    Log.error(TAG, "Error: load_and_execute failed");
                    return ERROR_NULL_PAYMENT_HANDLE;
                }
                SendPinResourceData.Response rsp_send = new SendPinResourceData.Response(rsp_base_send);
                ret = (int) rsp_send.mRetVal.retCode.get();

                String errStr2 = "";
                if (rsp_send.mRetVal.errMsg.getData() != null && rsp_send.mRetVal.errMsg.getData().length > 0) {
                    errStr2 = new String(rsp_send.mRetVal.errMsg.getData());
                    Log.error(TAG, "TUI error msg=".concat(errStr2));
                }
                WalletUtils.logIntMessage(ret, "SetPinScreenBackground ret=", TAG);
                if (ret == 0) {
                    num_byte_sent += eachsize;
                } else {
                    break; //error and return
                }
            } else {
                break; // end of loop
            }
        }

        return ret;
    }

    /**
     * Announces the three key image sizes, then sends each nonempty image whole, in the order
     * pressed, released, disabled, each as one SendPinResourceData at offset 0. Images that are
     * null or empty after rotation are skipped. A null response, or a nonzero announce result,
     * gives ERROR_NULL_PAYMENT_HANDLE, while the first nonzero send result is returned unchanged.
     */
    public synchronized int setPinTouchableView(int bufIndex, int alignH, int alignV, int padding, int bg_enabled, byte[] keyPinDownImage, int keyPinDownImageLength, byte[] keyPinUpImage,
                                                int keyPinUpImageLength, byte[] keyPinDisableImage, int keyPinDisableImageLength){
        int pin_down_num_sent = 0;
        int pin_up_num_sent = 0;
        int pin_disable_num_sent = 0;
        int pin_down_image_size = 0;
        int pin_up_image_size = 0;
        int pin_disable_image_size = 0;
        int ret;
        int i;

        Log.debug(TAG, "setPinTouchableView");

        keyPinDownImage = BcTuiScreenUtil.rotate180IfQ2Main(mContext, keyPinDownImage);
        keyPinUpImage = BcTuiScreenUtil.rotate180IfQ2Main(mContext, keyPinUpImage);
        keyPinDisableImage = BcTuiScreenUtil.rotate180IfQ2Main(mContext, keyPinDisableImage);

        if (keyPinDownImage != null) {
            pin_down_image_size = keyPinDownImage.length;
        }

        if (keyPinUpImage != null) {
            pin_up_image_size = keyPinUpImage.length;
        }

        if (keyPinDisableImage != null) {
            pin_disable_image_size = keyPinDisableImage.length;
        }

        TACommandResponse rsp_base = executeNoLoad(new SetPinTouchableView.Request(bufIndex, alignH, alignV, padding, bg_enabled, pin_down_image_size, pin_up_image_size, pin_disable_image_size));
        if (rsp_base == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_NULL_PAYMENT_HANDLE;
        }
        SetPinTouchableView.Response rsp = new SetPinTouchableView.Response(rsp_base);
        ret = (int) rsp.mRetVal.retCode.get();

        String errStr = "";
        if (rsp.mRetVal.errMsg.getData() != null && rsp.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(rsp.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(errStr));
        }

        Log.debug(TAG, "setPinTouchableView ret=" + ret);

        if (ret != 0) {
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        // Index 0 is the pressed image, 1 the released one and 2 the disabled one; when none is
        // sent, ret keeps the announce result of 0.
        for (i = 0; i < 3; i++) {

            byte[] temparray = null;
            // The sent counters start at 0, so each branch runs only when its image size is
            // nonzero, and it copies the whole image.
            if (i ==0 && pin_down_num_sent != pin_down_image_size) {
                temparray = new byte[pin_down_image_size];
                System.arraycopy(keyPinDownImage, pin_down_num_sent, temparray, pin_down_num_sent, pin_down_image_size);
                pin_down_num_sent = pin_down_image_size;
                Log.debug(TAG, "setPinTouchableView pressedImage size=" + pin_down_num_sent);
            } else if (i ==1 && pin_up_num_sent != pin_up_image_size) {
                temparray = new byte[pin_up_image_size];
                System.arraycopy(keyPinUpImage, pin_up_num_sent, temparray, pin_up_num_sent, pin_up_image_size);
                pin_up_num_sent = pin_up_image_size;
                Log.debug(TAG, "setPinTouchableView releasedImage size=" + pin_up_num_sent);
            } else if (i ==2 && pin_disable_num_sent != pin_disable_image_size) {
                temparray = new byte[pin_disable_image_size];
                System.arraycopy(keyPinDisableImage, pin_disable_num_sent, temparray, pin_disable_num_sent, pin_disable_image_size);
                pin_disable_num_sent = pin_disable_image_size;
                Log.debug(TAG, "setPinTouchableView disableImage size=" + pin_disable_num_sent);
            } else {
                continue;
            }

            if (temparray != null) {
                TACommandResponse rsp_base_send = executeNoLoad(new SendPinResourceData.Request(0, temparray));
                if (rsp_base_send == null) {
                    Log.error(TAG, "Error: load_and_execute failed");
                    return ERROR_NULL_PAYMENT_HANDLE;
                }

                SendPinResourceData.Response rsp1 = new SendPinResourceData.Response(rsp_base_send);


                ret = (int) rsp1.mRetVal.retCode.get();


                if (rsp1.mRetVal.errMsg.getData() != null && rsp1.mRetVal.errMsg.getData().length > 0) {
                    errStr = new String(rsp1.mRetVal.errMsg.getData());
                    Log.error(TAG, "TUI error msg=".concat(errStr));
                }

                Log.debug(TAG, "setPinTouchableView ret=" + ret);

                if (ret == 0) {
                } else {
                    return ret;
                }
            }
        }
        return ret;
    }

    /**
     * Sends the RTL flag and the resource choice flag to the TA and returns its code; a null
     * response gives ERROR_EXECUTE_FAIL.
     */
    public int setPreference(boolean isRtl, boolean useF2Resource) {
        Log.debug(TAG, "setPreference rtl = " + isRtl + " bhr = " + useF2Resource);

        TACommandResponse rsp_base = executeNoLoad(new SetPreference.Request(isRtl, useF2Resource));
        if (rsp_base == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_EXECUTE_FAIL;
        }

        SetPreference.Response rsp = new SetPreference.Response(rsp_base);
        int ret = (int) rsp.mRetVal.retCode.get();
        WalletUtils.logIntMessage(ret, "ret=", TAG);
        String errStr = "";
        if (rsp.mRetVal.errMsg.getData() != null && rsp.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(rsp.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(errStr));
        }
        return ret;
    }

    /**
     * Sends the prompt image, its length and a timeout as given; a request that rejects its
     * arguments yields ERROR_INVALID_INPUT_PARAMS.
     */
    public int setPrompt(byte[] bufClearImage, int lenClearImage, int timeout) {
        if(isHandleEmpty()) {
            Log.error(TAG, "Error: Handle is null");
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        SetPrompt.Request req;
        try {
            req = new SetPrompt.Request(bufClearImage, lenClearImage,timeout);
        }
        catch(IllegalArgumentException e) {
            Log.error(TAG, e.toString());
            e.printStackTrace();
            return ERROR_INVALID_INPUT_PARAMS;
        }

        TACommandResponse rsp_base = executeNoLoad(req);

        if(rsp_base == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_EXECUTE_FAIL;
        }

        SetPrompt.Response rsp = new SetPrompt.Response(rsp_base);
        String errStr = "";
        if(rsp.mRetVal.errMsg.getData() != null && rsp.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(rsp.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(errStr));
        }
        return (int) rsp.mRetVal.retCode.get();
    }

    /**
     * Same announce-then-chunk flow as setPinScreenBackground, but for the general screen
     * background, with the chunks sent as SendResourceData.
     */
    public int setScreenBackground(byte[] buf, int bitmapAlign, int height) {
        int ret = 0;
        Log.debug(TAG, "setScreenBackground");

        buf = BcTuiScreenUtil.rotate180IfQ2Main(mContext, buf);

        int num_byte_sent = 0;
        int image_size = 0;
        if (buf != null) {
            image_size = buf.length;
        }

        Log.debug(TAG, "image size :" + image_size);

        TACommandResponse rsp_base = executeNoLoad(new SetScreenBackground.Request(image_size, bitmapAlign, height));
        if (rsp_base == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_NULL_PAYMENT_HANDLE;
        }
        SetScreenBackground.Response rsp = new SetScreenBackground.Response(rsp_base);
        int result = (int) rsp.mRetVal.retCode.get();
        String errStr = "";
        if (rsp.mRetVal.errMsg.getData() != null && rsp.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(rsp.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(errStr));
        }     WalletUtils.logIntMessage(result, "setScreenBackground ret=", TAG);

        if (result != 0) {
            return ERROR_NULL_PAYMENT_HANDLE;
        }
        int eachsize = 256000;

        while (true) {
            if (num_byte_sent < image_size) {
                if ((image_size - num_byte_sent) < 256000) {
                    eachsize = image_size - num_byte_sent;
                }  byte[] temparray = new byte[eachsize];
                System.arraycopy(buf, num_byte_sent, temparray, 0, eachsize);

                Log.debug(TAG, "setScreenBackground index=" + num_byte_sent + " size=" + eachsize);

                TACommandResponse rsp_base_send = executeNoLoad(new SendResourceData.Request(num_byte_sent, temparray));
                if (rsp_base_send == null) {
                    Log.error(TAG, "Error: load_and_execute failed");
                    return ERROR_NULL_PAYMENT_HANDLE;
                }
                SendResourceData.Response rsp_send = new SendResourceData.Response(rsp_base_send);
                ret = (int) rsp_send.mRetVal.retCode.get();

                String errStr2 = "";
                if (rsp_send.mRetVal.errMsg.getData() != null && rsp_send.mRetVal.errMsg.getData().length > 0) {
                    errStr2 = new String(rsp_send.mRetVal.errMsg.getData());
                    Log.error(TAG, "TUI error msg=".concat(errStr2));
                }
                WalletUtils.logIntMessage(ret, "setScreenBackground ret=", TAG);
                if (ret == 0) {
                    num_byte_sent += eachsize;
                } else {
                    break; //error and return
                }
            } else {
                break; // end of loop
            }
        }
        return ret;
    }

    /**
     * Renders the secure-mode caption with a text size scaled by smallest screen width. Example:
     * smallestScreenWidthDp 411 and density 2.625 give 1078.875; divided by a default of 360 that
     * gives a density of about 2.997, so 16 dp becomes about 47.95 pixels rather than 42. If that
     * scaling throws, the real display metrics are used instead. A null image gives
     * ERROR_INVALID_INPUT_PARAMS.
     */
    public int setSecureModeText(String[] displayMsg) {

        if (isHandleEmpty()) {
            Log.error(TAG, "Error: Handle is null");
            return ERROR_NULL_PAYMENT_HANDLE;
        }
        float changedConstTextSize;
        DisplayMetrics metrics = new DisplayMetrics();
        float fConstTextSize;

        try {
            Configuration configuration = mContext.getResources().getConfiguration();
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();

            int currentSW = configuration.smallestScreenWidthDp;
            defaultSW360 = BcTuiScreenUtil.getDefaultSW360(mContext);
            changedConstTextSize = currentSW * displayMetrics.density;

            metrics.setTo(displayMetrics);
            metrics.density = changedConstTextSize / defaultSW360;
            // densityDpi keeps the original dpi-to-density ratio: 420 / 2.625 = 160, times 2.997
            // gives about 479.
            metrics.densityDpi = (int) ((displayMetrics.densityDpi / displayMetrics.density) * metrics.density);
            // scaledDensity is set to the same value so the font-scale setting does not change the
            // caption size.
            metrics.scaledDensity = metrics.density;
            fConstTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, securemode_text, metrics);
        } catch (Exception e) {
            e.printStackTrace();
            fConstTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, securemode_text, mContext.getResources().getDisplayMetrics());
        }
        final float textSize = fConstTextSize;

        // The paint is built in an instance initializer; bgColor is not set, so text2png fills the
        // bitmap with TextPaint's default background colour.
        byte[] textImage = text2png(displayMsg, new TextPaint() {
            {
                setARGB(0x99, 0x38, 0x38, 0x38);
                setTextAlign(Paint.Align.LEFT);
                setTextSize(textSize);
                setAntiAlias(true);
                setTypeface(Typeface.create("Roboto-Medium", Typeface.NORMAL));
            }
        }, false);

        if (textImage == null) {
            return ERROR_INVALID_INPUT_PARAMS;
        }

        textImage = BcTuiScreenUtil.rotate180IfQ2Main(mContext, textImage);

        SetSecureModeText.Request req;
        try {
            req = new SetSecureModeText.Request(textImage);
        } catch (IllegalArgumentException e) {
            Log.error(TAG, e.toString());
            e.printStackTrace();
            return ERROR_INVALID_INPUT_PARAMS;
        }

        TACommandResponse rsp_base = executeNoLoad(req);

        if (rsp_base == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_EXECUTE_FAIL;
        }

        SetSecureModeText.Response rsp = new SetSecureModeText.Response(rsp_base);
        String errStr = "";
        if (rsp.mRetVal.errMsg.getData() != null && rsp.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(rsp.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(errStr));
        }
        return (int) rsp.mRetVal.retCode.get();

    }

    /**
     * Stores the caller's list as is; later loads, unloads and PIN-random saves use whatever it
     * then contains.
     */
    public void setTAs(List<TAController> taControllers) {
        mSupportTAs = taControllers;
    }

    /**
     * The length arguments are replaced by the rotated arrays' lengths, with null images counting
     * as 0 and left out of the buffer. Pressed, released and disabled images are concatenated in
     * that order. Example: 50, 0 and 30 bytes give an 80-byte buffer and lengths 50, 0, 30. A null
     * response or any nonzero TA result gives ERROR_NULL_PAYMENT_HANDLE.
     */
    public synchronized int setTouchableView(int id, int width, int height, int top, int alignV, byte[] bufPressedButton, int lenPressedButton, byte[] bufReleasedButton, int lenReleaseButton, byte[] bufDisabledButton, int lenDisabledButton) {
        Log.debug(TAG, "setTouchableView");

        bufPressedButton = BcTuiScreenUtil.rotate180IfQ2Main(mContext, bufPressedButton);
        bufReleasedButton = BcTuiScreenUtil.rotate180IfQ2Main(mContext, bufReleasedButton);
        bufDisabledButton = BcTuiScreenUtil.rotate180IfQ2Main(mContext, bufDisabledButton);

        if (bufPressedButton != null)
            lenPressedButton = bufPressedButton.length;
        else
            lenPressedButton = 0;
        if (bufReleasedButton != null)
            lenReleaseButton = bufReleasedButton.length;
        else
            lenReleaseButton = 0;
        if (bufDisabledButton != null)
            lenDisabledButton = bufDisabledButton.length;
        else
            lenDisabledButton = 0;

        ByteBuffer image_buf_data = ByteBuffer.allocate(lenPressedButton + lenReleaseButton + lenDisabledButton);
        if (bufPressedButton != null)
            image_buf_data.put(bufPressedButton);
        if (bufReleasedButton != null)
            image_buf_data.put(bufReleasedButton);
        if (bufDisabledButton != null)
            image_buf_data.put(bufDisabledButton);

        TACommandResponse rsp_base = executeNoLoad(new SetTouchableView.Request(id, width, height, top, alignV, lenPressedButton, lenReleaseButton, lenDisabledButton, image_buf_data.array()));
        if (rsp_base == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        SetTouchableView.Response rsp = new SetTouchableView.Response(rsp_base);
        int ret = (int) rsp.mRetVal.retCode.get();

        String errStr = "";
        if (rsp.mRetVal.errMsg.getData() != null && rsp.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(rsp.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(errStr));
        }
        Log.debug(TAG, "setTouchableView ret=" + ret);

        if (ret != 0) {
            return ERROR_NULL_PAYMENT_HANDLE;
        }
        return ret;
    }

    /**
     * Checks the handle and the service, then sends the PIN SO to start PIN setup. On isQcChipset
     * a 0 result is replaced by start_secure_touch's result; otherwise a cancelled result with
     * ChipsetInfo.b() true unloads the TA, and the TA code is returned.
     */
    public int setupPin(byte[] pinSo) {
        Log.d(TAG, "Calling Setup Pin with secure object");

        if(isHandleEmpty()) {
            Log.error(TAG, "Error: Handle is null");
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        if(!checkRestartTuiService(mContext)) {
            return 20481; //tui service is not running
        }

        TACommandResponse commandResponse = executeNoLoad(new SetupPin.Request(pinSo));
        if (commandResponse == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_EXECUTE_FAIL;
        }

        SetupPin.Response response = new SetupPin.Response(commandResponse);

        String errStr = "";
        if (response.mRetVal.errMsg.getData() != null && response.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(response.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(errStr));
        }
        // The QC branch is tested first, so the cancel-and-unload branch is only reached when that
        // one does not apply.
        if (response.mRetVal.retCode.get() == 0 && isQcChipset) {
            return start_secure_touch();
        }
        else if (response.mRetVal.retCode.get() == TIMA_ERROR_TUI_CANCELLED && ChipsetInfo.b()) {
            Log.debug(TAG, "Setup Pin return user cancel unload ta" + response.mRetVal.retCode.get());
            unloadTA();
        }

        return (int) response.mRetVal.retCode.get();
    }

    /**
     * Synchronized on the instance; after the handle and service checks it passes the given SO to
     * the TA and returns the TA code, with a null response mapped to ERROR_NULL_PAYMENT_HANDLE.
     */
    public synchronized int showBackupScreen(byte[] imeiSimslotPermutationSo) {
        if(isHandleEmpty()) {
            Log.error(TAG, "Error: Handle is null");
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        if(!checkRestartTuiService(mContext)) {
            return 20481; //tui service is not running
        }

        TACommandResponse commandResponse = executeNoLoad(new ShowBackupScreen.Request(imeiSimslotPermutationSo));
        if (commandResponse == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        ShowBackupScreen.Response response = new ShowBackupScreen.Response(commandResponse);
        int ret = (int) response.mRetVal.retCode.get();
        String errStr = "";
        if (response.mRetVal.errMsg.getData() != null && response.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(response.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(errStr));
        }

        return ret;
    }

    /**
     * Synchronized like showBackupScreen, but a null response here is mapped to
     * ERROR_EXECUTE_FAIL.
     */
    public synchronized int showRecoveryScreen(byte[] kekSo) {
        if(isHandleEmpty()) {
            Log.error(TAG, "Error: Handle is null");
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        if(!checkRestartTuiService(mContext)) {
            return 20481; //tui service is not running
        }

        TACommandResponse commandResponse = executeNoLoad(new ShowRecoveryScreen.Request(kekSo));

        if (commandResponse == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_EXECUTE_FAIL;
        }

        ShowRecoveryScreen.Response response = new ShowRecoveryScreen.Response(commandResponse);
        int ret = (int) response.mRetVal.retCode.get();
        String errStr = "";
        if (response.mRetVal.errMsg.getData() != null && response.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(response.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(errStr));
        }

        return ret;

    }

    /**
     * After the handle and service checks, on isQcChipset a result of 0 or TPP_TUI_SESSION_ON is
     * replaced by start_secure_touch's result.
     */
    public int showRestoreScreen() {
        if(isHandleEmpty()) {
            Log.error(TAG, "Error: Handle is null");
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        if(!checkRestartTuiService(mContext)) {
            return 20481; //tui service is not running
        }
        TACommandResponse commandResponse = executeNoLoad(new ShowRestoreScreen.Request());

        if (commandResponse == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        ShowRestoreScreen.Response response = new ShowRestoreScreen.Response(commandResponse);
        int ret = (int) response.mRetVal.retCode.get();
        String errStr = "";
        if (response.mRetVal.errMsg.getData() != null && response.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(response.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(errStr));
        }
        if ((ret == 0 || ret == TPP_TUI_SESSION_ON) && isQcChipset) {
            ret = start_secure_touch();
        }
        return ret;
    }

    /**
     * A null response is reported as 0 rather than as an error, and a real response returns its
     * mResponseCode instead of the retCode used elsewhere.
     */
    public int stopSecureUi() {
        Log.d(TAG, "Calling stopSecureUi");

        if(isHandleEmpty()) {
            Log.error(TAG, "Error: Handle is null");
            return ERROR_NULL_PAYMENT_HANDLE;
        }

        TACommandResponse commandResponse = executeNoLoad(new StopSecureUI.Request());
        if (commandResponse == null) {
            Log.error(TAG, "Error: load_and_execute");
            return 0;
        }

        StopSecureUI.Response response = new StopSecureUI.Response(commandResponse);
        return response.mResponseCode;
    }

    @Override
    public boolean unloadTA() {

        if(isHandleEmpty()) {
            return false;
        }
        closeTui();
        for(TAController taController : mSupportTAs) {

            if (taController.isTzApiWrapper()) {
                Log.debug(TAG, taController.getTAInfo().getTAId() + "is unloaded as tzApiWrapper");
                taController.unloadTA();
            }

        }
        Log.d(TAG, "TUI: unloadTA");
        return super.unloadTA();
    }

    /**
     * Checks only that the service is running, not the handle, and always sends 0 as the argument.
     * On isQcChipset a result of 0 or TPP_TUI_SESSION_ON is replaced by start_secure_touch's
     * result.
     */
    public int updateScreen() {
        Log.debug(TAG, "updateScreen");

        if(!checkRestartTuiService(mContext)) {
            return 20481; //tui service is not running
        }
        TACommandResponse rsp_base = executeNoLoad(new UpdateScreen.Request(0));//always 0

        if (rsp_base == null) {
            Log.error(TAG, "Error: load_and_execute failed");
            return ERROR_NULL_PAYMENT_HANDLE;
        }
        UpdateScreen.Response rsp = new UpdateScreen.Response(rsp_base);
        int ret = (int) rsp.mRetVal.retCode.get();
        String errStr = "";
        if (rsp.mRetVal.errMsg.getData() != null && rsp.mRetVal.errMsg.getData().length > 0) {
            errStr = new String(rsp.mRetVal.errMsg.getData());
            Log.error(TAG, "TUI error msg=".concat(errStr));
        }
        WalletUtils.logIntMessage(ret, "updateScreen ret=", TAG);
        if ((ret == 0 || ret == TPP_TUI_SESSION_ON) && isQcChipset) {
            ret = start_secure_touch();
        }
        return ret;
    }

    static {
        // Runs once, before the first instance is built: it fills the board set, captures both
        // chipset flags, and picks the TA description that the constructor passes to the
        // superclass.
        mResetPending = false;
        mQCTUI_1_5_SupportedBoardSet.addAll(mQCTUI_1_5_SupportedBoardList);
        isQcChipset = ChipsetInfo.c();
        isBlowfishChipset = ChipsetInfo.b();
        // ChipsetInfo.d() picks BcTvmTAInfo; in every other case BcTuiTAInfo is used.
        if (ChipsetInfo.d()) {
            TA_INFO = new BcTvmTAInfo();
        } else {
            TA_INFO = new BcTuiTAInfo();
        }
    }
}
