/*
 * Tests the app's push handling under Robolectric: a data push becomes a notification only when
 * its topic is in the stored subscription list, and FCMUtils records a topic only once the
 * subscription succeeds. setUp points ContextHolder and Registry at the test application and its
 * own preferences file. It then sets up FirebaseInitProvider so Firebase is ready before the
 * messaging service is created. Each push is built by notice and fed through handleIntent, and the
 * results are read back from the shadow of the NotificationManager.
 */
package com.samsung.android.coldwalletservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.ui.CWHomeActivity;
import com.samsung.android.coldwalletservice.util.CWNotificationHelper;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CWFirebaseMessagingServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextHolder.context = app;
        // Registry reads and writes a preferences file named for this test.
        Registry.setPrefs(app.getSharedPreferences("push_test", Context.MODE_PRIVATE));
        Registry.setEditor(null);
        // The host's part: Android installs the manifest's FirebaseInitProvider when the process starts.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
    }

    // A data push as the push service hands it to the app's messaging service.
    private static Intent notice(String topic) {
        // The from extra carries "/topics/<topic>", and the topic name is reused as the message
        // id; type, title, content and deepLink are the payload that the test later finds on the
        // notification.
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "/topics/" + topic)
                .putExtra("google.message_id", topic).putExtra("type", "1").putExtra("title", "Update")
                .putExtra("content", "A new version is out").putExtra("deepLink", "coldwallet://launch?page=notice");
    }

    @Test
    public void noticeOnSubscribedTopicPostsNotificationThatOpensHome() {
        // The topic list as CWStateMachine.clearSettings writes it back (HashMap.toString).
        HashMap<String, Boolean> topics = new HashMap<>();
        topics.put("Notices-US", true);
        // For one entry the stored text is "{Notices-US=true}", the map's toString form.
        Registry.putString("fcm.subscribe.to.topic.list", topics.toString());
        CWFirebaseMessagingService service = Robolectric.setupService(CWFirebaseMessagingService.class);
        // This manager comes from CWNotificationHelper; its shadow is read below to see what was
        // posted.
        NotificationManager manager = CWNotificationHelper.getInstance().getNotificationManager();

        // A push for a topic that is not in the list must post nothing under id 1645216000.
        service.handleIntent(notice("Notices-KR"));
        assertNull(shadowOf(manager).getNotification(1645216000));

        // The same push for the subscribed topic posts under that id, on the "Update and Notices"
        // channel.
        service.handleIntent(notice("Notices-US"));
        Notification notification = shadowOf(manager).getNotification(1645216000);
        assertEquals("Update", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Update and Notices", notification.getChannelId());
        // The shadow of the content PendingIntent returns the Intent it wraps, so the test can
        // check that a tap opens CWHomeActivity with the push's deepLink as its data.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CWHomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("coldwallet://launch?page=notice", tap.getDataString());
    }

    @Test
    public void topicIsRecordedOnlyWhenSubscribedAndUnsubscribeAllDropsTheList() {
        // Offline (no Play services) the push service never confirms the subscription.
        FCMUtils.subscribeToTopic(FCMUtils.getNoticesTopic());
        // Draining the main looper runs any pending subscribe callbacks before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FCMUtils.isSubscribed(FCMUtils.getNoticesTopic()));

        // Here the list is written in JSON form rather than the HashMap form used above, and
        // unsubscribeAll must still remove the key.
        Registry.putString("fcm.subscribe.to.topic.list", "{\"" + FCMUtils.getNoticesTopic() + "\":true}");
        FCMUtils.unsubscribeAll();
        // A null read shows that the key itself is gone, not just emptied.
        assertNull(Registry.prefs.getString("fcm.subscribe.to.topic.list", null));
    }
}
