package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity;

import androidx.room.Entity;

/**
 * The type Did keystore metadata.
 */
@Entity()
final public class DidKeystoreMetadata {
    /**
     * The Alias.
     */
    public final String alias;
    /**
     * The Keystore data.
     */
    public final byte[] keystoreData;
    /**
     * The Version.
     */
    public final Integer version;
    /**
     * Stores the three values as given; keystoreData keeps the caller's array reference, so later
     * changes to that array show through here.
     */
    public DidKeystoreMetadata(String alias, byte[] keystoreData, Integer version) {
        this.alias = alias;
        this.version = version;
        this.keystoreData = keystoreData;
    }
}
