/*
 * Defines the calls a state makes back into its owning state machine. The states shown here read
 * the current operation and first pass each message through interceptMessage. They then report a
 * result or failure and move on with transitionTo. Messages are built with the obtainMessage
 * variants and posted with sendMessage.
 */
package com.samsung.android.coldwalletservice.sm

import android.os.Bundle
import android.os.Message

import com.samsung.android.coldwalletservice.model.IState
import com.samsung.android.coldwalletservice.model.State

/**
 * Contract the states use to run the flow: switch states, post messages and report results for the
 * current operation. CWStateMachine implements it.
 */
interface IStateController {
    fun clearSettings()

    /**
     * The shown states transition here after sending a successful result.
     */
    val cleanUpState: IState

    fun sendFinished(state: State)

    fun sendDefaultProgress(state: IState)

    fun transitionToFailure(state: IState, indyErrorCode: Int)

    fun sendStatusWithMessage(state: IState, errorCode: Int, detailMessage: String?)

    fun transitionTo(state: IState)

    fun sendMessage(message: Message?)

    fun sendProgress(state: IState, delayTime: Int)

    fun sendResult(state: IState, result: Int, data: Bundle?)

    fun sendStatus(state: IState, what: Int)

    /**
     * A true return means the controller consumed the message, and the shown states then return
     * without handling it.
     */
    fun interceptMessage(state: IState, command: Int, curOperation: Operation?, message: Message): Boolean

    fun obtainMessage(what: Int): Message

    fun obtainMessageWithObject(what: Int, arg1: Int, obj: Any?): Message

    fun obtainMessageWithArg(what: Int, arg1: Int): Message

    fun releaseWakeLock()

    fun acquireWakeLock()

    fun setDefaultTimer()

    fun setTimer(timeoutMillis: Long)

    fun isCurrentTimeout(msg: Message): Boolean

    fun resetData(): Boolean

    /**
     * This is nullable, but the shown states force-unwrap it in processMessage. A null operation
     * there throws.
     */
    val operation: Operation?

    fun clearTimer()
}
