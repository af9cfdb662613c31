/*
 * Persists CoinTransaction rows through Room. insert writes one row with INSERT OR REPLACE,
 * deleteBefore removes rows signed before a given time, getAll maps every row back into objects,
 * and deleteExpiredAndGetAll wraps the inherited method of the same name in a single transaction.
 * The embedded PartnerApp is flattened into five trailing columns on write and rebuilt from them
 * on read, and a null PartnerApp is stored as five NULLs. The insertion adapter and the delete
 * statement are built once in the constructor and reused by every later call. Each method except
 * deleteExpiredAndGetAll first runs Room's suspending-transaction check directly.
 */
package com.samsung.android.coldwalletservice.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.samsung.android.coldwalletservice.db.TransactionDatabase;
import com.samsung.android.coldwalletservice.db.entity.CoinTransaction;
import com.samsung.android.coldwalletservice.db.entity.PartnerApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes run inside a beginTransaction, setTransactionSuccessful, endTransaction bracket.
 * setTransactionSuccessful is reached only when the statement did not throw, while endTransaction
 * always runs.
 */
public final class CoinTransactionDao_Impl extends CoinTransactionDao {
	/**
	 * Database all statements run against; its begin and end transaction calls bracket each write
	 * here.
	 */
	public final RoomDatabase __db;
	/**
	 * Holds the insert SQL and the bind logic that fills its fourteen placeholders from one
	 * CoinTransaction.
	 */
	public final EntityInsertionAdapter<CoinTransaction> __insertionAdapterOfCoinTransaction;
	/**
	 * One shared DELETE statement; acquire() lends it out and release() takes it back, so each
	 * borrow must be paired with a release.
	 */
	public final SharedSQLiteStatement __preparedStmtOfDeleteBefore;
	
