package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity;

import androidx.room.Entity;

/**
 * The type Items.
 */
@Entity()
public final class Items {
    /**
     * The Item id.
     */
    public String itemId;
    /**
     * The Item name.
     */
    public String itemName;
    /**
     * The Item data.
     */
    public byte[] itemData;
}
