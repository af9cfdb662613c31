/*
 * Receives the backup and restore request broadcasts. For each one it checks the storage
 * permissions and, if any is missing, replies with a response broadcast carrying result 1 and
 * error code 4. Otherwise it starts a KeystoreTransferTask on a new thread, and the two actions
 * use different constructor argument lists. A null action or any other action is ignored.
 */
package com.samsung.android.coldwalletservice.bnr

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import com.samsung.android.coldwalletservice.utils.Log
import com.samsung.android.smartswitchfileshare.FileShareHelper

import java.io.File

import unnamed.KeystoreTransferTask

class CwSmartSwitchReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val fileShareHelper = FileShareHelper(context)
        val cwSmartSwitchBnrManager = CwSmartSwitchBnrManager()

        val action = intent.action

        if (action != null) {
            Log.i("CwSmartSwitchReceiver", "onReceive: $action")

            // These extras are read for both actions. SECURITY_LEVEL defaults to 0, and
            // CwSmartSwitchBnrManager.restore treats any value other than 1 as the digest-key
            // case.
            val source = intent.getStringExtra("SOURCE")
            val sessionKey = intent.getStringExtra("SESSION_KEY")
            val exportSessionTime = intent.getStringExtra("EXPORT_SESSION_TIME")
            val securityLevel = intent.getIntExtra("SECURITY_LEVEL", 0)

            if (action == "com.samsung.android.intent.action.REQUEST_BACKUP_BLOCKCHAIN_KEYSTORE") {
                // The method returns on the first missing permission, so at most one failure
                // response is sent and no task starts.
                for (permission in requiredPermissions) {
                    if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        sendResponseBroadcast(context, "com.samsung.android.intent.action.RESPONSE_BACKUP_BLOCKCHAIN_KEYSTORE", 1, 4, source, exportSessionTime)
                        return
                    }
                }
                val keystoreTransferTask = KeystoreTransferTask(this, context, sessionKey, cwSmartSwitchBnrManager, securityLevel, fileShareHelper, intent, source, exportSessionTime)

                // The transfer runs on its own thread, so onReceive returns without waiting for
                // it.
                val thread = Thread(keystoreTransferTask)
                thread.start()
            } else if (action == "com.samsung.android.intent.action.REQUEST_RESTORE_BLOCKCHAIN_KEYSTORE") {
                for (permission in requiredPermissions) {
                    if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        sendResponseBroadcast(context, "com.samsung.android.intent.action.RESPONSE_RESTORE_BLOCKCHAIN_KEYSTORE", 1, 4, source, exportSessionTime)
                        return
                    }
                }
                // This argument order selects the constructor used for restore, distinct from the
                // backup call above.
                val keystoreTransferTask2 = KeystoreTransferTask(this, context, fileShareHelper, intent, sessionKey, source, exportSessionTime, cwSmartSwitchBnrManager, securityLevel)

                val thread2 = Thread(keystoreTransferTask2)
                thread2.start()
            }
        }
    }

    companion object {
        /**
         * The spread only copies the inner array, giving a plain two-element array of the storage
         * permissions checked for both actions.
         */
        val requiredPermissions = arrayOf(*arrayOf(
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        ))

        @JvmStatic
        fun getBnrDir(context: Context): File {
            val file = File(context.dataDir, "/bnr/")
            if (file.exists()) {
                file.deleteRecursively()
            }
            if (!file.exists()) {
                file.mkdirs()
            }
            return file
        }

        @JvmStatic
        fun sendResponseBroadcast(context: Context, action: String, result: Int, errorCode: Int, source: String?, exportSessionTime: String?) {
            val i = Intent(action)
            i.setPackage("com.sec.android.easyMover")
            i.putExtra("RESULT", result)
            i.putExtra("ERR_CODE", errorCode)
            i.putExtra("SOURCE", source)
            i.putExtra("EXPORT_SESSION_TIME", exportSessionTime)
            context.sendBroadcast(i, "com.wssnps.permission.COM_WSSNPS")
        }

        class Result

        class ErrorCode

        class SecurityLevel
    }
}
