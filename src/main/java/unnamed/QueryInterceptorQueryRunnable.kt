/*
 * A task that holds a database, a query and a kind; running it calls a() on the query first and
 * then a() on the database's c field.
 */
package unnamed

import androidx.room.QueryInterceptorDatabase
import androidx.room.QueryInterceptorProgram
import androidx.sqlite.db.SupportSQLiteQuery

class QueryInterceptorQueryRunnable(
    val database: QueryInterceptorDatabase,
    val query: SupportSQLiteQuery,
    val program: QueryInterceptorProgram,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                query.a()
                database.c.a()
            }
            else -> {
                query.a()
                database.c.a()
            }
        }
    }
}
