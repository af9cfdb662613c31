package com.samsung.android.coldwalletservice

/**
 * Koin names of the state machine's parts. The states look the machine up as an IStateController
 * under this name.
 */
object StateName {
    const val IStateController = "SignTxStateMachine"
}
