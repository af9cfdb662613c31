/*
 * Abstract Room DAO for the tags table, whose rows hold a name, a value and an item id. Besides
 * its abstract queries, it supplies deleteByItemIdAndNames. That method reaches the
 * implementation's shared delete statement by casting itself to TagsDao_Impl. It runs the
 * statement once per name and adds up the rows deleted.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao;

import androidx.room.Dao;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.Tags;

import java.util.ArrayList;

@Dao
abstract public class TagsDao implements TagsDaoInterface {

    abstract public Tags[] getTags(int itemId);

    abstract public void replaceAll(ArrayList<Tags> tags);

    abstract public void insertAll(ArrayList<Tags> tags);

    abstract public int deleteByItemId(Integer itemId);

    /**
     * This must be a TagsDao_Impl or the cast throws ClassCastException. A null itemId or null
     * names throws NullPointerException, and an empty names array returns 0.
     */
    public int deleteByItemIdAndNames(Integer itemId, String[] names) {
        int rows = 0;
        for (String name : names) {
            // Runs the generated "delete by item id and name" statement once per name
            TagsDao_Impl impl = (TagsDao_Impl) this;
            RoomDatabase database = impl.database;
            database.assertNotSuspendingTransaction();
            SharedSQLiteStatement deleteStatement = impl.deleteByItemIdAndNameStatement;
            SupportSQLiteStatement stmt = deleteStatement.acquire();
            stmt.bindLong(1, itemId.intValue());
            // A null name binds NULL, and name = NULL is never true in SQL, so that name deletes
            // nothing.
            if (name == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, name);
            }
            database.beginTransaction();
            int deleted;
            try {
                deleted = stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                // The release sits in finally so the shared statement goes back for reuse even
                // when the delete throws.
                deleteStatement.release(stmt);
            }
            // Example: for names {"a","b"}, deleting 2 rows and then 0 rows returns 2.
            rows  += deleted;
        }
        return rows;
    }
}
