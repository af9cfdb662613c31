package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity;

import androidx.room.Entity;

/**
 * The type Tags: one name-value tag of an items row.
 */
@Entity()
public final class Tags {
    /**
     * The Name.
     */
    public String name;
    /**
     * The Value.
     */
    public String value;
    /**
     * The Item id.
     */
    public Integer itemId;

    public Tags(String name, String value, Integer itemId) {
        this.name = name;
        this.value = value;
        this.itemId = itemId;
    }
}
