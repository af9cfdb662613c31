package com.samsung.android.coldwalletservice.sm

import android.os.Bundle
import android.os.Message

import com.samsung.android.coldwalletservice.model.IState
import com.samsung.android.coldwalletservice.model.State

/**
 * Contract the states use to run the flow: switch states, post messages and report results for the
 * current operation.
 */
interface IStateController {
    fun initialize()

    val currentState: IState

    fun setState(state: State)

    fun addState(state: IState)

    fun transitionToFailure(state: IState, resultCode: Int)

    fun transitionToWithReason(state: IState, resultCode: Int, reason: String?)

    fun transitionTo(state: IState)

    fun sendMessage(message: Message?)

    fun sendMessageToState(state: IState?, what: Int)

    fun sendResult(state: IState?, resultCode: Int, resultData: Bundle?)

    fun deferMessageTo(state: IState?, what: Int)

    /**
     * True means the message was consumed, and the calling state's processMessage returns without
     * handling it.
     */
    fun interceptMessage(state: IState?, what: Int, operation: Operation?, msg: Message?): Boolean

    fun obtainMessage(what: Int): Message

    fun obtainMessageWithObject(what: Int, resultCode: Int, obj: Any?): Message

    fun obtainMessageWithArg(what: Int, resultCode: Int): Message

    fun start()

    fun quit()

    fun halt()

    fun waitFor(delay: Long)

    fun canHandleMessage(msg: Message): Boolean

    fun isRunning(): Boolean

    /**
     * States dereference this with !! in processMessage, so it must be set while a state handles
     * messages.
     */
    val operation: Operation?

    fun finish()
}
