package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity;

import androidx.room.Entity;

/**
 * The type Metadata.
 */
@Entity()
public final class Metadata {
    /**
     * The Id.
     */
    public Integer id;
    /**
     * The Value.
     */
    public String value;
}
