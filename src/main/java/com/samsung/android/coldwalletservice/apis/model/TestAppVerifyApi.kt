/*
 * Groups a parcelable request identifying a test app with a response giving its app id, an access
 * token, and registered and maximum allowed counts.
 */
package com.samsung.android.coldwalletservice.apis.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

class TestAppVerifyApi {
    @Parcelize
    class Request(var fbaseId: String,
                  var packageName: String,
                  var appName: String) : Parcelable

    class Response(var appId: String,
                   var accessToken: String,
                   var registeredCount: Int,
                   var maxAllowedCount: Int)
}
