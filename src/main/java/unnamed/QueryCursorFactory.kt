/*
 * Supplies SQLite cursors in one of two ways chosen by zkPublic: for 0, zkProvider is a
 * SupportSQLiteQuery whose arguments are bound into the compiled query before a plain SQLiteCursor
 * is built; for any other value, zkProvider is a four-argument function that receives every
 * newCursor parameter and builds the cursor itself.
 */
package unnamed

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram
import kotlin.jvm.functions.Function4

class QueryCursorFactory(val zkProvider: Any, val zkPublic: Int) : SQLiteDatabase.CursorFactory {
    override fun newCursor(zkMath: SQLiteDatabase?, zkProver: SQLiteCursorDriver?, table: String?, goldilocks: SQLiteQuery?): Cursor {
        if (this.zkPublic == 0) {
            val program = zkProvider as SupportSQLiteQuery
            // Arguments are bound into the compiled query before the cursor wraps it, and a null
            // query throws on the !! assertion.
            program.bindTo(FrameworkSQLiteProgram(goldilocks!!))
            val sqLiteCursor = SQLiteCursor(zkProver, table, goldilocks)

            return sqLiteCursor
        } else {
            val cursorFunction : Function4<SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?, Cursor> = zkProvider as Function4<SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?, Cursor>

            return cursorFunction(zkMath, zkProver, table, goldilocks)
        }

    }
}
