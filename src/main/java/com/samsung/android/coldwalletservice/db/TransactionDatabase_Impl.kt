package com.samsung.android.coldwalletservice.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.samsung.android.coldwalletservice.db.dao.CoinTransactionDao
import com.samsung.android.coldwalletservice.db.dao.CoinTransactionDao_Impl
import java.util.Arrays
import java.util.Collections

/**
 * Room's implementation of TransactionDatabase: it creates the schema, validates it on open and
 * builds the DAO.
 */
class TransactionDatabase_Impl() : TransactionDatabase() {
    /**
     * Volatile lets the unlocked read in coinTransactionDao see a fully built DAO.
     */
    @Volatile
    var _coinTransactionDao: CoinTransactionDao_Impl? =
        null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {

        // The two strings are the identity hash, which must equal the one written in
        // createAllTables, and the legacy hash.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
            RoomOpenHelper.Delegate() {

                override fun createAllTables(_db: SupportSQLiteDatabase) {
                    // Column names, types and NOT NULL flags must match onValidateSchema exactly,
                    // or opening fails validation. id is the only primary key column.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `COIN_TRANSACTION` (`firebase_id` TEXT NOT NULL, `wallet_key` TEXT NOT NULL, `signed_time` INTEGER NOT NULL, `auth_type` TEXT NOT NULL, `developer_mode` INTEGER NOT NULL, `id` TEXT NOT NULL, `signed_transaction` TEXT NOT NULL, `coin_symbol` TEXT NOT NULL, `more_info` TEXT, `app_id` TEXT, `package_name` TEXT, `version_name` TEXT, `apk_signature` TEXT, `build_type` TEXT, PRIMARY KEY(`id`))")
                    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // Row 42 holds the identity hash, which Room compares on open to detect a
                    // schema change without a version bump.
                    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd97e1d2a0cf1018b85ca508eb5002bd4')")

                }

                override fun dropAllTables(_db: SupportSQLiteDatabase) {
                    // Destructive path: the table is dropped first, then every callback is told.
                    _db.execSQL("DROP TABLE IF EXISTS `COIN_TRANSACTION`")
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
                    // mDatabase is set before the invalidation tracker and user callbacks run, so
                    // those can already use the database.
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
                    // Removes FTS sync triggers before a migration runs. This schema defines no
                    // FTS tables.
                    DBUtil.dropFtsSyncTriggers(_db)
                }

                override fun onPostMigrate(_db: SupportSQLiteDatabase) {
                }

                override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    // Expected schema: 14 columns, the same as in createAllTables. Only id has a
                    // primary key position (1), and only the last six columns allow null.
                    val _columnsCoinTransaction: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(14)
                    _columnsCoinTransaction.put("firebase_id", TableInfo.Column("firebase_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("wallet_key", TableInfo.Column("wallet_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("signed_time", TableInfo.Column("signed_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("auth_type", TableInfo.Column("auth_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("developer_mode", TableInfo.Column("developer_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("signed_transaction", TableInfo.Column("signed_transaction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("coin_symbol", TableInfo.Column("coin_symbol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("more_info", TableInfo.Column("more_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("app_id", TableInfo.Column("app_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("package_name", TableInfo.Column("package_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("version_name", TableInfo.Column("version_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("apk_signature", TableInfo.Column("apk_signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCoinTransaction.put("build_type", TableInfo.Column("build_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    val _foreignKeysCoinTransaction: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesCoinTransaction: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                    val _infoCoinTransaction: TableInfo = TableInfo("COIN_TRANSACTION", _columnsCoinTransaction, _foreignKeysCoinTransaction, _indicesCoinTransaction)
                    // Reads the table as it exists on disk. On a mismatch, failure is returned
                    // with both the expected and found descriptions in the message.
                    val _existingCoinTransaction: TableInfo = TableInfo.read(_db, "COIN_TRANSACTION")
                    if (!_infoCoinTransaction.equals(_existingCoinTransaction)) {
                        return RoomOpenHelper.ValidationResult(false, "COIN_TRANSACTION(com.samsung.android.coldwalletservice.db.entity.CoinTransaction).\n"
                                + " Expected:\n" + _infoCoinTransaction + "\n"
                                + " Found:\n" + _existingCoinTransaction)
                    }
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            }, "d97e1d2a0cf1018b85ca508eb5002bd4", "200d155617e2ef88a319843adc00a750")
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration
            .builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build()
        // The factory comes from the builder config, which is the SQLCipher SupportFactory set in
        // TransactionDatabase, so the file is opened with that passphrase.
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        // Only COIN_TRANSACTION is observed for changes; there are no shadow or view tables.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "COIN_TRANSACTION")
    }



    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet<Class<out AutoMigrationSpec>>()
    }

    override fun getAutoMigrations(
        autoMigrationSpecsMap: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> {
        return Arrays.asList<Migration>()
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
        // The DAO declares no type converters.
        _typeConvertersMap.put(CoinTransactionDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    override fun coinTransactionDao(): CoinTransactionDao {
        // Double-checked locking: a fast unlocked read, then a recheck under the lock so only one
        // DAO is ever built.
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
