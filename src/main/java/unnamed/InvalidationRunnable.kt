/*
 * Runnable that calls zkVerifier.c.a() when run; zkProver is matched against 0, 1, 2 and the rest,
 * and each branch makes that same call.
 */
package unnamed

import androidx.room.QueryInterceptorDatabase

class InvalidationRunnable(val zkVerifier: QueryInterceptorDatabase, val zkProver: Int) : Runnable {

    override fun run() {
        when (this.zkProver) {
            0 -> {
                zkVerifier.c.a()
            }
            1 -> {
                zkVerifier.c.a()
            }
            2 -> {
                zkVerifier.c.a()
            }
            else -> {
                zkVerifier.c.a()
            }
        }

    }
}
