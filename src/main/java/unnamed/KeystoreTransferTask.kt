/*
 * Backs up or restores a wallet keystore bundle through a file-share helper, with the branch
 * chosen by the mode field that each constructor sets. The backup branch gathers two preference
 * values and every database file whose name contains DidStorage.db into a string map. It
 * serializes the map to JSON, AES-CBC encrypts it into vc.bak, copies that file to the first
 * destination URI and broadcasts a response. The restore branch copies the shared files from a
 * source directory URI into the backup directory, then hands vc.bak to the backup manager with a
 * cipher built from the key and the flag. Either branch broadcasts only after all of its steps
 * finish without throwing.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.provider.DocumentsContract
import android.util.Base64
import android.util.Log
import com.google.gson.Gson
import com.samsung.android.coldwalletservice.bnr.CwSmartSwitchBnrManager
import com.samsung.android.coldwalletservice.bnr.CwSmartSwitchCipher
import com.samsung.android.coldwalletservice.bnr.CwSmartSwitchReceiver
import com.samsung.android.coldwalletservice.common.Registry
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.DidDatabase
import com.samsung.android.smartswitchfileshare.FileShareHelper
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.SecureRandom
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.spec.IvParameterSpec

/**
 * Each instance runs one transfer: a constructor sets all state and run reads it once.
 */
class KeystoreTransferTask : Runnable {
    /**
     * 0 selects the backup branch and any other value selects restore. Only the first constructor
     * sets 1, so the second constructor always produces a backup task.
     */
    private var mode: Int = 0
    private lateinit var receiver: CwSmartSwitchReceiver
    private lateinit var context: Context
    private lateinit var fileShareHelper: FileShareHelper
    private lateinit var intent: Intent
    private var key: String? = null
    private var sessionId: String? = null
    private var deviceId: String? = null
    private lateinit var bnrManager: CwSmartSwitchBnrManager
    /**
     * Holds the targetVer argument. In backup, 1 adds a random salt and salted key derivation, and
     * any other value derives the key from a digest. In restore it is passed unchanged to the
     * manager.
     */
    private var flag: Int = 0

    /**
     * Builds a restore task, because mode becomes 1 and run treats any nonzero mode as restore.
     */
    constructor(
        receiver: CwSmartSwitchReceiver, context: Context, fileShareHelper: FileShareHelper,
        intent: Intent, key: String?, sessionId: String?,
        deviceId: String?, bnrManager: CwSmartSwitchBnrManager, targetVer: Int
    ) {
        this.mode = 1
        this.receiver = receiver
        this.context = context
        this.fileShareHelper = fileShareHelper
        this.intent = intent
        this.key = key
        this.sessionId = sessionId
        this.deviceId = deviceId
        this.bnrManager = bnrManager
        this.flag = targetVer
    }

    /**
     * Builds a backup task: mode keeps its default of 0. The parameter order differs from the
     * other constructor, and that order is what selects between them at a call site.
     */
    constructor(
        receiver: CwSmartSwitchReceiver,
        context: Context,
        key: String?,
        bnrManager: CwSmartSwitchBnrManager,
        targetVer: Int,
        fileShareHelper: FileShareHelper, intent: Intent,
        sessionId: String?, deviceId: String?
    ) {
        this.receiver = receiver
        this.context = context
        this.key = key
        this.bnrManager = bnrManager
        this.flag = targetVer
        this.fileShareHelper = fileShareHelper
        this.intent = intent
        this.sessionId = sessionId
        this.deviceId = deviceId
    }

