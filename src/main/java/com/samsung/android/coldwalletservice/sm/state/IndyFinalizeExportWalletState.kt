/*
 * Ends the export-wallet flow. enter derives the database key from the seed read through the data
 * manager and closes the current DID database. It then deletes the temporary export database and
 * reopens the main one with that key. If the operation is marked finalized, enter also clears both
 * stored key entries in Registry and destroys the storage. processMessage answers the posted
 * message with an empty success result and a move to clean-up, or with a failure transition.
 */
package com.samsung.android.coldwalletservice.sm.state

import com.samsung.android.coldwalletservice.sm.Control
import android.content.Context
import android.os.Bundle
import android.os.Message

import com.samsung.android.coldwalletservice.common.ContextHolder
import com.samsung.android.coldwalletservice.common.Registry
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.DidDatabase
import com.samsung.android.coldwalletservice.model.State
import com.samsung.android.coldwalletservice.sm.CWDidIndyOperation
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.tzsvc.ICWCredentialDataManager

/**
 * IndyFinalizeExportWalletState end point of the export wallet flow
 *
 * It closes the database, deletes the temporary database and reopens the storage.
 * When the export is finalized, the stored key aliases are cleared
 * and the storage is destroyed.
 */
class IndyFinalizeExportWalletState(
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
            // On success, result code 0 is sent with an empty bundle, then the state moves to
            // clean-up.
            6100 -> {
                controller.sendResult(this, 0, Bundle())
                controller.transitionTo(controller.cleanUpState)
            }
            // enter does not set resultCode, so the failure carries the operation's existing
            // value.
            6101 -> controller.transitionToFailure(
                this,
                (operation as CWDidIndyOperation).resultCode
            )
        }
    }

    override fun enter() {
        if (controller.operation is CWDidIndyOperation.IndyFinalizeExportWallet) {
            val operation = controller.operation as CWDidIndyOperation.IndyFinalizeExportWallet
            val context: Context = ContextHolder.context
            // This is the same key derivation used when IndyGetSecretInfoState re-keys the
            // database.
            val key = didIndyController.didIndyRandomKey("did.indy.db.key",
                dataManager.readSeedSo()
            )

            // Closing, deleting the temporary file and reopening all run under the DidDatabase
            // class lock. Other code synchronizing on that lock therefore sees the database either
            // before or after the switch. The inner block re-enters the same monitor, which the
            // JVM permits.
            synchronized(DidDatabase::class.java) {
                DidDatabase.closeInstance()
                ContextHolder.context.deleteDatabase("DidStorage_temp.db")
                synchronized(DidDatabase::class.java) {
                    DidDatabase.openDatabase(context, key, "DidStorage.db")
                }
            }

            // When the export is finalized, the key entries are nulled and storage is destroyed
            // after the reopen.
            if (operation.exportFinalized) {
                Registry.putString("did.indy.db.key", null)
                Registry.putString("did.indy.keystore.credential.key", null)
                DidDatabase.destroyStorage()
            }

            // Nothing in enter is caught, so an exception from key derivation or the database
            // calls leaves enter instead of posting a message.
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_FINALIZE_EXPORT_WALLET_SUCCESS))
        } else {
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DID_INDY_FINALIZE_EXPORT_WALLET_FAIL))
        }
    }
}
