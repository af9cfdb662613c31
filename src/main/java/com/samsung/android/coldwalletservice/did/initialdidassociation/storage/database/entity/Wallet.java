package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity;

import androidx.room.Entity;

/**
 * The type Wallet.
 */
@Entity()
public final class Wallet {
    /**
     * The Wallet uuid.
     */
    public String walletUuid;
    /**
     * The Wallet id.
     */
    public Integer walletId;
}
