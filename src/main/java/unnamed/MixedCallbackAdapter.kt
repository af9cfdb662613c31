/*
 * Turns the result of an app-store check into a notification for the setup-complete fragment. The
 * listener casts its stored target and payload, then builds and posts a notification only when the
 * response's result code is 1 or 2. Tapping that notification fires the fragment's store intent.
 */
package unnamed

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import com.samsung.android.coldwalletservice.appupdate.galaxyapps.GalaxyAppsApiStubCheck
import com.samsung.android.coldwalletservice.appupdate.galaxyapps.GalaxyAppsResp
import com.samsung.android.coldwalletservice.common.ContextHolder
import com.samsung.android.coldwalletservice.ui.CWHomeSetupCompleteFragment
import com.samsung.android.coldwalletservice.util.CWNotificationHelper
import com.samsung.android.coldwalletservice.utils.Log

/**
 * The store check's listener for the setup-complete screen (kind 0, the one the app builds): target
 * is the fragment and payload the notification message.
 */
class MixedCallbackAdapter(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : GalaxyAppsApiStubCheck.GalaxyAppsListener {
   public override fun onUpdateCheckResult(code: Int, data: GalaxyAppsResp) {
      // Both casts are checked only when the callback fires, so a listener built with any other
      // target or a non-String payload throws ClassCastException here.
      val fragment: CWHomeSetupCompleteFragment = this.target as CWHomeSetupCompleteFragment
      val message: String? = this.payload as String?
      Log.debug(fragment.tag, "makeSCryptoWalletNotification, onGalaxyAppsUpdateDataLoaded, data.isAvailable? :" + data.toString())
      val resultCode: Int = data.mResultCode
      // Any other result code, including 0, ends the callback without posting anything.
      if (2 == resultCode || 1 == resultCode) {
         val intent: Intent = fragment.createStoreIntent()
         // FLAG_ONE_SHOT, plus FLAG_IMMUTABLE above API 30
         val flags: Int = if (Build.VERSION.SDK_INT > 30) 1140850688 else 1073741824

         val pendingIntent: PendingIntent = PendingIntent.getActivity(ContextHolder.context, 0, intent, flags)
         CWNotificationHelper.getInstance()
         // The message is passed to buildNotification and is also set as the BigTextStyle body, so
         // a long message shows in full when the notification is expanded.
         val builder: Notification.Builder = CWNotificationHelper.buildNotification(null, message)
         builder.setStyle(Notification.BigTextStyle().bigText(message))
         builder.setContentIntent(pendingIntent)
         // A fixed notification id means each repeat post replaces the earlier notification rather
         // than adding a second one.
         CWNotificationHelper.getInstance().getNotificationManager().notify(1645216000, builder.build())
      }
   }
}
