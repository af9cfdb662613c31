/*
 * Implements MetadataDao on a RoomDatabase with fixed SQL against the metadata table. The read
 * goes through a pooled RoomSQLiteQuery and a Cursor, and both are closed and released in finally.
 * The insert runs in its own transaction through an EntityInsertionAdapter that binds a Metadata's
 * id and value. The instance keeps the database it was built with and uses it for every call.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.Metadata;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MetadataDao_Impl extends MetadataDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Metadata> insertionAdapter;

  public MetadataDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Metadata>(database) {
      @Override
      protected final String createQuery() {
        // OR IGNORE skips a row that breaks a constraint instead of raising an error.
        return "INSERT OR IGNORE INTO `metadata` (`id`,`value`) VALUES (?,?)";
      }

      @Override
      protected final void bind(SupportSQLiteStatement stmt, Metadata value) {
        // A null field is bound as SQL NULL, and placeholders 1 and 2 follow the column order id,
        // value.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }

        if (value.value == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.value);
        }
      }
    };
    new SharedSQLiteStatement(database) {
      @Override
      protected final String createQuery() {
        final String _query = "UPDATE metadata SET value = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public String getValue() {
    // Without ORDER BY, the query does not fix which row comes back when the table holds several.
    final String _sql = "SELECT value FROM metadata LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    Cursor _cursor = database.query(_statement, null);
    try {
      final String _result;
      // Gives null both for an empty table and for a stored NULL, so a caller cannot tell these
      // two cases apart.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(Metadata metadata) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row.
      long __result = insertionAdapter.insertAndReturnId(metadata);
      this.database.setTransactionSuccessful();
      return __result;
    } finally {
      // If an exception skipped setTransactionSuccessful, endTransaction rolls the insert back.
      this.database.endTransaction();
    }
  }
}
