/*
 * Runs one deferred task whose meaning is set by kind, with target and argument cast to the types
 * that kind needs. Most kinds hand both values to one library call. Kind 0 enqueues a runnable,
 * kind 2 logs and rethrows a strict-mode violation, and kind 5 notifies database invalidation
 * observers. Kind 8 builds and hands out a touch delegate, and kind 12 or any unlisted kind runs a
 * command for a transaction executor.
 */
package unnamed

import android.app.job.JobParameters
import android.graphics.Typeface
import android.util.Log
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Consumer
import androidx.core.view.SeslTouchTargetDelegate
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.room.InvalidationTracker
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.`MultiInstanceInvalidationClient$1`
import androidx.room.`MultiInstanceInvalidationClient$callback$1`
import androidx.room.TransactionExecutor
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.ImageDownload
import java.util.Arrays
import org.apache.commons.io.input.ReadAheadInputStream

class TaskRunnable(val kind: Int, val target: Any, val argument: Any) : Runnable {
    /**
     * This path gives kind 12, which reaches the final branch and runs the command before the
     * executor's a().
     */
    constructor(command: Runnable, executor: TransactionExecutor) : this(12, executor, command)

    override fun run() {
        val none: Any
        when (this.kind) {
            0 -> {
                val queue = this.target as DispatchQueue
                // offer returns false instead of blocking when the queue is full, and this turns
                // that into an exception; a() is only reached after a successful enqueue.
                if (!queue.d.offer(this.argument as Runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables".toString())
                }
                queue.a()
            }
            1 -> {
                none = FragmentStrictMode.a
                (this.target as FragmentStrictMode.Policy).b.a()
            }
            2 -> {
                none = FragmentStrictMode.a
                (this.target as String).let { Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $it", this.argument as Violation) }
                // Logging first keeps the message and stack trace in the log even though the
                // rethrow ends this task with the violation.
                throw this.argument as Violation
            }
            3 -> {
                ImageDownload.a(this.target as ImageDownload, this.argument as TaskCompletionSource<*>)
            }
            4 -> {
                JobInfoSchedulerService.a(this.target as JobInfoSchedulerService, this.argument as JobParameters)
            }
            5 -> {
                val client = this.target as MultiInstanceInvalidationClient
                val tables = this.argument as Array<String>
                none = `MultiInstanceInvalidationClient$callback$1`.g
                val tracker = client.b
                // The observers receive a copy rather than the array passed in, and every observer
                // gets the same copy.
                val tablesCopy = Arrays.copyOf(tables, tables.size)
                // Notify every observer except the client's own one
                synchronized(tracker.k) {
                    for (entry in tracker.k as Iterable<Map.Entry<*, *>>) {
                        val observer = entry.key as InvalidationTracker.Observer
                        val wrapper = entry.value as InvalidationTracker.ObserverWrapper
                        if (observer !is `MultiInstanceInvalidationClient$1`) {
                            wrapper.b(tablesCopy)
                        }
                    }
                }
            }
            6 -> {
                ReadAheadInputStream.a(this.target as ReadAheadInputStream, this.argument as ByteArray)
            }
            7 -> {
                (this.target as ResourcesCompat.FontCallback).onFontRetrieved(this.argument as Typeface)
            }
            8 -> {
                val builder = this.target as SeslTouchTargetDelegate.Builder
                // Queued consumers in builder.b see the new delegate in their stored order, and
                // the argument consumer is called last.
                val output = SeslTouchTargetDelegate(builder.a)
                val iterator = builder.b.iterator()
                while (iterator.hasNext()) {
                    (iterator.next() as Consumer<SeslTouchTargetDelegate>).accept(output)
                }
                (this.argument as Consumer<SeslTouchTargetDelegate>).accept(output)
                none = SeslTouchTargetDelegate.c
            }
            // Passes the new layout info straight to the wrapper's c consumer.
            9 -> {
                (this.target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper).c.accept(this.argument as WindowLayoutInfo)
            }
            10 -> {
                TabLayout.a(this.target as TabLayout, this.argument as TabLayout.TabView)
            }
            11 -> {
                Toolbar.a(this.target as Toolbar, this.argument as ViewGroup)
            }
            else -> {
                val command = this.argument as Runnable
                val executor = this.target as TransactionExecutor
                // The finally block calls executor.a() even when the command throws, and the
                // exception still propagates after it.
                try {
                    command.run()
                } finally {
                    executor.a()
                }
            }
        }
    }
}
