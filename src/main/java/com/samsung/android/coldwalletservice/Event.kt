/*
 * Wraps a value so it is delivered only once: the first read returns it, and every later read
 * returns null.
 */
package com.samsung.android.coldwalletservice

open class Event<out T>(private val content: T){

    /**
     * The setter is public, so a caller can mark the event as consumed without reading it.
     */
    var handled = false

    fun getContentIfNotHandled(): T? {
        return if (handled) {
            null
        } else {
            handled = true
            content
        }
    }
}
