/*
 * Receives Firebase Cloud Messaging messages and turns their data payloads into a local
 * notification. A message sent to a topic is dropped unless FCMUtils records that topic as
 * subscribed. Otherwise the data map is converted to JSON and mapped by Gson onto PushMessage. A
 * deep link, if present, becomes a one-shot PendingIntent that opens CWHomeActivity, and only a
 * push type of 1 posts a notification built by CWNotificationHelper.
 */
package com.samsung.android.coldwalletservice.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.samsung.android.coldwalletservice.apis.model.PushMessage;
import com.samsung.android.coldwalletservice.ui.CWHomeActivity;
import com.samsung.android.coldwalletservice.util.CWNotificationHelper;
import com.samsung.android.coldwalletservice.utils.Log;

import java.util.Map;

import org.json.JSONObject;

public class CWFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "CWFirebaseMessagingService";

    @Override
    public final void onNewToken(String token) {
        super.onNewToken(token);
        // Nothing to implement.
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map<String, String> data = remoteMessage.getData();
        // Messages with an empty data map are ignored entirely.
        if (data.size() > 0) {
            String from = remoteMessage.getFrom();
            // Topic senders look like "/topics/name"; splitting on "/" and taking the last piece
            // gives "name", which must be marked true in the stored subscription map. Messages not
            // sent to a topic skip this check.
            if (from != null && from.startsWith("/topics")) {
                String[] array = from.split("/");
                String topic = array[array.length - 1];
                if (!FCMUtils.isSubscribed(topic)) {
                    Log.debug(TAG, topic + " is not subscribed");
                    return;
                }
            }

            // converting it to JSONObject
            JSONObject payload = new JSONObject(data);
            Log.debug(TAG, "Message data payload: " + payload.toString());

            // mapping json to data class
            Gson gson = new Gson();
            PushMessage message = gson.fromJson(payload.toString(), PushMessage.class);

            PendingIntent contentIntent = null;
            String link = message.getDeepLink();
            if (link != null) {
                Uri uri = Uri.parse(link);

                Intent intent = new Intent();
                intent.setData(uri);
                intent.setClass(this, CWHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // FLAG_ONE_SHOT lets the intent fire only once. Above Android 11, FLAG_IMMUTABLE
                // is added because newer releases require every PendingIntent to state its
                // mutability.
                int pendingIntentFlag = PendingIntent.FLAG_ONE_SHOT;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    pendingIntentFlag |= PendingIntent.FLAG_IMMUTABLE;
                }
                contentIntent = PendingIntent.getActivity(this, 0, intent, pendingIntentFlag);
            }

            // Other push types post no notification, and the intent built above then goes unused.
            if (message.getPushType() == 1) {
                Notification.Builder notiBuilder =
                        CWNotificationHelper.getInstance().buildNotification(
                                message.getTitle(),
                                message.getContent());
                if (contentIntent != null) {
                    notiBuilder.setContentIntent(contentIntent);
                }

                NotificationManager notificationManager
                        = CWNotificationHelper.getInstance().getNotificationManager();
                // A fixed id is used, so each new notification replaces any earlier one still
                // shown rather than stacking.
                notificationManager.notify(1645216000, notiBuilder.build());
            }
        }
    }
}
