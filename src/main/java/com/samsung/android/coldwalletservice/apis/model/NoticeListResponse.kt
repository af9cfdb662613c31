/*
 * Pairs a list of notices with the update key that accompanies them.
 */
package com.samsung.android.coldwalletservice.apis.model

import com.samsung.android.coldwalletservice.data.model.Notice

data class NoticeListResponse(val noticeUpdateKey: String,
                              val notices: List<Notice>)
