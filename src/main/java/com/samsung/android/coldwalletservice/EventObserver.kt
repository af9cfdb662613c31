/*
 * Observes Event values and runs the callback only for content not yet taken, so an event that is
 * re-delivered is not acted on twice.
 */
package com.samsung.android.coldwalletservice

import androidx.lifecycle.Observer

class EventObserver<T>(private val onUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onUnhandledContent)
    }
}
