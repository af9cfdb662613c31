package unnamed

import android.animation.Animator
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Build

import androidx.core.os.CancellationSignal
import androidx.fragment.app.SpecialEffectsController

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.EnhancedIntentService
import com.samsung.android.coldwalletservice.appupdate.galaxyapps.GalaxyAppsApiStubCheck
import com.samsung.android.coldwalletservice.appupdate.galaxyapps.GalaxyAppsResp
import com.samsung.android.coldwalletservice.common.ContextHolder
import com.samsung.android.coldwalletservice.ui.CWHomeSetupCompleteFragment
import com.samsung.android.coldwalletservice.util.CWNotificationHelper
import com.samsung.android.coldwalletservice.utils.Log

import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Files
import java.nio.file.Path

import org.apache.commons.io.filefilter.AbstractFileFilter
import org.apache.commons.io.filefilter.EmptyFileFilter
import org.apache.commons.io.filefilter.SizeFileFilter
import org.apache.commons.io.function.IOSupplier

/**
 * One adapter serves several callback interfaces. Kind picks the branch where an interface has
 * more than one, and target and payload are cast to what that branch expects, so a mismatched pair
 * fails with ClassCastException only when the callback runs.
 */
class MixedCallbackAdapter(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : GalaxyAppsApiStubCheck.GalaxyAppsListener, CancellationSignal.OnCancelListener, IOSupplier<Any?>, OnCompleteListener<Any?>, SynchronizationGuard.CriticalSection<Any?> {
   public override fun execute(): Any? {
      // Every kind other than 5 takes the Map branch, so payload must be a Map there and an
      // Iterable only for kind 5.
      if (this.kind != 5) {
         return Uploader.h(this.target as Uploader?, this.payload as Map<*, *>?)
      } else {
         return Uploader.e(this.target as Uploader?, this.payload as Iterable<*>?)
      }
   }

   @Throws(IOException::class)
   public override fun get(): Any? {
      // Kind 2 expects an EmptyFileFilter target and every other kind a SizeFileFilter; payload
      // must be a Path in both. Files.size throws IOException for a missing path, which this
      // method declares.
      if (this.kind != 2) {
         val filter: AbstractFileFilter = this.target as SizeFileFilter
         return filter.e(Files.size(this.payload as Path) < 0L)
      } else {
         val filter: AbstractFileFilter = this.target as EmptyFileFilter
         val path: Path = this.payload as Path
         val result: FileVisitResult
         // A directory is empty when listing yields no entry, a regular file when its size is 0
         // bytes. use closes the directory stream even if the filter throws.
         if (Files.isDirectory(path)) {
            // an empty directory has no first entry
            result = Files.list(path).use { stream -> filter.e(!stream.findFirst().isPresent) }
         } else {
            result = filter.e(Files.size(path) == 0L)
         }

         return result
      }
   }

   public override fun onGalaxyAppsUpdateDataLoaded(code: Int, data: GalaxyAppsResp) {
      val fragment: CWHomeSetupCompleteFragment = this.target as CWHomeSetupCompleteFragment
      val message: String? = this.payload as String?
      Log.debug(fragment.TAG, "makeSCryptoWalletNotification, onGalaxyAppsUpdateDataLoaded, data.isAvailable? :" + data.toString())
      val resultCode: Int = data.resultCode
      // Only result codes 1 and 2 post a notification; any other code just logs.
      if (2 == resultCode || 1 == resultCode) {
         val intent: Intent = fragment.createStoreIntent()
         // FLAG_ONE_SHOT, plus FLAG_IMMUTABLE above API 30
         val flags: Int = if (Build.VERSION.SDK_INT > 30) 1140850688 else 1073741824

         val pendingIntent: PendingIntent = PendingIntent.getActivity(ContextHolder.context, 0, intent, flags)
         CWNotificationHelper.getInstance()
         val builder: Notification.Builder = CWNotificationHelper.buildNotification(null, message)
         builder.setStyle(Notification.BigTextStyle().bigText(message))
         builder.setContentIntent(pendingIntent)
         // The notification id is fixed, so a later call replaces the earlier notification instead
         // of adding a second one.
         CWNotificationHelper.getInstance().getNotificationManager().notify(1645216000, builder.build())
      }
   }

   public override fun onCancel() {
      val operation: SpecialEffectsController.Operation = this.payload as SpecialEffectsController.Operation
      (this.target as Animator).end()
      // Logs only when VERBOSE logging is enabled for the FragmentManager tag.
      if (android.util.Log.isLoggable("FragmentManager", 2)) {
         android.util.Log.v("FragmentManager", "Animator from operation " + operation + " has been canceled.")
      }
   }

   public override fun onComplete(task: Task<Any?>) {
      EnhancedIntentService.b(this.target as EnhancedIntentService?, this.payload as Intent?, task)
   }
}
