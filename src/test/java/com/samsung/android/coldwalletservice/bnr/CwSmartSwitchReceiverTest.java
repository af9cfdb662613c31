/*
 * Exercises the backup and restore broadcast receiver under Robolectric. request sends an action
 * with the session extras and one or more content Uris in ClipData, then idles the main looper.
 * awaitReply polls the broadcasts the app has sent until one with the wanted action appears. The
 * first test seeds two Registry keys and a database file, backs up into a registered output stream
 * and checks that the output has no plain-text key. It then wipes both and restores them from a
 * document tree, twice. The second test denies read permission and checks that the refusal hands
 * back the session extras and writes nothing.
 */
package com.samsung.android.coldwalletservice.bnr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;

import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.Registry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CwSmartSwitchReceiverTest {
    private static final String AUTHORITY = "com.sec.android.easyMover.files";

    /**
     * Only the first Uri opens the ClipData and the rest are added as further items, so a restore
     * passes the tree first and the file second.
     */
    private Intent request(Application app, String action, Uri... uris) throws Exception {
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        intent.putExtra("SOURCE", "Smart Switch").putExtra("SESSION_KEY", "session-password")
                .putExtra("EXPORT_SESSION_TIME", "1700000000").putExtra("SECURITY_LEVEL", 1);
        ClipData clip = ClipData.newRawUri("bnr", uris[0]);
        for (int i = 1; i < uris.length; i++) {
            clip.addItem(new ClipData.Item(uris[i]));
        }
        intent.setClipData(clip);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return intent;
    }

    /**
     * Polls for up to 200 rounds of 50 ms, about 10 seconds. getBroadcastIntents keeps every
     * earlier broadcast, so an older reply with the same action would match at once.
     */
    private Intent awaitReply(Application app, String action) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if (action.equals(sent.getAction())) {
                    return sent;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + action);
    }

    @Test
    public void backupWritesEncryptedFileAndRestoreOnCleanInstallBringsWalletBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.context = app;
        // Points Registry at a test-only preference file, so the keys seeded here and the keys
        // checked after restore are read from the same place.
        Registry.setPrefs(app.getSharedPreferences("bnr_test", Context.MODE_PRIVATE));
        Registry.setEditor(null);
        // Both storage permissions are granted here, because the second test shows that a request
        // without read permission is refused.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        Registry.putString("did.indy.db.key", "db-key-0123");
        Registry.putString("did.indy.keystore.credential.key", "credential-key-4567");
        File db = app.getDatabasePath("DidStorage.db");
        db.getParentFile().mkdirs();
        byte[] dbBytes = "wallet records".getBytes(StandardCharsets.UTF_8);
        Files.write(db.toPath(), dbBytes);

        // Smart Switch hands a Uri for the backup file.
        Uri backupUri = Uri.parse("content://" + AUTHORITY + "/backup/vc.bak");
        ByteArrayOutputStream backup = new ByteArrayOutputStream();
        // Whatever the receiver writes to backupUri lands in this buffer, which later becomes the
        // restore input.
        shadowOf(app.getContentResolver()).registerOutputStream(backupUri, backup);
        request(app, "com.samsung.android.intent.action.REQUEST_BACKUP_BLOCKCHAIN_KEYSTORE", backupUri);
        Intent reply = awaitReply(app, "com.samsung.android.intent.action.RESPONSE_BACKUP_BLOCKCHAIN_KEYSTORE");
        assertEquals(0, reply.getIntExtra("RESULT", -1));
        assertEquals("com.sec.android.easyMover", reply.getPackage());
        byte[] encrypted = backup.toByteArray();
        // ISO-8859-1 maps each byte to exactly one character, so any output decodes, and a
        // plain-text copy of the key would show up as a substring.
        assertFalse(new String(encrypted, StandardCharsets.ISO_8859_1).contains("db-key-0123"));

        // A clean install: no keys, no database.
        Registry.prefs.edit().clear().commit();
        app.deleteDatabase("DidStorage.db");

        // Smart Switch shares its folder (a document tree) and the file in it.
        ProviderInfo provider = new ProviderInfo();
        provider.authority = AUTHORITY;
        provider.packageName = "com.sec.android.easyMover";
        provider.name = "FilesProvider";
        // The provider is registered under the same authority and with the documents provider
        // filter, so the tree Uri built below belongs to a known documents provider.
        shadowOf(app.getPackageManager()).addOrUpdateProvider(provider);
        shadowOf(app.getPackageManager()).addIntentFilterForProvider(
                new ComponentName(provider.packageName, provider.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        Uri tree = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "restore");
        // The document id begins with the tree's id and a slash, the form a file inside the shared
        // folder takes.
        Uri file = DocumentsContract.buildDocumentUriUsingTree(tree, "restore/vc.bak");
        shadowOf(app.getContentResolver()).registerInputStream(file, new ByteArrayInputStream(encrypted));
        request(app, "com.samsung.android.intent.action.REQUEST_RESTORE_BLOCKCHAIN_KEYSTORE", tree, file);
        reply = awaitReply(app, "com.samsung.android.intent.action.RESPONSE_RESTORE_BLOCKCHAIN_KEYSTORE");
        assertEquals(0, reply.getIntExtra("RESULT", -1));

        assertEquals("db-key-0123", Registry.prefs.getString("did.indy.db.key", null));
        assertEquals("credential-key-4567", Registry.prefs.getString("did.indy.keystore.credential.key", null));
        // The restore must bring back the database byte for byte, as well as both keys.
        assertArrayEquals(dbBytes, Files.readAllBytes(db.toPath()));

        // A folder id with regex metacharacters, as "restore (1)", restores the same way.
        Registry.prefs.edit().clear().commit();
        app.deleteDatabase("DidStorage.db");
        // Drops the broadcasts from the first round, so awaitReply cannot return the earlier
        // restore reply.
        shadowOf(app).clearBroadcastIntents();
        tree = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "restore (1)");
        file = DocumentsContract.buildDocumentUriUsingTree(tree, "restore (1)/vc.bak");
        // A fresh stream over the same encrypted bytes is registered for the new document Uri.
        shadowOf(app.getContentResolver()).registerInputStream(file, new ByteArrayInputStream(encrypted));
        request(app, "com.samsung.android.intent.action.REQUEST_RESTORE_BLOCKCHAIN_KEYSTORE", tree, file);
        reply = awaitReply(app, "com.samsung.android.intent.action.RESPONSE_RESTORE_BLOCKCHAIN_KEYSTORE");
        assertEquals(0, reply.getIntExtra("RESULT", -1));
        assertEquals("db-key-0123", Registry.prefs.getString("did.indy.db.key", null));
        assertArrayEquals(dbBytes, Files.readAllBytes(db.toPath()));
    }

    @Test
    public void requestWithoutStoragePermissionIsRefusedWithTheSessionHandedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.context = app;
        // Only read permission is denied, and no keys or database are seeded, because the request
        // is expected to be refused before any backup data is written.
        shadowOf(app).denyPermissions("android.permission.READ_EXTERNAL_STORAGE");
        Uri backupUri = Uri.parse("content://" + AUTHORITY + "/backup/vc.bak");
        ByteArrayOutputStream backup = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(backupUri, backup);

        request(app, "com.samsung.android.intent.action.REQUEST_BACKUP_BLOCKCHAIN_KEYSTORE", backupUri);
        Intent reply = awaitReply(app, "com.samsung.android.intent.action.RESPONSE_BACKUP_BLOCKCHAIN_KEYSTORE");
        assertEquals(1, reply.getIntExtra("RESULT", -1));
        assertEquals(4, reply.getIntExtra("ERR_CODE", -1));
        // The SOURCE and EXPORT_SESSION_TIME values given in request come back unchanged in the
        // refusal.
        assertEquals("Smart Switch", reply.getStringExtra("SOURCE"));
        assertEquals("1700000000", reply.getStringExtra("EXPORT_SESSION_TIME"));
        assertEquals(0, backup.size());
    }
}
