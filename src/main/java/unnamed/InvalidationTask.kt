/*
 * Runnable that drives a MultiInstanceInvalidationClient down one of two paths chosen by its int
 * field. A nonzero field hands the client's observer to the tracker's method c. Zero first calls
 * the invalidation service and then hands the observer to the tracker's method a.
 */
package unnamed

import android.os.RemoteException
import android.util.Log

import androidx.room.IMultiInstanceInvalidationService
import androidx.room.InvalidationTracker
import androidx.room.MultiInstanceInvalidationClient

class InvalidationTask(@JvmField val target: MultiInstanceInvalidationClient, @JvmField val field: Int) : Runnable {
   public override fun run() {
      val client: MultiInstanceInvalidationClient = this.target
      if (this.field != 0) {
         val observer: InvalidationTracker.Observer? = client.f
         if (observer != null) {
            client.b.c(observer)
         } else {
            throw UninitializedPropertyAccessException("lateinit property observer has not been initialized")
         }
      } else {
         try {
            val service: IMultiInstanceInvalidationService? = client.g
            if (service != null) {
               // The service result is stored in client.e before the observer is checked, so a
               // missing observer throws only after the remote call has already run.
               client.e = service.e(client.h, client.a)
               val tracker: InvalidationTracker = client.b
               val observer: InvalidationTracker.Observer? = client.f
               if (observer == null) {
                  throw UninitializedPropertyAccessException("lateinit property observer has not been initialized")
               }

               tracker.a(observer)
            }
         } catch (e: RemoteException) {
            Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
         }
      }
   }
}
