/*
 * Holds the CoinTransactionDao passed in at construction as a public read-only property.
 */
package com.samsung.android.coldwalletservice.db

import com.samsung.android.coldwalletservice.db.dao.CoinTransactionDao

class TransactionLogExtractor(val coinTransactionDao: CoinTransactionDao) {
    companion object
}
