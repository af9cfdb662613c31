/*
 * Shows the notice list and records when the user last viewed it. onCreateView builds the divided,
 * round-cornered RecyclerView with a NoticesAdapter that shares the view model. onViewCreated
 * reads the stored last-read time, overwrites it with now, and passes the earlier value to
 * NoticeListObserver along with the list LiveData. Each notImagePostId event stamps the time again
 * and pushes CwNoticeContentFragment onto CwNoticeActivity.
 */
package com.samsung.android.coldwalletservice.ui

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import com.samsung.android.coldwalletservice.EventObserver
import com.samsung.android.coldwalletservice.R
import com.samsung.android.coldwalletservice.common.Registry
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog
import com.samsung.android.coldwalletservice.databinding.FragmentNoticeListBinding
import com.samsung.android.coldwalletservice.utils.Log
import com.samsung.android.coldwalletservice.viewmodel.CwNoticeListViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.NoticeListObserver

class CwNoticeListFragment : CWBaseFragment() {
    lateinit var binding: FragmentNoticeListBinding
    private val viewModel : CwNoticeListViewModel by viewModel()
    lateinit var noticesAdapter: NoticesAdapter

    override fun getScreenId(): String {
        return "BK015"
    }

    override fun setupActionBar() {
        super.setupActionBar()

        actionBar?.apply {
            setBackgroundDrawable(ContextCompat.getDrawable(context!!, R.color.action_bar_title_color))
            setTitle(getString(R.string.description_notice))
            show()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.b(
                container, inflater, R.layout.fragment_notice_list
        ) as FragmentNoticeListBinding

        binding.recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        val typedValue = TypedValue()
        activity?.theme?.resolveAttribute(R.attr.roundedCornerColor, typedValue, true)
        // If the theme does not define roundedCornerColor, resourceId stays 0 and the corner color
        // is 0.
        val color = if (typedValue.resourceId > 0) {
            activity!!.resources.getColor(typedValue.resourceId)
        } else {
           0
        }
        CWBaseActivity.semInvoke(binding.recyclerView, "semSetRoundedCorners", 15)
        CWBaseActivity.semInvoke(binding.recyclerView, "semSetRoundedCornerColor", 15, color)

        noticesAdapter = NoticesAdapter(viewModel)
        binding.recyclerView.adapter = noticesAdapter

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Sent on each resume, not once per creation.
        SamsungAnalyticsLog.sendScreenView(getScreenId())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A stored 0 means no visit has been recorded, so now is used instead. The value taken
        // here dates from before this visit, and it is what NoticeListObserver receives.
        var lastReadTimeStamp = Registry.prefs.getLong("PREF_LAST_READ_NOTICE_TIMESTAMP", 0)
        if (lastReadTimeStamp == 0L) {
            lastReadTimeStamp = System.currentTimeMillis()
        }

        // Written before observing, so the next visit reads this visit's time rather than the
        // older one.
        Registry.putLong(System.currentTimeMillis(), "PREF_LAST_READ_NOTICE_TIMESTAMP")

        viewModel.noticeListLiveData.observe(viewLifecycleOwner, NoticeListObserver(this, lastReadTimeStamp))
        viewModel.notImagePostId.observe(viewLifecycleOwner, EventObserver { noticeId ->
            Registry.putLong(System.currentTimeMillis(), "PREF_LAST_READ_NOTICE_TIMESTAMP")
            SamsungAnalyticsLog.sendPageEvent("BK015", "BK0042")
            Log.info(LOG_TAG, "onClick() noticeId : $noticeId")
            // The cast requires this fragment to be hosted by CwNoticeActivity; any other host
            // throws ClassCastException.
            val activity = requireActivity() as CwNoticeActivity
            activity.replaceFragment(CwNoticeContentFragment().apply {
                // No deeplink flag is set, so the content fragment's back key pops back to this
                // list.
                arguments = Bundle().apply {
                    putString("notice_id", noticeId)
                }
            })
        })
    }

    companion object {
        private const val LOG_TAG = "CwNoticeListFragment"
    }
}
