/*
 * Implements TransactionDatabase for Room: it creates and checks the CoinTransaction table, tracks
 * changes to it and hands out one DAO. createOpenHelper wraps the schema steps in a RoomOpenHelper
 * and passes it to the configured open helper factory, which for this database is the SQLCipher
 * factory set up in TransactionDatabase. RoomOpenHelper calls the delegate's methods as the file
 * is created, migrated and opened. onOpen records the open database and starts the invalidation
 * tracker, and clearAllTables and coinTransactionDao then work on that database.
 */
package com.samsung.android.coldwalletservice.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.samsung.android.coldwalletservice.db.dao.CoinTransactionDao
import com.samsung.android.coldwalletservice.db.dao.CoinTransactionDao_Impl

class TransactionDatabase_Impl() : TransactionDatabase() {
    /**
     * Volatile, so the unlocked read in coinTransactionDao sees a DAO only after it is fully
     * built.
     */
    @Volatile
    var _coinTransactionDao: CoinTransactionDao_Impl? =
        null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {

        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
            RoomOpenHelper.Delegate(4) {

                override fun createAllTables(_db: SupportSQLiteDatabase) {
                    // Fourteen columns, eight NOT NULL and six nullable, with the text id as the
                    // only primary key. IF NOT EXISTS lets the call repeat on a file that already
                    // has the table.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `CoinTransaction` (`firebaseId` TEXT NOT NULL, `walletKey` TEXT NOT NULL, `signedTime` INTEGER NOT NULL, `authType` TEXT NOT NULL, `isDeveloperMode` INTEGER NOT NULL, `id` TEXT NOT NULL, `signedTransaction` TEXT NOT NULL, `coinSymbol` TEXT NOT NULL, `moreInfo` TEXT, `appId` TEXT, `packageName` TEXT, `versionName` TEXT, `apkSignature` TEXT, `buildType` TEXT, PRIMARY KEY(`id`))")
                    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // INSERT OR REPLACE keeps a single row with id 42, so a repeated call updates
                    // the stored hash instead of adding a row.
                    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd97e1d2a0cf1018b85ca508eb5002bd4')")

                }

                override fun dropAllTables(_db: SupportSQLiteDatabase) {
                    // Runs for destructive migration: the table and all its rows are dropped
                    // before each registered callback is told.
                    _db.execSQL("DROP TABLE IF EXISTS `CoinTransaction`")
                    if (mCallbacks != null) {
                        val _size = mCallbacks!!.size
                        for (_i in 0 until _size) {
                            mCallbacks!!.get(_i).onDestructiveMigration(_db)
                        }
                    }
                }

                override fun onCreate(_db: SupportSQLiteDatabase) {
                    if (mCallbacks != null) {
                        val _size = mCallbacks!!.size
                        for (_i in 0 until _size) {
                            mCallbacks!!.get(_i).onCreate(_db)
                        }
                    }
                }

                override fun onOpen(_db: SupportSQLiteDatabase) {
                    // The database is stored and the tracker started before user callbacks run, so
                    // callbacks that query or observe see a ready database.
                    mDatabase = _db
                    internalInitInvalidationTracker(_db)
                    if (mCallbacks != null) {
                        val _size = mCallbacks!!.size
                        for (_i in 0 until _size) {
                            mCallbacks!!.get(_i).onOpen(_db)
                        }
                    }
                }

                override fun onPreMigrate(_db: SupportSQLiteDatabase) {
                    // Removes the FTS sync triggers that Room manages before any migration step
                    // runs.
                    DBUtil.dropFtsSyncTriggers(_db)
                }

                override fun onPostMigrate(_db: SupportSQLiteDatabase) {
                }

                override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    // Builds the table the entity expects and compares it with what TableInfo.read
                    // finds in the file, so any difference in column name, type, nullability or
                    // primary key position fails validation. For example, id is the only column
                    // with primary key position 1, and moreInfo has notNull false.
                    val _columnsCoinTransaction: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(14)
                    _columnsCoinTransaction.put("firebaseId", TableInfo.Column("firebaseId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("walletKey", TableInfo.Column("walletKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("signedTime", TableInfo.Column("signedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("authType", TableInfo.Column("authType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("isDeveloperMode", TableInfo.Column("isDeveloperMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("signedTransaction", TableInfo.Column("signedTransaction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("coinSymbol", TableInfo.Column("coinSymbol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("moreInfo", TableInfo.Column("moreInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("appId", TableInfo.Column("appId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("packageName", TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("versionName", TableInfo.Column("versionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("apkSignature", TableInfo.Column("apkSignature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("buildType", TableInfo.Column("buildType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    val _foreignKeysCoinTransaction: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesCoinTransaction: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                    val _infoCoinTransaction: TableInfo = TableInfo("CoinTransaction", _columnsCoinTransaction, _foreignKeysCoinTransaction, _indicesCoinTransaction)
                    val _existingCoinTransaction: TableInfo = TableInfo.read(_db, "CoinTransaction")
                    if (!_infoCoinTransaction.equals(_existingCoinTransaction)) {
                        // The message lists the expected and found tables, and Room refuses to
                        // open the database with it.
                        return RoomOpenHelper.ValidationResult(false, "CoinTransaction(com.samsung.android.coldwalletservice.db.entity.CoinTransaction).\n"
                                + " Expected:\n" + _infoCoinTransaction + "\n"
                                + " Found:\n" + _existingCoinTransaction)
                    }
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            }, "d97e1d2a0cf1018b85ca508eb5002bd4", "200d155617e2ef88a319843adc00a750")
        // The helper opens the file under the builder's name with the callback above.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration
            .builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build()
        // The factory comes from the builder, so encryption is decided in TransactionDatabase, not
        // here.
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        // Only CoinTransaction is observed for changes; there are no shadow or view tables.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "CoinTransaction")
    }



    override fun clearAllTables() {
        // Throws if called on the main thread.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.getOpenHelper().writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `CoinTransaction`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // After the delete commits, a full WAL checkpoint writes it back to the main file, and
            // VACUUM then rebuilds the file. VACUUM cannot run inside a transaction, so it is
            // skipped while a caller's outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun coinTransactionDao(): CoinTransactionDao {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check under the lock keeps two threads from building two instances.
        if (_coinTransactionDao != null) {
            return _coinTransactionDao!!
        } else {
            synchronized(this) {
                if (_coinTransactionDao == null) {
                    _coinTransactionDao =
                        CoinTransactionDao_Impl(this)
                }
                return _coinTransactionDao!!
            }
        }
    }
}
