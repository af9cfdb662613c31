/*
 * Token info record. safeDecimals turns a missing decimals value into 0, so null gives 0 while 18
 * stays 18.
 */
package com.samsung.android.coldwalletservice.apis.model

data class GetTokenInfoResponse(val type: String, val symbol: String?, val name: String?, val address: String, val decimals: Int?, val specialNFT: Boolean?) {
        val safeDecimals: Int
            get() {
                return decimals ?: 0
            }
}
