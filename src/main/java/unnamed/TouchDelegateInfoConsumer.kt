/*
 * Consumer that routes each value by kind. A nonzero kind passes a WindowLayoutInfo to the target
 * channel through its method J. Zero installs the value as the target View's touch delegate.
 */
package unnamed

import android.view.View

import androidx.core.util.Consumer
import androidx.core.view.SeslTouchTargetDelegate
import androidx.window.layout.WindowLayoutInfo

import kotlinx.coroutines.channels.Channel

class TouchDelegateInfoConsumer(@JvmField val target: Any?, @JvmField val kind: Int) : Consumer<Any?> {
   @Suppress("UNCHECKED_CAST")
   public override fun accept(value: Any?) {
      if (this.kind != 0) {
         val info: WindowLayoutInfo = value as WindowLayoutInfo
         (this.target as Channel<WindowLayoutInfo>).J(info)
      } else {
         (this.target as View).touchDelegate = value as SeslTouchTargetDelegate?
      }
   }
}
