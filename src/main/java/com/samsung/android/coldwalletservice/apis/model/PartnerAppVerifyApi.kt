/*
 * Groups the request and response shapes for verifying a partner app: the app's id, package,
 * version, signature and release type go in, and an optional access token comes back.
 */
package com.samsung.android.coldwalletservice.apis.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

class PartnerAppVerifyApi {
    /**
     * Parcelize generates the Parcelable implementation from these constructor properties.
     */
    @Parcelize
    class Request(var appId: String,
                  var packageName: String,
                  var appVersion: String,
                  var apkSignature: String,
                  var releaseTypeCode: String) : Parcelable

    class Response {
        val accessToken: String? = null
        override fun toString(): String {
            return "Response{accessToken='$accessToken'}"
        }
    }
}
