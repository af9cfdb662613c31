/*
 * Models a term read by Gson, with display order, an optional flag, content, effective date and
 * earlier versions.
 */
package com.samsung.android.coldwalletservice.data.model

import com.google.gson.annotations.SerializedName

data class Term(
    @SerializedName("id")
    val id: String,
    @SerializedName("order")
    val order: Int,
    @SerializedName("optional")
    val optional: Boolean,
    @SerializedName("title")
    val title: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("effectiveDate")
    val effectiveDate: String,
    @SerializedName("previousVersions")
    val previousVersions: List<String>?
) {
    fun isMultipleVersions(): Boolean {
        // A null list counts as zero, so null, empty or one-entry lists give false, and two
        // entries give true.
        return (previousVersions?.size?:0) > 1
    }
}
