/*
 * Gives Room's EntityInsertionAdapter the insert SQL for didKeystoreMetadata and binds one
 * DidKeystoreMetadata onto it; DidKeystoreMetadataDao_Impl.insert acquires the statement, calls
 * bind and executes it. The field version fills path_index and keystoreData fills metadata.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.DidKeystoreMetadata;

/**
 * Binds positions 1 to 3 in the column order of createQuery(): key, path_index, metadata. Null fields bind
 * as SQL NULL.
 */
class DidKeystoreMetadataInsertionAdapter extends EntityInsertionAdapter<DidKeystoreMetadata> {
  @Override
  protected String createQuery() {
    // OR ABORT makes a constraint violation fail the statement and throw, backing out only this
    // statement's changes.
    return "INSERT OR ABORT INTO `didKeystoreMetadata` (`key`,`path_index`,`metadata`) VALUES (?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, DidKeystoreMetadata entity) {
    DidKeystoreMetadata value = entity;
    if (value.alias == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.alias);
    }
    if (value.version == null) {
      stmt.bindNull(2);
    } else {
      // The Integer is unboxed and widened to long.
      stmt.bindLong(2, value.version);
    }
    if (value.keystoreData == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindBlob(3, value.keystoreData);
    }
  }

  public DidKeystoreMetadataInsertionAdapter(RoomDatabase database) {
    super(database);
  }
}
