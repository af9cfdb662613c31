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
      public final String c() {
        // With OR IGNORE, inserting a row whose key already exists leaves the stored row unchanged
        // instead of throwing.
        return "INSERT OR IGNORE INTO `metadata` (`id`,`value`) VALUES (?,?)";
      }

      @Override
      public final void e(SupportSQLiteStatement stmt, Metadata value) {
        // Each nullable field is checked first so that a null goes through bindNull rather than
        // bindLong or bindString.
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
      public final String c() {
        final String _query = "UPDATE metadata SET value = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public String getValue() {
    final String _sql = "SELECT value FROM metadata LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.d(0, _sql);
    this.database.b();
    Cursor _cursor = database.o(_statement, null);
    try {
      final String _result;
      // An empty table and a stored NULL both give null, so callers cannot tell them apart.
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
    this.database.b();
    this.database.c();
    try {
      // This is the row id of the insert, or -1 when OR IGNORE skipped the row as a duplicate.
      long __result = insertionAdapter.g(metadata);
      // This call is reached only when the insert did not throw; the call in finally runs in both
      // cases.
      this.database.p();
      return __result;
    } finally {
      this.database.g();
    }
  }
}
