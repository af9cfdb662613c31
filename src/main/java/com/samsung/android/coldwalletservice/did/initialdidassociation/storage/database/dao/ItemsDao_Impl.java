/*
 * Implements ItemsDao over the items table of a DidDatabase. Writes use three shared statements
 * built once in the constructor: one for insert, one for updating value by type and name, and one
 * for deleting by type and name, each run in its own transaction. Reads acquire a pooled
 * RoomSQLiteQuery, bind the id or the type and name, map the first cursor column, and close and
 * release in finally. Every method first asserts that no suspending transaction is active.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.DidDatabase;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.Items;

public final class ItemsDao_Impl extends ItemsDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Items> __insertionAdapterOfItems;

  /**
   * Both shared statements reuse one compiled statement while it is free; each acquire is paired
   * with release in a finally block below.
   */
  public final SharedSQLiteStatement __updateAdapterOfItems;

  public final SharedSQLiteStatement __deletionAdapterOfItems;

  public ItemsDao_Impl(DidDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItems = new ItemsInsertionAdapter(__db);
    this.__updateAdapterOfItems = new ItemsValueUpdateStatement(__db);
    this.__deletionAdapterOfItems = new ItemsDeleteStatement(__db);
  }

  @Override
  public long insert(final Items item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the new row's rowid; a constraint violation from OR ABORT throws
      // before setTransactionSuccessful, and the transaction is not committed.
      long _result = __insertionAdapterOfItems.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateValue(final String type, final String name, final byte[] value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateAdapterOfItems.acquire();
    int _argIndex = 1;
    // Value, type and name each have a NULL branch. Positions 1 to 3 follow
    // ItemsValueUpdateStatement: value, type, name.
    if (value == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindBlob(_argIndex, value);
    }
    _argIndex = 2;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    _argIndex = 3;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    // Binding happens before the transaction, and release follows endTransaction in the same
    // finally, so the statement returns to the pool even if the update throws.
    __db.beginTransaction();
    try {
      // The count of changed rows; 0 when no row matches, which includes a null type or name,
      // since = NULL is never true.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateAdapterOfItems.release(_stmt);
    }
  }

  @Override
  public int deleteByTypeAndName(final String type, final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deletionAdapterOfItems.acquire();
    int _argIndex = 1;
    // Positions follow ItemsDeleteStatement: type at 1, name at 2.
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    _argIndex = 2;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows; 0 when nothing matches, including for a null type or name.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __deletionAdapterOfItems.release(_stmt);
    }
  }

  @Override
  public byte[] getValueById(final int id) {
    final String _sql = "SELECT value FROM items WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final byte[] _result;
      if(_cursor.moveToFirst()) {
        // Null means either no row with this id or a row whose value is NULL.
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
  public String getNameById(final int id) {
    final String _sql = "SELECT name FROM items WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Same no-row and NULL-column handling as getValueById.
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
  public String getTypeById(final int id) {
    final String _sql = "SELECT type FROM items WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Same no-row and NULL-column handling as getValueById.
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
  public Integer findIdByTypeAndName(final String type, final String name) {
    final String _sql = "SELECT id FROM items WHERE type = ? AND name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final Integer _result;
      // Only the first row is read, so if several rows share the type and name, the id returned is
      // whichever the query yields first; no match gives null.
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

  @Override
  public int[] queryIds(final SimpleSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Caller-built SQL runs as given; only column 0 of each row is read, with no NULL check, and
    // there is no pooled statement to release.
    final Cursor _cursor = __db.query(query, null);
    try {
      // Sized from getCount before the loop, so _index stays within bounds; no rows give a
      // zero-length array.
      final int[] _result = new int[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final int _item;
        _item = _cursor.getInt(0);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Integer[] getAllIds() {
    final String _sql = "SELECT id FROM items";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final Integer[] _result = new Integer[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final Integer _item;
        // Boxed Integers let a NULL id stay a null element.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
