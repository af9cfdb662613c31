package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Parameters are type then name; a NULL in either matches no row.
 */
class ItemsDao_Impl$3 extends SharedSQLiteStatement {
  @Override
  protected String createQuery() {
    return "DELETE FROM items WHERE type = ? AND name = ?";
  }

  public ItemsDao_Impl$3(RoomDatabase database) {
    super(database);
  }
}
