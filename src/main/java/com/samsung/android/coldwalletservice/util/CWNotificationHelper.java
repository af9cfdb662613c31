/*
 * Provides one shared helper that registers an "Update and Notices" notification channel and
 * caches the system NotificationManager, plus a static builder for notifications on that channel.
 * The shared instance is created lazily through a nested holder class whose static block runs
 * once, on the first getInstance call. ContextHolder.context must be set before then.
 * buildNotification uses the same channel id string but does not touch the holder, so it does not
 * register the channel itself.
 */
package com.samsung.android.coldwalletservice.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.ContextHolder;

public class CWNotificationHelper {

    /**
     * Filled on the first getNotificationManager call and reused afterwards; being public, it can
     * also be assigned directly.
     */
    public NotificationManager notificationManager;

    /**
     * Returns the shared helper; the Update and Notices channel is created on first use
     */
    public static CWNotificationHelper getInstance() {
        return LazyCWNotificationHelperHolder.INSTANCE;
    }

    /**
     * Reads the system service from ContextHolder.context only while the field is null, and
     * returns the cached manager afterwards.
     */
    public final NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager)ContextHolder.context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
    public static class LazyCWNotificationHelperHolder {
        public static final CWNotificationHelper INSTANCE;

        static {
            // The channel is created before INSTANCE is assigned, so every getInstance caller gets
            // a helper whose channel, with a localized name and default importance, is already
            // registered.
            CWNotificationHelper notificationHelper = new CWNotificationHelper();
            NotificationManager manager = notificationHelper.getNotificationManager();
            String channelName = ContextHolder.context.getResources().getString(R.string.updates_and_notices);
            NotificationChannel notificationChannel = new NotificationChannel("Update and Notices",
                    channelName, NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(notificationChannel);
            INSTANCE = notificationHelper;
        }
    }
    /**
     * Function returns notification Builder with passed title and message entries
     * @param title notification title
     * @param message notification text message
     * @return Notification builder of type Notification.Builder
     */
    public static Notification.Builder buildNotification(String title, String message) {
        // The channel id must match the one the holder registers. Auto-cancel removes the
        // notification when the user taps it.
        return new Notification.Builder(ContextHolder.context, "Update and Notices")
                .setColor(ContextHolder.context.getColor(R.color.sc_color_1001))
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.stat_notify_sync)
                .setAutoCancel(true);
    }
}
