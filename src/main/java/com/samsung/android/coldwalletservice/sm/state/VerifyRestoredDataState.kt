/*
 * Checks, when entered, that the restored DID database opens with a key derived from the stored
 * seed object. If opening returns false or a CWException is thrown, it destroys the DID storage.
 * On both of these paths it then posts the verify-restored-data finish message, and processMessage
 * answers id 5900 with status 0 and a move to cleanUpState.
 */
package com.samsung.android.coldwalletservice.sm.state

import com.samsung.android.coldwalletservice.sm.Control
import android.os.Message
import com.samsung.android.coldwalletservice.common.CWException
import com.samsung.android.coldwalletservice.common.ContextHolder
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.DidDatabase
import com.samsung.android.coldwalletservice.model.State
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController
import com.samsung.android.coldwalletservice.utils.Log
import com.samsung.android.tzsvc.ICWCredentialDataManager

/**
 * Verifies that the restored DID database can be opened; if not, deletes all restored data.
 */
class VerifyRestoredDataState(
    stateController: IStateController,
    val bcTaController: ICWBCTAController,
    val didIndyController: CWDidIndyController,
    val dataManager: ICWCredentialDataManager
) : State(
    stateController
) {

    override fun enter() {
        try {
            val context = ContextHolder.context
            // The database key is derived from the fixed label and the seed object read from the
            // data manager.
            val didIndyRandomKey = didIndyController.didIndyRandomKey(
                "did.indy.db.key",
                dataManager.readSeedSo()
            )

            // Opening is serialized on the DidDatabase class lock, and the Boolean the block
            // returns becomes result.
            val result = synchronized(DidDatabase::class.java) {
                DidDatabase.openDatabase(context, didIndyRandomKey, "DidStorage.db")
            }
            if (!result) {
                Log.error(TAG, "verifying restored data failed. delete all restored data.")
                DidDatabase.destroyStorage()
            }
        } catch (e: CWException) {
            Log.error(TAG, "verifying restored data failed. delete all restored data.")
            DidDatabase.destroyStorage()
        }
        // Posted after both the success path and the deletion path.
        controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_VERIFY_RESTORED_DATA_FINISH))
    }

    override fun processMessage(msg: Message) {
        val operation = controller.operation
        // handleOperationResult sees the message first; ids other than 5900 are ignored.
        if (handleOperationResult(msg, operation)) {
            return
        }
        val msgId = msg.what
        when (msgId) {
            5900 -> {
                // The message is deferred with 0 before the transition to controller.cleanUpState.
                controller.sendStatus(this, 0)
                controller.transitionTo(controller.cleanUpState)
            }
        }
    }

    companion object {
        const val TAG = "VerifyRestoredDataState"
    }
}
