/*
 * Displays one terms document in a WebView and lets the user save it as an HTML file in Downloads.
 * onViewCreated asks the view model's repository for the term by type and optional effective date,
 * and observes the result with LiveDataObserver. The loaded term is then read from binding.term.
 * The download menu item, re-rendering on configuration change and the save path all depend on
 * that term and skip their work while it is null. Saving starts in requestDownloadPermission and
 * reaches saveTermToDownloads either directly or through onRequestPermissionsResult with request
 * code 1001.
 */
package com.samsung.android.coldwalletservice.ui

import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

import com.samsung.android.coldwalletservice.R
import com.samsung.android.coldwalletservice.common.CWLog
import com.samsung.android.coldwalletservice.common.ContextHolder
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog
import com.samsung.android.coldwalletservice.databinding.SetupTncDetailBinding
import com.samsung.android.coldwalletservice.util.CWLayoutInflateUtil
import com.samsung.android.coldwalletservice.viewmodel.CwTermViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import unnamed.AlwaysConsumingLongClickListener
import unnamed.LiveDataObserver
import unnamed.TncDetailClickListener

class CwTermContentFragment : CWBaseFragment() {
    private val viewModel: CwTermViewModel by viewModel()

    /**
     * binding.term holds the loaded term; the menu visibility, saving and re-rendering all read it
     * from here.
     */
    lateinit var binding: SetupTncDetailBinding

    override fun getScreenId(): String = "BK017"

