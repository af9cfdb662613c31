/*
 * Room DAO for the didKeystoreMetadata table, whose rows are found by an alias in the key column
 * and are written here with either a metadata blob or a path_index. DidKeystoreMetadataDao_Impl
 * supplies the queries. The concrete methods here cast this to that class to reach insert and its
 * database, and that class wraps each of them in a transaction. saveWithNextIndex chains
 * nextPathIndex and insert.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.DidKeystoreMetadata;

import java.util.ArrayList;

@Dao
public abstract class DidKeystoreMetadataDao
        implements DidKeystoreMetadataDaoInterface {
    public abstract ArrayList<DidKeystoreMetadata> findAll();

    public abstract byte[] getMetadataBytes(String alias);

    public abstract DidKeystoreMetadata findMetadata(String alias);

    public abstract Integer findPathIndex(String alias);

    // 현재 저장된 path_index 중 최대값 + 1 반환 (없으면 1)
    public int nextPathIndex() {
        // The cast succeeds only when this is DidKeystoreMetadataDao_Impl; any other subclass
        // throws ClassCastException.
        DidKeystoreMetadataDao_Impl impl = (DidKeystoreMetadataDao_Impl) this;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT path_index FROM didKeystoreMetadata WHERE didKeystoreMetadata.path_index IS NOT NULL AND didKeystoreMetadata.path_index IS NOT '' ORDER BY didKeystoreMetadata.path_index DESC LIMIT 1", 0);
        RoomDatabase db = impl.__db;
        db.assertNotSuspendingTransaction();
        Integer maxIndex = null;
        Cursor cursor = db.query(query, null);
        try {
            // Stored indexes 1, 2 and 5 give 6, and an empty table gives no row and so 1. A stored
            // Integer.MAX_VALUE would wrap to Integer.MIN_VALUE.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                maxIndex = cursor.getInt(0);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return maxIndex == null ? 1 : maxIndex.intValue() + 1;
    }

    // mode: 0 -> metadata, otherwise -> pathIndex
    public void saveEntry(int mode, int pathIndex, String alias, byte[] metadata) {
        // Any nonzero mode, negative included, stores pathIndex and drops metadata; mode 0 drops
        // pathIndex.
        if (mode == 0) {
            DidKeystoreMetadata metadataEntity = new DidKeystoreMetadata(alias, metadata,null);
            ((DidKeystoreMetadataDao_Impl) this).insert(metadataEntity);
        } else {
            DidKeystoreMetadata pathIndexEntity = new DidKeystoreMetadata(alias, null, pathIndex);
            ((DidKeystoreMetadataDao_Impl) this).insert(pathIndexEntity);
        }
    }

    public void saveMetadata(String alias, byte[] metadata) {
        DidKeystoreMetadata metadataEntity = new DidKeystoreMetadata(alias, metadata,null);
        ((DidKeystoreMetadataDao_Impl) this).insert(metadataEntity);
    }

    /**
     * Any Exception from nextPathIndex or insert yields false, so the caller cannot tell which
     * step failed.
     */
    public boolean saveWithNextIndex(String alias) {
        try {
            Integer index = this.nextPathIndex();
            DidKeystoreMetadata pathIndexEntity = new DidKeystoreMetadata(alias, null, index);
            ((DidKeystoreMetadataDao_Impl) this).insert(pathIndexEntity);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }
}
