/*
 * Device-state helpers for the wallet: external-output detection, root-seed key and backup checks,
 * a reminder notification to back up the recovery phrase, and link styling.
 * isExternalDisplayConnected combines the cast, mirroring, DeX and wired-display checks. Those
 * checks reach vendor methods by reflection through semCall and turn a resulting
 * NullPointerException into false. Backup state goes through Registry: setRootSeedBackup stores
 * the flag and cancels the reminder. showBackupNotification posts that reminder only when
 * isRootSeedBackedUp is false and a cooling time kept in Registry.prefs has passed.
 */
package com.samsung.android.coldwalletservice.common.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.media.MediaRouter;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.view.Display;

import androidx.core.content.ContextCompat;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.CWLog;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;
import com.samsung.android.coldwalletservice.util.CWNotificationHelper;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.desktopmode.SemDesktopModeManager;

import java.lang.reflect.Method;
import java.util.Objects;

public class CWUtil {

    public static boolean isExternalDisplayConnected(Context context) {
        // True if any external output (cast, mirroring, DeX or a wired display) is active
        context.getResources().getConfiguration();
        // On SDK R and lower the wired check uses the vendor semCheckExceptionalCase call. Newer
        // versions walk the display list in isHdmiConnected instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            if (isChromecastConnected(context) || isScreenMirroringConnected(context) || isDexModeEnabled(context)) {
                return true;
            }
            // Running Android 11 or lower.
            DisplayManager displayManager =
                    Objects.requireNonNull((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE));
            // A missing method makes semCall return null. Unboxing that null throws the
            // NullPointerException caught below, so the answer is false.
            try {
                int state = (Integer) semCall(displayManager, "semCheckExceptionalCase");
                CWLog.logDebug("PermissionsUtil", "isHdmiConnected state " + state);
                // 3: a wired display is connected
                if (state != 3) {
                    return false;
                }
            } catch (NullPointerException e) {
                CWLog.logWarning("PermissionsUtil", "isHdmiConnected Exception " + e.toString());
                return false;
            }
            return true;
        } else {
            //Running Android 12 or higher
            if (isChromecastConnected(context) || isScreenMirroringConnected(context) || isDexModeEnabled(context)) {
                return true;
            }
            return isHdmiConnected(context);
        }
    }

    /**
     * True only when a remote-display route is selected, semGetDeviceAddress returns null,
     * semGetStatusCode returns 6, and the route has a presentation display or a description
     * containing "Audio". No selected route, a missing service or a missing status method all end
     * in the caught NullPointerException and false.
     */
    public static boolean isChromecastConnected(Context context) {
        boolean isChromeCastConnected = false;
        try {
            MediaRouter mediaRouter =
                    Objects.requireNonNull((MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE));
            MediaRouter.RouteInfo route = Objects.requireNonNull(mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_REMOTE_DISPLAY));
            if ((route.getSupportedTypes() & MediaRouter.ROUTE_TYPE_REMOTE_DISPLAY) != 0
                    && semCall(route, "semGetDeviceAddress") == null) {
                if ((Integer) semCall(route, "semGetStatusCode") == 6) {
                    if (route.getPresentationDisplay() != null
                            || (route.getDescription() != null && route.getDescription().toString().contains("Audio"))) {
                        isChromeCastConnected = true;
                    }
                }
            }
        } catch (NullPointerException e) {
            CWLog.logWarning("PermissionsUtil", "isChromeCastConnected Exception " + e.toString());
        }
        CWLog.logDebug("PermissionsUtil", "isChromeCastConnected result " + isChromeCastConnected);
        return isChromeCastConnected;
    }

    public static boolean isScreenMirroringConnected(Context context) {

        // requireNonNull sits outside the try, so a missing display service throws to the caller
        // instead of returning false.
        final DisplayManager displayManager =
                Objects.requireNonNull((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE));
        boolean isScreenMirroring = false;
        try {
            // Mirroring counts only when the support check returns 0 and the active Wi-Fi display
            // state is nonzero. A null from either reflective step unboxes to a caught
            // NullPointerException and false.
            int screenSharingSupport = (Integer) semCall(displayManager, "semCheckScreenSharingSupported");
            if (screenSharingSupport == 0) {
                int activeDisplayState = (Integer) semCall(semCall(displayManager, "semGetWifiDisplayStatus"), "getActiveDisplayState");
                if (activeDisplayState != 0) {
                    isScreenMirroring = true;
                }
            }

        } catch (NullPointerException e) {
            CWLog.logWarning("PermissionsUtil", "isScreenMirroringConnected Exception " + e.toString());
        }
        CWLog.logDebug("PermissionsUtil", "isScreenMirroringConnected result " + isScreenMirroring);
        return isScreenMirroring;
    }

    /**
     * Reads each display's type through reflective getType; a failed call counts as type 0. The
     * loop stops at the first display of type 2.
     */
    private static boolean isHdmiConnected(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        boolean isHdmiConnected = false;
        Display[] displays = displayManager.getDisplays();
        for (Display display : displays) {
            int type = 0;
            try {
                Class<?> displayClass = Class.forName("android.view.Display");
                Method getDisplayType = displayClass.getMethod("getType");
                type = (int) getDisplayType.invoke(display);
            } catch (Exception e) {
                Log.warn("PermissionsUtil", CWLog.formatMessage("isHdmiConnected", new Object[]{" Exception : " + e}));
                type = 0;
            }
            if (type == 2) {
                isHdmiConnected = true;
                break;
            }
        }
        Log.debug("PermissionsUtil", "isHdmiConnected result : " + isHdmiConnected);
        return isHdmiConnected;
    }

    /**
     * A null context throws inside the try and leaves the manager null, so the result is false
     * rather than an exception.
     */
    public static boolean isDexModeEnabled(Context context) {
        boolean isDexModeEnabled = false;
        SemDesktopModeManager desktopModeManager = null;
        try {
            desktopModeManager = (SemDesktopModeManager) Objects.requireNonNull(context).getSystemService("desktopmode");
        } catch (NullPointerException e) {
        }

        if (desktopModeManager != null && desktopModeManager.getDesktopModeState() != null
                && desktopModeManager.getDesktopModeState().enabled == 4) {
            isDexModeEnabled = true;
        }
        CWLog.logDebug("PermissionsUtil", "isDexModeEnabled: " + isDexModeEnabled +
                ", Is desktopModeManager null? " + (desktopModeManager == null));
        return isDexModeEnabled;
    }

    /**
     * Calls a vendor method that stock Android lacks, by reflection. Returns null where the target
     * is null or has no such method, so the callers' NullPointerException handling applies.
     */
    private static Object semCall(Object target, String name) {
        if (target == null) {
            return null;
        }
        try {
            // getMethod is called with no parameter types, so only public methods without
            // arguments are found. An exception thrown by the target method arrives wrapped as a
            // ReflectiveOperationException and also yields null.
            return target.getClass().getMethod(name).invoke(target);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * Nothing needs setting up before a personal sign.
     */
    public static void prepare() {
    }

    /**
     * Counts as empty only when readTekekSo returns null.
     */
    public static boolean isTekekEmpty() {
        boolean isTekekEmptyBoolean = (CWCredentialDataManager.getInstance().readTekekSo() == null);
        Log.debug("PermissionsUtil", "isTekekEmpty : " + isTekekEmptyBoolean);
        return isTekekEmptyBoolean;
    }


    /**
     * The tag and id below identify the backup notification. setRootSeedBackup cancels it with
     * the same pair, so both must change together.
     */
    private static final String CHANNEL_ID = "Update and Notices";
    private static final int BACKUP_RECOVERY_PHRASE_NOTI_ID = 1645216000;
    private static final String BACKUP_RECOVERY_PHRASE_NOTI_TAG = "backup_recovery_phrase_tag";

    /**
     * Requires both an unbacked seed and a passed cooling time. It stores the next allowed time
     * (now plus 86,400,000 ms) before building the notification. With nothing stored, the default
     * 0 makes coolingTime negative, so the first call posts. A call one hour after a posted
     * reminder sees coolingTime of about 82,800,000 and returns without posting.
     */
    public static void showBackupNotification() {
        boolean isRootSeedBackedUp = isRootSeedBackedUp();
        long coolingTime = Registry.prefs.getLong("BACK_UP_TEXT_COOLING_TIME", 0L) - System.currentTimeMillis();
        Log.info("PermissionsUtil", "coolingTime : " + coolingTime);
        if (!isRootSeedBackedUp && (coolingTime <= 0)) {
            long backUpRecoveryPhraseNotiCoolingTime = System.currentTimeMillis() + (1000L * 60 * 60 * 24);//time for coolingTime = after 24 hrs
            Registry.putLong(backUpRecoveryPhraseNotiCoolingTime, "BACK_UP_TEXT_COOLING_TIME");
            String backupNotiTitle = ContextHolder.context.getResources().getString(R.string.backup_recovery_phrase_notification_title);
            String backupNotiText = ContextHolder.context.getResources().getString(R.string.backup_recovery_phrase_notification_text);
            // The deep link is limited to this package with setPackage and marked with
            // is_from_notification.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("coldwallet://launch?action=backup_wallet"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("is_from_notification", true);
            intent.setPackage(ContextHolder.context.getPackageName());
            // FLAG_IMMUTABLE is added above SDK R, where Android requires every PendingIntent to
            // state its mutability. FLAG_ONE_SHOT lets the intent be sent only once.
            PendingIntent backupPendingIntent =
                    PendingIntent.getActivity(ContextHolder.context, 0, intent, Build.VERSION.SDK_INT > Build.VERSION_CODES.R ?
                            (PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE) :
                            PendingIntent.FLAG_ONE_SHOT);

            Notification.Action backupAction = new Notification.Action.Builder(null,
                    ContextHolder.context.getResources().getString(R.string.back_up_wallet), backupPendingIntent).build();
            // Posted on the "Update and Notices" channel; on Android 8 and later a notification
            // only shows when its channel exists.
            Notification.Builder backupNotibuilder =
                    new Notification.Builder(ContextHolder.context, CHANNEL_ID)
                            .setContentTitle(backupNotiTitle)
                            .setSmallIcon(R.drawable.icon_wallet)
                            .setAutoCancel(true)
                            .setStyle(new Notification.BigTextStyle().bigText(backupNotiText))
                            .addAction(backupAction)
                            .setColor(ContextHolder.context.getResources().getColor(R.color.notification_color));
            CWNotificationHelper.getInstance().getNotificationManager().notify(
                    BACKUP_RECOVERY_PHRASE_NOTI_TAG,
                    BACKUP_RECOVERY_PHRASE_NOTI_ID,
                    backupNotibuilder.build());
        }
    }

    /**
     * Only the last match of link gets the underline, click, text-appearance and link-colour
     * spans; for "Read the terms" and "terms" that is characters 9 to 14. With no match,
     * lastIndexOf gives -1 and the text comes back unstyled.
     */
    public static SpannableStringBuilder createUnderlinedLinkText(Context context, String text, String link, ClickableSpan clickSpan) {
        // Style the last occurrence of the link word as a clickable link
        int linkStartPos = text.lastIndexOf(link);
        int linkEndPos = linkStartPos + link.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        if (linkStartPos >= 0) {
            ssb.setSpan(new UnderlineSpan(), linkStartPos, linkEndPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(clickSpan, linkStartPos, linkEndPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Inclusive at the start, so text inserted right before the link takes the text
            // appearance but not the underline, click or colour.
            ssb.setSpan(new TextAppearanceSpan(context, R.style.TextAppearance_CW_BodyText_Regular_18dp), linkStartPos, linkEndPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_link)), linkStartPos, linkEndPos,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }
    public static boolean isRootSeedEncrypted() {
        // The root seed is kept encrypted under an EKEK once the wallet has one stored; the TEKEK
        // that unlocks it for a session is then derived again after each reboot.
        boolean isRootSeedEncrypted = (CWCredentialDataManager.getInstance().readEkekSo() != null);
        Log.debug("PermissionsUtil", "isRootSeedEncrypted : " + isRootSeedEncrypted);
        return isRootSeedEncrypted;
    }

    /**
     * The default 1L makes a missing flag count as backed up, so showBackupNotification stays
     * silent until a 0 is stored. Any value other than 1 counts as not backed up.
     */
    public static boolean isRootSeedBackedUp() {
        Log.info("PermissionsUtil", " getRootSeedBackup = " + Registry.getCredentialLong(1L, "IS_ROOT_SEED_BACKUP"));
        return Registry.getCredentialLong(1L, "IS_ROOT_SEED_BACKUP") == 1;
    }

    public static void setRootSeedBackup(boolean isRootSeedBackup) {
        long isRootSeedBackupValue;
        if (isRootSeedBackup) {
            // Cancelling with the posting tag and id removes a reminder still on screen once the
            // backup is done.
            CWNotificationHelper.getInstance().getNotificationManager().cancel(BACKUP_RECOVERY_PHRASE_NOTI_TAG,
                    BACKUP_RECOVERY_PHRASE_NOTI_ID);
            isRootSeedBackupValue = 1L;
        } else {
            isRootSeedBackupValue = 0L;
        }
        Log.info("PermissionsUtil", " setRootSeedBackup(boolean backup) = " + isRootSeedBackupValue);
        // Stores 1 for backed up and 0 otherwise under IS_ROOT_SEED_BACKUP, the key
        // isRootSeedBackedUp reads.
        Registry.credentialManager.setPreference(isRootSeedBackupValue, "IS_ROOT_SEED_BACKUP");
    }
}
