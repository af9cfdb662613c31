/*
 * Parcelable record of an app version and its optional mandatory version. @Keep keeps the class
 * and its member names through code shrinking.
 */
package com.samsung.android.coldwalletservice.apis.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class AppInfo(val version: String, val versionCode: Int, val releaseNote: String?, val mandatoryVersionCode: Int?, val mandatoryReleaseNote: String?): Parcelable
