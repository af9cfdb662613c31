/*
 * Base for the wallet's activities. It hosts fragments in one container, with a back stack keyed
 * by screen id, keeps one field per alert dialog, and runs a counted progress overlay. onCreate
 * prepares the window and the fields that later methods use. onResume checks, in priority order,
 * for multi-window or an external display, a mandatory update and pending terms, and acts only on
 * the first that holds. handleCommonErrorCode turns request result codes into dialogs or progress
 * steps and reports whether it consumed the code. showProgress and ProgressDismissTask share
 * progressCount, and onDestroy dismisses and clears every dialog field.
 */
package com.samsung.android.coldwalletservice.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.appupdate.galaxyapps.AppUpdateChecker;
import com.samsung.android.coldwalletservice.common.CWLog;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.common.util.CWUtil;
import com.samsung.android.coldwalletservice.common.util.NetworkUtil;
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;
import com.samsung.android.coldwalletservice.service.FCMUtils;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.tui.TuiUtil;
import com.samsung.android.coldwalletservice.util.TncUtil;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.sdk.coldwallet.ScwErrorCodeInternal;

import java.util.HashMap;

import unnamed.ActivityDialogListener;
import unnamed.AnalyticsErrorClickListener;
import unnamed.CancelDialogListener;
import unnamed.ClickAction;
import unnamed.DialogClickHandler2;
import unnamed.FinishAffinityClickListener;
import unnamed.ScreenDialogClickListener;
import unnamed.StringUtils;
import unnamed.WindowInsetsCompatHelper2;

