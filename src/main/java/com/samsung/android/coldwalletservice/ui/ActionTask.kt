/*
 * Runs one of four settings-screen actions as a Runnable: it casts target to the type that
 * actionId expects and reaches the fragment through that object. The bug-report branch only shows
 * a confirmation dialog; the work behind its OK button happens in DialogClickHandler. The log
 * branch does all of its work inline, on whatever thread calls run(). It clears the old log
 * folder, writes an encrypted file, zips it, and opens an e-mail chooser. The other two branches
 * pass straight through to the fragment.
 */
package com.samsung.android.coldwalletservice.ui

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Base64
import androidx.core.content.FileProvider
import com.google.gson.GsonBuilder
import com.samsung.android.coldwalletservice.R
import com.samsung.android.coldwalletservice.db.TransactionLogExtractor
import com.samsung.android.coldwalletservice.utils.Log
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import org.koin.java.KoinJavaComponent
import unnamed.DialogClickHandler
import unnamed.DialogDismissListener

/**
 * actionId selects the branch, and target must be the matching type or the cast throws
 * ClassCastException: 0 for AboutVersionTouchListener, 1 for SendLogClickListener, 2 for SettingsFpDialogCallback,
 * and any other id for CWSettingsFragment.
 */
class ActionTask(val target: Any, val actionId: Int) : Runnable {
    /**
     * Each call runs exactly one branch; only the log branch can leave early.
     */
    override fun run() {
        when (actionId) {
            0 -> {
                val cwfragment = (target as AboutVersionTouchListener).fragment
                // The dialog is built on the fragment's activity, and the support e-mail string is
                // formatted into the description text.
                AlertDialog.Builder(cwfragment.activity).setTitle(R.string.send_bug_report)
                    .setMessage(
                        cwfragment.getString(
                            R.string.send_bug_report_desc,
                            cwfragment.getString(R.string.wallet_cloud_support_email)
                        )
                    )
                    .setPositiveButton(R.string.txt_ok, DialogClickHandler(cwfragment, 0))
                    .setNegativeButton(R.string.txt_cancel, DialogDismissListener(0)).create().show()
            }
            1 -> {
                // Writes the transaction log encrypted with a fresh AES key (wrapped by RSA),
                // zips the log folder and offers it for sending by e-mail.
                val cwfragment = (target as SendLogClickListener).fragment
                // The loading indicator is set here and cleared only at the early return and at
                // the end of this branch.
                cwfragment.binding.setLoading(true)
                // Koin gives back a lazy holder, and reading .value resolves the extractor at this
                // point.
                val daos: TransactionLogExtractor = KoinJavaComponent.inject<TransactionLogExtractor>(
                    TransactionLogExtractor::class.java
                ).value
                val context = cwfragment.context
                val concatSignedTransactionFolder =
                    context.filesDir.absolutePath + "/transactions/"
                var oLogsFolder = File(concatSignedTransactionFolder)
                // Removing the whole transactions directory also deletes earlier timestamped
                // folders and their zip files, so only the new export is left.
                if (oLogsFolder!!.exists()) {
                    oLogsFolder!!.deleteRecursively()
                }
                // The folder name is twelve digits, from year down to minute, in Seoul time
                // whatever the device time zone. Two exports in the same minute get the same name,
                // but the recursive delete above has already cleared the earlier one.
                val koreaSdf =
                    SimpleDateFormat("yyyyMMddHHmm", Locale.KOREA)
                koreaSdf.timeZone = TimeZone.getTimeZone("Asia/Seoul")
                val logsFolder = koreaSdf.format(java.util.Date())
                oLogsFolder = File(
                    oLogsFolder,
                    logsFolder + "_AcmeVault_Logs"
                )
                if (!oLogsFolder!!.exists()) {
                    oLogsFolder!!.mkdirs()
                }
                val cachedLogsDirPath = oLogsFolder.absolutePath
                val signedTransactionsFile = File(
                    cachedLogsDirPath,
                    "signed_transactions.txt"
                )
                // A new 128-bit AES key and a random 16-byte IV are made for every export; 16
                // bytes matches the AES block size that CBC needs.
                val keyGenerator = KeyGenerator.getInstance("AES")
                keyGenerator.init(128)
                val aesKey = keyGenerator.generateKey()
                val srand = SecureRandom()
                val iv = ByteArray(16)
                srand.nextBytes(iv)
                val ivSpec = IvParameterSpec(iv)
                // The embedded public key is in X.509 SubjectPublicKeyInfo form, which
                // X509EncodedKeySpec expects. RSA with PKCS#1 padding encrypts the 16 raw AES key
                // bytes into a block as long as the RSA modulus.
                val rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                val encodedPublicKeyByteArray = Base64.decode(
                    "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAsIdXM/rDhoTEBagfRTBt7CODDz5nAt2XDckI6hIJsrVt5b8MYN7p12sEI0y4Ly6KVO6Kh7l9lHIfr3hFM/sAdaQo3J3Jo0Tw4G7ZYi52ur/2/nws4UH7lRvKDRpBjHlT5kKZ5QtZ/LWflwd1i13FAtDYBae84/Rxi9+EqQAI7Vm7Kb01/+K8gG2K9Hut/q4sKx1sNx1y8kxdK5RQ+ySYDTT04swN6zzgZldc0A6/XITqufI2cgJE9z2dUemtWN7W4bo84jU9gUCAAFVOLXyKHeldJA+Y07pnN5vA69YTALCsVYngFVrYQpUp9wOrz81fY4Ge8jX6c/XSgI9nEQsWaqiHSp11PdDTqWOvHtdcTspVaiYs0aNsuwhDgf5JE5tzaY8CBkTk07NlHEweEvcImfuPR6OAiHDa+1JU7VVJlkFXXfRoStW3N7gfiSeXN+ZwtTshVixGl08Uzt1BOxX3QqNHrkIBhmGPkJ2ft0Wqhq7skFTiLAc9GEfOZbZeXoNQl+hm9AMt7tAvbx+kMiZXq+wJBwfh3m96QeCRYFUTIVkWn9V87cCBHopUbazDaPVIAOA62etVhp2IAkIUwQ5gCi9yYLAGmxnehq+Muc7ku3zH4AbhMpj1pfiNmhf9kN+2u4YS2LJx8PBHnvfA9r/4kXnj0Ji8psU65QqvGwtTt3cCAwEAAQ==",
                    Base64.NO_WRAP
                )
                val keySpec = X509EncodedKeySpec(
                    encodedPublicKeyByteArray
                )
                val keyFactory = KeyFactory.getInstance("RSA")
                val rsaPublicKey = keyFactory.generatePublic(keySpec)
                rsaCipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey)
                val encryptedAESKey = rsaCipher.doFinal(aesKey.encoded)
                val cbcCipher =
                    Cipher.getInstance("AES/CBC/PKCS5Padding")
                cbcCipher.init(Cipher.ENCRYPT_MODE, aesKey, ivSpec)
                // The file layout is the RSA-wrapped AES key, then the 16-byte IV, then the
                // AES-CBC ciphertext of the JSON. A reader uses the modulus length and 16 to find
                // where each part starts.
                FileOutputStream(
                    signedTransactionsFile!!
                ).use { outStream ->
                    outStream.write(encryptedAESKey)
                    outStream.write(iv)
                    // The transactions are fetched after the key and IV are already written. If
                    // this call throws, the file holds only those two parts.
                    val transactions =
                        daos.coinTransactionDao.deleteExpiredAndGetAll()
                    val gson =
                        GsonBuilder().setPrettyPrinting().create()
                    // Kotlin's toByteArray() encodes in UTF-8, so a decrypting reader must decode
                    // the JSON as UTF-8.
                    val transactionString = gson.toJson(transactions)
                    ByteArrayInputStream(transactionString.toByteArray())
                        .use { `is` ->
                            val inBuff = ByteArray(1024)
                            var len: Int
                            // Each pass feeds up to 1024 bytes to the cipher. update can return
                            // null when it holds back less than one block. For example, a 10-byte
                            // read yields nothing until 16 bytes have built up.
                            while (`is`.read(inBuff).also { len = it } != -1) {
                                val bytes = cbcCipher.update(
                                    inBuff,
                                    0,
                                    len
                                )
                                if (bytes != null) {
                                    outStream.write(bytes)
                                }
                            }
                            // doFinal adds PKCS5 padding up to the next multiple of 16. JSON of
                            // 1000 bytes ends as 1008 bytes of ciphertext, and JSON of exactly
                            // 1024 bytes gets a full extra block, ending as 1040.
                            val outBuf = cbcCipher.doFinal()
                            if (outBuf != null) {
                                outStream.write(outBuf)
                            }
                            outStream.flush()
                        }
                }
                Log.d(
                    "TransactionLogExtractor",
                    "created encrypted signed transactions log file"
                )
                // The zip is written next to the timestamped folder as "<folder>.zip", still
                // inside transactions/. Each file is stored flat under its bare name; here that is
                // only signed_transactions.txt.
                val directoryToBeZipped = File(cachedLogsDirPath)
                // listFiles returns null if the path is not a readable directory; the zip is then
                // created with no entries.
                val fileList = directoryToBeZipped.listFiles()
                val output = cachedLogsDirPath + ".zip"
                FileOutputStream(output).use { fos ->
                    BufferedOutputStream(
                        fos
                    ).use { bos ->
                        ZipOutputStream(bos).use { zos ->
                            if (null != fileList) {
                                for (ff in fileList) {
                                    FileInputStream(
                                        ff
                                    ).use { fis ->
                                        BufferedInputStream(
                                            fis
                                        ).use { bis ->
                                            val zipEntry1 = ZipEntry(
                                                ff.name
                                            )
                                            zos.putNextEntry(
                                                zipEntry1
                                            )
                                            val rb = ByteArray(1024)
                                            // read returns -1 at end of stream, and that ends the
                                            // copy loop.
                                            var read1 = bis.read(rb)
                                            while (read1 >= 0) {
                                                zos.write(
                                                    rb,
                                                    0,
                                                    read1
                                                )
                                                read1 = bis.read(rb)
                                            }
                                            zos.closeEntry()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // This is the same path the zip was written to above.
                val cloudZipPath = oLogsFolder!!.absolutePath + ".zip"
                if (cloudZipPath.isEmpty()) {
                    cwfragment.binding.setLoading(false)
                    return
                }
                val context2 = cwfragment.context
                val yfile = File(cloudZipPath)
                // The manifest's FileProvider serves files/transactions/ under this authority.
                val contentUri = FileProvider.getUriForFile(
                    context2,
                    context2.packageName + ".fileprovider",
                    yfile
                )
                val packageName = cwfragment.context!!.getPackageName()
                // The permission is granted to this app's own package name for the content URI.
                cwfragment.context.grantUriPermission(
                    packageName, contentUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                val jcontext = cwfragment.context
                // ACTION_SEND with the message/rfc822 type asks for e-mail apps. EXTRA_EMAIL has
                // to be a String array, not a single string.
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "message/rfc822"
                    val receivers = arrayOf<String>("support@mail.example")
                    putExtra(Intent.EXTRA_EMAIL, receivers)
                    val subject = jcontext.getResources().getString(R.string.email_subject)
                    putExtra(Intent.EXTRA_SUBJECT, subject)
                    val body = jcontext.getResources().getString(R.string.email_body)
                    // The body is followed by the app version, the device model and the build's
                    // incremental number.
                    val body_signature = body + "\nAcme Vault version: 1.3.16.5" +
                        "\nModel: " + Build.MODEL + "\nBinary: " + Build.VERSION.INCREMENTAL
                    putExtra(Intent.EXTRA_TEXT, body_signature)
                    val uri: Uri? = contentUri
                    if (uri != null) {
                        // The read-grant flag lets whichever app the user picks open the content
                        // URI in EXTRA_STREAM.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        putExtra(Intent.EXTRA_STREAM, uri)
                        uri.toString()
                    }
                }
                val intent = Intent.createChooser(
                    shareIntent,
                    jcontext.getResources().getString(R.string.text_btn_send_log)
                )
                jcontext.startActivity(intent)
                // Loading ends once the chooser is launched, not when the mail is sent.
                cwfragment.binding.setLoading(false)
            }
            2 -> {
                val cwfragment = (target as SettingsFpDialogCallback).fragment
                // The fingerprint dialog callback leads to exporting the wallet.
                cwfragment.exportWallet()
            }
            else -> {
                run {
                    val cwfragment = target as CWSettingsFragment
                    // This fallback shows the fingerprint dialog with the code "BK013" and the
                    // flag true.
                    cwfragment.showFingerprintAuthDialog("BK013", true)
                }
            }
        }
    }
}
