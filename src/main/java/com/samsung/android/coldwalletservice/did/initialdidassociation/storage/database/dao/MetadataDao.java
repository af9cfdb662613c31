/*
 * Abstract Room DAO for the metadata table. It reads one stored value and inserts a Metadata row,
 * and MetadataDao_Impl implements both.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao;

import androidx.room.Dao;

import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.Metadata;

@Dao
abstract public class MetadataDao implements MetadataDaoInterface{
    abstract public String getValue();

    abstract public long insert(Metadata metadata);
}
