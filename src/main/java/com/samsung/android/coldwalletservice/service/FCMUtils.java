/*
 * Manages this app's Firebase identity and topic subscriptions. fetchFcmToken blocks the caller
 * until the Firebase Installations ID request finishes and caches the result in token. Subscribed
 * topics are tracked as a JSON map of topic to Boolean in Registry.prefs. subscribeToTopic adds an
 * entry once Firebase confirms, and isSubscribed reads it so CWFirebaseMessagingService can drop
 * topic messages. unsubscribeAll unsubscribes every stored topic and deletes the map, and
 * getNoticesTopic builds the notices topic name from the region and the staging setting.
 */
package com.samsung.android.coldwalletservice.service;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.samsung.android.coldwalletservice.common.CWFeature;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.util.CWExceptionUtils;
import com.samsung.android.coldwalletservice.utils.Log;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FCMUtils {

    /**
     * Holds the last value obtained by fetchFcmToken and starts empty; volatile so the listener
     * thread's write is seen by the caller after it wakes.
     */
    public static volatile String token = "";
    public static final Object tokenSyncObj = new Object();
    /**
     * Listeners run on this single background thread instead of the main thread. They can
     * therefore still notify while the caller is blocked in wait, even when that caller is the
     * main thread.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Waits without a timeout, so the caller stays blocked until one of the listeners runs. On
     * failure or interruption token is left unchanged, and the previous value is returned, which
     * is empty before any success.
     */
    public static String fetchFcmToken() {
        try {
            // The lock is held from the request to the wait, so a listener that runs at once
            // still finds the caller waiting.
            synchronized (tokenSyncObj) {
        FirebaseInstallations.getInstance().getId()
                .addOnSuccessListener(executor, id -> {
                    // The write comes before notifyAll, so the waiting caller reads the new id.
                    token = id;
                    synchronized (tokenSyncObj) {
                        tokenSyncObj.notifyAll();
                    }
                })
                .addOnFailureListener(executor, exception -> {
                    synchronized (tokenSyncObj) {
                        tokenSyncObj.notifyAll();
                    }
                });
                tokenSyncObj.wait();
            }
        } catch (Exception e) {
            Log.error("FCMUtils", "Exception in fcmTokenSyncObj wait Exception = "
                    + CWExceptionUtils.Companion.getExceptionMessage(e));
        }
        // If it fails to fetch FCM token,
        // return previous token.
        return token;
    }

    /**
     * A null input gives an empty map. Otherwise the result is whatever Gson parses, with topic
     * names as keys.
     */
    public static HashMap<String, Boolean> parseTopicList(String topicList) {
        HashMap<String, Boolean> map = new HashMap<>();
        if (topicList == null) {
            return map;
        }
        Gson gson = new Gson();
        return gson.fromJson(topicList, new TypeToken<HashMap<String, Boolean>>() {
        }.getType());
    }

    /**
     * Get Notices topic string based on region
     */
    public static String getNoticesTopic() {
        if (CWFeature.isStgTest()) {
            // building topic string like "Notices-<region>-STG"
            return "Notices-" + CWFeature.getRegion() + "-STG";
        } else {
            // building topic string like "Notices-<region>"
            return "Notices-" + CWFeature.getRegion();
        }
    }

    public static boolean isSubscribed(String topic) {
        // The subscription map is stored as JSON under this key, mapping topic name to Boolean.
        // subscribeToTopic adds to it and unsubscribeAll removes it.
        String value = Registry.prefs.getString("fcm.subscribe.to.topic.list", null);
        HashMap<String, Boolean> topicList = parseTopicList(value);

        // True only when the topic is present and mapped to true; a missing topic, a false value
        // or no stored map all give false.
        return topicList != null && topicList.get(topic) != null && topicList.get(topic);
    }

    /**
     * Returns at once, and the topic is recorded only in the completion listener, after Firebase
     * reports success.
     */
    public static void subscribeToTopic(String topicString) {
            FirebaseMessaging.getInstance().subscribeToTopic(topicString)
                    .addOnCompleteListener(task -> {
                        String msg = "OK";
                        if (task.isSuccessful()) {
                            // The stored map is read inside the listener, so entries written
                            // between the call and its completion are kept when the topic is
                            // added.
                            HashMap<String, Boolean> topicList = parseTopicList(
                                    Registry.prefs.getString("fcm.subscribe.to.topic.list", null));
                            topicList.put(topicString, true);
                            Gson gson = new Gson();
                            String json = gson.toJson(topicList);
                            Registry.editAndCommit("fcm.subscribe.to.topic.list", json);

                        } else {
                            // The failure detail is formatted only when debug logging is on;
                            // otherwise the log line below is skipped as well.
                            if (Log.canDebug()) {
                                msg = "Failed. " + CWExceptionUtils.Companion.getExceptionMessage(task.getException());
                            }
                        }
                        if (Log.canDebug()) {
                            Log.debug("FCMUtils", "FCMUtils.subscribeToTopic() topic = " + topicString + " " + msg);
                        }
                    });
    }

    /**
     * Unsubscribe requests are sent for every stored key, whether true or false, without waiting
     * for their results. The stored map is then removed, so isSubscribed reports false for every
     * topic right away.
     */
    public static void unsubscribeAll() {
        String value = Registry.prefs.getString("fcm.subscribe.to.topic.list", null);
        HashMap<String, Boolean> topicList = parseTopicList(value);

        if (topicList == null || topicList.isEmpty()) {
            return;
        }

        for (String key : topicList.keySet()) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(key);
        }
        Registry.ensureEditor();
        Registry.editor.remove("fcm.subscribe.to.topic.list");
        Registry.editor.apply();
    }
}
