/*
 * Concrete DAO over didKeystoreMetadata for a DidDatabase. Each read acquires a pooled
 * RoomSQLiteQuery, binds the alias where there is one (SQL NULL for null), maps the cursor, and
 * then closes the cursor and releases the query in finally. insert runs one INSERT OR ABORT from
 * DidKeystoreMetadataInsertionAdapter in a transaction. The overridden save and index methods wrap
 * the superclass logic in their own transaction, which the calls made inside join. Each read, and
 * insert, first asserts that no suspending transaction is active.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.DidDatabase;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.DidKeystoreMetadata;

import java.util.ArrayList;

public final class DidKeystoreMetadataDao_Impl extends DidKeystoreMetadataDao {
  /**
   * Public so that DidKeystoreMetadataDao.nextPathIndex can query the same database.
   */
  public final RoomDatabase __db;

  /**
   * Shares one compiled statement; each acquire is paired with release in a finally block.
   */
  public final EntityInsertionAdapter<DidKeystoreMetadata> __insertionAdapterOfDidKeystoreMetadata;

  public DidKeystoreMetadataDao_Impl(DidDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDidKeystoreMetadata = new DidKeystoreMetadataInsertionAdapter(__db);
  }

  /**
   * The adapter uses INSERT OR ABORT, so a constraint violation throws. Then setTransactionSuccessful() is skipped while
   * endTransaction() still runs.
   */
  public void insert(final DidKeystoreMetadata entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final SupportSQLiteStatement _stmt = __insertionAdapterOfDidKeystoreMetadata.acquire();
      // Inside, the cast reaches bind, which the subclass makes public.
      try {
        ((DidKeystoreMetadataInsertionAdapter) __insertionAdapterOfDidKeystoreMetadata).bind(_stmt, entity);
        _stmt.executeInsert();
      } finally {
        // Released even when executeInsert throws, so the shared statement can be handed out
        // again.
        __insertionAdapterOfDidKeystoreMetadata.release(_stmt);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ArrayList<DidKeystoreMetadata> findAll() {
    final String _sql = "SELECT * FROM didKeystoreMetadata";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Indexes are looked up by name, so the column order of SELECT * does not matter; a missing
      // column makes getColumnIndexOrThrow throw IllegalArgumentException.
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "path_index");
      final int _cursorIndexOfKeystoreData = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      // getCount only presizes the list; an empty table gives an empty list, not null.
      final ArrayList<DidKeystoreMetadata> _result = new ArrayList<DidKeystoreMetadata>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DidKeystoreMetadata _item;
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final Integer _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        }
        final byte[] _tmpKeystoreData;
        if (_cursor.isNull(_cursorIndexOfKeystoreData)) {
          _tmpKeystoreData = null;
        } else {
          _tmpKeystoreData = _cursor.getBlob(_cursorIndexOfKeystoreData);
        }
        // The constructor order is alias, metadata, path_index, unlike the column order key,
        // path_index, metadata.
        _item = new DidKeystoreMetadata(_tmpAlias,_tmpKeystoreData,_tmpVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public byte[] getMetadataBytes(final String alias) {
    final String _sql = "SELECT metadata FROM didKeystoreMetadata WHERE didKeystoreMetadata.`key` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null alias binds NULL, and `key` = NULL matches no row, so the result is null.
    if (alias == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, alias);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final byte[] _result;
      // Null covers both no matching row and a row whose metadata is NULL, such as one written
      // with only a path_index; only the first matching row is read.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getBlob(0);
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
  public DidKeystoreMetadata findMetadata(final String alias) {
    final String _sql = "SELECT * FROM didKeystoreMetadata WHERE didKeystoreMetadata.`key` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (alias == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, alias);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "path_index");
      final int _cursorIndexOfKeystoreData = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final DidKeystoreMetadata _result;
      // Only the first matching row is mapped; no match returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final Integer _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        }
        final byte[] _tmpKeystoreData;
        if (_cursor.isNull(_cursorIndexOfKeystoreData)) {
          _tmpKeystoreData = null;
        } else {
          _tmpKeystoreData = _cursor.getBlob(_cursorIndexOfKeystoreData);
        }
        _result = new DidKeystoreMetadata(_tmpAlias,_tmpKeystoreData,_tmpVersion);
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
  public Integer findPathIndex(final String alias) {
    final String _sql = "SELECT path_index FROM didKeystoreMetadata WHERE `key` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (alias == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, alias);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final Integer _result;
      // Null when the alias is absent, and also when its row has no path_index, as rows from
      // saveMetadata do.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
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

  /**
   * setTransactionSuccessful() is reached only if the super call returns normally; endTransaction() always runs.
   */
  @Override
  public void saveEntry(final int mode, final int pathIndex, final String alias,
      final byte[] metadata) {
    __db.beginTransaction();
    try {
      // The insert inside super begins and ends a nested transaction within this one; the write is
      // committed only when the outer endTransaction runs after setTransactionSuccessful.
      super.saveEntry(mode,pathIndex,alias,metadata);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveMetadata(final String alias, final byte[] metadata) {
    __db.beginTransaction();
    try {
      // A failed insert throws out of super and skips setTransactionSuccessful, so the outer
      // endTransaction does not mark the transaction successful.
      super.saveMetadata(alias,metadata);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean saveWithNextIndex(final String alias) {
    // nextPathIndex and insert both run inside this outer transaction.
    __db.beginTransaction();
    try {
      // super.saveWithNextIndex catches its own exceptions and returns false, so setTransactionSuccessful() is still
      // reached after a failed insert.
      boolean _result = super.saveWithNextIndex(alias);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int nextPathIndex() {
    // When called from saveWithNextIndex, this beginTransaction/endTransaction pair runs nested inside the outer one.
    __db.beginTransaction();
    try {
      // The superclass reads __db directly, so its query runs on this database inside this
      // transaction.
      int _result = super.nextPathIndex();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