    override fun setupActionBar() {
        super.setupActionBar()
        actionBar?.apply {
            // A missing type argument defaults to "01", which picks a numeric title resource; any
            // other type uses the generic terms-and-conditions string.
            val termType = arguments?.getString("extra_key_terms_and_condition_term_type") ?: "01"
            setTitle(when (termType) {
                "01" -> 2131820927
                else -> R.string.str_terms_and_conditions
            })

            setBackgroundDrawable(
                    ContextCompat.getDrawable(context!!, R.color.header_background_color)
            )
            show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.term_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                return true
            }
            R.id.download -> {
                requestDownloadPermission()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The menu can be prepared before the view exists; returning here avoids touching the
        // lateinit binding before onCreateView has assigned it.
        view?:return
        menu.findItem(R.id.download)?.apply {
            isVisible = binding.term != null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If inflation or setup throws, handleError receives the activity, the exception and this
        // screen's id, and the method returns no view.
        try {
            binding = DataBindingUtil.inflate(inflater, R.layout.setup_tnc_detail, container, false)

            binding.webView.apply {
                setBackgroundColor(resources.getColor(R.color.trans, null))
                setOnLongClickListener(AlwaysConsumingLongClickListener())
                isHapticFeedbackEnabled = false
                // JavaScript is turned on for whatever HTML the loaded term content contains.
                settings.javaScriptEnabled = true
            }

            // Decline and agree share one listener class and are told apart by codes 0 and 1.
            binding.decline.setOnClickListener(TncDetailClickListener(this, 0))
            binding.agree.setOnClickListener(TncDetailClickListener(this, 1))
            applyRoundedCorners()

            return binding.root
        } catch (e: Exception) {
            e.toString()
            CWLayoutInflateUtil.handleError(activity!!, e, "BK017")
        }

        return null
    }

    override fun onResume() {
        super.onResume()
        SamsungAnalyticsLog.logScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With null arguments the effective date is null and the type falls back to "01".
        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        arguments.let { args ->
            viewModel.repository.loadTerm(
                    effectiveDate = args?.getString("extra_key_terms_and_condition_term_effective_date"),
                    termTypes = arrayOf(args?.getString("extra_key_terms_and_condition_term_type") ?: "01")
            ).observe(viewLifecycleOwner, LiveDataObserver(this, 1))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Saving continues only for request 1001 with exactly one granted result; a denial does
        // nothing and shows no message.
        if (requestCode == 1001 && grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveTermToDownloads()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // loadHtmlContent applies the current colors
        binding.term?.content?.let { loadHtmlContent(it) }
    }

    /**
     * Wraps the content in a full HTML page whose CSS sets text and background colors. It then
     * Base64-encodes the page and loads it. Example: a color int 0xFF202020 masked with 0x00FFFFFF
     * gives 0x202020, and "%06X" turns that into "202020", which the CSS writes as #202020.
     */
    fun loadHtmlContent(content: String) {
        val textColor = resources.getColor(R.color.tnc_webview_text_color_dark, null) and 0x00FFFFFF
        val bgColor = resources.getColor(R.color.color_surface_default, null) and 0x00FFFFFF
        val data = "<!DOCTYPE html><html><head>" +
            "<style>img{vertical-align:bottom;}</style>" +
            "<title>-</title>" +
            "</head><body style=\"padding-left:16px; padding-right:16px; padding-top:8px; padding-bottom:8px\">" +
            "<style type=\"text/css\">body{color: #${String.format("%06X", textColor)}" +
            "; background-color: #${String.format("%06X", bgColor)};}</style>" +
            content + "</body></html>"

        // Base64 keeps characters such as '#' and '%' in the page from being read as URL syntax by
        // loadData. Kotlin's toByteArray uses UTF-8, which matches the declared charset.
        val encodedData = Base64.encodeToString(data.toByteArray(), Base64.NO_PADDING)
        binding.webView.loadData(encodedData, "text/html; charset=UTF-8", "base64")
    }

    fun applyRoundedCorners() {
        val backgroundColorValue = TypedValue()
        activity?.theme?.resolveAttribute(R.attr.colorSurfaceDefault, backgroundColorValue, true)

        // If the theme attribute does not resolve to a resource id, a warning is logged and color
        // 0 is used.
        val backgroundColor = if (backgroundColorValue.resourceId > 0) {
            activity?.resources?.getColor(backgroundColorValue.resourceId)!!
        } else {
            CWLog.logWarning(TAG, "get rounded corner color fail")
            0
        }

        // all four corners
        binding.scrollView.apply {
            CWBaseActivity.semInvoke(this, "semSetRoundedCorners", 15)
            CWBaseActivity.semInvoke(this, "semSetRoundedCornerColor", 15, backgroundColor)
        }
    }

    /**
     * From Android Q onward the write goes through MediaStore with no storage permission. Below Q,
     * WRITE_EXTERNAL_STORAGE is checked, and a missing permission triggers request 1001, which
     * resumes in onRequestPermissionsResult.
     */
    fun requestDownloadPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveTermToDownloads()
        } else if (context!!.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveTermToDownloads()
        } else {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1001)
        }
    }

    fun saveTermToDownloads() {
        // Nothing is saved until a term has been loaded.
        val term = binding.term ?: return
        val termType = arguments?.getString("extra_key_terms_and_condition_term_type") ?: "01"
        // Toast text, formatted with the document name: terms and conditions for "01", privacy
        // statement otherwise.
        val type = getString(2131820709, getString(when (termType) {
            "01" -> R.string.str_terms_and_conditions
            else -> R.string.privacy_statement
        }))
        // The name is a resource string, the term title and a yyMMdd_HHmmss timestamp joined by
        // underscores, ending in ".html". Saves made at least a second apart therefore get
        // distinct names.
        val fileName = StringBuilder().apply {
            append(ContextHolder.context.resources.getString(2131820927))
            append("_")
            append(term.title)
            append("_")
            val simpleDateFormat = SimpleDateFormat("yyMMdd_HHmmss", Locale.getDefault())
            append(simpleDateFormat.format(Date(System.currentTimeMillis())))
            append(".html")
        }.toString()

        // The saved page declares UTF-8 and uses the term title, but it carries no color style,
        // unlike the page loadHtmlContent builds.
        val downloads = "<style>img{vertical-align:bottom;}</style>" +
            "<title>${term.title}</title>" +
            "</head>"
        val content = "<!DOCTYPE html><html><head>" +
                "<meta charset=\"utf-8\"><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>" +
                downloads +
                "<body style=\"padding-left:16px; padding-right:16px; padding-top:8px; padding-bottom:8px\">" +
                term.content + "</body></html>"

        // On Q and later a Downloads row is inserted with the name, MIME type and relative path,
        // and its returned URI is opened for writing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = ContextHolder.context.contentResolver
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "text/html")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            }

            val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)!!
            resolver.openOutputStream(uri)?.use { os ->
                os.write(content.toByteArray())
            }
        } else {
            val filePath = Uri.parse("file://${Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS)}/$fileName")
            ContextHolder.context.contentResolver.openOutputStream(filePath)?.use { os ->
                os.write(content.toByteArray())
            }
        }

        // The toast uses the application context wrapped in a light device-default theme.
        Toast.makeText(
                ContextThemeWrapper(ContextHolder.context, android.R.style.Theme_DeviceDefault_Light),
                type,
                Toast.LENGTH_SHORT
        ).show()
    }

    companion object {
        private const val TAG = "CwTermContentFragment"
    }
}
