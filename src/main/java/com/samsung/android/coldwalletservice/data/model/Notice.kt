/*
 * Describes a notice read by Gson, with JSON keys fixed by annotations; endTime and contents may
 * be missing.
 */
package com.samsung.android.coldwalletservice.data.model

import com.google.gson.annotations.SerializedName

data class Notice(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("pinToTop")
    val pinToTop: Boolean,
    @SerializedName("updateTime")
    val updateTime: Long,
    @SerializedName("startTime")
    val startTime: Long,
    @SerializedName("endTime")
    val endTime: Long?,
    @SerializedName("contents")
    val contents: String?
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it.
     */
    var isRead: Boolean = false
}
