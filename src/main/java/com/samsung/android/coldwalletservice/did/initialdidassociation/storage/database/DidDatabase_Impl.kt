/*
 * Implements a Room database over five tables (items, metadata, tags, wallet, didKeystoreMetadata)
 * at schema version 1, and hands out one lazily built DAO per accessor. Room drives it through the
 * open helper built in createOpenHelper. That helper's delegate creates the tables on a fresh file
 * and validates an existing file against the expected layout. On every open it also enables
 * foreign keys and starts the invalidation tracker. The tracker watches the same five tables, and
 * clearAllTables empties them in one transaction, then checkpoints and compacts the file.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao.DidKeystoreMetadataDao
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao.DidKeystoreMetadataDao_Impl
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao.ItemsDao
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao.ItemsDao_Impl
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao.MetadataDao
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao.MetadataDao_Impl
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao.TagsDao
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao.TagsDao_Impl
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao.WalletDao
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao.WalletDao_Impl

@Suppress("CAST_NEVER_SUCCEEDS", "ArrayInDataClass", "LocalVariableName", "RedundantVisibilityModifier", "AvoidStarImport", "ObjectPropertyName", "RemoveRedundantBackticks", "ConstPropertyName", "RedundantSuppression")
public class DidDatabase_Impl : DidDatabase() {
  /**
   * Each DAO is built only on the first call to its getter and is bound to this database; Kotlin's
   * default lazy is synchronized, so concurrent first calls still share one instance.
   */
  private val metadataDao: Lazy<MetadataDao> = lazy {
    MetadataDao_Impl(this)
  }

  private val walletDao: Lazy<WalletDao> = lazy {
    WalletDao_Impl(this)
  }

  private val itemsDao: Lazy<ItemsDao> = lazy {
    ItemsDao_Impl(this)
  }

  private val tagsDao: Lazy<TagsDao> = lazy {
    TagsDao_Impl(this)
  }

  private val didKeystoreMetadataDao: Lazy<DidKeystoreMetadataDao> = lazy {
    DidKeystoreMetadataDao_Impl(this)
  }

  /**
   * Room calls this while building the database; the returned helper opens the file named in
   * config and routes its lifecycle events to the delegate below.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Delegate(1) declares schema version 1, and RoomOpenHelper compares it with the file's user
    // version to decide between create, migrate or open.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      // Every statement uses IF NOT EXISTS, so running it against a file that already has some of
      // these tables leaves them untouched instead of failing.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `items` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `value` BLOB NOT NULL, PRIMARY KEY(`id`))")
        // Unique on the pair, so one name may appear under several types but inserting a second
        // row with the same type and name conflicts.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `ux_items_type_name` ON `items` (`type`, `name`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_items_id` ON `items` (`id`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `metadata` (`id` INTEGER NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_metadata_value` ON `metadata` (`value`)")
        // The composite key allows one value per tag name per item, and the cascades delete or
        // re-key an item's tags along with it, but only while foreign keys are enabled in onOpen.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`name` TEXT NOT NULL, `value` TEXT NOT NULL, `item_id` INTEGER NOT NULL, PRIMARY KEY(`name`, `item_id`), FOREIGN KEY(`item_id`) REFERENCES `items`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `ix_tags_name` ON `tags` (`name`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `ix_tags_value` ON `tags` (`value`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `ix_tags_item_id` ON `tags` (`item_id`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `wallet` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_wallet_name` ON `wallet` (`name`)")
        // Only key is required; path_index and metadata may be NULL, matching the notNull false
        // entries in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `didKeystoreMetadata` (`key` TEXT NOT NULL, `path_index` INTEGER, `metadata` BLOB, PRIMARY KEY(`key`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single identity row; RoomOpenHelper later compares its hash
        // with the identity hash passed to its constructor to detect a schema that does not match
        // this code.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '726c37c90adf1dde9e897d5197e5beff')")
      }

      // Used when Room falls back to a destructive migration; table data is lost, and registered
      // callbacks are told only after all five drops.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `items`")
        db.execSQL("DROP TABLE IF EXISTS `metadata`")
        db.execSQL("DROP TABLE IF EXISTS `tags`")
        db.execSQL("DROP TABLE IF EXISTS `wallet`")
        db.execSQL("DROP TABLE IF EXISTS `didKeystoreMetadata`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables on a brand-new file, so user callbacks see the full schema.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onCreate(db)
          }
        }
      }

      // The database reference is stored first because the invalidation tracker and DAOs work
      // through it.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        // SQLite leaves foreign key enforcement off per connection, so without this the cascades
        // on tags would not fire.
        db.execSQL("PRAGMA foreign_keys = ON")
        // Set up before user onOpen callbacks run, so writes made in those callbacks are already
        // tracked.
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onOpen(db)
          }
        }
      }

      // The shadow table map in createInvalidationTracker is empty, so this schema declares no
      // full-text tables whose triggers this call would remove.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        DBUtil.dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected TableInfo for each table, reads the actual one from the file, and
      // compares them with equals; the first mismatch returns false with a message naming the
      // table, its entity class and both layouts, so later tables are not reported.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsItems: HashMap<String, TableInfo.Column> = HashMap(4)
        // Column arguments are name, SQL type, notNull, primary key position (1-based, 0 meaning
        // not in the key) and default value.
        _columnsItems.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsItems.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsItems.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsItems.put("value", TableInfo.Column("value", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysItems: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesItems: HashSet<TableInfo.Index> = HashSet(2)
        _indicesItems.add(TableInfo.Index("ux_items_type_name", true, listOf("type", "name")))
        // Both indices must exist in the file even though id is already the primary key, or
        // validation fails.
        _indicesItems.add(TableInfo.Index("index_items_id", false, listOf("id")))
        val _infoItems: TableInfo = TableInfo("items", _columnsItems, _foreignKeysItems, _indicesItems)
        val _existingItems: TableInfo = TableInfo.read(db, "items")
        if (!_infoItems.equals(_existingItems)) {
          return RoomOpenHelper.ValidationResult(false, """
              items(com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.Items).
               Expected:
              ${_infoItems}
               Found:
              ${_existingItems}
              """.trimIndent())
        }
        val _columnsMetadata: HashMap<String, TableInfo.Column> = HashMap(2)
        _columnsMetadata.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMetadata.put("value", TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMetadata: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesMetadata: HashSet<TableInfo.Index> = HashSet(1)
        _indicesMetadata.add(TableInfo.Index("index_metadata_value", true, listOf("value")))
        val _infoMetadata: TableInfo = TableInfo("metadata", _columnsMetadata, _foreignKeysMetadata, _indicesMetadata)
        val _existingMetadata: TableInfo = TableInfo.read(db, "metadata")
        if (!_infoMetadata.equals(_existingMetadata)) {
          return RoomOpenHelper.ValidationResult(false, """
              metadata(com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.Metadata).
               Expected:
              ${_infoMetadata}
               Found:
              ${_existingMetadata}
              """.trimIndent())
        }
        val _columnsTags: HashMap<String, TableInfo.Column> = HashMap(3)
        // Positions 1 for name and 2 for item_id mirror PRIMARY KEY(name, item_id); swapping them
        // in the table definition would fail validation.
        _columnsTags.put("name", TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTags.put("value", TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTags.put("item_id", TableInfo.Column("item_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTags: HashSet<TableInfo.ForeignKey> = HashSet(1)
        // Arguments are parent table, ON DELETE action, ON UPDATE action, child columns and parent
        // columns, matching the REFERENCES clause in createAllTables.
        _foreignKeysTags.add(TableInfo.ForeignKey("items", "CASCADE", "CASCADE", listOf("item_id"),
            listOf("id")))
        val _indicesTags: HashSet<TableInfo.Index> = HashSet(3)
        _indicesTags.add(TableInfo.Index("ix_tags_name", false, listOf("name")))
        _indicesTags.add(TableInfo.Index("ix_tags_value", false, listOf("value")))
        _indicesTags.add(TableInfo.Index("ix_tags_item_id", false, listOf("item_id")))
        val _infoTags: TableInfo = TableInfo("tags", _columnsTags, _foreignKeysTags, _indicesTags)
        val _existingTags: TableInfo = TableInfo.read(db, "tags")
        if (!_infoTags.equals(_existingTags)) {
          return RoomOpenHelper.ValidationResult(false, """
              tags(com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.Tags).
               Expected:
              ${_infoTags}
               Found:
              ${_existingTags}
              """.trimIndent())
        }
        val _columnsWallet: HashMap<String, TableInfo.Column> = HashMap(2)
        _columnsWallet.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallet.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWallet: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesWallet: HashSet<TableInfo.Index> = HashSet(1)
        _indicesWallet.add(TableInfo.Index("index_wallet_name", true, listOf("name")))
        val _infoWallet: TableInfo = TableInfo("wallet", _columnsWallet, _foreignKeysWallet, _indicesWallet)
        val _existingWallet: TableInfo = TableInfo.read(db, "wallet")
        if (!_infoWallet.equals(_existingWallet)) {
          return RoomOpenHelper.ValidationResult(false, """
              wallet(com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.Wallet).
               Expected:
              ${_infoWallet}
               Found:
              ${_existingWallet}
              """.trimIndent())
        }
        val _columnsDidKeystoreMetadata: HashMap<String, TableInfo.Column> = HashMap(3)
        _columnsDidKeystoreMetadata.put("key", TableInfo.Column("key", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDidKeystoreMetadata.put("path_index", TableInfo.Column("path_index", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDidKeystoreMetadata.put("metadata", TableInfo.Column("metadata", "BLOB", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // This table has no foreign keys or indices, so both sets stay empty and the file must
        // have none either.
        val _foreignKeysDidKeystoreMetadata: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesDidKeystoreMetadata: HashSet<TableInfo.Index> = HashSet(0)
        val _infoDidKeystoreMetadata: TableInfo = TableInfo("didKeystoreMetadata", _columnsDidKeystoreMetadata, _foreignKeysDidKeystoreMetadata, _indicesDidKeystoreMetadata)
        val _existingDidKeystoreMetadata: TableInfo = TableInfo.read(db, "didKeystoreMetadata")
        if (!_infoDidKeystoreMetadata.equals(_existingDidKeystoreMetadata)) {
          return RoomOpenHelper.ValidationResult(false, """
              didKeystoreMetadata(com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.DidKeystoreMetadata).
               Expected:
              ${_infoDidKeystoreMetadata}
               Found:
              ${_existingDidKeystoreMetadata}
              """.trimIndent())
        }
        // A true result lets Room finish opening and record the identity hash.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "726c37c90adf1dde9e897d5197e5beff", "c23e78472cf2e1983a5583431ec61184")
    // Only the context, file name and callback are copied into the SQLite configuration; the
    // factory from config decides how the file is actually opened.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * No shadow tables or views exist, so only the five base tables are observed, and a write to any
   * of them notifies observers of that table.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "items", "metadata", "tags", "wallet", "didKeystoreMetadata")
  }

  /**
   * Keeps the tables but removes every row; assertNotMainThread throws if called on the main
   * thread.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.getOpenHelper().writableDatabase
    try {
      // All five deletes commit together or not at all. With foreign keys on, deleting items
      // already cascades to its tags before the tags delete runs.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `items`")
      _db.execSQL("DELETE FROM `metadata`")
      _db.execSQL("DELETE FROM `tags`")
      _db.execSQL("DELETE FROM `wallet`")
      _db.execSQL("DELETE FROM `didKeystoreMetadata`")
      super.setTransactionSuccessful()
    } finally {
      // Runs even if a delete throws; without setTransactionSuccessful the transaction rolls back.
      super.endTransaction()
      // A full checkpoint copies write-ahead log pages into the main file so the VACUUM that
      // follows compacts the cleared data.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite rejects VACUUM inside a transaction, so when a caller's outer transaction is still
      // open the compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Every getter returns the same cached DAO on each call after the first.
   */
  public override fun getMetadataDao(): MetadataDao = metadataDao.value

  public override fun getWalletDao(): WalletDao = walletDao.value

  public override fun getItemsDao(): ItemsDao = itemsDao.value

  public override fun getTagsDao(): TagsDao = tagsDao.value

  public override fun getDidKeystoreMetadataDao(): DidKeystoreMetadataDao = didKeystoreMetadataDao.value
}
