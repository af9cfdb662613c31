/*
 * Shared compiled DELETE used by ItemsDao_Impl.deleteByTypeAndName, which binds type at position 1
 * and name at 2 and returns the deleted-row count.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ItemsDeleteStatement extends SharedSQLiteStatement {
  @Override
  protected String createQuery() {
    return "DELETE FROM items WHERE type = ? AND name = ?";
  }

  public ItemsDeleteStatement(RoomDatabase database) {
    super(database);
  }
}
