/*
 * Version-check response that holds the terms and notice update keys together with the app info.
 */
package com.samsung.android.coldwalletservice.apis.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class AppVersionResponse(val termUpdateKey: String, val noticeUpdateKey: String, val app: AppInfo) : Parcelable {
    /**
     * Computed on every read and never stored, so it is left out of the parcel and out of equals.
     * A null code in app reads as 0.
     */
    val mandatoryVersionCode: Int
        get() {
            return app.mandatoryVersionCode ?: 0
        }
}
