package unnamed

import android.content.Context
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.samsung.android.coldwalletservice.service.FCMUtils
import com.samsung.android.coldwalletservice.ui.SettingsItem
import com.samsung.android.coldwalletservice.util.CWExceptionUtils
import com.samsung.android.coldwalletservice.utils.Log

import java.io.File

import org.apache.commons.io.FileUtils
import org.apache.commons.io.function.IOConsumer
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.input.ObservableInputStream
import org.apache.commons.io.output.NullOutputStream
import org.apache.commons.io.output.ThresholdingOutputStream

/**
 * field picks the behaviour where two interfaces share a method name. Methods that never read
 * field act the same for every value.
 */
class UtilityDispatcher(@JvmField val field: Int) : SettingsItem.ClickListener, OnApplyWindowInsetsListener, ComponentRegistrarProcessor, OnSuccessListener<Any?>, OnFailureListener, Continuation<Any?, Any?>, IOConsumer<Any?>, LibraryVersionComponent.VersionExtractor<Context>, ShapeAppearanceModel.CornerSizeUnaryOperator, Transformer<Any?, Any?>, TextInputLayout.LengthCounter, IOFunction<Any?, Any?> {
   public override fun apply(size: CornerSize): CornerSize {
      return MaskableFrameLayout.a(size)
   }

   public override fun apply(input: Any?): Any? {
      // Field 16 turns the event extension into bytes. Any other value ignores the stream and
      // returns NullOutputStream.a.
      if (this.field != 16) {
         input as ThresholdingOutputStream?
         return NullOutputStream.a
      } else {
         return (input as MessagingClientEventExtension).toByteArray()
      }
   }

   public override fun countLength(text: Editable?): Int {
      return TextInputLayout.b(text)
   }

   public override fun onItemClick(item: SettingsItem) {
      // Only field 0 reacts to a click, by flipping the item's switch; other values ignore it.
      if (this.field == 0) {
         val button: CompoundButton = item.switchButton
         button.setChecked(!button.isChecked())
      }
   }

   public override fun accept(value: Any?) {
      // 13 does nothing and 17 only checks the type. 14 always throws, printing Int.MAX_VALUE with
      // grouping, e.g. 2,147,483,647 in an English locale.
      when (this.field) {
         8 -> FileUtils.b(value as File?)
         13 -> return
         14 -> {
            value as ThresholdingOutputStream?
            throw IllegalArgumentException(String.format("Cannot read more than %,d into a byte array", Int.MAX_VALUE))
         }
         17 -> value as ObservableInputStream.Observer
         else -> (value as ObservableInputStream.Observer).a()
      }
   }

   public override fun extract(context: Context): String {
      // 9, 10 and 11 each pick one extractor; any other value falls back to a.
      when (this.field) {
         9 -> return FirebaseCommonRegistrar.c(context)
         10 -> return FirebaseCommonRegistrar.b(context)
         11 -> return FirebaseCommonRegistrar.d(context)
         else -> return FirebaseCommonRegistrar.a(context)
      }
   }

   /**
    * The view's layout params must be MarginLayoutParams or the cast throws. Earlier margins are
    * overwritten and the insets are consumed, so child views receive none.
    */
   public override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
      // 7 = system bars
      val systemBars: Insets = insets.getInsets(7)
      val params: ViewGroup.MarginLayoutParams = v.getLayoutParams() as ViewGroup.MarginLayoutParams
      params.leftMargin = systemBars.left
      params.topMargin = systemBars.top
      params.rightMargin = systemBars.right
      params.bottomMargin = systemBars.bottom
      // Setting the params again makes the view lay out with the new margins.
      v.setLayoutParams(params)
      return WindowInsetsCompat.CONSUMED
   }

   /**
    * Waiters are woken on failure too, so threads blocked on tokenSyncObj resume instead of
    * waiting for a token that will not come. FCMUtils.token is left unchanged.
    */
   public override fun onFailure(e: Exception) {
      val lock = FCMUtils.tokenSyncObj

      try {
         Log.error("FCMUtils", "Failed to retrieve FCM token Exception = " + CWExceptionUtils.getExceptionString(e))
         // notifyAll must hold the lock's monitor, or it throws IllegalMonitorStateException.
         synchronized(lock) {
            (lock as java.lang.Object).notifyAll()
         }
      } catch (ex: Exception) {
         Log.error("FCMUtils", "Exception in Failure Listener Exception = " + CWExceptionUtils.getExceptionString(ex))
      }
   }

   public override fun onSuccess(result: Any?) {
      val token: String? = result as String?
      val lock = FCMUtils.tokenSyncObj

      try {
         // The token is set before notifying, so a thread woken from wait on the same lock reads
         // the new value.
         FCMUtils.token = token
         synchronized(lock) {
            (lock as java.lang.Object).notifyAll()
         }
      } catch (ex: Exception) {
         Log.error("FCMUtils", "Exception in Success Listener Exception = " + CWExceptionUtils.getExceptionString(ex))
      }
   }

   public override fun processRegistrar(registrar: ComponentRegistrar): List<Component<*>> {
      return registrar.getComponents()
   }

   public override fun then(task: Task<Any?>): Any? {
      // Field 6 uses d; every other value uses c.
      return if (this.field != 6) FcmBroadcastProcessor.c(task) else FcmBroadcastProcessor.d(task)
   }
}
