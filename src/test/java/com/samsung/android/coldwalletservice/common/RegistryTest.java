package com.samsung.android.coldwalletservice.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RegistryTest {
    @Test
    public void valuesWrittenThroughRegistryAreReadUnderBothNames() {
        SharedPreferences sp = RuntimeEnvironment.getApplication()
                .getSharedPreferences("registry_test", Context.MODE_PRIVATE);
        Registry.setPrefs(sp);
        Registry.setEditor(null);

        Registry.editAndCommit("fcm.subscribe.to.topic.list", "{\"Notices-US\":true}");
        Registry.putLong(42L, "apps.members.next.request.time");
        Registry.initEditor();
        Registry.editor.remove("wallet.uuid").apply();

        assertEquals("{\"Notices-US\":true}", Registry.preferences.getString("fcm.subscribe.to.topic.list", null));
        assertEquals(42L, Registry.prefs.getLong("apps.members.next.request.time", 0L));
        assertEquals(42L, Registry.getPrefs().getLong("apps.members.next.request.time", 0L));
    }
}
