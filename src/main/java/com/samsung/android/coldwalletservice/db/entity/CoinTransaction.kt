/*
 * Defines the Room table of signed coin transactions, with one row for each primary key id.
 */
package com.samsung.android.coldwalletservice.db.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because partnerApp is embedded, its five columns sit in this same table, and Room loads it as
 * null when all of them are null.
 */
@Entity
@Keep
data class CoinTransaction(
    @ColumnInfo
    val firebaseId: String,

    @ColumnInfo
    val walletKey: String,

    @ColumnInfo
    val signedTime: Long,

    @ColumnInfo
    val authType: String,

    @ColumnInfo
    val isDeveloperMode: Boolean,

    @PrimaryKey
    val id: String,

    @ColumnInfo
    val signedTransaction: String,

    @ColumnInfo
    val coinSymbol: String,

    @ColumnInfo
    val moreInfo: String?,

    @Embedded
    val partnerApp: PartnerApp?
)
