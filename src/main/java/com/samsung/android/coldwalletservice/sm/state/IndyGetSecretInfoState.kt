/*
 * Fetches keystore secret info for the DID Indy flow and then re-keys the DID database. enter
 * reads the seed through the data manager and takes the auth data from the operation's results
 * bundle. It passes both, with the operation's secret keys, to the DID controller, stores the
 * returned secret name and re-keys the database with a key derived from the seed. It then posts
 * success or failure, and processMessage turns that into a result bundle plus clean-up, or into a
 * failure transition.
 */
package com.samsung.android.coldwalletservice.sm.state

import com.samsung.android.coldwalletservice.sm.Control
import android.os.Bundle
import android.os.Message

import com.samsung.android.coldwalletservice.common.CWException
import com.samsung.android.coldwalletservice.common.ContextHolder
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.DidDatabase
import com.samsung.android.coldwalletservice.model.State
import com.samsung.android.coldwalletservice.sm.CWDidIndyOperation
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.sdk.keystoredid.initialdidassociation.SSIKeystoreException
import com.samsung.android.tzsvc.ICWCredentialDataManager

/**
 * IndyGetSecretInfoState fetches the keystore secret info through the DID Indy controller
 * and re-keys the DID database with the key derived by didIndyRandomKey.
 */
class IndyGetSecretInfoState(
    stateController: IStateController,
    private val didIndyController: CWDidIndyController,
    private val dataManager: ICWCredentialDataManager
): State(stateController) {
    override fun processMessage(msg: Message) {
        val what = msg.what
        val operation =
            controller.operation!!
        if (controller.interceptMessage(this, what, operation, msg)) {
            return
        }
        when (what) {
            6000 -> {
                // This cast assumes the operation is IndyGetSecretInfo.
                operation as CWDidIndyOperation.IndyGetSecretInfo
                val successBundle = Bundle()
                // The name stored by enter is returned to the caller in the result bundle.
                successBundle.putString("extra_key_indy_get_secret_info_result", operation.secretName)
                controller.sendResult(this, 0, successBundle)
                controller.transitionTo(controller.cleanUpState)
            }
            // resultCode is set only when enter caught an SSIKeystoreException. Otherwise it keeps
            // its prior value.
            6001 -> controller.transitionToFailure(
                this,
                (operation as CWDidIndyOperation).resultCode
            )
            else -> {
            }
        }
    }

    override fun enter() {
        if (controller.operation is CWDidIndyOperation.IndyGetSecretInfo) {
            val operation = controller.operation as CWDidIndyOperation.IndyGetSecretInfo
            try {
                val credential = dataManager.readSeedSo()
                // Bundle.getByteArray returns null when the results bundle has no sm_auth_so
                // entry.
                val dataManagerSo = operation.results.getByteArray("sm_auth_so")
                val secretInfoList = operation.secretKeys
                // secretName is stored before re-keying. If rekey then throws one of the caught
                // exceptions, the name remains set but the fail message is sent.
                operation.secretName = didIndyController.getIndyGetKeystoreSecretInfo(credential, dataManagerSo, secretInfoList)
                // The seed is read a second time for key derivation. The database is re-keyed only
                // after the secret lookup returned without throwing.
                DidDatabase.rekey(ContextHolder.context, didIndyController.didIndyRandomKey("did.indy.db.key", dataManager.readSeedSo()))
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_GET_SECRET_INFO_SUCCESS))
            } catch (e: SSIKeystoreException) {
                operation.resultCode = e.sdkErrorCode
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_GET_SECRET_INFO_FAIL))
            } catch (e: CWException) {
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_GET_SECRET_INFO_FAIL))
            }
        } else {
            // Any other operation type fails without touching the controller or the database.
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_GET_SECRET_INFO_FAIL))
        }
    }
}
