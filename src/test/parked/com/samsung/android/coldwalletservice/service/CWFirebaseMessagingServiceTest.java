package com.samsung.android.coldwalletservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.ui.CWHomeActivity;
import com.samsung.android.coldwalletservice.util.CWNotificationHelper;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CWFirebaseMessagingServiceTest {

    private static RemoteMessage notice(String topic) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/" + topic);
        bundle.putString("type", "1");
        bundle.putString("title", "Update");
        bundle.putString("content", "A new version is out");
        bundle.putString("deepLink", "coldwallet://launch?page=notice");
        return new RemoteMessage(bundle);
    }

    @Test
    public void noticeOnSubscribedTopicPostsNotificationThatOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.context = app;
        Registry.setPrefs(app.getSharedPreferences("push_test", Context.MODE_PRIVATE));
        Registry.setEditor(null);
        // The topic list as CWStateMachine.clearSettings writes it back (HashMap.toString).
        HashMap<String, Boolean> topics = new HashMap<>();
        topics.put("Notices-US", true);
        Registry.putString("fcm.subscribe.to.topic.list", topics.toString());
        CWFirebaseMessagingService service = Robolectric.setupService(CWFirebaseMessagingService.class);
        NotificationManager manager = CWNotificationHelper.getInstance().getNotificationManager();

        service.onMessageReceived(notice("Notices-KR"));
        assertNull(shadowOf(manager).getNotification(1645216000));

        service.onMessageReceived(notice("Notices-US"));
        Notification notification = shadowOf(manager).getNotification(1645216000);
        assertEquals("Update", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Update and Notices", notification.getChannelId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CWHomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("coldwallet://launch?page=notice", tap.getDataString());
    }
}
