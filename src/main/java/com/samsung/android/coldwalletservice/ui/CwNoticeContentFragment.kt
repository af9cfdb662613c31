/*
 * Shows one notice's body in a WebView. The notice id is read from the arguments in onCreate and
 * handed to the lazily created view model. The view model's LiveData drives a loading flag and, on
 * success, the bound notice, whose contents are wrapped in styled HTML and loaded into the
 * WebView. The HTML is rebuilt on configuration changes. The back key either pops back to the list
 * or, when the fragment was opened from a deeplink, finishes the activity with result 2.
 */
package com.samsung.android.coldwalletservice.ui

import android.content.res.Configuration
import android.os.Bundle
import android.util.Base64
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.samsung.android.coldwalletservice.R
import com.samsung.android.coldwalletservice.common.CWLog
import com.samsung.android.coldwalletservice.data.model.ResultData
import com.samsung.android.coldwalletservice.databinding.FragmentNoticeContentBinding
import com.samsung.android.coldwalletservice.util.CWLayoutInflateUtil
import com.samsung.android.coldwalletservice.utils.Log
import com.samsung.android.coldwalletservice.viewmodel.CwNoticeContentViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.AlwaysConsumingLongClickListener

class CwNoticeContentFragment : CWBaseFragment(){
    /**
     * The delegate is lazy, so noticeId must be set in onCreate before anything reads viewModel;
     * onViewCreated is the first reader.
     */
    private val viewModel : CwNoticeContentViewModel by viewModel{ parametersOf(noticeId)}
    private lateinit var noticeId: String
    lateinit var binding: FragmentNoticeContentBinding

    companion object {
        private const val LOG_TAG = "CwNoticeContentFragment"
    }

    override fun getScreenId(): String {
        return "BK028"
    }

    override fun setupActionBar() {
        super.setupActionBar()

        actionBar?.apply {
            setBackgroundDrawable(ContextCompat.getDrawable(context!!, R.color.action_bar_title_color))
            setTitle(getString(R.string.description_notice))
            show()
        }
    }

    override fun onBackKey() : Boolean {
        val activity = this.activity
        if (activity == null) {
            Log.info(LOG_TAG,"notice activity is null")
            return false
        }

        // CwNoticeActivity sets this flag for a notice deeplink; the list opens this fragment
        // without it, which reads as false.
        val deeplink = arguments?.getBoolean("deeplink", false) ?: false

        if (deeplink) {
            activity.setResult(2)
            activity.finishActivity()
        } else {
            activity.popFragment()
        }
        return true
    }

    fun setRoundedCorners() {
        val typedValue = TypedValue()
        activity?.theme?.resolveAttribute(R.attr.roundedCornerColor, typedValue, true)
        // A theme without roundedCornerColor leaves resourceId at 0, so the corner color falls
        // back to 0 after a warning.
        val color = if (typedValue.resourceId > 0) {
            activity!!.resources.getColor(typedValue.resourceId)
        } else {
           CWLog.logWarning(LOG_TAG, "get rounded corner color fail")
           0
        }
        CWBaseActivity.semInvoke(binding.contentLayout, "semSetRoundedCorners", 15)
        CWBaseActivity.semInvoke(binding.contentLayout, "semSetRoundedCornerColor", 15, color)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = arguments
        if (arguments != null) {
            noticeId = arguments.getString("notice_id")!!
        }
    }

    override
    fun onCreateView(inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            binding = DataBindingUtil.b(container, inflater, R.layout.fragment_notice_content) as FragmentNoticeContentBinding
            // The loading flag stays on until the observer in onViewCreated sees an Error or a
            // Success.
            binding.setLoading(true)
            val webView = binding.webView
            webView.setBackgroundColor(webView.getResources().getColor(R.color.notice_bg, null))
            webView.setOnLongClickListener(AlwaysConsumingLongClickListener())
            webView.isHapticFeedbackEnabled = false
            // Zoom works by pinch only, since the built-in controls are enabled but not displayed.
            // Wide viewport with overview mode fits the page to the screen width, and textZoom
            // scales text to 250 percent.
            webView.settings.setSupportZoom(true)
            webView.settings.builtInZoomControls = true
            webView.settings.displayZoomControls = false
            webView.settings.loadWithOverviewMode = true
            webView.settings.useWideViewPort = true
            webView.settings.textZoom = 250
            setRoundedCorners()
        } catch (e: Exception) {
            e.toString()
            // If any inflation or setup step throws, the failure goes to CWLayoutInflateUtil with
            // this screen id and no view is returned.
            CWLayoutInflateUtil.handleInflateException(activity!!, e, "BK028")
            return null
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val noticeDetailLiveData = viewModel.getNoticeDetail(noticeId)

        noticeDetailLiveData.observe(viewLifecycleOwner) { data ->
            when (data) {
                is ResultData.Loading -> {
                    binding.setLoading(true)
                }

                is ResultData.Error -> {
                    binding.setLoading(false)
                }
                is ResultData.Success -> {
                    binding.setLoading(false)
                    // load notice datail content
                    binding.setNotice(data.value)
                    // contents is read back from the binding, so a notice without contents loads
                    // nothing.
                    binding.getNotice()?.contents?.let { loadNoticeContent(it) }
                }
            }
        }
    }

    fun loadNoticeContent(content: String) {
        // Text and background colors are written as six hex digits after masking off alpha. For
        // example, 0xFF1A2B3C becomes 0x1A2B3C and is written as #1A2B3C. The notice's contents go
        // into the body as they are.
        val htmlContent =
            "<!DOCTYPE html><html><head><style>img{vertical-align:bottom;}</style><title>-</title></head><body style=\"padding-left:16px; padding-right:16px; padding-top:8px; padding-bottom:8px\">" +
                    "<style type=\"text/css\">" + "body{color: #" + String.format(
                "%06X",
                (0xFFFFFF and resources.getColor(R.color.notice_content_text_color, null))
            ) + "; " + "background-color: #" + String.format(
                "%06X",
                (0xFFFFFF and resources.getColor(R.color.notice_bg, null))
            ) + ";}" + "</style>" + content + "</body></html>"
        // With base64 encoding, loadData decodes the string itself, so characters such as # in the
        // color rules need no percent-escaping. NO_PADDING only drops the trailing = signs.
        val encoded = Base64.encodeToString(htmlContent.toByteArray(Charsets.UTF_8), Base64.NO_PADDING)
        binding.webView.loadData(encoded, "text/html; charset=UTF-8", "base64")
    }

    override
    fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Colors are read from resources each time the HTML is built, so reloading here picks up
        // the resources for the new configuration, such as a night-mode switch.
        if (binding.getNotice() != null && binding.getNotice()?.contents != null) {
            loadNoticeContent(binding.getNotice()?.contents!!)
        }
    }

}
