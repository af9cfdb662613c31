/*
 * Sets up process-wide state once when the app starts: it publishes the application context, puts
 * the shared preferences, a change listener and the credential manager into Registry, creates the
 * analytics instance at most once, starts Koin with the app and view-model modules, starts
 * diagnostics, and calls FCMUtils.unsubscribeAll when no wallet id is stored. The steps run in a
 * fixed order in onCreate, so later steps can rely on the context and Registry being filled in.
 * onTrimMemory lets SQLite release memory at the higher trim levels.
 */
package com.samsung.android.coldwalletservice

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Trace
import android.text.TextUtils

import com.samsung.android.coldwalletservice.common.ContextHolder
import com.samsung.android.coldwalletservice.common.PrefChangeListener
import com.samsung.android.coldwalletservice.common.Registry
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog
import com.samsung.android.coldwalletservice.common.util.DiagnosticsLogger
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager
import com.samsung.android.coldwalletservice.service.FCMUtils
import com.samsung.android.coldwalletservice.util.CWNotificationHelper
import com.samsung.android.coldwalletservice.utils.Log
import com.samsung.context.sdk.samsunganalytics.Configuration
import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics
import com.samsung.context.sdk.samsunganalytics.SamsungAnalyticsHolder
import com.samsung.context.sdk.samsunganalytics.internal.util.Utils
import com.sec.android.diagmonagent.common.logger.AppLog
import com.sec.android.diagmonagent.common.util.executor.SingleThreadExecutor
import com.sec.android.diagmonagent.log.provider.DiagMonSDK
import com.sec.android.diagmonagent.log.provider.threadExecutor.ANRExecutor
import com.sec.android.diagmonagent.log.provider.utils.DiagMonUtil

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class CWApplication : Application() {

    companion object {
        /**
         * Assigned first thing in onCreate; reading it before then throws, because a lateinit
         * property has no value until it is set.
         */
        lateinit var appContext: Context
    }

    // Held here so the preferences keep a live listener for the life of the process.
    private lateinit var prefChangeListener: PrefChangeListener

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        ContextHolder.setContext(appContext)

        val mPendingPrefListeners = Registry.getPendingListeners()
        // The file name is the package name plus _preferences, so a package a.b opens
        // a.b_preferences, in private mode for this app only.
        Registry.setPrefs(appContext.getSharedPreferences(appContext.packageName + "_preferences", Context.MODE_PRIVATE))
        prefChangeListener = PrefChangeListener()
        // Registration needs the preferences stored on the line above, because getPrefs reads them
        // back from Registry.
        Registry.getPrefs().registerOnSharedPreferenceChangeListener(prefChangeListener)
        Registry.setCredentialManager(CWCredentialDataManager.getInstance())
        Registry.setEditor(null)

        val isSurveyMode = SamsungAnalyticsLog.surveyModeEnabled
        val configuration = Configuration()
        configuration.e = -1
        configuration.a = "YOUR_TRACKING_ID"
        configuration.c = "10.0"
        configuration.b = true

        // The trace section covers only the analytics setup, and every path through the block
        // below reaches endSection, so the section always closes.
        Trace.beginSection("SamsungAnalytics setConfiguration")
        // Create the analytics instance unless one is already set up
        val analytics = SamsungAnalytics.b
        // The check without a lock lets an instance that is already set up skip the lock. It runs
        // again inside the lock because another thread may change SamsungAnalytics.b between the
        // two checks.
        var alreadyConfigured = false
        if (analytics != null && analytics.a != null) {
            val appCtx = applicationContext
            val existing = SamsungAnalytics.b.a.b
            alreadyConfigured = Utils.d(appCtx) || existing != null
        }
        if (!alreadyConfigured) {
            synchronized(SamsungAnalytics::class.java) {
                val current = SamsungAnalytics.b
                if (current != null && current.a != null) {
                    val appCtx = applicationContext
                    val existing = SamsungAnalytics.b.a.b
                    if (!Utils.d(appCtx) && existing == null) {
                        // When an instance is present but fails the check, SamsungAnalytics.b is
                        // replaced by the holder's value before the null test below runs.
                        SamsungAnalytics.b = SamsungAnalyticsHolder.a
                    }
                }
                val updated = SamsungAnalytics.b
                // A new instance is built only when none is set. The holder then gets the same
                // object, so both fields point to one instance.
                if (updated == null || updated.a == null) {
                    SamsungAnalytics.b = SamsungAnalytics(this, configuration)
                    SamsungAnalyticsHolder.a = SamsungAnalytics.b
                }
            }
        }
        Trace.endSection()

        // Koin may be started only once per process, and onCreate runs once per process.
        // Koin 2.2.3 times its INFO-level steps with the kotlin.time classes of the Kotlin it was
        // built with, which today's stdlib no longer has in that form: ERROR skips the timing.
        startKoin {
            androidLogger(Level.ERROR)
            androidContext(this@CWApplication)
            modules(appModule, viewModelModule)
        }

        Log.d(DiagnosticsLogger.TAG, "Diagnostics Logger initialize")
        DiagMonSDK.d(this)
        // One of three branches runs: a warning when DiagMonSDK.a is null, another warning when
        // DiagMonUtil.d() returns true, or else an ANRExecutor built from that same configuration
        // is handed to SingleThreadExecutor.
        if (DiagMonSDK.a == null) {
            android.util.Log.w(DiagMonUtil.a_2, "ANR Logging can't be enabled because Configuration is null")
        } else if (DiagMonUtil.d()) {
            android.util.Log.w(DiagMonUtil.a_2, "This API isn't supported on this device")
        } else {
            val diagConfig = DiagMonSDK.a
            AppLog.d(diagConfig.a, diagConfig.b)
            val anrConfig = DiagMonSDK.a
            SingleThreadExecutor.b().a(ANRExecutor(anrConfig.a, anrConfig.b))
        }
        DiagMonSDK.a(this)

        // The returned instance is not kept here.
        CWNotificationHelper.getInstance()
        // getInstance() builds the manager for this device, which reads its stored credential
        // before the wallet id is read below.
        val manager = CWCredentialDataManager.getInstance()
        // TextUtils.isEmpty treats both a null id and an empty id as missing, so either one leads
        // to the unsubscribe call.
        if (TextUtils.isEmpty(manager.getWalletUuid())) {
            FCMUtils.unsubscribeAll()
        }
    }

    /**
     * i is the trim level. Levels of 40 and above, such as 60 or 80, make SQLite release what
     * memory it can, while a lower level such as 20 does nothing here.
     */
    override fun onTrimMemory(i: Int) {
        super.onTrimMemory(i)
        if (i >= 40) {
            SQLiteDatabase.releaseMemory()
        }
    }
}
