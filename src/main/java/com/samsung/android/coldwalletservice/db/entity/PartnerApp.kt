/*
 * Holds partner app details, all nullable, as a Parcelable so it can pass through Intents or
 * Bundles and be embedded as columns of CoinTransaction.
 */
package com.samsung.android.coldwalletservice.db.entity

import android.os.Parcelable

import androidx.annotation.Keep
import androidx.room.ColumnInfo

import kotlinx.android.parcel.Parcelize

@Parcelize
@Keep
data class PartnerApp(
    @ColumnInfo
    val appId: String?,

    @ColumnInfo
    val packageName: String?,

    @ColumnInfo
    val versionName: String?,

    @ColumnInfo
    val apkSignature: String?,

    @ColumnInfo
    val buildType: String?
) : Parcelable
