/*
 * Abstract Room DAO for the wallet table. It looks up one wallet by name and inserts a wallet, and
 * WalletDao_Impl implements both.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao;

import androidx.room.Dao;

import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.Wallet;

@Dao
abstract public class WalletDao implements  WalletDaoInterface {

    abstract public Wallet getWalletByName(String name);

    abstract public long insert(Wallet wallet);
}
