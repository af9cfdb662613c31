/*
 * A task built with a database, a SQL string and a kind; running it calls a() on the database's c
 * field.
 */
package unnamed

import androidx.room.QueryInterceptorDatabase

class QueryInterceptorSqlRunnable(
    val database: QueryInterceptorDatabase,
    val sql: String,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                database.c.a()
            }
            else -> {
                database.c.a()
            }
        }
    }
}
