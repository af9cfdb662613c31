/*
 * Keeps one process-wide Room database, opened through SQLCipher's SupportFactory with a
 * caller-supplied key, in the static instance field, and exposes a DAO for each of its five entity
 * tables. openDatabase builds the instance once, and later calls reuse it until closeInstance or
 * destroyStorage clears it. rekey closes it, copies DidStorage.db and its -wal/-shm files to
 * DidStorage_temp.db names through backupDatabaseFiles, and then opens the copy. File work uses
 * ContextHolder.context, while openDatabase uses the context it is passed.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao.DidKeystoreMetadataDao;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao.ItemsDao;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao.MetadataDao;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao.TagsDao;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao.WalletDao;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.DidKeystoreMetadata;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.Items;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.Metadata;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.Tags;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.Wallet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import net.sqlcipher.database.SupportFactory;

@Database(entities = {Items.class, Metadata.class, Tags.class, Wallet.class, DidKeystoreMetadata.class}, version = 1)
public abstract class DidDatabase extends RoomDatabase {
    // Null until openDatabase succeeds, and null again after closeInstance or destroyStorage;
    // while it is set, openDatabase returns early.
    public static DidDatabase instance;

    // The return value of openDatabase is ignored, so a null or empty dbKey leaves instance null
    // after the files are copied.
    public static synchronized void rekey(Context context, byte[] dbKey) {
        closeInstance();
        // Deleting first clears temp -wal and -shm files left from an earlier copy;
        // backupDatabaseFiles skips companions the source lacks, so a stale one could otherwise
        // sit beside the new copy.
        ContextHolder.context.deleteDatabase("DidStorage_temp.db");
        backupDatabaseFiles();
        // After this, getInstance serves DidStorage_temp.db, not DidStorage.db.
        openDatabase(context, dbKey, "DidStorage_temp.db");
    }

    /**
     * instance is cleared even when isOpen() returns false, so the next openDatabase always builds a
     * new one.
     */
    public static void closeInstance() {
        if (instance != null && instance.isOpen()) {
            instance.close();
        }
        instance = null;
    }

    // A read returns -1 at end of stream, which ends the loop; the destination is truncated and
    // rewritten, and both streams close even on failure, which is rethrown unchecked.
    public static void copyFile(File source, File destination) {
        try {
            try (InputStream in = new FileInputStream(source);
                 OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Copies the database file and its -wal/-shm companions to the DidStorage_temp.db names.
    public static void backupDatabaseFiles() {
        // Closing first keeps this class's connection from writing the files during the copy.
        closeInstance();
        File dbFile = ContextHolder.context.getDatabasePath("DidStorage.db");
        File tempDbFile = ContextHolder.context.getDatabasePath("DidStorage_temp.db");
        File walFile = new File(dbFile.getParentFile(), "DidStorage.db-wal");
        File shmFile = new File(dbFile.getParentFile(), "DidStorage.db-shm");
        File tempWalFile = new File(dbFile.getParentFile(), "DidStorage_temp.db-wal");
        File tempShmFile = new File(dbFile.getParentFile(), "DidStorage_temp.db-shm");
        // Each file is copied only if it exists, and a missing one leaves its temp counterpart as
        // it was.
        if (dbFile.exists()) {
            // Copy DidStorage.db to DidStorage_temp.db.
            copyFile(dbFile, tempDbFile);
        }
        if (walFile.exists()) {
            copyFile(walFile, tempWalFile);
        }

        if (shmFile.exists()) {
            copyFile(shmFile, tempShmFile);
        }
    }

    // Deletes only DidStorage.db; a DidStorage_temp.db made by rekey stays on disk.
    public static void destroyStorage() {
        if (instance != null && instance.isOpen()) {
            instance.close();
        }
        instance = null;
        ContextHolder.context.deleteDatabase("DidStorage.db");

        // reset Registry
        Registry.putString("did.indy.db.key", null);
        Registry.putString("did.indy.keystore.credential.key", null);
    }

    public abstract TagsDao getTagsDao();
    public abstract DidKeystoreMetadataDao getDidKeystoreMetadataDao();
    public abstract WalletDao getWalletDao();
    public abstract ItemsDao getItemsDao();
    public abstract MetadataDao getMetadataDao();
    public static synchronized DidDatabase getInstance() {
        return instance;
    }


    // Returns false only for a null or empty key, and opens nothing in that case. While instance
    // is set it returns true without comparing dbName or dbKey, so switching files needs
    // closeInstance first, as rekey does.
    public static synchronized Boolean openDatabase(Context context, byte[] dbKey, String dbName) {
        if (dbKey == null || dbKey.length == 0) {
            return false;
        }

        if (instance != null) {
            return true;
        }

        SupportFactory factory = new SupportFactory(dbKey);

        RoomDatabase.Builder<DidDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), DidDatabase.class, dbName);
        builder.openHelperFactory(factory);
        instance = builder.build();

        return true;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
