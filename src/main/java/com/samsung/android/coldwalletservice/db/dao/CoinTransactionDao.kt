package com.samsung.android.coldwalletservice.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.samsung.android.coldwalletservice.db.entity.CoinTransaction

import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

@Dao
abstract class CoinTransactionDao {
    // A transaction signed again has the same hash, hence the same id: it replaces the stored row.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(coinTransaction: CoinTransaction)

    @Query("SELECT * FROM CoinTransaction")
    abstract fun getAll(): ArrayList<CoinTransaction>

    @Query("DELETE FROM CoinTransaction WHERE signedTime < :time")
    abstract fun deleteBefore(time: Long)

    // Removes transactions signed more than 180 days ago, then returns the rest.
    @Transaction
    open fun deleteExpiredAndGetAll(): List<CoinTransaction> {
        // 180 days is 15,552,000,000 ms, subtracted from the current epoch time.
        val sixMonthsOld = Date().time - TimeUnit.DAYS.toMillis(180)
        // Runs before getAll so expired rows are not returned; a row signed exactly at the cutoff
        // stays.
        deleteBefore(sixMonthsOld)
        return getAll()
    }
}
