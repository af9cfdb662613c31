/*
 * Calls a() on the statement's c member. All five branches of the when, n from 0 to 3 and any
 * other value, make that same call, so n does not change what runs.
 */
package unnamed

import androidx.room.QueryInterceptorStatement

class StatementCallbackTask(private val statement: QueryInterceptorStatement, private val n:Int): Runnable {

    override fun run() {
        when (n) {
            0 -> {
                statement.c.a()
            }
            1 -> {
                statement.c.a()
            }
            2 -> {
                statement.c.a()
            }
            3 -> {
                statement.c.a()
            }
            else -> {
                statement.c.a()
            }

        }
    }
}
