/*
 * One class implements many single-method callback interfaces, and each of them forwards to a
 * target object stored untyped. In the methods shared by several interfaces, the int field picks
 * the branch, and every method casts target to the type it expects. Only the canvas, consumer,
 * supplier and critical-section methods read field. A mismatched target and field shows up only as
 * a ClassCastException when that callback runs.
 */
package unnamed

import android.animation.Animator
import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.CancellationSignal
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.fragment.app.SpecialEffectsController

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.animation.AnimatableView
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.chip.SeslExpandableContainer
import com.google.android.material.chip.SeslPeoplePicker
import com.google.android.material.navigation.NavigationView
import com.google.android.material.search.SearchBar
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import com.google.firebase.messaging.FirebaseMessaging
import com.samsung.android.coldwalletservice.common.Registry
import com.samsung.android.coldwalletservice.imps.CWTUIMnemonicHelper
import com.samsung.android.coldwalletservice.service.FCMUtils
import com.samsung.android.coldwalletservice.util.LayoutBitmapComposer

import java.io.IOException
import java.util.HashMap

import org.apache.commons.io.function.IOConsumer
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.function.IOSupplier
import org.apache.commons.io.input.CharSequenceInputStream
import org.apache.commons.io.input.ObservableInputStream
import org.apache.commons.io.input.UncheckedBufferedReader
import org.apache.commons.io.input.UncheckedFilterInputStream
import org.apache.commons.io.input.UncheckedFilterReader
import org.apache.commons.io.output.ThresholdingOutputStream
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream

/**
 * The field must match the target. 6 selects the MaskableFrameLayout canvas path, 8 the
 * IOException consumer, 17 to 19 the store and uploader sections, and 2, 14 and 15 the stream
 * builders. Every other value falls to each method's default branch.
 */
class VersatileHandler(@JvmField val target: Any?, @JvmField val field: Int) : AccessibilityViewCommand, LayoutBitmapComposer.LayoutBitmapCustomizer, IOSupplier<Any?>, OnCompleteListener<Any?>, FirebaseInstanceIdInternal.NewTokenListener, IOFunction<Any?, Any?>, CanvasCompat.CanvasOperation, IOConsumer<Any?>, AccessibilityManagerCompat.TouchExplorationStateChangeListener, AnimatableView.Listener, SeslExpandableContainer.OnExpansionButtonClickedListener, CancellationSignal.OnCancelListener, SynchronizationGuard.CriticalSection<Any?> {
   public override fun run(canvas: Canvas) {
      // Every field value except 6 goes to NavigationView, so a target built for another interface
      // fails the cast here.
      if (this.field != 6) {
         NavigationView.a(this.target as NavigationView?, canvas)
      } else {
         MaskableFrameLayout.b(this.target as MaskableFrameLayout?, canvas)
      }
   }

   public override fun accept(value: Any?) {
      when (this.field) {
         8 -> {
            // The value is cast only as a type check: a non-Observer throws ClassCastException
            // instead of the stored IOException, so this branch can never finish normally.
            value as ObservableInputStream.Observer
            throw this.target as IOException
         }
         else -> (this.target as StringBuilder).append(value as String?)
      }
   }

   public override fun apply(value: Any?): Any? {
      // The argument is cast only to check its type and is then dropped; the result is the stored
      // stream whatever is passed in.
      value as ThresholdingOutputStream?
      return this.target as UnsynchronizedByteArrayOutputStream?
   }

