/*
 * Reports stored exception entries to the system through a content provider whose only real work
 * happens in dump. When a dump is requested, every value held in the error preferences is printed
 * to the writer, and then those preferences are cleared. The query, insert, update, delete and
 * getType overrides return null or zero, so the provider serves no data through them. onCreate and
 * attachInfo only add debug logging.
 */
package com.samsung.android.coldwalletservice.provider.dump

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri

import com.samsung.android.coldwalletservice.common.ErrorSharedPref
import com.samsung.android.coldwalletservice.utils.Log

import java.io.FileDescriptor
import java.io.PrintWriter

/**
 * Class to dump the exception related information when dumpState is requested by system
 */
class CWDumpProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        Log.debug(TAG, "onCreate")
        return false
    }

    /**
     * Prints every stored exception entry when called by the system (dumpstate),
     * then clears the stored entries.
     */
    override fun dump(
        fd: FileDescriptor?,
        writer: PrintWriter?,
        args: Array<out String>?
    ) {
        val context = context
        val dumpContent = ErrorSharedPref.getInstance(context).dumpPrefs
        val allExceptions = dumpContent.all
        // Only the values are printed, one per line through println, and keys are ignored. If
        // writer is null, nothing is written, but the entries are still cleared below.
        for ((key, value) in allExceptions) {
            writer?.apply {
                println(value.toString())
            }
        }

        // Clearing comes after printing, so each stored entry is reported once. SharedPreferences
        // apply commits the cleared state asynchronously.
        ErrorSharedPref.getInstance(context).dumpPrefs?.edit()?.clear()?.apply()
    }

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }

    override fun attachInfo(context: Context?, info: ProviderInfo?) {
        // The base provider is attached to its context and info before the log line runs.
        super.attachInfo(context, info)
        Log.debug(TAG, "attachInfo")
    }

    companion object {
        private const val TAG = "CWDumpProvider"
    }
}
