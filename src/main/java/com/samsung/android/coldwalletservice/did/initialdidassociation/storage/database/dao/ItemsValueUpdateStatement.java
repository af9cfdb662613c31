/*
 * Shared compiled UPDATE that replaces value on rows matching type and name;
 * ItemsDao_Impl.updateValue binds value, type and name at positions 1 to 3.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ItemsValueUpdateStatement extends SharedSQLiteStatement {
  @Override
  protected String createQuery() {
    return "UPDATE items SET value = ? WHERE type = ? AND name = ?";
  }

  public ItemsValueUpdateStatement(RoomDatabase database) {
    super(database);
  }
}
