/*
 * Implements TagsDao on a RoomDatabase with fixed SQL for the tags table. Two insertion adapters
 * bind the same three columns and differ only in conflict policy: one aborts, the other replaces.
 * Two shared delete statements are compiled once and reused between calls. The per-name one is
 * public so that TagsDao's loop can acquire it. Each write runs in a transaction that commits only
 * if setTransactionSuccessful is reached.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.Tags;

import java.util.ArrayList;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TagsDao_Impl extends TagsDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Tags> insertionAdapter;

  // Binds exactly like insertionAdapter, but a conflicting row replaces the existing one instead
  // of aborting.
  public final EntityInsertionAdapter<Tags> replaceInsertionAdapter;

  public final SharedSQLiteStatement deleteByItemIdStatement;

  // Acquired and released by TagsDao.deleteByItemIdAndNames; no method in this class executes it
  // directly.
  public final SharedSQLiteStatement deleteByItemIdAndNameStatement;

  public TagsDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Tags>(database) {
      @Override
      protected final String createQuery() {
        // With OR ABORT, a conflicting row raises a constraint error and undoes the current
        // statement.
        return "INSERT OR ABORT INTO `tags` (`name`,`value`,`item_id`) VALUES (?,?,?)";
      }

      @Override
      protected final void bind(SupportSQLiteStatement stmt, Tags value) {
        // A null field is bound as SQL NULL, and indexes 1 to 3 follow the column list name,
        // value, item_id.
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }

        if (value.value == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.value);
        }

        if (value.itemId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.itemId);
        }
      }
    };
    this.replaceInsertionAdapter = new EntityInsertionAdapter<Tags>(database) {
      @Override
      protected final String createQuery() {
        return "INSERT OR REPLACE INTO `tags` (`name`,`value`,`item_id`) VALUES (?,?,?)";
      }

      @Override
      protected final void bind(SupportSQLiteStatement stmt, Tags value) {
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }

        if (value.value == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.value);
        }

        if (value.itemId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.itemId);
        }
      }
    };
    this.deleteByItemIdStatement = new SharedSQLiteStatement(database) {
      @Override
      protected final String createQuery() {
        final String _query = "DELETE FROM tags WHERE item_id = ?";
        return _query;
      }
    };
    this.deleteByItemIdAndNameStatement = new SharedSQLiteStatement(database) {
      @Override
      protected final String createQuery() {
        final String _query = "DELETE FROM tags WHERE item_id = ? AND name = ?";
        return _query;
      }
    };
  }

  @Override
  public Tags[] getTags(int itemId) {
    final String _sql = "SELECT * FROM tags WHERE item_id = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    this.database.assertNotSuspendingTransaction();
    Cursor _cursor = database.query(_statement, null);
    try {
      // Column indexes are looked up by name, so the column order of SELECT * does not matter, and
      // a missing column throws IllegalArgumentException.
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfItemId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      // The array is sized from getCount before the loop, so an item with no tags yields an empty
      // array rather than null.
      final Tags[] _result = new Tags[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final Tags _item;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final Integer _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          // A stored NULL item_id stays null instead of becoming 0, because isNull is checked
          // before getInt.
          _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
        }
        _item = new Tags(_tmpName,_tmpValue,_tmpItemId);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void replaceAll(ArrayList<Tags> tags) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Each conflicting row is replaced, but rows with other keys stay as they are, so tags
      // missing from the list are not removed.
      replaceInsertionAdapter.insert(tags);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void insertAll(ArrayList<Tags> tags) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // A conflict throws before setTransactionSuccessful, so the whole batch rolls back. For
      // example, with 3 tags where the third clashes, none is inserted.
      insertionAdapter.insert(tags);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public int deleteByItemId(Integer itemId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByItemIdStatement.acquire();
    int _argIndex = 1;
    // itemId is unboxed here, so a null value throws NullPointerException.
    _stmt.bindLong(_argIndex, itemId);
    this.database.beginTransaction();
    try {
      // Returns the number of rows deleted, which is 0 when the item had no tags.
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      // Releasing after endTransaction lets the next call reuse the compiled statement.
      deleteByItemIdStatement.release(_stmt);
    }
  }

  @Override
  public int deleteByItemIdAndNames(Integer itemId, String[] names) {
    // This outer transaction wraps each per-name delete in the superclass, and each of those opens
    // a nested transaction. If any one throws, none of the deletes is kept.
    this.database.beginTransaction();
    try {
      int _result = super.deleteByItemIdAndNames(itemId, names);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }
}
