/*
 * Insert adapter for items that ItemsDao_Impl.insert uses through insertAndReturnId; bind fills
 * the four positions from one Items object.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.Items;

class ItemsInsertionAdapter extends EntityInsertionAdapter<Items> {
  @Override
  protected String createQuery() {
    return "INSERT OR ABORT INTO `items` (`id`,`type`,`name`,`value`) VALUES (?,?,?,?)";
  }

  @Override
  protected void bind(SupportSQLiteStatement stmt, Items entity) {
    Items item = entity;
    // Position 1 is always NULL, so no id from the Items object is ever written.
    stmt.bindNull(1);
    if (item.type == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, item.type);
    }
    if (item.name == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, item.name);
    }
    // type, name and value each bind as SQL NULL when null.
    if (item.value == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindBlob(4, item.value);
    }
  }

  public ItemsInsertionAdapter(RoomDatabase database) {
    super(database);
  }
}
