/*
 * Runs the access-token check step of the state machine in two phases. enter asks the DID Indy
 * controller to validate the operation's token data and type, stores the answer on the operation
 * and posts a success or failure message. processMessage later turns that message either into a
 * result bundle carrying the validity flag, followed by a move to the clean-up state, or into a
 * failure transition using the operation's result code.
 */
package com.samsung.android.coldwalletservice.sm.state

import com.samsung.android.coldwalletservice.sm.Control
import android.os.Bundle
import android.os.Message

import com.samsung.android.coldwalletservice.common.CWException
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.model.State
import com.samsung.android.coldwalletservice.sm.CWDidIndyOperation
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.sdk.keystoredid.initialdidassociation.SSIKeystoreException

/**
 * IndyCheckAccessTokenState checks the current access token validity through the DID Indy controller
 * and sends the validity as the operation result.
 */
class IndyCheckAccessTokenState(stateController: IStateController, private val didIndyController: CWDidIndyController) : State(stateController) {
    override fun processMessage(msg: Message) {
        val what = msg.what
        val operation =
            controller.operation!!
        // Messages the controller consumes are not handled again by this state.
        if (controller.interceptMessage(this, what, operation, msg)) {
            return
        }
        when (what) {
            6300 -> {
                // This cast assumes the operation is IndyCheckAccessToken and throws if it is not.
                operation as CWDidIndyOperation.IndyCheckAccessToken
                val successBundle = Bundle()
                successBundle.putBoolean("extra_key_check_access_token", operation.tokenValid)
                // Result code 0 and the bundle are sent before leaving for the clean-up state.
                controller.sendResult(this, 0, successBundle)
                controller.transitionTo(controller.cleanUpState)
            }
            // resultCode holds the SDK error code after an SSIKeystoreException. Otherwise it
            // keeps whatever value the operation already had.
            6301 -> controller.transitionToFailure(
                this,
                (operation as CWDidIndyOperation).resultCode
            )
            else -> {
            }
        }
    }

    /**
     * The check runs synchronously, but its outcome reaches processMessage only through the posted
     * message.
     */
    override fun enter() {
        if (controller.operation is CWDidIndyOperation.IndyCheckAccessToken) {
            val operation = controller.operation as CWDidIndyOperation.IndyCheckAccessToken
            try {
                operation.tokenValid =
                    didIndyController.checkAccessToken(operation.tokenData, operation.tokenType)
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_CHECK_ACCESS_TOKEN_SUCCESS))
            } catch (e: SSIKeystoreException) {
                operation.resultCode = e.sdkErrorCode
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_CHECK_ACCESS_TOKEN_FAIL))
            } catch (e: CWException) {
                // A CWException leaves resultCode unchanged.
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_CHECK_ACCESS_TOKEN_FAIL))
            }
        } else {
            // Any other operation type fails without calling the DID controller.
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_CHECK_ACCESS_TOKEN_FAIL))
        }
    }

}
