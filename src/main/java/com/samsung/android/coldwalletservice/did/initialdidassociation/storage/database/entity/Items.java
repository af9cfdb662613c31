package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity;

import androidx.room.Entity;

/**
 * The type Items.
 */
@Entity()
public final class Items {
    /**
     * The Item type.
     */
    public String type;
    /**
     * The Item name.
     */
    public String name;
    /**
     * The Item value.
     */
    public byte[] value;
}