   /**
    * Changes two TextViews in the given layout: the first gets top and right margins, and the
    * second gets a bottom margin. All three margins are pixel sizes read from the helper's context
    * resources.
    */
   public override fun adjustMnemonicMargins(view: View) {
      val helper: CWTUIMnemonicHelper = this.target as CWTUIMnemonicHelper
      var label: View = view.findViewById<View>(2131296968) as TextView
      // The params must be ConstraintLayout params, so each label has to sit in a ConstraintLayout
      // or this cast throws.
      var params: ViewGroup.MarginLayoutParams = label.getLayoutParams() as ConstraintLayout.LayoutParams
      val context: Context = helper.context
      params.topMargin = context.getResources().getDimensionPixelSize(2131166653)
      params.rightMargin = context.getResources().getDimensionPixelSize(2131166651)
      // The params are set back and layout is requested on both the label and its container so
      // that the new margins take effect.
      label.setLayoutParams(params)
      label.invalidate()
      label.requestLayout()
      view.invalidate()
      view.requestLayout()
      label = view.findViewById<View>(2131296969) as TextView
      // The params variable is reused but is read fresh from the second label, so the first
      // label's margins do not carry over.
      params = label.getLayoutParams() as ConstraintLayout.LayoutParams
      params.bottomMargin = context.getResources().getDimensionPixelSize(2131166656)
      label.setLayoutParams(params)
      label.invalidate()
      label.requestLayout()
      view.invalidate()
      view.requestLayout()
   }

   public override fun execute(): Any? {
      when (this.field) {
         // Fields 17 and 18 call the stores directly inside the critical section; 19 and all other
         // values go through the static helpers on Uploader and WorkInitializer.
         17 -> return (this.target as EventStore).cleanUp()
         18 -> return (this.target as ClientHealthMetricsStore).loadClientMetrics()
         19 -> return Uploader.c(this.target as Uploader?)
         else -> return WorkInitializer.a(this.target as WorkInitializer?)
      }
   }

   public override fun get(): Any? {
      when (this.field) {
         2 -> {
            val builder: CharSequenceInputStream.Builder = this.target as CharSequenceInputStream.Builder
            return CharSequenceInputStream(builder.a().b(builder.c))
         }
         14 -> {
            val builder: UncheckedBufferedReader.Builder = this.target as UncheckedBufferedReader.Builder
            // This reader gets an explicit buffer of 8192 chars; the other branches use their
            // stream's own defaults.
            return UncheckedBufferedReader(builder.a().g(builder.c), 8192)
         }
         15 -> {
            val builder: UncheckedFilterInputStream.Builder = this.target as UncheckedFilterInputStream.Builder
            return UncheckedFilterInputStream(builder.b())
         }
         else -> {
            val builder: UncheckedFilterReader.Builder = this.target as UncheckedFilterReader.Builder
            return UncheckedFilterReader(builder.a().g(builder.c))
         }
      }
   }

   public override fun onTouchExplorationStateChanged(enabled: Boolean) {
      SearchBar.r(this.target as SearchBar?, enabled)
   }

   public override fun onAnimationEnd() {
      (this.target as Animator).start()
   }

   public override fun onCancel() {
      val operation: SpecialEffectsController.Operation = this.target as SpecialEffectsController.Operation
      operation.a()
   }

   public override fun onClick() {
      SeslPeoplePicker.b(this.target as SeslPeoplePicker?)
   }

   public override fun onComplete(task: Task<Any?>) {
      val topic: String? = this.target as String?
      task.isSuccessful()
      var map = FCMUtils.stringToMap(Registry.preferences.getString("fcm.subscribe.to.topic.list", null))
      if (map == null) {
         map = HashMap()
      }

      // A repeated topic overwrites its earlier flag, because the map is keyed by topic.
      map.put(topic, task.isSuccessful())
      // The map is saved in its toString form, so the next call finds earlier topics only if
      // stringToMap reads that same format back.
      Registry.putString("fcm.subscribe.to.topic.list", map.toString())
   }

   public override fun onNewToken(token: String) {
      FirebaseMessaging.j(this.target as FirebaseMessaging?, token)
   }

   public override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
      // The Boolean returned by BottomSheetDragHandleView.a is reported as whether the
      // accessibility command was handled.
      return BottomSheetDragHandleView.a(this.target as BottomSheetDragHandleView?, view, arguments)
   }
}