	/**
	 * Builds the insertion adapter and the delete statement once, so later calls reuse them
	 * instead of recreating them per call.
	 */
	public CoinTransactionDao_Impl(final TransactionDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfCoinTransaction = new EntityInsertionAdapter<CoinTransaction>(__db) {
			@Override
			public String createQuery() {
				// OR REPLACE makes a conflicting row replace the existing one rather than fail;
				// the fourteen placeholders follow the column list in order.
				return "INSERT OR REPLACE INTO `CoinTransaction` (`firebaseId`,`walletKey`,`signedTime`,`authType`,`isDeveloperMode`,`id`,`signedTransaction`,`coinSymbol`,`moreInfo`,`appId`,`packageName`,`versionName`,`apkSignature`,`buildType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"; 
			}
			
			@Override
			public void bind(final SupportSQLiteStatement stmt, final CoinTransaction value) {
				if (value.getFirebaseId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, value.getFirebaseId());
				}
				if (value.getWalletKey() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getWalletKey());
				}
				// signedTime is a primitive long, so it needs no null check.
				stmt.bindLong(3, value.getSignedTime());
				if (value.getAuthType() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.getAuthType());
				}
				final int _tmp;
				// SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
				_tmp = value.isDeveloperMode() ? 1 : 0;
				stmt.bindLong(5, _tmp);
				if (value.getId() == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, value.getId());
				}
				if (value.getSignedTransaction() == null) {
					stmt.bindNull(7);
				} else {
					stmt.bindString(7, value.getSignedTransaction());
				}
				if (value.getCoinSymbol() == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.getCoinSymbol());
				}
				if (value.getMoreInfo() == null) {
					stmt.bindNull(9);
				} else {
					stmt.bindString(9, value.getMoreInfo());
				}
				// The embedded PartnerApp fills placeholders 10 to 14, in the same order getAll
				// reads them back.
				final PartnerApp _tmpPartnerApp = value.getPartnerApp();
				if (_tmpPartnerApp != null) {
					if (_tmpPartnerApp.getAppId() == null) {
						stmt.bindNull(10);
					} else {
						stmt.bindString(10, _tmpPartnerApp.getAppId());
					}
					if (_tmpPartnerApp.getPackageName() == null) {
						stmt.bindNull(11);
					} else {
						stmt.bindString(11, _tmpPartnerApp.getPackageName());
					}
					if (_tmpPartnerApp.getVersionName() == null) {
						stmt.bindNull(12);
					} else {
						stmt.bindString(12, _tmpPartnerApp.getVersionName());
					}
					if (_tmpPartnerApp.getApkSignature() == null) {
						stmt.bindNull(13);
					} else {
						stmt.bindString(13, _tmpPartnerApp.getApkSignature());
					}
					if (_tmpPartnerApp.getBuildType() == null) {
						stmt.bindNull(14);
					} else {
						stmt.bindString(14, _tmpPartnerApp.getBuildType());
					}
				} else {
					// With no PartnerApp all five columns become NULL, which getAll turns back
					// into a null PartnerApp.
					stmt.bindNull(10);
					stmt.bindNull(11);
					stmt.bindNull(12);
					stmt.bindNull(13);
					stmt.bindNull(14);
				}
			}
		};
		// The bound time is exclusive, so a row signed exactly at expireTime stays.
		this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final String _query = "DELETE FROM CoinTransaction WHERE signedTime < ?"; 
				return _query;
			}
		};
	}
	
	@Override
	public final void insert(final CoinTransaction tx) {
		// Room's check that no suspending transaction is active on this thread; it throws
		// otherwise, before any transaction starts.
		this.__db.assertNotSuspendingTransaction();
		this.__db.beginTransaction();
		try {
			// The adapter binds the row and runs the insert, handing its statement back even when
			// binding or the insert throws.
			this.__insertionAdapterOfCoinTransaction.insert(tx);
			this.__db.setTransactionSuccessful();
		} finally {
			this.__db.endTransaction();
		}
	}
	
	@Override
	public final void deleteBefore(final long expireTime) {
		this.__db.assertNotSuspendingTransaction();
		// Borrows the shared statement; the finally block below returns it so the next caller can
		// reuse it.
		final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteBefore.acquire();
		int _argIndex = 1;
		// Fills placeholder 1; for example expireTime 1000 deletes rows whose signedTime is 999 or
		// less.
		_stmt.bindLong(_argIndex, expireTime);
		this.__db.beginTransaction();
		try {
			// The affected row count this returns is not used.
			_stmt.executeUpdateDelete();
			this.__db.setTransactionSuccessful();
		} finally {
			this.__db.endTransaction();
			// Handed back after endTransaction, also when the delete throws.
			this.__preparedStmtOfDeleteBefore.release(_stmt);
		}
	}
	
	@Override
	public final ArrayList<CoinTransaction> getAll() {
		final String _sql = "SELECT * FROM CoinTransaction"; 
		// Zero bind arguments, since the query has no placeholders.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		this.__db.assertNotSuspendingTransaction();
		// Passes no cancellation signal, so the query cannot be cancelled.
		final Cursor _cursor = this.__db.query(_statement, null);
		try {
			// Columns are found by name, so the column order of SELECT * does not matter; a
			// missing column throws before any row is read.
			final int _cursorIndexOfFirebaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseId");
			final int _cursorIndexOfWalletKey = CursorUtil.getColumnIndexOrThrow(_cursor, "walletKey");
			final int _cursorIndexOfSignedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "signedTime");
			final int _cursorIndexOfAuthType = CursorUtil.getColumnIndexOrThrow(_cursor, "authType");
			final int _cursorIndexOfIsDeveloperMode = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeveloperMode");
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfSignedTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "signedTransaction");
			final int _cursorIndexOfCoinSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "coinSymbol");
			final int _cursorIndexOfMoreInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "moreInfo");
			final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
			final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
			final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "versionName");
			final int _cursorIndexOfApkSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "apkSignature");
			final int _cursorIndexOfBuildType = CursorUtil.getColumnIndexOrThrow(_cursor, "buildType");
			// Sized to the row count up front; an empty table yields an empty list, never null.
			final ArrayList<CoinTransaction> _result = new ArrayList<CoinTransaction>(_cursor.getCount());
			while(_cursor.moveToNext()) {
				final CoinTransaction _item;
				final String _tmpFirebaseId;
				if (_cursor.isNull(_cursorIndexOfFirebaseId)) {
					_tmpFirebaseId = null;
				} else {
					_tmpFirebaseId = _cursor.getString(_cursorIndexOfFirebaseId);
				}
				final String _tmpWalletKey;
				if (_cursor.isNull(_cursorIndexOfWalletKey)) {
					_tmpWalletKey = null;
				} else {
					_tmpWalletKey = _cursor.getString(_cursorIndexOfWalletKey);
				}
				final long _tmpSignedTime;
				// signedTime is read without a null check, matching the primitive long field.
				_tmpSignedTime = _cursor.getLong(_cursorIndexOfSignedTime);
				final String _tmpAuthType;
				if (_cursor.isNull(_cursorIndexOfAuthType)) {
					_tmpAuthType = null;
				} else {
					_tmpAuthType = _cursor.getString(_cursorIndexOfAuthType);
				}
				final boolean _tmpIsDeveloperMode;
				final int _tmp;
				_tmp = _cursor.getInt(_cursorIndexOfIsDeveloperMode);
				// Any nonzero integer reads as true, so a stored 2 also becomes true.
				_tmpIsDeveloperMode = _tmp != 0;
				final String _tmpId;
				if (_cursor.isNull(_cursorIndexOfId)) {
					_tmpId = null;
				} else {
					_tmpId = _cursor.getString(_cursorIndexOfId);
				}
				final String _tmpSignedTransaction;
				if (_cursor.isNull(_cursorIndexOfSignedTransaction)) {
					_tmpSignedTransaction = null;
				} else {
					_tmpSignedTransaction = _cursor.getString(_cursorIndexOfSignedTransaction);
				}
				final String _tmpCoinSymbol;
				if (_cursor.isNull(_cursorIndexOfCoinSymbol)) {
					_tmpCoinSymbol = null;
				} else {
					_tmpCoinSymbol = _cursor.getString(_cursorIndexOfCoinSymbol);
				}
				final String _tmpMoreInfo;
				if (_cursor.isNull(_cursorIndexOfMoreInfo)) {
					_tmpMoreInfo = null;
				} else {
					_tmpMoreInfo = _cursor.getString(_cursorIndexOfMoreInfo);
				}
				final PartnerApp _tmpPartnerApp;
				// A PartnerApp is built when at least one of its five columns is non-NULL, and
				// only an all-NULL set gives null. For example, a row with only packageName set
				// yields a PartnerApp whose other four fields are null, while a PartnerApp written
				// with all five fields null comes back as null.
				if (!(_cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfPackageName) && _cursor.isNull(_cursorIndexOfVersionName) && _cursor.isNull(_cursorIndexOfApkSignature) && _cursor.isNull(_cursorIndexOfBuildType))) {
					final String _tmpAppId;
					if (_cursor.isNull(_cursorIndexOfAppId)) {
						_tmpAppId = null;
					} else {
						_tmpAppId = _cursor.getString(_cursorIndexOfAppId);
					}
					final String _tmpPackageName;
					if (_cursor.isNull(_cursorIndexOfPackageName)) {
						_tmpPackageName = null;
					} else {
						_tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
					}
					final String _tmpVersionName;
					if (_cursor.isNull(_cursorIndexOfVersionName)) {
						_tmpVersionName = null;
					} else {
						_tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
					}
					final String _tmpApkSignature;
					if (_cursor.isNull(_cursorIndexOfApkSignature)) {
						_tmpApkSignature = null;
					} else {
						_tmpApkSignature = _cursor.getString(_cursorIndexOfApkSignature);
					}
					final String _tmpBuildType;
					if (_cursor.isNull(_cursorIndexOfBuildType)) {
						_tmpBuildType = null;
					} else {
						_tmpBuildType = _cursor.getString(_cursorIndexOfBuildType);
					}
					_tmpPartnerApp = new PartnerApp(_tmpAppId,_tmpPackageName,_tmpVersionName,_tmpApkSignature,_tmpBuildType);
				} else {
					_tmpPartnerApp = null;
				}
				// Constructor arguments follow the same field order that bind() uses for
				// placeholders 1 to 9, with the PartnerApp last.
				_item = new CoinTransaction(_tmpFirebaseId,_tmpWalletKey,_tmpSignedTime,_tmpAuthType,_tmpIsDeveloperMode,_tmpId,_tmpSignedTransaction,_tmpCoinSymbol,_tmpMoreInfo,_tmpPartnerApp);
				_result.add(_item);
			}
			return _result;
		} finally {
			// Runs whether or not mapping throws; release() returns the query object to Room's
			// shared pool, so it must not be used afterwards.
			_cursor.close();
			_statement.release();
		}
	}
	
	@Override
	public final List<CoinTransaction> deleteExpiredAndGetAll() {
		// Wraps the inherited implementation in the same bracket as the writes. If that call
		// throws, setTransactionSuccessful is skipped and endTransaction still runs, and the result
		// is returned only after setTransactionSuccessful.
		this.__db.beginTransaction();
		try {
			final List<CoinTransaction> _result = super.deleteExpiredAndGetAll();
			this.__db.setTransactionSuccessful();
			return _result;
		} finally {
			this.__db.endTransaction();
		}
	}
}