    override fun run() {
        when (mode) {
            0 -> {
                CwSmartSwitchReceiver.requiredPermissions
                val bnrDir: File = CwSmartSwitchReceiver.getBnrDir(context)
                // File joins the parent and the child even with the leading slash, giving
                // bnrDir/vc.bak, the same path the restore branch opens.
                val backupFile = File(bnrDir.absolutePath, "/vc.bak")

                // A null key throws NullPointerException here, before vc.bak is created.
                val smartSwitchCipher = CwSmartSwitchCipher(key!!)
                val fos = FileOutputStream(backupFile)
                // All writes to vc.bak happen inside this block, so the stream is closed even when
                // a later step throws, which can leave an empty or partial vc.bak behind.
                fos.use {
                // The database instance is closed before its files are read raw from disk below.
                DidDatabase.closeInstance()
                //Create map for shared pref
                val sharedPrefData = HashMap<String, String>()
                val dbKey = Registry.prefs.getString("did.indy.db.key", "")
                sharedPrefData["did.indy.db.key"] = dbKey!!
                val credKey = Registry.prefs.getString("did.indy.keystore.credential.key", "")
                sharedPrefData["did.indy.keystore.credential.key"] = credKey!!

                // insert db files
                val databaseFiles: Array<String>? =
                    context.databaseList()
                val dsFiles: MutableList<String> = ArrayList()
                for (fileName in databaseFiles!!) {
                    // This is a substring match, so names that extend DidStorage.db, such as a
                    // DidStorage.db-journal file next to it, are backed up as well.
                    if (fileName.contains("DidStorage.db"))
                        dsFiles.add(fileName)
                }

                val dbFiles: MutableList<File> = ArrayList(dsFiles.size)
                for (fs in dsFiles)
                    dbFiles.add(context.getDatabasePath(fs))

                for (db in dbFiles) {
                    // Each file is buffered whole in memory, in an array sized from its length at
                    // this moment.
                    val bytes = ByteArray(db.length().toInt())
                    //read file into bytes[]
                    try {
                        FileInputStream(db).use { fis ->
                            var offset = 0
                            var numRead: Int
                            var numberOfByteAvailable: Int = db.length().toInt()
                            // read may return fewer bytes than requested, so the loop advances
                            // offset and shrinks the remaining count until the whole length is
                            // filled.
                            while (numberOfByteAvailable > 0) {
                                numRead = fis.read(bytes, offset, numberOfByteAvailable)
                                offset += numRead
                                numberOfByteAvailable -= numRead
                            }
                        }
                    } catch (e: Exception) {
                        // Any read failure aborts the whole backup, and the exception message
                        // carries the file name.
                        throw java.io.IOException("read failed: ${db.name}", e)
                    }
                    // store db files also into the backup map
                    sharedPrefData[db.name] = Base64.encodeToString(bytes, Base64.DEFAULT)
                }
                // The JSON object maps each preference key and each database file name to its
                // value, with file bytes as Base64 text. For example, a 4096-byte file becomes
                // 5464 characters plus the line breaks that Base64.DEFAULT inserts.
                val serializedData = Gson().toJson(sharedPrefData)

                smartSwitchCipher.cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                // AES has a 16-byte block size, so the IV is 16 fresh random bytes for every
                // backup.
                val iv = ByteArray(smartSwitchCipher.cipher.getBlockSize())
                SecureRandom().nextBytes(iv)
                val ivParameterSpec = IvParameterSpec(iv)

                // The file layout is the IV, then a 16-byte salt only when flag is 1, then the
                // ciphertext. Decryption therefore needs the same flag to know whether a salt
                // follows the IV.
                fos.write(iv)//store iv
                // Any value other than 1, including 0, writes no salt and uses
                // deriveKeyFromDigest.
                if (flag == 1) {
                    val salt = ByteArray(16)
                    SecureRandom().nextBytes(salt)
                    smartSwitchCipher.salt = salt
                    // store salt
                    fos.write(salt)
                    // new secretKey derived with the salt
                    smartSwitchCipher.secretKey = smartSwitchCipher.deriveKey()
                } else
                    smartSwitchCipher.secretKey = smartSwitchCipher.deriveKeyFromDigest()

                //write the encrypted data
                smartSwitchCipher.cipher.init(Cipher.ENCRYPT_MODE, smartSwitchCipher.secretKey, ivParameterSpec)
                // Closing this stream through use writes the final padded block. It also closes
                // fos, which the outer use then closes a second time with no effect.
                val out = CipherOutputStream(fos, smartSwitchCipher.cipher)
                out.use { out ->
                    out.write(serializedData
                        .toByteArray(Charsets.UTF_8)) }
                }

                // Only the first destination URI receives the file and any extra URIs are ignored.
                // An empty list throws after vc.bak has already been written.
                val dstUris: List<Uri> = fileShareHelper.getUris(intent)
                if (dstUris.isEmpty()) {
                    throw IllegalArgumentException("copy can not find dstUri")
                }

                fileShareHelper.copyFileToUri(backupFile, dstUris[0])
                // This line is reached only when every step above succeeded, because any exception
                // leaves run first.
                CwSmartSwitchReceiver.sendResponseBroadcast(
                    context, "com.samsung.android.intent.action.RESPONSE_BACKUP_BLOCKCHAIN_KEYSTORE",
                    0,
                    0, sessionId, deviceId
                )

            }
            else -> {
                CwSmartSwitchReceiver.requiredPermissions

                val bnrDirectory: File = CwSmartSwitchReceiver.getBnrDir(context)
                // Copy files built from backup to internal storage...

                val srcUris: List<Uri>
                // The first URI names the source directory and the rest name files inside it, so
                // at least two URIs are required.
                srcUris = fileShareHelper.getUris(intent)
                if (srcUris.isEmpty()) {
                    throw IllegalArgumentException("copy can not find srcUris")
                }
                if (srcUris.size < 2) {
                    throw IllegalArgumentException("copyUrisToDir unexpected srcUris : $srcUris")
                }
                // A plain file at the backup directory path is rejected. A missing directory is
                // allowed, because each file's parent directories are created below.
                if (bnrDirectory.exists() && bnrDirectory.isFile) {
                    throw java.lang.IllegalArgumentException("copyUrisToDir is already exist as file dstDir : $bnrDirectory")
                }
                val startCopyUrisToDir: Long = SystemClock.elapsedRealtime()
                val dirUri: Uri = srcUris[0] // index 0
                val fileUris: List<Uri> = srcUris.subList(1, srcUris.size)
                val helperContext: Context = fileShareHelper.context
                // srcSep is the document id of the source directory, used as the prefix that gets
                // swapped for the local directory path.
                val srcSep: String =
                    if (DocumentsContract.isDocumentUri(helperContext, dirUri)) DocumentsContract.getDocumentId(
                        dirUri
                    ) else DocumentsContract.getTreeDocumentId(dirUri)
                val tag: String = fileShareHelper.tag
                val dstDirStr = bnrDirectory.absolutePath
                // Source files are never deleted; this constant only feeds the log lines.
                val delRes = false
                Log.i(
                    tag, java.lang.String.format(
                        Locale.ENGLISH,
                        "copyUrisToDir src[%s] > dst[%s], needDelSrc[%b]", srcSep, dstDirStr, delRes
                    )
                )

                var result = 0
                for (uri in fileUris) {
                    // URIs that are not document URIs are skipped silently and are not counted.
                    if (!DocumentsContract.isDocumentUri(helperContext, uri)) {
                        continue
                    }
                    val sep: String = DocumentsContract.getDocumentId(uri)
                    // the source dir id is matched as literal text
                    val dstPath = sep.replaceFirst(srcSep, dstDirStr)
                    val dstFile = File(dstPath)
                    // Canonical paths resolve .. segments and links, so an id that would land
                    // outside the backup directory throws and stops the whole restore. The
                    // trailing separator also rejects a sibling such as /data/x/bnr2.
                    if (!dstFile.canonicalPath.startsWith(bnrDirectory.canonicalPath + File.separator)) {
                        throw IllegalArgumentException("copyUriToFile dstFile is outside dstDir : $dstFile")
                    }
                    val startCopyUriToFile: Long = SystemClock.elapsedRealtime()
                    if (dstFile.exists() && dstFile.isDirectory) {
                        throw IllegalArgumentException("copyUriToFile is already exist as directory dstDir : $dstFile")
                    }
                    if (!DocumentsContract.isDocumentUri(helperContext, uri)) {
                        throw IllegalArgumentException("copyUriToFile srcUri is not a DocumentUri : $uri")
                    }
                    // The path lies under the backup directory, so it has a parent, and mkdirs
                    // creates any missing levels.
                    val parentFile = dstFile.parentFile!!
                    if (!parentFile.exists()) {
                        parentFile.mkdirs()
                    }
                    val fileUtil = fileShareHelper.fileUtil
                    val fileUtilTag: String = fileUtil.tag
                    var copied = false
                    try {
                        // A failed copy is only logged, and the loop goes on to the next URI
                        // instead of aborting.
                        BufferedInputStream(fileUtil.contentResolver.openInputStream(uri)).use { input ->
                            BufferedOutputStream(FileOutputStream(dstFile)).use { output ->
                                fileUtil.copy(input, output)
                                copied = true
                            }
                        }
                    } catch (e: Exception) {
                        Log.w(fileUtilTag, String.format("cpUriToFile srcUri[%s], dstFile[%s]", uri, dstFile), e)
                    } finally {
                        // remove an empty file left by a failed copy
                        if (!copied && dstFile.length() <= 0L) {
                            dstFile.delete()
                            Log.w(
                                fileUtilTag,
                                String.format(Locale.ENGLISH, "cpUriToFile seems not a files srcUri[%s]", uri)
                            )
                        }
                    }
                    Log.v(
                        fileUtilTag,
                        String.format(
                            Locale.ENGLISH, "cpUriToFile result[%s], srcUri[%s], dstFile[%s][%s]",
                            copied, uri, dstFile, dstFile.length()
                        )
                    )
                    Log.i(
                        tag,
                        String.format(
                            Locale.ENGLISH,
                            "copyUriToFile file srcUri[%s] > dstFile[%s], copyRes[%b], delRes[%b], time[%d]",
                            uri, dstFile, copied, delRes, SystemClock.elapsedRealtime() - startCopyUriToFile
                        )
                    )
                    // result counts only the copies that completed, and it is used only in the log
                    // below.
                    result += if (copied) 1 else 0
                }
                Log.i(
                    tag,
                    "copyUrisToDir done copied[" + result + "], deleted[0], time[" + (SystemClock.elapsedRealtime() - startCopyUrisToDir) + "]"
                )
                // The restore needs vc.bak among the copied files. If it was not copied, opening
                // it throws FileNotFoundException and no response is broadcast.
                val scr = CwSmartSwitchCipher(key!!)
                val backupFile = File(bnrDirectory.absolutePath, "/vc.bak")
                FileInputStream(backupFile).use { fis ->
                    bnrManager.restore(context, fis, scr, flag)
                }
                CwSmartSwitchReceiver.sendResponseBroadcast(
                    context, "com.samsung.android.intent.action.RESPONSE_RESTORE_BLOCKCHAIN_KEYSTORE",
                    0,
                    0, sessionId, deviceId
                )
            }

        }
    }

}