public abstract class CWBaseActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate; applyNavigationBarInset tests its runtime type, and some dialog
     * builders pass it to their listeners.
     */
    public CWBaseActivity activity;
    public AlertDialog analyticsDialog;
    public AlertDialog confirmDialog;
    /**
     * Null until onCreate assigns it. popFragment, replaceFragment, getCurrentFragment and
     * onBackPressed all dereference it, so none of them may run before onCreate.
     */
    public FragmentManager fragmentManager;
    public AlertDialog integrityDialog;
    /**
     * Tag for this class's log lines; ProgressDismissTask also reads it when it warns.
     */
    public String logTag = "CWBaseActivity";
    public AlertDialog multiWindowDialog;
    /**
     * Starts at -1, and nothing in this class changes it. onResume passes it both to
     * handleCommonErrorCode and to the state machine's cancelRequest when it blocks multi-window
     * or an external display.
     */
    public int pendingRequestId = -1;
    /**
     * Default screen id for the error path that onResume raises; showTuiFailDialog falls back to
     * the same literal when its screen id is null.
     */
    public String screenId = "BK012";
    /**
     * Created when progressCount steps from 0 to 1. It is set back to null by ProgressDismissTask
     * after dismissal, or by onDestroy.
     */
    public CWProgressDialog progressDialog;
    /**
     * When false, handleCommonErrorCode still consumes codes 3 and 4 but neither shows nor
     * schedules dismissal of the progress dialog.
     */
    public boolean progressEnabled = true;
    /**
     * Number of outstanding progress requests. showProgress raises it and ProgressDismissTask
     * lowers it, so nested requests share one dialog. For example, two calls to showProgress
     * followed by one dismissal leave the count at 1 and the dialog up.
     */
    public int progressCount = 0;
    public AlertDialog exitDialog;
    public AlertDialog infoDialog;
    public AlertDialog tuiFailDialog;
    /**
     * Also read by TermsLinkSpan when it draws and clicks, and cleared by openTermsActivity, so
     * those depend on it still being set while the terms dialog is up.
     */
    public AlertDialog tncDialog = null;
    /**
     * Shared by showRetryDialog and the -28/-29 branch of handleCommonErrorCode, so at most one of
     * those dialogs is held at a time.
     */
    public AlertDialog errorDialog;
    public AlertDialog sessionDialog;
    /**
     * When true, showProgress strips the layout background and sets a window background resource;
     * when false, it colours the dialog's status and navigation bars instead.
     */
    public boolean isTransparentProgress = false;
    /**
     * Starting value for the bar height in setSystemBarsVisible; it is kept when the height is not
     * measured or the measurement throws.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Singleton fetched in onCreate; onResume uses it to cancel the pending request.
     */
    public CWStateMachine stateMachine;

    /**
     * Empty hooks, this one and the three below, for subclasses to override; nothing in this class
     * calls them.
     */
    public void onPreInitialize() {
    }

    public void onInitViews() {
    }

    public void onPostInitialize() {
    }

    public void onReleaseResources() {
    }

    /**
     * Calls a Samsung-only member that stock Android lacks, by reflection; does nothing where the
     * target has no such method.
     */
    public static void semInvoke(Object target, String name, boolean value) {
        try {
            // getMethod finds public methods only, inherited ones included, and needs an exact
            // primitive boolean parameter. Because InvocationTargetException is a
            // ReflectiveOperationException, an exception thrown by the target method is swallowed
            // as well.
            target.getClass().getMethod(name, boolean.class).invoke(target, value);
        } catch (ReflectiveOperationException e) {
            // absent on stock Android
        }
    }

    /**
     * Looks for a public method with exactly one int parameter per argument. For example,
     * semInvoke(winParams, "semAddPrivateFlags", 524288) looks up a one-int method, and the boxed
     * Integer values are unboxed by invoke.
     */
    public static void semInvoke(Object target, String name, int... args) {
        Class<?>[] types = new Class<?>[args.length];
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = int.class;
            values[i] = args[i];
        }
        try {
            target.getClass().getMethod(name, types).invoke(target, values);
        } catch (ReflectiveOperationException e) {
            // absent on stock Android
        }
    }

    /** Ends this screen; the result, if any, is set before. */
    public void finishActivity() {
        finish();
    }

    /**
     * Pops synchronously, so the count read next already reflects the pop. With a single entry,
     * the pop leaves 0 and the activity finishes instead of showing an empty container.
     */
    public final void popFragment() {
        this.fragmentManager.popBackStackImmediate();
        if (this.fragmentManager.getBackStackEntryCount() == 0) {
            finish();
        }
    }

    /**
     * The screen id serves both as the back-stack entry name and as the fragment tag;
     * getCurrentFragment relies on that pairing. commit is asynchronous, so the new fragment may
     * not be found until the transaction runs, and fragments that share a screen id cannot be told
     * apart by tag.
     */
    public final void replaceFragment(CWBaseFragment fragment) {
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        transaction.addToBackStack(fragment.getScreenId());
        transaction.replace(R.id.fragment_container, fragment, fragment.getScreenId());
        transaction.commit();
    }

    /**
     * Reads the progress dialog's window, so progressDialog must be non-null when this runs;
     * showProgress calls it before show and ProgressDismissTask before dismiss. Below API 33 the
     * show path toggles with XOR the same bits that the hide path sets with OR, so a show has to
     * follow a matching hide to clear them.
     */
    public final void setSystemBarsVisible(boolean show) {
        Window window = this.progressDialog.getWindow();
        if (show) {
            if (window != null) {
                if (Build.VERSION.SDK_INT >= 33) {
                    // Resets the bottom margin that the hide path sets to the measured bar height.
                    applyNavigationBarInset(0);
                    if (getWindow() != null && getWindow().getInsetsController() != null) {
                        getWindow().getInsetsController().show(WindowInsets.Type.navigationBars());
                    }
                    if (window.getInsetsController() != null) {
                        window.getInsetsController().show(WindowInsets.Type.navigationBars());
                    }
                } else {
                    // Toggles back the system UI flags that the hide branch below sets
                    window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() ^ 23068672);
                }
            }
            // Undoes the three flags that the hide path adds to the activity window at its end.
            if (getWindow() != null) {
                getWindow().clearFlags(16);
                getWindow().clearFlags(8);
                getWindow().clearFlags(32);
            }
            // Keeps the show path from falling through into the hide code below.
            return;
        }
        // Stays 0 when the dialog window is null or below API 33, and also if the measurement
        // throws, so the margin then becomes 0.
        int heightDifference = DEFAULT_VALUE;
        if (window != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                try {
                    Rect rect = new Rect();
                    DisplayMetrics realDisplayMetrics = new DisplayMetrics();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    getWindowManager().getDefaultDisplay().getRealMetrics(realDisplayMetrics);
                    // The part of the physical display below the visible frame. For example, a
                    // real height of 2400 with a frame top of 0 and a frame height of 2256 gives
                    // 144 pixels.
                    heightDifference = realDisplayMetrics.heightPixels - (rect.top + rect.height());
                } catch (Exception ignored) {
                    Log.error("ViewUtil", "cannot get Navigation Bar height");
                }
                // Applied even after a failed measurement, in which case it resets the margin to
                // 0.
                applyNavigationBarInset(heightDifference);
                if (getWindow() != null && getWindow().getInsetsController() != null) {
                    WindowInsetsCompatHelper2.applyHideBehavior(getWindow().getInsetsController());
                    getWindow().getInsetsController().hide(WindowInsets.Type.navigationBars());
                }
                if (window.getInsetsController() != null) {
                    WindowInsetsCompatHelper2.applyHideBehavior(window.getInsetsController());
                    window.getInsetsController().hide(WindowInsets.Type.navigationBars());
                }
            } else {
                // Sets the bits that the show path later clears with XOR.
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | 23068672);
            }
        }
        // Added to the activity window while the overlay is up; the show path clears the same
        // three flags.
        if (getWindow() != null) {
            getWindow().addFlags(16);
            getWindow().addFlags(8);
            getWindow().addFlags(32);
        }
    }

    /**
     * Only two layouts react: the sign view, when the top fragment is
     * CwSelectBackupRecoveryPhraseFragment or the activity is CWPersonalSignActivity, and the
     * generic UI in CWFingerprintAuthActivity. setMargins overwrites the left, top and right
     * margins with 0 as well. The cast requires the view's parent to be a ConstraintLayout.
     */
    public final void applyNavigationBarInset(int bottomHeight) {
        if (getCurrentFragment() instanceof CwSelectBackupRecoveryPhraseFragment || this.activity instanceof CWPersonalSignActivity) {
            View signFragmentView = findViewById(R.id.fragment_sign_view);
            if (signFragmentView != null) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) signFragmentView.getLayoutParams();
                int bottom = params.bottomMargin;
                params.setMargins(0, 0, 0, bottomHeight);
                signFragmentView.setLayoutParams(params);
            }
        } else if (this.activity instanceof CWFingerprintAuthActivity) {
            View cw_generic_ui = findViewById(R.id.cw_generic_ui);
            if (cw_generic_ui != null) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cw_generic_ui.getLayoutParams();
                int bottom = params.bottomMargin;
                params.setMargins(0, 0, 0, bottomHeight);
                cw_generic_ui.setLayoutParams(params);
            }
        }
    }

    /**
     * Does nothing below API 35. From 35 on, it drops translucent status, lets the window draw the
     * bar backgrounds and sets a drawable background.
     */
    public final void applyWindowStyle() {
        if (Build.VERSION.SDK_INT >= 35) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent_with_ripple));
        }
    }

    /**
     * Each time it starts, the window stops taking touch and focus and lets touches outside it
     * pass through. progress holds the request id last given to showProgress.
     */
    public static class CWProgressDialog extends Dialog {
        public int progress;

        @Override
        public final void onStart() {
            super.onStart();
            if (getWindow() != null) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            }
        }

        public CWProgressDialog(Context context, int theme) {
            super(context, theme);
        }
    }

    /**
     * Tolerates null and dismisses only a showing dialog; it does not clear the caller's field, so
     * callers set that to null themselves.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Looks up the container rather than the back stack. With no fragment, the activity finishes. Only
        // fragments implementing BackKeyHandler react to back; any other fragment ignores it.
        Fragment f = this.fragmentManager.findFragmentById(R.id.fragment_container);
        if (f == null) {
            finish();
            return;
        }
        // super.onBackPressed is not called below, so this method never pops the back stack on its
        // own.
        f.toString();
        int count = this.fragmentManager.getBackStackEntryCount();
        if (f instanceof BackKeyHandler) {
            ((BackKeyHandler) f).onBackKey();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        // Changes to the attributes object take effect only when they are set back on the window.
        // Where the reflective method is absent, the call is silently skipped.
        semInvoke(winParams, "semAddPrivateFlags", 524288);
        window.setAttributes(winParams);
        setContentView(R.layout.activity_cw_base);
        Toolbar toolbar = findViewById(R.id.toolbar_cw);
        // The toolbar becomes the support action bar and is then hidden at once; the null check
        // covers a missing action bar.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // These fields must be set before any method that uses them, and fragment and back
        // handling all go through fragmentManager.
        this.activity = this;
        this.stateMachine = CWStateMachine.getInstance();
        this.fragmentManager = getSupportFragmentManager();
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // In night mode, resets the decor view's system UI visibility bits to 0.
        if (Configuration.UI_MODE_NIGHT_YES == (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)) {
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
        String walletId = CWCredentialDataManager.getInstance().getWalletUuid();
        // TextUtils.isEmpty is true for both null and "", so the topic subscription waits until a
        // wallet UUID exists and is made only if not already subscribed.
        if (!TextUtils.isEmpty(walletId) && !FCMUtils.isSubscribed(FCMUtils.getNoticesTopic())) {
            FCMUtils.subscribeToTopic(FCMUtils.getNoticesTopic());
        }
        CWViewExtensions.Companion.applyWindowInsets(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An else-if chain, so at most one of these acts on each resume. Both multi-window and an
        // external display go through code -18, which shows the multi-window dialog, and then
        // cancel the pending request.
        if (isInMultiWindowMode()) {
            Log.info(this.logTag, "InMultiWindowMode");
            handleCommonErrorCode(this.pendingRequestId, -18, this.screenId, null, false);
            this.stateMachine.cancelRequest(this.pendingRequestId);
        } else if (CWUtil.isExternalDisplayConnected(this)) {
            handleCommonErrorCode(this.pendingRequestId, -18, this.screenId, null, false);
            this.stateMachine.cancelRequest(this.pendingRequestId);
        } else if (AppUpdateChecker.isMandatoryUpdateAvailable()) {
            showSessionDialog();
        } else if (TncUtil.needToAgree2() && canShowTermsDialog()) {
            // A null screen id is passed on to the accept handler.
            showTncDialog(null, "01", false);
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // If the user leaves while the retry-limit dialog is showing, every activity in the task
        // is finished instead of being left in the background.
        if (this.exitDialog != null && this.exitDialog.isShowing()) {
            finishAffinity();
        }
    }

    public boolean canShowTermsDialog() {
        // false on the terms screen itself, which openTermsActivity starts from the terms dialog,
        // so that screen's onResume does not stack the dialog over itself.
        return !(this instanceof CWGeneralTermActivity);
    }

    @Override
    public void onDestroy() {
        // Dismisses every dialog before destruction, then clears each field, so a late
        // ProgressDismissTask finds a null progressDialog and does nothing.
        dismissDialog(this.sessionDialog);
        dismissDialog(this.errorDialog);
        dismissDialog(this.integrityDialog);
        dismissDialog(this.multiWindowDialog);
        dismissDialog(this.exitDialog);
        dismissDialog(this.infoDialog);
        dismissDialog(this.tuiFailDialog);
        dismissDialog(this.tncDialog);
        dismissDialog(this.confirmDialog);
        dismissDialog(this.analyticsDialog);
        dismissDialog(this.progressDialog);
        this.sessionDialog = null;
        this.errorDialog = null;
        this.integrityDialog = null;
        this.multiWindowDialog = null;
        this.exitDialog = null;
        this.infoDialog = null;
        this.tuiFailDialog = null;
        this.tncDialog = null;
        this.confirmDialog = null;
        this.analyticsDialog = null;
        this.progressDialog = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only an item with this one id is routed to onBackPressed and reported as handled; all
        // others go to super.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    public final void dismissProgressDelayed(int milliSec) {
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, normally the main thread. A delay of 0 posts the task with no wait.
        new Handler().postDelayed(new ProgressDismissTask(this, milliSec), (long) milliSec);
    }

    public final CWBaseFragment getCurrentFragment() {
        // Returns null on an empty back stack, and also when no fragment carries the top entry's
        // name as its tag. The cast requires that fragment to be a CWBaseFragment.
        if (this.fragmentManager.getBackStackEntryCount() == 0) {
            return null;
        }
        FragmentManager fragmentManager2 = this.fragmentManager;
        String name = fragmentManager2.getBackStackEntryAt(fragmentManager2.getBackStackEntryCount() - 1).getName();
        return (CWBaseFragment) this.fragmentManager.findFragmentByTag(name);
    }

    public final void openTermsActivity(String str) {
        // The terms screen is started only when showNetworkErrorPopup returns true. tncDialog must
        // be non-null here, as it is when the link inside that dialog is what triggers the call.
        if (NetworkUtil.showNetworkErrorPopup(this.activity, null)) {
            Intent intent = new Intent(ContextHolder.context, CWGeneralTermActivity.class);
            intent.putExtra("extra_key_terms_and_condition_term_type", str);
            startActivity(intent);
            this.tncDialog.dismiss();
            this.tncDialog = null;
        }
    }

    /**
     * Returns true when the code was consumed. -9/-10 give the integrity dialog, -8 the session
     * dialog, -13/-15 the retry dialog, -28/-29 a restart dialog and 6 the terms dialog; 3 and 4
     * start and end progress, and -18 gives the multi-window dialog. -12 shows its dialog but
     * returns false, and any other code returns false untouched.
     */
    public final boolean handleCommonErrorCode(int reqId, int resultCode, String screenId2, Bundle results, boolean needToKillApp) {
        Log.info(this.logTag, StringUtils.newBuilder(reqId, "handleCommonErrorCode() reqId = ", " code =")
                .append(ScwErrorCodeInternal.toString(resultCode)).append(" ").append(resultCode)
                .append(" screenId = ").append(screenId2).toString());
        if (resultCode == -9 || resultCode == -10) {
            if (!isFinishing()) {
                // A dialog that is already showing is kept and the call reports the code as
                // handled. One that is not showing is discarded and rebuilt for the new code.
                if (this.integrityDialog != null) {
                    if (this.integrityDialog.isShowing()) {
                        return true;
                    }
                    this.integrityDialog.dismiss();
                    this.integrityDialog = null;
                }
                Log.info(this.logTag, "showIntegrityFailDialog() show");
                if (resultCode == -9) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(String.format(getString(R.string.setup_fail_title), new Object[]{getString(R.string.app_name)}));
                    builder.setPositiveButton(17039370, new ScreenDialogClickListener(this, screenId2, 0));
                    builder.setMessage(CWUtil.createUnderlinedLinkText(ContextHolder.context,
                            getResources().getString(R.string.online_storage_error_code1) + "\n\n" + getString(R.string.ask_questions),
                            getString(R.string.ask_questions),
                            new IntegritySupportLinkSpan(this, screenId2)));
                    builder.setCancelable(false);
                    this.integrityDialog = builder.create();
                } else {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                    builder2.setMessage(String.format(getString(R.string.no_ca_cert_error_message), new Object[]{Integer.toString(-10)}));
                    builder2.setPositiveButton(17039370, new ScreenDialogClickListener(this, screenId2, 1));
                    builder2.setCancelable(false);
                    this.integrityDialog = builder2.create();
                }
                // Showing comes first because an AlertDialog creates its content views on show.
                // The movement method set next is what lets the link span in the message respond
                // to taps.
                this.integrityDialog.show();
                ((TextView) this.integrityDialog.findViewById(16908299)).setMovementMethod(LinkMovementMethod.getInstance());
            }
            return true;
        } else if (resultCode == -8) {
            // Consumed even if the session dialog is skipped because the activity is finishing.
            showSessionDialog();
            return true;
        } else if (resultCode == -13 || resultCode == -15) {
            showRetryDialog(resultCode, needToKillApp, screenId2);
            return true;
        } else if (resultCode == -28 || resultCode == -29) {
            if (isFinishing() || isDestroyed()) {
                return true;
            }
            // errorDialog is shared with showRetryDialog. One already showing is dismissed and
            // replaced.
            dismissDialog(this.errorDialog);
            CWBaseActivity activity1 = null;
            // The two restart variants differ only in their message and the first argument passed
            // to the click listener.
            if (resultCode == -28) {
                activity1 = this.activity;
                AlertDialog.Builder builderViaTee = new AlertDialog.Builder(activity1);
                builderViaTee.setMessage(R.string.key_recover_msg);
                builderViaTee.setPositiveButton(R.string.error_restart, new FinishAffinityClickListener(1, activity1, screenId2, needToKillApp));
                this.errorDialog = builderViaTee.create();
            } else {
                activity1 = this.activity;
                AlertDialog.Builder builderViaSecure = new AlertDialog.Builder(activity1);
                builderViaSecure.setMessage(R.string.restart_and_connect_google);
                builderViaSecure.setPositiveButton(R.string.error_restart, new FinishAffinityClickListener(0, activity1, screenId2, needToKillApp));
                this.errorDialog = builderViaSecure.create();
            }
            this.errorDialog.setCancelable(false);
            this.errorDialog.show();
            return true;
        } else if (resultCode == 6) {
            boolean canShow = canShowTermsDialog();
            CWLog.logInfo(this.logTag, "handleCommonErrorCode() canShowTermsDialog ", Boolean.valueOf(canShow));
            // Code 6 counts as handled even when the terms dialog may not be shown here or no
            // agreement is pending.
            if (!canShow) {
                return true;
            }
            if (TncUtil.needToAgree2()) {
                showTncDialog(screenId2, "01", needToKillApp);
            }
            return true;
        } else if (resultCode == -12) {
            // The dialog is shown, yet false is returned, so the caller still treats the code as
            // unhandled.
            showRetryLimitDialog(screenId2);
            return false;
        } else if (resultCode == 3) {
            if (this.progressEnabled) {
                // The request id is stored in the progress dialog.
                showProgress(reqId);
            }
            return true;
        } else if (resultCode == 4) {
            if (this.progressEnabled) {
                // results must be non-null for this code. Bundle.getInt returns 0 for a missing
                // key, which posts the countdown with no delay.
                dismissProgressDelayed(results.getInt("progress_delay_time"));
            }
            return true;
        } else if (resultCode != -18) {
            return false;
        } else {
            if (!isFinishing()) {
                // Same reuse rule as the integrity dialog: a showing dialog is left in place, and
                // one that is not showing is replaced.
                if (this.multiWindowDialog != null) {
                    if (this.multiWindowDialog.isShowing()) {
                        return true;
                    }
                    this.multiWindowDialog.dismiss();
                    this.multiWindowDialog = null;
                }
                AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
                builder3.setPositiveButton(17039370, new ActivityDialogListener(this, 6));
                builder3.setMessage(String.format(getString(R.string.multi_window_is_not_allowed), new Object[]{getString(R.string.app_name)}));
                builder3.setCancelable(false);
                this.multiWindowDialog = builder3.create();
                this.multiWindowDialog.show();
            }
            return true;
        }
    }

    /**
     * Unlike the -28/-29 branch, a retry dialog that is already showing is left in place rather
     * than replaced. Code -13 gets the sync-failure text, and any other code, -15 from the caller,
     * gets the key-recovery text.
     */
    public final void showRetryDialog(int resultCode, boolean killApp, String screenId2) {
        String title;
        String msg;
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (this.errorDialog == null || !this.errorDialog.isShowing()) {
            if (this.errorDialog != null) {
                this.errorDialog.dismiss();
                this.errorDialog = null;
            }
            if (resultCode == -13) {
                title = getString(R.string.cd_model_title);
                msg = getString(R.string.cd_model_sync_fail_msg, new Object[]{getString(R.string.app_name)});
            } else {
                title = getString(R.string.no_wallet_modal_title);
                msg = getString(R.string.key_recover_msg);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setPositiveButton(R.string.error_restart, new DialogClickHandler2(1, this, screenId2, killApp));
            this.errorDialog = builder.create();
            this.errorDialog.setCancelable(false);
            this.errorDialog.show();
        }
    }

    /**
     * A mandatory update and code -8 both end here. The dialog cannot be cancelled, so only its
     * two buttons close it.
     */
    public final void showSessionDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (this.sessionDialog == null || !this.sessionDialog.isShowing()) {
            if (this.sessionDialog != null) {
                this.sessionDialog.dismiss();
                this.sessionDialog = null;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(String.format(getString(R.string.session_expired_title), new Object[]{getString(R.string.app_name)}));
            builder.setMessage(String.format(getString(R.string.session_expired_msg), new Object[]{getString(R.string.app_name)}));
            builder.setPositiveButton(R.string.retry, new ActivityDialogListener(this, 4));
            builder.setNegativeButton(2131820665, new ActivityDialogListener(this, 5));
            this.sessionDialog = builder.create();
            this.sessionDialog.setCancelable(false);
            this.sessionDialog.show();
        }
    }

    /**
     * Checks only isFinishing, not isDestroyed. The page event is sent each time a new dialog is
     * built, not when an existing one is still showing.
     */
    public final void showAnalyticsDialog(String screenId2) {
        if (isFinishing()) {
            return;
        }
        if (this.analyticsDialog == null || !this.analyticsDialog.isShowing()) {
            if (this.analyticsDialog != null) {
                this.analyticsDialog.dismiss();
                this.analyticsDialog = null;
            }
            SamsungAnalyticsLog.sendPageEvent(screenId2, "BK0017");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.analytics_dialog_message);
            builder.setTitle(R.string.analytics_dialog_title);
            builder.setPositiveButton(17039370, new ActivityDialogListener(this, 3));
            // With setCancelable(false) below, the back key no longer cancels the dialog, so this
            // listener runs only if cancel() is called on it.
            builder.setOnCancelListener(new CancelDialogListener(this, 0));
            this.analyticsDialog = builder.create();
            this.analyticsDialog.setCancelable(false);
            this.analyticsDialog.show();
        }
    }

    public final void showProgress(int progress) {
        // Only the 0-to-1 step builds the dialog. For example, three calls raise the count to 3
        // and create one dialog, and each call overwrites its progress id and key listener.
        int progressCount2 = this.progressCount + 1;
        this.progressCount = progressCount2;
        if (progressCount2 == 1) {
            this.progressDialog = new CWProgressDialog(this, -1);
            View layout = getLayoutInflater().inflate(R.layout.progress_bar, null, false);
            if (this.isTransparentProgress) {
                layout.findViewById(R.id.progress_bar_layout).setBackgroundColor(0);
                if (this.progressDialog.getWindow() != null) {
                    this.progressDialog.getWindow().setBackgroundDrawableResource(17170445);
                }
            } else if (this.progressDialog.getWindow() != null) {
                this.progressDialog.getWindow().setNavigationBarColor(getResources().getColor(R.color.rounded_corner_bg_color, null));
                this.progressDialog.getWindow().setStatusBarColor(getResources().getColor(R.color.rounded_corner_bg_color, null));
            }
            this.progressDialog.setContentView(layout);
            this.progressDialog.setCanceledOnTouchOutside(false);
            // The count is already raised here, so a finishing activity returns with the dialog
            // built but not shown.
            if (isFinishing()) {
                return;
            }
            // Runs while progressDialog is set, which setSystemBarsVisible requires, and before
            // show so the bars are hidden first.
            setSystemBarsVisible(false);
            this.progressDialog.show();
        }
        CWProgressDialog progressDialog2 = this.progressDialog;
        if (progressDialog2 != null) {
            progressDialog2.progress = progress;
            this.progressDialog.setOnKeyListener(new ProgressDialogKeyListener(this));
        }
    }

    /**
     * Resets the TUI PIN fail count to 0 before building the dialog. The plural quantity and the
     * first format argument are both the fixed 35. While this dialog shows, onUserLeaveHint
     * finishes the whole task.
     */
    public final void showRetryLimitDialog(String screenId2) {
        if (!isFinishing()) {
            if (this.exitDialog != null) {
                if (this.exitDialog.isShowing()) {
                    return;
                }
                this.exitDialog.dismiss();
                this.exitDialog = null;
            }
            TuiUtil.setPinFailCount(0);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getQuantityString(R.plurals.pin_input_fail_errors, 35, new Object[]{35, getResources().getString(R.string.app_name)}));
            builder.setTitle(String.format(getResources().getString(R.string.exceed_max_access), new Object[]{getResources().getString(R.string.app_name)}));
            builder.setNeutralButton(17039370, new ScreenDialogClickListener(this, screenId2, 2));
            this.exitDialog = builder.create();
            this.exitDialog.setCancelable(false);
            this.exitDialog.show();
        }
    }

    /**
     * The caller's listener is the only button and the dialog cannot be cancelled, so pressing
     * that button is the only way to close it.
     */
    public final void showConfirmDialog(DialogInterface.OnClickListener listener) {
        if (!isFinishing()) {
            if (this.confirmDialog != null) {
                if (this.confirmDialog.isShowing()) {
                    return;
                }
                this.confirmDialog.dismiss();
                this.confirmDialog = null;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.disable_connect_confirm));
            builder.setPositiveButton(17039370, listener);
            builder.setCancelable(false);
            this.confirmDialog = builder.create();
            this.confirmDialog.show();
        }
    }

    public final void showTncDialog(String screenId2, String termsTypeId, boolean needToKillApp) {
        String title;
        String msgContent;
        if (!isFinishing()) {
            if (this.tncDialog != null) {
                if (this.tncDialog.isShowing()) {
                    return;
                }
                this.tncDialog.dismiss();
                this.tncDialog = null;
            }
            Log.info(this.logTag, "showTncAgreeDialog() show");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Type "10" gets a fixed English title, an extra negative button and a different
            // message string; any other type gets the standard terms title.
            if (TextUtils.equals(termsTypeId, "10")) {
                title = "Developer mode";
            } else {
                title = getString(R.string.terms_and_conditions);
            }
            builder.setTitle(title);
            builder.setPositiveButton(R.string.i_agree, new DialogClickHandler2(0, this, screenId2, needToKillApp));
            if (TextUtils.equals(termsTypeId, "10")) {
                builder.setNegativeButton(2131820705, new ActivityDialogListener(this, 0));
                msgContent = getString(2131820699);
            } else {
                msgContent = getString(2131821059);
            }
            // The message is set after create because its clickable span is built around
            // msgContent, so only that phrase inside the label acts as a link to the terms screen.
            this.tncDialog = builder.create();
            this.tncDialog.setMessage(CWUtil.createUnderlinedLinkText(ContextHolder.context, getString(R.string.cd_agree_tnc_label, new Object[]{msgContent}), msgContent,
                    new TermsLinkSpan(this, termsTypeId)));
            this.tncDialog.show();
            this.tncDialog.setCancelable(false);
            // Looked up only after show, when the dialog's views exist. The whole TextView also
            // gets a click listener, alongside the span.
            TextView tvInfo = (TextView) this.tncDialog.findViewById(16908299);
            tvInfo.setMovementMethod(LinkMovementMethod.getInstance());
            tvInfo.setHighlightColor(ContextCompat.getColor(ContextHolder.context, R.color.faq_link_pressed_bg_color));
            tvInfo.setOnClickListener(new ClickAction(0, this, termsTypeId));
        }
    }

    public final void showTuiFailDialog(String screenId2, Bundle result) {
        // A failure to read the count is treated like a count below the limit
        boolean limitReached = false;
        try {
            // The count comes from shared preferences. For example, a count of 3 shows the
            // exhausted dialog with the update-now and negative buttons, while 2 shows the
            // single-button update-failure dialog.
            int i = Registry.prefs.getInt("BC_TUI_TA_FAIL_COUNT", 0);
            Log.info("TuiUtil", " getTUILaunchFailCount = " + i);
            limitReached = i >= 3;
        } catch (RuntimeException re) {
            Log.error(this.logTag, "Error in getting the Tui fail count " + re.getMessage());
            re.printStackTrace();
        }
        if (limitReached) {
            if (!isFinishing() && !isDestroyed()) {
                // Both dialogs share tuiFailDialog, so one that is showing, of either kind, blocks
                // the other.
                if (this.tuiFailDialog != null) {
                    if (this.tuiFailDialog.isShowing()) {
                        return;
                    }
                    this.tuiFailDialog.dismiss();
                    this.tuiFailDialog = null;
                }
                HashMap<String, String> map = new HashMap<>();
                // result must be non-null here. A missing error_state is logged as the string
                // "null" by String.valueOf.
                int smErrorCode = result.getInt("sm_internal_error_code");
                String errorCode = result.getString("error_state");
                map.put("error_code", String.valueOf(smErrorCode));
                map.put("error_state", String.valueOf(errorCode));
                SamsungAnalyticsLog.sendEvent(screenId2 == null ? "BK012" : screenId2, "BK0050", -1L, map);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.tui_exhausted);
                builder.setPositiveButton(R.string.update_tui_now, new ActivityDialogListener(this, 1));
                builder.setNegativeButton(17039360, new ActivityDialogListener(this, 2));
                this.tuiFailDialog = builder.create();
                this.tuiFailDialog.setCancelable(false);
                this.tuiFailDialog.show();
            }
            return;
        }
        if (!isFinishing() && !isDestroyed()) {
            if (this.tuiFailDialog != null) {
                if (this.tuiFailDialog.isShowing()) {
                    return;
                }
                this.tuiFailDialog.dismiss();
                this.tuiFailDialog = null;
            }
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            builder2.setMessage(getString(R.string.tui_update_failure));
            builder2.setNeutralButton(17039370, new AnalyticsErrorClickListener(this, result, screenId2));
            this.tuiFailDialog = builder2.create();
            this.tuiFailDialog.setCancelable(false);
            this.tuiFailDialog.show();
        }
    }

}
