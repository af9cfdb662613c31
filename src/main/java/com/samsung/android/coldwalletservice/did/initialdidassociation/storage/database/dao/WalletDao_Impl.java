/*
 * Implements WalletDao on a DidDatabase with fixed SQL for the wallet table. Its id and name
 * columns map to Wallet.walletId and Wallet.walletUuid. The lookup fills a Wallet from the first
 * matching row through a pooled query and cursor, both released in finally. The insert binds both
 * fields and runs in its own transaction.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.DidDatabase;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.Wallet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WalletDao_Impl extends WalletDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Wallet> insertionAdapter;

  public WalletDao_Impl(DidDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Wallet>(database) {
      @Override
      protected final String createQuery() {
        // With OR ABORT, inserting a row that breaks a constraint throws, so the transaction in
        // insert rolls back.
        return "INSERT OR ABORT INTO `wallet` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      protected final void bind(SupportSQLiteStatement stmt, Wallet value) {
        if (value.walletId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.walletId);
        }

        // walletUuid is written to the name column, the same column that getWalletByName filters
        // on.
        if (value.walletUuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.walletUuid);
        }
      }
    };
    new SharedSQLiteStatement(database) {
      @Override
      protected final String createQuery() {
        final String _query = "DELETE FROM wallet WHERE name =?";
        return _query;
      }
    };
  }

  @Override
  public Wallet getWalletByName(String name) {
    final String _sql = "SELECT * FROM wallet WHERE name = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and name = NULL is never true in SQL, so the lookup then returns
    // null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    this.database.assertNotSuspendingTransaction();
    Cursor _cursor = database.query(_statement, null);
    try {
      final int _cursorIndexOfWalletId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The name column is read back into walletUuid, mirroring how the insertion adapter writes
      // it.
      final int _cursorIndexOfWalletUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final Wallet _result;
      // Only the first matching row is used, and no match gives null rather than an empty Wallet.
      if(_cursor.moveToFirst()) {
        _result = new Wallet();
        final Integer _tmpWalletId;
        if (_cursor.isNull(_cursorIndexOfWalletId)) {
          _tmpWalletId = null;
        } else {
          _tmpWalletId = _cursor.getInt(_cursorIndexOfWalletId);
        }
        _result.walletId = _tmpWalletId;
        final String _tmpWalletUuid;
        if (_cursor.isNull(_cursorIndexOfWalletUuid)) {
          _tmpWalletUuid = null;
        } else {
          _tmpWalletUuid = _cursor.getString(_cursorIndexOfWalletUuid);
        }
        _result.walletUuid = _tmpWalletUuid;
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
  public long insert(Wallet wallet) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Returns the new row id. A constraint failure throws here instead, which skips
      // setTransactionSuccessful.
      long __result = insertionAdapter.insertAndReturnId(wallet);
      this.database.setTransactionSuccessful();
      return __result;
    } finally {
      this.database.endTransaction();
    }
  }
}
